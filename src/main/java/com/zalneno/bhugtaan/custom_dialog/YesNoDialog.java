package com.zalneno.bhugtaan.custom_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalneno.bhugtaan.constants.Preferences;

import alroro.bhugtaan.R;

public class YesNoDialog extends Dialog implements View.OnClickListener {
	Button yes;
	Button no;
	TextView message;
	Activity con;
	String msg;

	public YesNoDialog(Activity context, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		con = context;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_dialog);
		yes = (Button) findViewById(R.id.cancel_yes);
		no = (Button) findViewById(R.id.cancel_no);
		message = (TextView) findViewById(R.id.cancel_message);
		message.setText(msg);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == yes.getId()) {
			Preferences.deleteRecordMobile("mobile", con);
			Preferences.deleteRecordPin("pin", con);
			dismiss();
			con.finish();
		}
		if (v.getId() == no.getId()) {
			dismiss();
		}
	}
}
