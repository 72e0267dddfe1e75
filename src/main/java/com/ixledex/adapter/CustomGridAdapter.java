/*
 * Grid adapter that shows each TvModel as a label over an image. getView inflates a cell only when
 * no recycled view is offered and keeps its child views in a ViewHolder stored as the view's tag.
 * On every call it rebinds the label to the model's channel and hands the model's picture to a
 * PowerImageLoader built with that cell's progress bar.
 */
package com.ixledex.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixledex.makeuptips.R;
import com.ixledex.utility.PowerImageLoader;

import java.util.List;

public class CustomGridAdapter extends ArrayAdapter<TvModel> {
	/**
	 * Supplies the layout inflater and the application context for the loader.
	 */
	private final Activity context; 
	PowerImageLoader imageLoader;
	private final List<TvModel> list;
	ViewHolder holder;
	static class ViewHolder {
		protected TextView channel;
		protected ImageView icon;
		protected ProgressBar pBar;
	}
	public CustomGridAdapter(Activity context, List<TvModel> list) { 
		super(context, R.layout.item_location_grid, list);
		this.context = context;
		this.list = list;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Only freshly inflated views need the lookup and the white, selected text; a recycled
		// view already carries its tag from this branch, which the cast below relies on.
		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.item_location_grid, null);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.channel = view.findViewById(R.id.grid_label);
			viewHolder.channel.setTextColor(Color.WHITE);
			viewHolder.channel.setSelected(true);
			viewHolder.icon = view.findViewById(R.id.grid_image);	
			viewHolder.pBar = view.findViewById(R.id.pBar);				
			view.setTag(viewHolder);
		} else {
		 view = convertView;
		}		 
		holder = (ViewHolder) view.getTag();
		holder.channel.setText(list.get(position).getChannel());
		// A new loader is made on each call and given the current cell's progress bar, so it
		// matches the cell being bound rather than an earlier one.
		imageLoader=new PowerImageLoader(context.getApplicationContext(),holder.pBar);
		imageLoader.DisplayImage(list.get(position).getPicture(), holder.icon);
		return view;
	}
}
