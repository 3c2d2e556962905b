package com.zalneno.bhugtaan;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import alroro.bhugtaan.R;

public class SW extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sw);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sw, menu);
		return true;
	}

}
