package com.zalneno.bhugtaan.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import alroro.bhugtaan.R;

public class LoadingDialog extends Dialog{

	TextView header;
	TextView message;
	Context con;

	public LoadingDialog(Context context) {
		super(context);
		// Add the following lines to hide the title bar on the
		// top of the pop up dialog box.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/**
		 *  Setting whether this dialog is cancelable with the BACK key.
		 *  True if the dialog is cancelable.
    	 *	Default is true.
		 */
		this.setCancelable(false);
		setCanceledOnTouchOutside(false);

		con = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.loading_dialog);
     	header = (TextView) findViewById(R.id.header);
     	message = (TextView) findViewById(R.id.message);

     }

}
