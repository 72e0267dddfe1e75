/*
 * Main screen: a list of section titles beside a grid of video entries. onCreate loads the banner
 * ad, then initializer requests the feed. The response fills parsedvalue and the parallel arrname,
 * arrurl and arricon lists, builds arrtitle from the distinct titles plus a trailing favourites
 * label, and shows the first section. Tapping a title rebuilds the grid from parsedvalue, or from
 * the database for the favourites label; long-pressing a cell adds, updates or deletes it as a
 * favourite, and tapping one opens its video.
 */
package com.ixledex.makeuptips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixledex.adapter.Channelparser;
import com.ixledex.adapter.CustomGridAdapter;
import com.ixledex.adapter.ReturnObj;
import com.ixledex.adapter.TvModel;
import com.ixledex.database.DBhelper;
import com.ixledex.database.FavouriteChannel;
import com.ixledex.utility.ConnectivityReceiver;
import com.ixledex.utility.ValuePublic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
	ListView lstcatagory;
	GridView channel;
	ProgressDialog dialog; 
	Channelparser chnl; 

	/**
	 * Static and replaced on each load; entry i here lines up with entry i of arrname, arrurl and
	 * arricon because those three are appended from it in one pass.
	 */
	public static ArrayList<ReturnObj> parsedvalue;
	
	/**
	 * Section labels in first-seen order without repeats, with the favourites label last; the
	 * category list is backed by this list, so its row positions index here.
	 */
	ArrayList<String> arrtitle;
	ArrayList<String> arrname;
	ArrayList<String> arrurl;
	ArrayList<String> arricon;
	/**
	 * Holds the models behind the grid currently shown, so grid click positions index into it.
	 */
	List<TvModel> list;
	
	ArrayAdapter<String> adapter;
	ArrayAdapter<TvModel> gridadapter;
	InterstitialAd fullScreenAdd;
	AdRequest fullScreenAdRequest;
	AdView adView;
	AdRequest bannerRequest;
	
	ValuePublic valpub;
	
	FavouriteChannel fchannel;
	ConnectivityReceiver connection;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The banner ad is requested before the feed, so it does not wait on the data.
		enableAd();
		initializer();
		listgridClickEvent();
		
	}
	private void enableAd() {
		adView=findViewById(R.id.addtakingtest);		
		bannerRequest=new AdRequest.Builder().build();
		adView.loadAd(bannerRequest);
	}
	private void initializer() {
		fchannel=new FavouriteChannel(this);
		connection=new ConnectivityReceiver(this);
		valpub=new ValuePublic();
		lstcatagory=findViewById(R.id.lvcatagory);
		channel=findViewById(R.id.grid_viewtips);
	    chnl=new Channelparser(valpub.feed);
		arrtitle=new ArrayList<String>();
		arrname=new ArrayList<String>();
		arrurl=new ArrayList<String>();
		arricon=new ArrayList<String>();
		parsedvalue=new ArrayList<ReturnObj>();
		// The spinner stays up until the response listener or the error listener dismisses it.
		dialog=new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		dialog.setMessage("Fetching Makeup VideoList...");
		dialog.setMax(100);
		dialog.show();
				JsonArrayRequest arrReq = new JsonArrayRequest( 
						Request.Method.GET,
						valpub.feed,null, 
						new Response.Listener<JSONArray>() {            
							@Override 
							public void onResponse(JSONArray response) {      
					        		parsedvalue.clear();
					        		for(int locIter=0;locIter<response.length();locIter++){
					        		// A malformed entry logs, dismisses the dialog and loses its
					        		// remaining items, but the loop continues with the next entry.
					        		try {
									JSONObject entry=response.getJSONObject(locIter);
									String title=entry.getString("title");
									String data=entry.getString("data");							
									JSONArray arr=new JSONArray(data);
									for(int iter=0;iter<arr.length();iter++){
										JSONObject item=arr.getJSONObject(iter);
										parsedvalue.add(new ReturnObj(title,item.getString("name"),item.getString("url"),item.getString("icon")));								
									 }
								}catch (JSONException e) {
									e.printStackTrace();
									dialog.dismiss();
								}
									}
					        		// Titles are deduplicated but names, urls and icons are not,
					        		// which keeps those lists index-aligned with parsedvalue; for
					        		// example, titles A, A, B give arrtitle A, B and three entries
					        		// in each item list.
					        		for (int i = 0; i < parsedvalue.size(); i++) {
										
										if (!arrtitle.contains(parsedvalue.get(i).getDatatitle())) {
											arrtitle.add(parsedvalue.get(i).getDatatitle());
										}
										arrname.add(parsedvalue.get(i).getDataname());
										arrurl.add(parsedvalue.get(i).getDataurl());
										arricon.add(parsedvalue.get(i).getDataicon());
									}								
					        	// With an empty feed the favourites label is the only title, so
					        	// get(0) below yields an empty grid because no item carries that
					        	// title.
					        	arrtitle.add(valpub.favourite);
								adapter=new ArrayAdapter<String>(MainActivity.this,  R.layout.listmain, R.id.title, arrtitle);
								gridadapter=new CustomGridAdapter(MainActivity.this, getModel(arrtitle.get(0)));
								lstcatagory.setAdapter(adapter);
								channel.setAdapter(gridadapter);
								dialog.dismiss();
							} 
						}, 
			    
						new Response.ErrorListener() {              
							
							// On a network error only the dialog is dismissed; the list and grid
							// are left without adapters.
							@Override       
							public void onErrorResponse(VolleyError error) { 
								dialog.dismiss();
							}
						});
		GlobalData.getInstance().addToRequestQueue(arrReq);		
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles the share and store items; any other id is passed to the superclass.
		boolean selected=true;	
		switch (item.getItemId()) {
		case R.id.itemone:
			
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/html");
			// Html.fromHtml turns the HTML snippet into styled text before it is placed in the
			// share intent.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>https://play.google.com/store/apps/details?id=com.ixledex.makeuptips</p>"));
			startActivity(Intent.createChooser(sharingIntent, "Share using"));
			break;
		case R.id.itemtwo:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.ixledex.makeuptips"));
			startActivity(intent);
			break;
		default:
		selected= super.onOptionsItemSelected(item);
			break;
		}
		return selected;
	}
	/**
	 * Builds the models for one section by scanning parsedvalue for matching titles and taking the
	 * same index from the parallel lists. It also replaces the list field, which the grid click
	 * handlers read.
	 */
	private List<TvModel> getModel(String title) {		
		list = new ArrayList<TvModel>();
		for (int i = 0; i < parsedvalue.size(); i++) {
			if (parsedvalue.get(i).getDatatitle().contentEquals(title)) {				
				list.add(get(arrname.get(i), arricon.get(i),
						arrurl.get(i)));
			}
		}
		return list;
	} 
	/**
	 * Parameter order is name, picture, url, so callers pass the icon before the url.
	 */
	private TvModel get(String name, String pic, String url) {		
		return new TvModel(name, pic, url);
	}
	@Override
	public void onBackPressed() {
		 super.onBackPressed();		
	}
	@Override
	protected void onPause() {
		// The connectivity receiver is bound only while the activity is in the foreground;
		// onResume and onPause keep bind and unbind paired.
		connection.unbind(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		connection.bind(this);
		super.onResume();
	}
	
	private void listgridClickEvent(){
		lstcatagory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The favourites label is matched by text, so a feed section with the same title
				// would also open favourites.
				if (lstcatagory.getItemAtPosition(position).toString().contentEquals(valpub.favourite)) {
				gridadapter.clear();
				fchannel.open();
				Cursor c=fchannel.getAll();
				list=new ArrayList<TvModel>();
				// Rows become models in cursor order, and columns are read by name, so the query's
				// column order does not matter.
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				list.add(get(c.getString(c.getColumnIndex(DBhelper.KEY_CHANNEL_NAME)), c.getString(c.getColumnIndex(DBhelper.KEY_CHANNEL_ICON)), c.getString(c.getColumnIndex(DBhelper.KEY_CHANNEL_URL))));
				}
				c.close();
				fchannel.close();
				// A fresh adapter is built on the new list, because clear above emptied the old
				// adapter's backing list.
				gridadapter = new CustomGridAdapter(MainActivity.this,
						list);
				channel.setAdapter(gridadapter);								
				} else {
					// Other titles rebuild the grid through ContentRefresher; the row position
					// doubles as the arrtitle index because the category adapter is backed by
					// arrtitle.
					new ContentRefresher(lstcatagory.getItemAtPosition(position).toString()).execute(position);
				}
			}
		} );	
		
		
		channel.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Log.i("channel name", list.get(position).getChannel());
				Log.i("channel link", list.get(position).getChannelurl());
				fchannel.open();				
				// The lookup by name picks the dialog: no saved row offers adding, and a saved row
				// offers update or delete.
				Cursor saved=fchannel.getAllbyChannel(list.get(position).getChannel());
				int count=saved.getCount();
				saved.close();
				fchannel.close();
				if(count==0){
					Log.i("database", "Added");
					Builder favalert=new Builder(MainActivity.this);
					favalert.setMessage("Add to favourite?");
					favalert.setPositiveButton("Yes", new OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							fchannel.open();
							// Each write opens and closes the database around itself, since the
							// lookup above already closed it.
							fchannel.insert(list.get(position).getChannel(),list.get(position).getChannelurl(),list.get(position).getPicture());
							fchannel.close();
							Toast.makeText(getApplicationContext(), "Added", Toast.LENGTH_LONG).show();
						}
					});
					favalert.setNegativeButton("No", new OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					favalert.show();
				}else {
					Log.i("database","Alreade have");
					Builder favalert=new Builder(MainActivity.this);					
					favalert.setPositiveButton("Update", new OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							fchannel.open();
							// The update matches by channel name, so only the url and icon can
							// change.
							fchannel.update(list.get(position).getChannel(),list.get(position).getChannelurl(),list.get(position).getPicture());
							fchannel.close();
							Toast.makeText(getApplicationContext(), "Updated", Toast.LENGTH_LONG).show();
						}
					});
					favalert.setNegativeButton("Delete", new OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							fchannel.open();
							fchannel.delete(list.get(position).getChannel());
							// The adapter's clear empties its backing list, so the grid is rebuilt on a copy.
							list=new ArrayList<TvModel>(list);
							gridadapter.clear();
							gridadapter= new CustomGridAdapter(MainActivity.this,
									list);
							channel.setAdapter(gridadapter);
							fchannel.close();
						}
					});					
					favalert.show();
				}
				return true;
			}
		} );
		channel.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				String packageName = "com.google.android.youtube";

				PackageInfo pi;
				try {
					pi = getPackageManager()
							.getPackageInfo(packageName,
									PackageManager.GET_META_DATA);
					// The installed package's version code picks the path: at or above this value,
					// the cell's url is sent to the activity handling the custom action; below it,
					// a dialog is shown instead.
					if (pi.versionCode >= 4216) {
						Intent i = new Intent(
								"com.ixledex.makeuptips.YOUVIDEO");
						i.putExtra("url", list.get(position).getChannelurl());
						startActivity(i);
					} else

					{

						Customdialogueforyou cddyou = new Customdialogueforyou(
								MainActivity.this);
						cddyou.show();
					}

				} catch (NameNotFoundException e) {

					// If the package is not installed, the exception is only logged and nothing
					// opens.
					e.printStackTrace();
				}

			}
		});
		
		
	}
	
	
	 /**
	  * Switches the grid to another section: onPreExecute clears the current adapter on the UI
	  * thread, doInBackground builds a new adapter for the arrtitle index passed in, and
	  * onPostExecute attaches it.
	  */
	 class ContentRefresher extends AsyncTask<Integer, Void, Void> {
		String title;
		public ContentRefresher(String title) {
			this.title=title;
		}
		@Override
		protected void onPreExecute() {
			gridadapter.clear();
		}
		@Override
		protected Void doInBackground(Integer... params) {
			try {
				Looper.prepare();

			} catch (Exception e) {
				return null;
			}finally{
				// Built in finally so the adapter exists for onPostExecute even when
				// Looper.prepare throws on a reused thread and the catch returns early.
				gridadapter = new CustomGridAdapter(MainActivity.this, getModel(arrtitle.get(params[0])));
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			channel.setAdapter(gridadapter);
		}

	}
	
	
	/**
	 * With a connection, runs the parser, then rebuilds the title and item lists and both adapters
	 * the same way the initializer's response listener does, without attaching them. Without a
	 * connection it shows an alert whose button finishes the activity. Its own dialog is dismissed
	 * in both cases.
	 */
	class ContentLoader extends AsyncTask<Void, Void, Void>{
        ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog=new ProgressDialog(MainActivity.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			dialog.setMessage("Fetching Makeup VideoList...");
			dialog.setMax(100);
			dialog.show();
		}
		
		

		@Override
		protected Void doInBackground(Void... params) {
			if (connection.hasConnection()) {
				try {
					Looper.prepare();
				} catch (Exception e) {
				} finally {
					// parsedvalue is reset first, so if the parser throws, the loop below sees an
					// empty list rather than the previous load.
					parsedvalue = new ArrayList<ReturnObj>();
					try {
						parsedvalue = chnl.parseInitiator();
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (int i = 0; i < parsedvalue.size(); i++) {
						
						if (!arrtitle.contains(parsedvalue.get(i)
								.getDatatitle())) {
							arrtitle.add(parsedvalue.get(i).getDatatitle());
						}
						arrname.add(parsedvalue.get(i).getDataname());
						arrurl.add(parsedvalue.get(i).getDataurl());
						arricon.add(parsedvalue.get(i).getDataicon());
					}
					// As in the initializer, the favourites label is appended after the feed
					// titles so it stays the last row.
					arrtitle.add(valpub.favourite);
					adapter=new ArrayAdapter<String>(MainActivity.this,  R.layout.listmain, R.id.title, arrtitle);
					gridadapter=new CustomGridAdapter(MainActivity.this, getModel(arrtitle.get(0)));
					
					
				}
			}else {
				 AlertDialog.Builder alert=new AlertDialog.Builder(MainActivity.this);
				 alert.setMessage("Your Device is not connected with the internet connection");
				 alert.setPositiveButton("Ok", new OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						
					}
				});
				 alert.show();
			}
			dialog.dismiss();
			return null;			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
		}
 }
}
