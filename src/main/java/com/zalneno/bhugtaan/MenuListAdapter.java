/*
 * Supplies the navigation drawer's rows. Row i shows titles[i] next to icons[i], so the two arrays
 * must run in parallel. The row count comes from titles alone, and an icons array shorter than
 * titles fails on the later rows.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import alroro.bhugtaan.R;

public class MenuListAdapter extends BaseAdapter {

	Context con;
	String[] titles;
	int[] icons;

	public MenuListAdapter(Context context, String[] titles, int[] icons) {
		con = context;
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and a new one is inflated only when none is offered. Both views
		// are bound again on every call, so a reused row never keeps the text or icon of its
		// previous position.
		View row = convertView != null ? convertView
				: LayoutInflater.from(con).inflate(R.layout.drawer_list_item, parent, false);
		((ImageView) row.findViewById(R.id.icon)).setImageResource(icons[position]);
		((TextView) row.findViewById(R.id.title)).setText(titles[position]);
		return row;
	}
}
