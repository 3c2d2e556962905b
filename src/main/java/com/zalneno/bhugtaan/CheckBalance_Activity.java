package com.zalneno.bhugtaan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import alroro.bhugtaan.R;

public class CheckBalance_Activity extends SherlockFragment{
	
	//textview for display current balance
	TextView current_balance;
	//context of the container
	Context con;

	//method for set the balance in fragment view
	//which is passed from CheckBalanceClass.java
	@Override
	    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
	         View rootView = inflater.inflate(R.layout.activity_check_balance_, container, false);
	         con=container.getContext();
	         current_balance=(TextView)rootView.findViewById(R.id.current_balance);//textview to display current balance
	         current_balance.setText(CheckBalanceClass.currentBalance);//set balance from CheckBalanceClass
	         return rootView;
	    }
	
	
}
