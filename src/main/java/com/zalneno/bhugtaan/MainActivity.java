/*
 * Hosts the navigation drawer and swaps content screens in one frame as drawer entries are picked.
 * onCreate builds the six-entry drawer from parallel title and icon arrays and wires an
 * ActionBarDrawerToggle. selectItem maps a drawer position to a fragment, a login prompt or a
 * helper class, and runs with position 0 on first launch. Positions 1 to 4 need a mobile and pin
 * stored in Preferences, and Login_Activity is shown in their place when those are absent. The
 * back key and the home icon are intercepted to drive the drawer and a logout prompt.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zalneno.bhugtaan.constants.Preferences;
import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;
import com.zalneno.bhugtaan.custom_dialog.YesNoDialog;

import alroro.bhugtaan.R;

@SuppressWarnings("deprecation")
public class MainActivity extends SherlockFragmentActivity {
	
	public static String cNumber;
	// Declare Variables
	private MenuListAdapter mMenuAdapter;
	private String[] title;
		private Context context;
	private int[] icon;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private
	ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle; 
	private Menu menu;
	
	/**
	 * Each fragment is created once with the activity and reused, so picking the same entry again
	 * puts the same instance back in the frame.
	 */
	private Recharge_Activity rechargeActivity = new Recharge_Activity();
	private Order_List_Activity orderList = new Order_List_Activity();
	private AccountStatement_Activity account = new AccountStatement_Activity();
	private ChangePassword_Activity changePwd = new ChangePassword_Activity();
	private Aboutus_Activity aboutUs = new Aboutus_Activity();
	String mobile;
	String pin;
	
	LoadingDialog loadingDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		setContentView(R.layout.drawer_main);
		
		
		
		// Both start as the activity title, and onDrawerOpened shows mDrawerTitle while the drawer
		// is open.
		mTitle = mDrawerTitle = getTitle();

		// Generate title
		title = new String[] {"Recharge","Order List","Check Balance", "Account Statement", "Change Pin", "About us" };

		// Generate icon
		icon = new int[] {R.drawable.recharge,R.drawable.order,R.drawable.balance, R.drawable.account,R.drawable.pwd,R.drawable.alerticon };

		// Locate DrawerLayout in drawer_main.xml
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	
		// Locate ListView in drawer_main.xml
		mDrawerList = (ListView) findViewById(R.id.listview_drawer);
		// Set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		// Pass results to MenuListAdapter Class
		mMenuAdapter = new MenuListAdapter(this, title, icon);

		// Set the MenuListAdapter to the ListView
		mDrawerList.setAdapter(mMenuAdapter);

		// Capture listview menu item click
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		getSupportActionBar().setHomeButtonEnabled(true);
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Enable ActionBar app icon to behave as action to toggle nav drawer
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			public void onDrawerOpened(View drawerView) {
				
				
				getSupportActionBar().setTitle(mDrawerTitle);
				super.onDrawerOpened(drawerView);
			}
		};

		// The toggle is registered as the drawer listener so that its callbacks and indicator
		// follow the drawer's open and close state.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// On a fresh start the first entry is shown. After a recreation the fragment manager
		// restores the previous content, so nothing is replaced here.
		if (savedInstanceState == null) {
			selectItem(0);

		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home icon opens or closes the drawer directly, and the event still passes on to the
		// superclass.
		if(item.getItemId()==android.R.id.home){
			if(mDrawerLayout.isDrawerOpen(mDrawerList)){
				mDrawerLayout.closeDrawer(mDrawerList);
			}else{
				mDrawerLayout.openDrawer(mDrawerList);	
			}
		}
 
		return super.onOptionsItemSelected(item);
 
	}
	
	public class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
			
		}

		
	}

	/** Swaps fragments in the main content view */
	private void selectItem(int position) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// position comes from the drawer list and follows the order of title and icon, so 4 is
		// Change Pin. It also indexes title below, so it has to stay within 0 to 5.
		switch (position) {
		case 0:
			ft.replace(R.id.content_frame, rechargeActivity);
			break;
		case 1:
			mobile = Preferences.getRecordMobile("mobile", context);
			pin = Preferences.getRecordPin("pin", context);
			System.out.println("mobile number: mobile "+mobile);
			// Login is asked for only when mobile and pin are both empty or both "0". In that case
			// no fragment is added, but the entry is still marked checked and given its title
			// below.
			if((mobile.equals("") && pin.equals(""))||(mobile.equals("0") && pin.equals("0")))
			{
				Login_Activity login = new Login_Activity(context);
				login.show();
			}
			else
			{
				ft.replace(R.id.content_frame, orderList);
			}
			break;
		case 2:
			mobile = Preferences.getRecordMobile("mobile", context);
			pin = Preferences.getRecordPin("pin", context);
			System.out.println("mobile number: mobile "+mobile);
			if((mobile.equals("") && pin.equals(""))||(mobile.equals("0") && pin.equals("0")))
			{
				Login_Activity login = new Login_Activity(context);
				login.show();
			}
			else
			{
				// Balance and statement are not fragments: the helper is built with the context
				// and the content frame is left as it was.
				new CheckBalanceClass(context);
			}
			break;
		case 3:
			mobile = Preferences.getRecordMobile("mobile", context);
			pin = Preferences.getRecordPin("pin", context);
			System.out.println("mobile number: mobile "+mobile);
			if((mobile.equals("") && pin.equals(""))||(mobile.equals("0") && pin.equals("0")))
			{
				Login_Activity login = new Login_Activity(context);
				login.show();
			}
			else
			{
				new AccountState(context);
			}
			break;
		case 4:
			mobile = Preferences.getRecordMobile("mobile", context);
			pin = Preferences.getRecordPin("pin", context);
			System.out.println("mobile number: mobile "+mobile);
			if((mobile.equals("") && pin.equals(""))||(mobile.equals("0") && pin.equals("0")))
			{
				Login_Activity login = new Login_Activity(context);
				login.show();
			}
			else
			{
				ft.replace(R.id.content_frame, changePwd);
			}
			break;
		case 5:
			ft.replace(R.id.content_frame, aboutUs);
			break;

		default:
			break;
		}
		// Committed for every position, including those that only showed a dialog, where the
		// transaction is empty.
		ft.commit();
		// Locate Position
		
		mDrawerList.setItemChecked(position, true);
		setTitle(title[position]);
		
		mDrawerLayout.closeDrawer(mDrawerList);
}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Run after onCreate's restore so that the drawer indicator matches whether the drawer is
		// open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Replaces the activity's own title handling by writing straight to the Sherlock action bar,
	 * which is what selectItem relies on.
	 */
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			// Back is always consumed: it first closes an open drawer, and otherwise shows the
			// logout prompt instead of passing the key on.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.closeDrawer(mDrawerList);
				} else {
	
					logout();
				}
				return true;
			} 
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressWarnings("deprecation")
	public void logout() {
		String msg = "Are you sure you want to Logout?";
		// This method only shows the dialog, and what each answer does is left to YesNoDialog.
		YesNoDialog dialog = new YesNoDialog(this, msg);
		dialog.show();
	}
}
