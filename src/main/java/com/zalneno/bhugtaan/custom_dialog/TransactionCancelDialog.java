/*
 * Asks the user to confirm cancelling with Yes and No buttons, and the dialog cannot be dismissed
 * any other way. Yes empties the static OrderList_Adapter.repeatRechargeDetail list, closes the
 * dialog and finishes the host activity. No only closes the dialog.
 */
package com.zalneno.bhugtaan.custom_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalneno.bhugtaan.OrderList_Adapter;
import com.zalneno.bhugtaan.Recharge_Activity;

import alroro.bhugtaan.R;

public class TransactionCancelDialog extends Dialog implements View.OnClickListener {
	Button yes;
	Button no;

	TextView message;
	/**
	 * Held as an Activity rather than a Context because Yes needs to call finish() on it.
	 */
	Activity con;
    private Recharge_Activity rechargeActivity = new Recharge_Activity();
	String msg;

	public TransactionCancelDialog(Activity context, String msg) {
		super(context);
		// Add the following lines to hide the title bar on the top of dialog
		// box.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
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
			// The list is static, so clearing it here empties it for every other user of
			// OrderList_Adapter.
			OrderList_Adapter.repeatRechargeDetail.clear();
			// The dialog is dismissed before the activity finishes, so its window is not left
			// attached to an activity that is being destroyed.
			this.dismiss();
			con.finish();
		}
		if (v.getId() == no.getId()) {
			this.dismiss();
		}
	}
}
