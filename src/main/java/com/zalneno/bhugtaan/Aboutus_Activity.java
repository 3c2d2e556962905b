/*
 * A fragment page that shows the static about-us layout, inflated unattached so that the fragment
 * manager places it into its container.
 */
package com.zalneno.bhugtaan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import alroro.bhugtaan.R;

public class Aboutus_Activity extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_aboutus, container, false);
	}
}
