package com.ixledex.makeuptips;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The video screen for action com.ixledex.makeuptips.YOUVIDEO: shows the page at the "url" extra.
 */
public class YouVideo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView is the whole screen; no layout file is used.
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		setContentView(web);
		// A missing "url" extra passes null here.
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
