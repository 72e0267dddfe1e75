package com.ixledex.makeuptips;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feed.FeedServer;

/**
 * The app's start here, with Robolectric as the phone: serves stubs/feed, points the feed setting at
 * it, launches MainActivity as the launcher does, lets the feed load and prints what the screen
 * shows. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Kept for the whole run, so the fixed port is bound only once.
	 */
	private static HttpServer server;

	/** Serves stubs/feed, once for the whole run, and gives the feed's address. */
	static String serveFeed() throws IOException {
		if (server == null) {
			server = FeedServer.start();
		}
		return FeedServer.FEED;
	}

	/** Launches MainActivity against the feed at that address and waits until its dialog closes. */
	static MainActivity launch(String feed) {
		// Set before the activity is built, because ValuePublic reads the property when an
		// instance is made.
		System.setProperty("makeuptips.feed", feed);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> !activity.dialog.isShowing());
		return activity;
	}

	/** Runs the main looper, where Volley and background tasks deliver, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// At most 1000 rounds with a 10 ms sleep each, about ten seconds plus idle time, before
		// failing.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The sleep gives worker threads time to finish and post their results to the
				// looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Whether the grid shows cells and each cell's icon load is over. */
	static boolean iconsLoaded(MainActivity activity) {
		for (int i = 0; i < activity.channel.getChildCount(); i++) {
			if (activity.channel.getChildAt(i).findViewById(R.id.pBar).getVisibility() != View.GONE) {
				return false;
			}
		}
		// An empty grid counts as not loaded, so a wait cannot pass before cells exist.
		return activity.channel.getChildCount() > 0;
	}

	@Test
	public void run() throws IOException {
		MainActivity activity = launch(serveFeed());
		waitFor(() -> iconsLoaded(activity));
		System.out.println("Categories: " + activity.arrtitle);
		for (int i = 0; i < activity.channel.getChildCount(); i++) {
			View cell = activity.channel.getChildAt(i);
			BitmapDrawable icon = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.grid_image)).getDrawable();
			System.out.println("Grid cell: " + ((TextView) cell.findViewById(R.id.grid_label)).getText()
					+ (icon == null ? " (no icon)" : " (icon " + icon.getBitmap().getWidth() + "x" + icon.getBitmap().getHeight() + ")"));
		}
	}
}
