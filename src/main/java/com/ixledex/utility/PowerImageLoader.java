package com.ixledex.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from its address off the main thread and shows it, with a progress bar shown
 * while it loads and hidden once it is done, whether or not the load worked.
 */
public class PowerImageLoader {
	private final ProgressBar pBar;
	/**
	 * The context is not kept.
	 */
	public PowerImageLoader(Context context, ProgressBar pBar) {
		this.pBar = pBar;
	}
	public void DisplayImage(String url, final ImageView imageView) {
		// Shown at once, before the load starts; only onPostExecute hides it.
		pBar.setVisibility(View.VISIBLE);
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				// An HTTP error such as 404 throws IOException here, so the result is null; the
				// stream is closed either way.
				try (InputStream in = new URL(params[0]).openStream()) {
					// Data that is not an image decodes to null, which counts as a failed load.
					return BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed load leaves whatever image the view already had.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
				pBar.setVisibility(View.GONE);
			}
		}.execute(url);
	}
}
