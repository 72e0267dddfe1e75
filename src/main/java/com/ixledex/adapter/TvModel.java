package com.ixledex.adapter;

/**
 * One grid item: its name, icon address and video address.
 */
public class TvModel {
	private final String channel;
	private final String picture;
	private final String channelurl;
	/**
	 * Values are kept as given; none is checked for null or emptiness.
	 */
	public TvModel(String channel, String picture, String channelurl) {
		this.channel = channel;
		this.picture = picture;
		this.channelurl = channelurl;
	}
	public String getChannel() {
		return channel;
	}
	public String getPicture() {
		return picture;
	}
	public String getChannelurl() {
		return channelurl;
	}
}
