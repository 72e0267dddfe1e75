/*
 * Fetches a JSON array from the given URL through the shared request queue and flattens it into
 * ReturnObj rows. Each row is one item inside an entry's "data" array, tagged with that entry's
 * "title". parseInitiator returns its list at once, before any response arrives, and the Volley
 * listener fills that same list later, so a caller sees it empty until then.
 */
package com.ixledex.adapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.ixledex.makeuptips.GlobalData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channelparser {
	
	
	String Url;
	String title[];
	String url[];
	String data[];
	String channelname[];
	String image[];
	JSONObject json;
	public Channelparser(String url) {
		Url=url;
	}
	public ArrayList<ReturnObj> parseInitiator() {
		final ArrayList<ReturnObj> parsedData = new ArrayList<ReturnObj>();		
		JsonArrayRequest arrReq = new JsonArrayRequest( 
				Request.Method.GET,
				Url,null, 
				new Response.Listener<JSONArray>() {            
					@Override 
					public void onResponse(JSONArray response) {      
			        		parsedData.clear();
			        		for(int locIter=0;locIter<response.length();locIter++){
			        		// The try sits inside the loop, so a bad entry drops only its own
			        		// remaining items. For example, if the second of three items lacks
			        		// "icon", the first stays added, the third is skipped, and later
			        		// entries still parse.
			        		try {
							JSONObject entry=response.getJSONObject(locIter);
							String title=entry.getString("title");
							String data=entry.getString("data");							
							// "data" is read as text and parsed again, so it may arrive either as
							// a nested array or as a string holding one.
							JSONArray arr=new JSONArray(data);
							for(int iter=0;iter<arr.length();iter++){
								JSONObject item=arr.getJSONObject(iter);
								parsedData.add(new ReturnObj(title,item.getString("name"),item.getString("url"),item.getString("icon")));								
							 }
						}catch (JSONException e) {
							e.printStackTrace();
						}
			        		}
					} 
				}, 
    
				new Response.ErrorListener() {              
					
					@Override       
					public void onErrorResponse(VolleyError error) { 
						
					}
				});
		GlobalData.getInstance().addToRequestQueue(arrReq);		
		return parsedData;	   
	}
}
