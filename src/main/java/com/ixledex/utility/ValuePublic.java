package com.ixledex.utility;

/**
 * Values the app's screens share.
 */
public class ValuePublic {
	/** Label of the last category, which lists the saved favourites. */
	public String favourite = "Favourite";
	/** Address of the feed; the system property makeuptips.feed points it elsewhere. */
	public String feed = System.getProperty("makeuptips.feed",
			"https://www.content-host.example/makeuptips/makeuptips.json");
}
