/*
 * Holds app-wide configuration: gateway URLs and query fragments, shared-preference keys with
 * their defaults, and file paths on external storage. It also holds parallel arrays that pair
 * display labels for circles and operators with the numeric codes used in requests. A label array
 * and its value array are read at the same index, so a list position picks both the label and its
 * code. Several lists begin with a dashed prompt entry whose code is 0. The storage paths are
 * computed once, when the class is first loaded.
 */
package com.zalneno.bhugtaan.constants;

import android.os.Environment;

import java.io.File;

public class Constants {
	
	
	public static final String DEFAULT_HTTP_GATEWAY = "http://payservice.example:99/default.aspx?dest=http&username=YOUR_USERNAME&password=YOUR_PASSWORD";
	public static final String DEFAULT_HTTP_USERNAME = "YOUR_USERNAME";
	public static final String DEFAULT_HTTP_USERPASSWORD = "YOUR_PASSWORD";

	
	/**
	 * Ends with the separator so a file name can be appended directly.
	 */
	public static final String GATEWAY_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator ;
	//user defined pref
	public static final String DEFAULT_PREF_VALUE = "0";
	public static final String PREF_KEY = "pref";
	public static final String PREF_AGREEMENT = "PREF_AGREEMENT";
	public static final String DEFAULT_AGREEMENT_PREF_VALUE = "0";
	public static final String PREF_CHANNEL = "pref_channel";
	public static final int DEFAULT_CHANNEL = 0;
	public static final String DEFAULT_GATEWAY_PREF_VALUE = "0";
	public static final int DEFAULT_GATEWAY_NUMBER = 0;
	public static final String PREF_GATEWAY_NUMBER = "pref_gateway_number";
	public static final String PREF_CIRCLE_KEY = "pref_circle";
	public static final String RECORD_FAILURE_URL = "pref_record_failure_url";
	
	public static final String PREF_RECHARGE_TYPE_KEY = "pref_recharge_type";
	
	public static final String PREF_OPERATOR_KEY = "pref_operator";
	public static final String PREF_MOBILE_NO = "pref_mobile_no";
	
	public static final String PREF_PAYMENT_GATEWAY = "pref_payment_gateway"; 
	
	public static final String PREF_PASSWORD_KEY = "pref_password";
	
	public static final String PREF_CIRCLE_ARRAY_KEY = "pref_circle_array"; 
	
	public static final String DEFAULT_PASSWORD = "1234";
	/**
	 * Resolved at class load, so a storage location that changes later is not picked up.
	 */
	public static final String PASSWORD_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "pwd.txt";
	
	/**
	 * Eight entries, the same count as gatewayNameArr.
	 */
	public static final String[] GATEWAY_NUMBERS = {"9000000000","9000000000","9000000000","9000000000","9000000000","9000000000","9000000000","9000000000"};
	/**
	 * Holds 27 labels; circleArrValue gives the code for each label at the same index, e.g. index
	 * 1 maps to "13". Keep both arrays the same length and order when editing.
	 */
	public static final String[] circleArr = {"-Select Circle-","Andhra Pradesh","Assam","Bengaluru","Bihar","Chattisgarh",
		"Chennai","Delhi","Gujarat","Haryana","Himachal Pradesh","Jammu And Kashmir","Jharkhand","Karnataka"
		,"Kerala","Kolkata","Madhya Pradesh","Maharashtra","Mumbai","North East","Odisha","Punjab","Rajasthan","Tamilnadu"
		,"Uttar Pradesh East","Uttar Pradesh West","West Bengal"};
	
	
	public static final String[] circleArrValue = {"0","13","24","19","17","27","7","5","12","20","21","25",
		"22","9","14","6","16","4","3","26","23","1","18","8","10","11","2"};
	
	/**
	 * Holds 42 labels with 42 codes in operatorArrValue. Unlike the other lists it has no prompt
	 * entry, so index 0 is a real operator with code 19.
	 */
	public static final String[] operatorArr = {"Prepaid Aircel","Prepaid Airtel","Prepaid BSNL","Prepaid Idea",
		"Prepaid Loop Mobile","Prepaid MTNL","Prepaid MTNL(Garuda)","Prepaid MTS","Prepaid Reliance(CDMA)"
		,"Prepaid Reliance(GSM)","Prepaid Tata Indicom","Prepaid Tata Docomo","Prepaid Videocon",
		"Prepaid Virgin(CDMA)","Prepaid Virgin(GSM)","Prepaid Vodafone","Prepaid Uninor",
		"Postpaid  Airtel","Postpaid Reliance(CDMA)","Postpaid Reliance(GSM)","Postpaid Idea","Postpaid Vodafone",
		"PostPaid Tata Docomo","Postpaid Loop Mobile","Postpaid BSNL","Postpaid Tata Docomo(CDMA)",
		"Airtel Digital TV","Big TV","Dish TV","Sun TV","Tata Sky","Videocon D2H",
		"BSES Rajdhani","BSES Yamuna","North Delhi Power LTD","Reliance Energy Mumbai","Landline Airtel"
		,"Landline MTNL Delhi","Tata Walky","Mahanagar Gas LTD","ICICI PRU Life","Tata AIG life" };
	
