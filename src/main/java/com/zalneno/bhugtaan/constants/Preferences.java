/*
 * Saves, reads and removes string values in the app's default SharedPreferences, with one set of
 * methods for a mobile number and one for a PIN. Both sets use the same store, so their keys must
 * differ or one value overwrites the other.
 */
package com.zalneno.bhugtaan.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

	public static void recordMobile(String key, Context c, String mobile) {

		SharedPreferences prefMobile = PreferenceManager
				.getDefaultSharedPreferences(c);
		SharedPreferences.Editor editor = prefMobile.edit();
		editor.putString(key, mobile);
		// commit() writes synchronously, so a get call made right after this returns sees the new
		// value.
		editor.commit();
	}

	public static String getRecordMobile(String key, Context c) {
		SharedPreferences getMobilePref = PreferenceManager
				.getDefaultSharedPreferences(c);
		// Returns "0" when nothing is stored, so callers cannot tell a missing number from a
		// stored "0".
		String mobileNumber = getMobilePref.getString(key, "0");
		return mobileNumber;
	}

	public static void deleteRecordMobile(String key, Context c) {
		SharedPreferences deleteMobile = PreferenceManager
				.getDefaultSharedPreferences(c);
		deleteMobile.edit().remove("mobile").commit();
	}
	public static void recordPin(String key, Context c, String Pin){

		SharedPreferences prefPin = PreferenceManager
				.getDefaultSharedPreferences(c);
		SharedPreferences.Editor editor = prefPin.edit();
		editor.putString(key, Pin);
		editor.commit();

	}

	public static String getRecordPin(String key, Context c) {
		SharedPreferences getPinPref = PreferenceManager
				.getDefaultSharedPreferences(c);
		// The same "0" default applies, so an unset PIN reads as "0".
		String PIN = getPinPref.getString(key, "0");
		return PIN;
	}

	public static void deleteRecordPin(String key, Context c) {
		SharedPreferences deletePin = PreferenceManager
				.getDefaultSharedPreferences(c);
		deletePin.edit().remove("pin").commit();
	}

}
