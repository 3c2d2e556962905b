/*
 * A one-button message dialog with no title. The constructor keeps the text, onCreate puts it into
 * the layout's message view, and the OK button dismisses the dialog.
 */
package com.zalneno.bhugtaan.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import alroro.bhugtaan.R;

public class OkButtonAlert extends Dialog implements View.OnClickListener {
	Button ok;
	TextView message;
	String msg;

	public OkButtonAlert(Context context, String msg) {
		super(context);
		// This has to run before setContentView in onCreate, so it is set in the constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch outside the dialog leaves it open.
		setCanceledOnTouchOutside(false);
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ok_button_alert);
		ok = (Button) findViewById(R.id.ok);
		message = (TextView) findViewById(R.id.txtMsg);
		message.setText(msg);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ok.getId()) {
			dismiss();
		}
	}
}