	public static final int[] operatorArrValue = {19,7,14,5,13,8,22,38,1,32,23,35,43,27,36,12,41,49,50,51,48,47,100,101,102,104,31,30,20,28,17,37,106,107,108,105,109,110,34,111,113,112 };
	
	
	/**
	 * Prompt at index 0 with code 0. The remaining six codes (31, 30, 20, 28, 17, 37) repeat, in
	 * the same order, the TV section of operatorArrValue.
	 */
	public static final String[] dthOperatorArr = {"-DTH Operators-",
													"AIRTEL DIGITAL TV",
													"BIG TV",
													"DISH TV",
													"SUN TV",
													"TATA SKY",
													"VIDEOCON D2H"};
	
	public static final int[] 
			
			dthOperatorArrValue = {0,31,30,20,28,17,37};
	public static final	int[]			
			lastTransactionArrValue = {0,1,2};

	/**
	 * Ten entries including the prompt; the nine codes after 0 equal the postpaid section of
	 * operatorArrValue.
	 */
	public static final String[] postPaidArr = {"-Post Paid Bill Payment-","Postpaid  Airtel",
			"Postpaid Reliance(CDMA)","Postpaid Reliance(GSM)","Postpaid Idea","Postpaid Vodafone",
			"PostPaid Tata Docomo","Postpaid Loop Mobile","Postpaid BSNL","Postpaid Tata Docomo(CDMA)"};
	public static final int[] postPaidArrValue = {0,49,50,51,48,47,100,101,102,104};
	
	/**
	 * Eighteen entries. After the prompt's 0, the seventeen codes equal the first seventeen of
	 * operatorArrValue, which cover the prepaid section.
	 */
	public static final String[] operatorArrTopUpList = {"-Phone Operators-","Aircel","Airtel","BSNL","Idea",
		"Loop Mobile","MTNL","MTNL(Garuda)","MTS","Reliance(CDMA)","Reliance(GSM)","Tata Indicom","Tata Docomo","Videocon",
		"Virgin(CDMA)","Virgin(GSM)","Vodafone","Uninor" };
	
	
	public static final int[] operatorArrValueTopUpList = {0,19,7,14,5,13,8,22,38,1,32,23,35,43,27,36,12,41 };
	
	
//=======================================================================================================================	
	public static final String[] gatewayNameArr = {"Gateway1","Gateway2","Gateway3","Gateway4","Gateway5","Gateway6","Gateway7","Gateway8" };
	
	public static final String[] gatewayNumberArr = {"9000000000","9000000000","9000000000","9000000000","9000000000","9000000000","9000000000","9000000000"};
	
//========================================================================================================================	
	public static String MAIN_HTTP_GATEWAY = 
		"http://authenticate.payservice.example?MobileNo=";
	
	
	public static final String HTTP_MOBILE_NUMBER = "&src=";
	public static final String HTTP_MOBILE_SMS = "&msg=";
	
	
	public static final int CHANNEL_SMS = 1;
	public static final int CHANNEL_GPRS = 2;
	
	public static final String REQUEST_NOT_COMPLETED ="Please cross check Your Internet Settings or Change Default Channel From Settings>Select Channel FEATURE to SMS";
	
	public static final int[] PRIORITY_TB ={1,2,3};
	
	
	
	public static final String SERVICE_NAME = "ALPHA";
	
	/**
	 * Ends with phone= so the number is appended directly.
	 */
	public static final String GET_USER_INFO_URL = "http://payservice.example:99/payment.aspx?method=2&phone=";
	public static final int TRADING_BAL  = 1;
	public static final int TRADING_CREDITCARD  = 2;
	
	public static final String PAYMENT_MODE_BHUGTAAN = "Bhugtaan Trading Balance";
	public static final String PAYMENT_MODE_CARD = "Debit or Credit Card/Net Banking";
	
	public static final String TIME_OUT = "Http Request Time Out";
	

	// index 0 of each code list is an empty placeholder
	public static final String[] 
			MOBILE_APP_IS_NOT_WORKING = {"",
									"1.1",
									"1.2",
									"1.3",
									"1.4"
								};
	public static final String[] 
			TRANSACTION_FAILURE = {"",
								"2.1",
								"2.2",
								"2.3"
							};
	public static final String[] 
			REVERSAL = {"",
								"3.1"
							};
	public static final String[] 
			DELAY = {"",
								"4.1",
								"4.2",
								"4.3"
							};
	
	public static final String[] 
			CUSTOMER_NOT_RECEIVED_AMOUNT = {"",
										"5.1",
										"5.2"
		};
	


	/**
	 * The name is unrelated to the target: it points to an XML file on external storage.
	 */
	public static final String DEVICE_INFO = Environment.getExternalStorageDirectory() + File.separator + "denominationdata.xml";

	/**
	 * Holds a single empty string.
	 */
	public static final String[] operatorArrValue_NullVariable = {""};
	
}
