/*
 * Checks whether the active network is connected, and, while registered for connectivity
 * broadcasts, shows a long toast each time one arrives with no connection. Calls to bind and
 * unbind must pair up on the same context, since unregistering a receiver that is not registered
 * throws.
 */
package com.ixledex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Watches connectivity while bound, and tells the user when the connection is lost.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	private final Context context;
	public ConnectivityReceiver(Context context) {
		this.context = context;
	}
	public void bind(Context context) {
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	public void unbind(Context context) {
		context.unregisterReceiver(this);
	}
	public boolean hasConnection() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected.
		return info != null && info.isConnected();
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Checks through the constructor's context, not the one the broadcast passes in.
		if (!hasConnection()) {
			Toast.makeText(context, "Your Device is not connected with the internet connection", Toast.LENGTH_LONG).show();
		}
	}
}
