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

/**
 * Builds a flat list of entries from the remote JSON feed; each top-level item carries a title and
 * a "data" string holding a nested JSON array.
 */
public class Channelparser {
	
	
	String Url;
	String title[];
	String url[];
	String data[];
	String channelname[];
	String image[];
	JSONObject json;
	public Channelparser(String url2) {
		Url=url2;
	}
	/**
	 * Returns at once with an empty list that the Volley callback fills later on the main thread,
	 * so callers see entries only after the response arrives.
	 */
	public ArrayList<ReturnObj> parseInitiator() {
		final ArrayList<ReturnObj> parsedData = new ArrayList<ReturnObj>();		
		JsonArrayRequest arrReq = new JsonArrayRequest( 
				Request.Method.GET,
				Url,null, 
				new Response.Listener<JSONArray>() {            
					@Override 
					public void onResponse(JSONArray response) {      
			        		// Clearing first means a repeated response replaces the list instead
			        		// of appending duplicates.
			        		parsedData.clear();
			        		JSONObject[] fObject=new JSONObject[response.length()];
			        		for(int locIter=0;locIter<fObject.length;locIter++){
			        		try {
							fObject[locIter]=response.getJSONObject(locIter);
							String titl=fObject[locIter].getString("title");
							String data=fObject[locIter].getString("data");							
							// The "data" field is itself a JSON string, so it is parsed a second
							// time into an array.
							JSONArray arr=new JSONArray(data);
							JSONObject[] sObject=new JSONObject[arr.length()];
							for(int iter=0;iter<sObject.length;iter++){
								sObject[iter]=arr.getJSONObject(iter);
								parsedData.add(new ReturnObj(titl,sObject[iter].getString("name"),sObject[iter].getString("url"),sObject[iter].getString("icon")));								
							 }
						}catch (JSONException e) {
							e.printStackTrace();
						}
			        		}
					} 
				}, 
    
				new Response.ErrorListener() {              
					
					// On a network error the returned list simply stays empty.
					@Override       
					public void onErrorResponse(VolleyError error) { 
						
					}
				});
		GlobalData.getInstance().addToRequestQueue(arrReq);		
		return parsedData;	   
	}
}
