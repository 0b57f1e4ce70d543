/*
 * Gives a GridView one numbered button per entry of a boolean array, and a button is enabled only
 * while its flag is true. The array is held by reference, so its owner flips flags and calls
 * notifyDataSetChanged to redraw. isEnabled also stops the grid from reporting clicks on disabled
 * positions.
 */
package com.meldarix.randompick;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

public class PickBoxGridViewAdapter extends BaseAdapter {

	private boolean[] data;
	private Typeface robotoLight;
	private LayoutInflater inflater;
	// Array of different button background colors
	private int[] buttonsByColor = {
		R.drawable.box_button_pomegranate, R.drawable.box_button_belize_hole,
		R.drawable.box_button_green_sea, R.drawable.box_button_pumpkin,
		R.drawable.box_button_wisteria, R.drawable.box_button_nephritis,
		R.drawable.box_button_orange};
	
	
	public PickBoxGridViewAdapter(Context context, boolean[] data, Typeface robotoLight) {
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.robotoLight = robotoLight;
	}
	
	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		// Cells carry no item object or id; callers act on the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the GridView ask isEnabled for each position instead of treating
		// every cell as clickable.
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
	    return data[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button gridCellBox;
		// A recycled button already has the typeface. Its enabled state, text and background are
		// still reset below, because they may hold another position's values.
		if(convertView != null) {
			gridCellBox = (Button) convertView;
		} else {
			gridCellBox = (Button) inflater.inflate(R.layout.gridview_cell_box, parent, false);
			gridCellBox.setTypeface(robotoLight);
		}
		gridCellBox.setEnabled(data[position]);
		gridCellBox.setText(String.valueOf(position + 1));
		// Cycle through the background colors by box number
		int colorIndex = (position+1)%buttonsByColor.length;
		gridCellBox.setBackgroundResource(buttonsByColor[colorIndex]);
		return gridCellBox;
	}

}
