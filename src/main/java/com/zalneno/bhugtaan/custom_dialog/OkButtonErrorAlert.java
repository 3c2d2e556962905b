/*
 * The same one-button alert as its parent, with nothing added.
 */
package com.zalneno.bhugtaan.custom_dialog;

import android.content.Context;

public class OkButtonErrorAlert extends OkButtonAlert {

	public OkButtonErrorAlert(Context context, String msg) {
		super(context, msg);
	}
}
