/*
 * Shows a splash layout with the action-bar title hidden. After about one second a background
 * thread starts MainActivity and finishes the splash.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

import alroro.bhugtaan.R;

public class Welcome extends SherlockActivity {

	Context con;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con=this;
		getSupportActionBar().setDisplayShowTitleEnabled(false);
				setContentView(R.layout.activity_welcome);
		


		// splash delay, then open the main screen
		Thread splash = new Thread() {
			public void run() {
				try {
					// Sleeping on the worker thread keeps the UI thread free while the splash is
					// displayed.
					sleep(1000); 
					
					Intent resind = new Intent(con,
							MainActivity.class);
					// not after the user has left the splash
					if (!Welcome.this.isFinishing())
					 startActivity(resind);
					// Runs in both branches, so the splash leaves the back stack once the delay
					// ends.
					Welcome.this.finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};

		splash.start();

	
	
	}

}
