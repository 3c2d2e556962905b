/*
 * Hosts the recharge pages in a ViewPager with a tab strip and picks the first page shown from
 * OrderList_Adapter's repeat flag. It forwards activity results to the fragment of the current
 * page. Page fragments such as Prepaid_Activity start pickers through this parent, so their
 * results arrive here first and must be passed down.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;

import java.lang.reflect.Field;

import alroro.bhugtaan.R;

public class Recharge_Activity extends Fragment{
	
	LoadingDialog loadingDialog;
	Context con;
	ViewPager mViewPager ;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.activity_recharge_, container, false);
		con = container.getContext();
		
		try
		{
			mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
			// Keeps up to four pages on each side of the current one alive, so the forms on other
			// pages keep their state while swiping.
			mViewPager.setOffscreenPageLimit(4);
			
			mViewPager.setAdapter(new ViewpagerAdapter(getChildFragmentManager()));
			
			System.out.println("tba tatatatatatatattt"+OrderList_Adapter.id);
			System.out.println("order list ne call kiti di value chk karo :: "+OrderList_Adapter.OrderlistNeCallKiti);
			// A flag of 1 opens the repeat order's page and resets the flag, so later views start
			// at page 0; otherwise the repeat details are cleared so Prepaid_Activity does not
			// prefill.
			if(OrderList_Adapter.OrderlistNeCallKiti==1)
            {
                System.out.println("order list ne call kiti");
            	System.out.println("tba tatatatatatatattt"+OrderList_Adapter.id);
    			mViewPager.setCurrentItem(OrderList_Adapter.id);
    			OrderList_Adapter.OrderlistNeCallKiti=0;
            }
            else
            {
                System.out.println("order list ne call nhi kiti");
    			mViewPager.setCurrentItem(0);
    			OrderList_Adapter.repeatRechargeDetail.clear();
            }
			
			PagerTabStrip pagerTabStrip = (PagerTabStrip) rootView.findViewById(R.id.pagerTabStrip);
			pagerTabStrip.setDrawFullUnderline(true);
			pagerTabStrip.setTabIndicatorColor(Color.parseColor("#264E92"));
			pagerTabStrip.setBackgroundColor(Color.parseColor("#4EA1FF"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("EXCEPTION : inside recharge activity");
		}
		return rootView;

    }
	
	@Override
	public void onDetach() {
	    super.onDetach();

	    // reset the child fragment manager so a reattach does not reuse a stale one
	    try {
	        // Reaches a private field of the support Fragment by its name, and any reflection
	        // failure is rethrown unchecked, so detaching fails if that field is absent.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		      	
		System.out.println("viewpager get current item: "+mViewPager.getCurrentItem());
		
		int index =mViewPager.getCurrentItem();
		
		 // tag under which the pager adapter stores the page fragment
		 String fragTag = "android:switcher:" + mViewPager.getId() + ":" + index;
		 
		 System.out.println("fragment tag: "+fragTag);
		    // Only the fragment of the current page gets the result; if no fragment has that tag,
		    // the result is dropped.
		    Fragment f = getChildFragmentManager().findFragmentByTag(fragTag);

		    if (f != null)
		        f.onActivityResult(requestCode, resultCode, data);

	}
}
