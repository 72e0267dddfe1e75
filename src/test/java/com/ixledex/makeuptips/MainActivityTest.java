/*
 * Drives the main screen under Robolectric against a feed served by a local HTTP server. It checks
 * the category list, the item grid and its icons, favourites added, updated and removed by long
 * tap, playback gated on the installed YouTube version, the menu, connectivity warnings and
 * failing feeds. Each test launches through Start, which sets the feed address property and idles
 * the main looper until the loading dialog closes. Results that arrive later are awaited with
 * waitFor rather than asserted at once.
 */
package com.ixledex.makeuptips;

import static com.ixledex.makeuptips.Start.launch;
import static com.ixledex.makeuptips.Start.serveFeed;
import static com.ixledex.makeuptips.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixledex.adapter.Channelparser;
import com.ixledex.adapter.CustomGridAdapter;
import com.ixledex.adapter.ReturnObj;
import com.ixledex.adapter.TvModel;
import com.ixledex.database.FavouriteChannel;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Reads names from the adapter, not from child views, so every item counts even when no cells
	 * are laid out. Grid items give their name; anything else, such as a category title, gives its
	 * toString.
	 */
	private static List<String> shown(AdapterView<?> view) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			names.add(item instanceof TvModel ? ((TvModel) item).getChannel() : item.toString());
		}
		return names;
	}

	/**
	 * Calls the grid's long-click listener directly for position 0 and returns the newest alert
	 * dialog, which the tests take to be the one that listener opened.
	 */
	private static AlertDialog longTapFirstItem(MainActivity activity) {
		activity.channel.getOnItemLongClickListener().onItemLongClick(activity.channel, null, 0, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling after the click lets whatever the button's handler posted to the main looper run
	 * before the caller asserts.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Registers a package under YouTube's package name with the given version code, so the next
	 * tap sees that version.
	 */
	private static void installYouTube(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.youtube";
		info.versionCode = versionCode;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void launchListsEachTitleOnceThenFavouriteAndShowsTheFirstTitlesItems() throws IOException {
		MainActivity activity = launch(serveFeed());
		assertEquals("Fetching Makeup VideoList...", shadowOf(activity.dialog).getMessage().toString());
		// The feed parses to seven entries, as the last test shows, yet only three titles appear,
		// each once, with Favourite added last.
		assertEquals(List.of("Eyes", "Lips", "Face", "Favourite"), shown(activity.lstcatagory));
		assertEquals(List.of("Smoky Eye", "Winged Liner", "Cut Crease"), shown(activity.channel));
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.addtakingtest)).getChildCount());
	}

	@Test
	public void gridCellsShowTheirNameAndTheIconFromItsAddress() throws IOException {
		MainActivity activity = launch(serveFeed());
		// Icons load on background tasks, so the cell is read only after every progress bar is
		// gone.
		waitFor(() -> Start.iconsLoaded(activity));
		View cell = activity.channel.getChildAt(0);
		assertEquals("Smoky Eye", ((TextView) cell.findViewById(R.id.grid_label)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.grid_image)).getDrawable()).getBitmap());
	}

	@Test
	public void anIconThatFailsHidesTheBarAndLeavesNoImage() throws IOException {
		MainActivity activity = launch(serveFeed());
		// Nothing is served at this path, so the server answers 404, opening the stream throws,
		// and the loader gets no bitmap.
		TvModel item = new TvModel("Missing", "http://127.0.0.1:" + FeedServer.PORT + "/missing.png", "");
		// A one-item adapter is built on its own so that this cell's loader can be watched from
		// the moment getView returns.
		View cell = new CustomGridAdapter(activity, Collections.singletonList(item)).getView(0, null, activity.channel);
		View bar = cell.findViewById(R.id.pBar);
		// The bar shows at once, before the background load ends.
		assertEquals(View.VISIBLE, bar.getVisibility());
		waitFor(() -> bar.getVisibility() == View.GONE);
		assertNull(((ImageView) cell.findViewById(R.id.grid_image)).getDrawable());
	}

	@Test
	public void pickingATitleShowsItsItems() throws IOException {
		MainActivity activity = launch(serveFeed());
		// Position 1 is the second title, Lips; the grid refills later, hence waitFor.
		activity.lstcatagory.performItemClick(null, 1, 1);
		waitFor(() -> shown(activity.channel).equals(List.of("Matte Lips", "Ombre Lips")));
	}

	@Test
	public void longTapAddsAFavouriteOnYesOnlyAndFavouriteListsIt() throws IOException {
		MainActivity activity = launch(serveFeed());
		AlertDialog ask = longTapFirstItem(activity);
		assertEquals("Add to favourite?", shadowOf(ask).getMessage().toString());
		// No is pressed first, so a Favourite list holding a single entry later proves that No
		// saved nothing.
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		press(longTapFirstItem(activity), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Added", ShadowToast.getTextOfLatestToast());
		// Position 3 is Favourite, after Eyes, Lips and Face.
		activity.lstcatagory.performItemClick(null, 3, 3);
		assertEquals(List.of("Smoky Eye"), shown(activity.channel));
	}

	@Test
	public void longTapOnASavedItemUpdatesOrDeletesIt() throws IOException {
		MainActivity activity = launch(serveFeed());
		TvModel item = activity.list.get(0);
		FavouriteChannel saved = new FavouriteChannel(activity).open();
		// Saves a row under the first item's name with a different url and icon, so the next Yes
		// must overwrite them in place.
		saved.insert(item.getChannel(), "old url", "old icon");
		press(longTapFirstItem(activity), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Updated", ShadowToast.getTextOfLatestToast());
		Cursor row = saved.getAllbyChannel(item.getChannel());
		assertTrue(row.moveToFirst());
		// Columns 2 and 3 hold the url and the icon, the order in which insert takes them.
		assertEquals(item.getChannelurl(), row.getString(2));
		assertEquals(item.getPicture(), row.getString(3));
		// On a saved item, No deletes the row, and the current title's grid stays as it was.
		press(longTapFirstItem(activity), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, saved.getAllbyChannel(item.getChannel()).getCount());
		assertEquals(List.of("Smoky Eye", "Winged Liner", "Cut Crease"), shown(activity.channel));
	}

	@Test
	public void tapPlaysOnTheVideoScreenOnlyWithARecentYouTubeApp() throws IOException {
		MainActivity activity = launch(serveFeed());
		activity.channel.performItemClick(null, 0, 0);
		// With no YouTube app installed, the tap starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Version 4215 gets the update dialog and 4216 plays, so the cut-off lies between them.
		installYouTube(4215);
		activity.channel.performItemClick(null, 0, 0);
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update instanceof Customdialogueforyou);
		update.findViewById(R.id.btnupdate).performClick();
		assertEquals("market://details?id=com.google.android.youtube", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(update.isShowing());
		installYouTube(4216);
		activity.channel.performItemClick(null, 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.list.get(0).getChannelurl(), play.getStringExtra("url"));
		// Resolving the intent through the package manager checks that it reaches YouVideo.
		assertEquals(YouVideo.class.getName(), activity.getPackageManager().resolveActivity(play, 0).activityInfo.name);
	}

	@Test
	public void theVideoScreenShowsTheUrlItIsGiven() {
		// Built straight from the action and the url extra, without the main screen.
		Intent play = new Intent("com.ixledex.makeuptips.YOUVIDEO").putExtra("url", "http://127.0.0.1/video.html");
		YouVideo screen = Robolectric.buildActivity(YouVideo.class, play).setup().get();
		// YouVideo sets a bare WebView as its content, so it is the content frame's first child.
		WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://127.0.0.1/video.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void menuSharesTheStoreLinkAndRatesTheApp() throws IOException {
		MainActivity activity = launch(serveFeed());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.itemone));
		// The share is started through a chooser, so the send intent sits inside EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/html", share.getType());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.itemtwo));
		assertEquals("market://details?id=com.ixledex.makeuptips", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void connectivityReceiverIsBoundWhileShownAndTellsWhenTheConnectionIsLost() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Robolectric starts with a connected active network, so the first broadcast must show no
		// toast.
		assertTrue(activity.connection.hasConnection());
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		// Clearing the active network makes hasConnection false, so the next broadcast must raise
		// the warning toast.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(activity.connection.hasConnection());
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Your Device is not connected with the internet connection", ShadowToast.getTextOfLatestToast());
		// Pausing must unregister the receiver, leaving none for the connectivity action.
		controller.pause();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}

	@Test
	public void anUnreachableFeedClosesTheDialog() {
		// Nothing listens on port 1, yet the loading dialog must still close, and no category
		// adapter is set.
		MainActivity activity = launch("http://127.0.0.1:1/makeuptips.json");
		assertNull(activity.lstcatagory.getAdapter());
	}

	@Test
	public void aMalformedEntryIsSkipped() throws IOException {
		Path dir = Files.createTempDirectory("feed");
		// The first entry's data is a string that is not a JSON list; the second holds a JSON
		// array encoded as a string. Only the second title should appear, ahead of Favourite.
		Files.writeString(dir.resolve("makeuptips.json"), "[{\"title\":\"Bad\",\"data\":\"not a list\"},"
				+ "{\"title\":\"Good\",\"data\":\"[{\\\"name\\\":\\\"N\\\",\\\"url\\\":\\\"u\\\",\\\"icon\\\":\\\"i\\\"}]\"}]");
		// Port 0 lets the system choose a free port, which is read back from the server's address.
		HttpServer server = FeedServer.start(dir, 0);
		try {
			MainActivity activity = launch("http://127.0.0.1:" + server.getAddress().getPort() + "/makeuptips.json");
			assertEquals(List.of("Good", "Favourite"), shown(activity.lstcatagory));
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void channelparsersListFillsOnceTheResponseArrives() throws IOException {
		List<ReturnObj> parsed = new Channelparser(serveFeed()).parseInitiator();
		// parseInitiator is expected to return its list at once and fill it when the response
		// arrives, so the list starts empty and later holds seven entries.
		assertTrue(parsed.isEmpty());
		waitFor(() -> parsed.size() == 7);
		assertEquals("Eyes", parsed.get(0).getDatatitle());
	}
}
