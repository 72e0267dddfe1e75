/*
 * Keeps the application object in a static field once the app starts and lends out a single Volley
 * request queue, built on the first request and reused for every later one.
 */
package com.ixledex.makeuptips;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: keeps the one Volley queue that every feed request goes through.
 */
public class GlobalData extends Application {

	private static GlobalData instance;
	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Returns null until the application's onCreate has run.
	 */
	public static synchronized GlobalData getInstance() {
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// Uses the application context, so the queue is not tied to any one screen.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		requestQueue.add(req);
	}
}
