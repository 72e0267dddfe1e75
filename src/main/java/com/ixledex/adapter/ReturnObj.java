/*
 * Plain value holder for one parsed feed item. It keeps the section title the item was listed
 * under plus the item's name, url and icon strings, stored as given, with getters and setters.
 */
package com.ixledex.adapter;

public class ReturnObj {
	String datatitle;
	String dataname;
	String dataurl;
	String dataicon;
	public ReturnObj(String datatitle,String dataname,String dataurl,String dataicon) {
		this.datatitle=datatitle;this.dataname=dataname;this.dataurl=dataurl;this.dataicon=dataicon;
	}
	public String getDatatitle() {
		return datatitle;
	}
	public void setDatatitle(String datatitle) {
		this.datatitle = datatitle;
	}
	public String getDataname() {
		return dataname;
	}
	public void setDataname(String dataname) {
		this.dataname = dataname;
	}
	public String getDataurl() {
		return dataurl;
	}
	public void setDataurl(String dataurl) {
		this.dataurl = dataurl;
	}
	public String getDataicon() {
		return dataicon;
	}
	public void setDataicon(String dataicon) {
		this.dataicon = dataicon;
	} 
	
}
