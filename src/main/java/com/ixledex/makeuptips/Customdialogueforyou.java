package com.ixledex.makeuptips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when the installed YouTube app is too old to play the videos: its button opens the
 * YouTube app's store page.
 */
public class Customdialogueforyou extends Dialog implements View.OnClickListener {
	private final Activity activity;
	public Customdialogueforyou(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customdialog);
		findViewById(R.id.btnupdate).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The market: address opens the store app's page; startActivity throws
		// ActivityNotFoundException when no app handles it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.google.android.youtube")));
		// Closed once the store page is started, so the dialog is gone when the user returns.
		dismiss();
	}
}
