/*
 * Shows a password prompt with a caller-supplied message and checks the trimmed entry when OK is
 * pressed. An empty entry or one shorter than 4 characters puts an error on the field and keeps
 * focus there. A valid entry is stored through Preferences under "pin", and then a Confirmation is
 * constructed. The views are bound in onCreate, which runs before any click can reach onClick.
 */
package com.zalneno.bhugtaan.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneno.bhugtaan.Confirmation;
import com.zalneno.bhugtaan.constants.Preferences;

import alroro.bhugtaan.R;

public class PwdAlert extends Dialog implements View.OnClickListener {
    Button ok;
 TextView message;
 String msg;
 Context con;
 EditText pwd;

 public PwdAlert(Context context, String msg) {
  super(context);
  // Add the following lines to hide the title bar on the top of dialog box.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  // The Back key closes the prompt, but touching outside it does not.
  this.setCancelable(true);
  setCanceledOnTouchOutside(false);
  con = context;
  this.msg = msg;
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_pwd_alert);
  setTitle("Please Enter the Password");

  ok = (Button) findViewById(R.id.pwdOk);
  message = (TextView) findViewById(R.id.pwdMsg);

  message.setText(msg);
  ok.setOnClickListener(this);

  pwd = (EditText)findViewById(R.id.etPwd);
 }

 @Override
 public void onClick(View v) {

      if(v.getId() == ok.getId()){
        // Trimming makes an all-blank entry count as empty; "  12 " trims to "12", whose length of
        // 2 fails the next check.
        if(pwd.getText().toString().trim().equals("")) {
          pwd.setError(Html.fromHtml("<font color='red'>Enter Password</font>"));
          pwd.requestFocus();
        } else if (pwd.getText().toString().trim().length() < 4) {
          pwd.setError(Html.fromHtml("<font color='red'>The Password cannot be less than 4 digits</font>"));
          pwd.requestFocus();
        } else {

          // The value stored here is read back with Preferences.getRecordPin("pin", context).
          Preferences.recordPin("pin",con,pwd.getText().toString().trim());
          System.out.println("ethe payment activity call karo");
          new Confirmation();

        }

      }
 }

}
