package com.zalneno.bhugtaan.custom_dialog;

import android.app.Activity;
import android.view.View;

import com.zalneno.bhugtaan.constants.Preferences;

/** Asks a yes or no question; Yes logs out (the stored mobile and pin go) and closes the activity. */
public class YesNoDialog extends TransactionCancelDialog {

	public YesNoDialog(Activity context, String msg) {
		super(context, msg);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == yes.getId()) {
			Preferences.deleteRecordMobile("mobile", con);
			Preferences.deleteRecordPin("pin", con);
		}
		super.onClick(v);
	}
}
