/*
 * Holds the short tags that label request fields such as mobile number, operator, amount and
 * retailer. It also holds a list of mode codes and label/code arrays for circles, operators and
 * gateways. Each label array and its value array are parallel, so one index gives both a label and
 * its code.
 */
package com.zalneno.bhugtaan.constants;

public class McommerceConstant {

	public static final String[] creditaccountArray={"SBI-10000000001"};
	
	/**
	 * Six mode codes, the strings "1" to "6".
	 */
	public static final String[] ModeArray={"1","2","3","4","5","6"};
	
	/**
	 * Tags are one to three letters.
	 */
	public static final String TRANSACTION_ID_LAST_TRANSACTION = "LT";	
	public static final String CYCLE = "CY";			
	public static final String SUBSCRIPTION = "SC";			
	public static final String CIRCLE = "C";
	public static final String MOBILE_NUMBER = "MN";			
	public static final String MOBILE_OPERATOR = "MO";
	public static final String RECHARGE_MODE = "RM";
	public static final String RECHARGE_VALUE = "RV";
	public static final String RETRY = "R";
	public static final String TRANSACTION_ID = "TI";
	public static final String FEEDBACK = "FB";
	public static final String PRIORITY = "PR";
	public static final String FULLNAME = "FN";
	public static final String DATE_OF_BIRTH = "DOB";
	public static final String ADDRESS = "AD";
	public static final String PINCODE = "PN";
	public static final String RECHARGE_TYPE = "RT";
	public static final String COMPANY = "CO";
	public static final String AFFILATE = "AF";
	public static final String INTRODUCER_ID = "DID";
	public static final String PANCARD_NO = "PA";
	public static final String DISTRIBUTOR = "D";
	
	public static final String BANK = "BN";
	public static final String AMOUNT = "AT";
	public static final String BRANCH = "BR";
	public static final String INSTRUMENT_DATE = "ID";
	public static final String INSTRUMENT_NO = "IN";
	/**
	 * Same value as RECHARGE_TYPE ("RT"), so the two cannot be told apart by tag alone.
	 */
	public static final String RECHARGE_VALUE_SUBMIT_CONCERN = "RT";
	
	
	public static final String PAYMENT_MODE = "PM";
	public static final String CREDIT_ACCOUNT = "CA";
	public static final String CONVENIENCE_CHARGES = "CC";
	
	public static final String RETAILER_ID = "RI";
	public static final String RETAILER_TYPE = "RET";
	
	/**
	 * Same 27 codes as Constants.circleArrValue, and the same labels apart from one spelling.
	 * Index i of circleArrValue is the code for index i here.
	 */
	public static final String[] circleArr = {"-Select Circle-","Andhra Pradesh","Assam","Bengaluru","Bihar","Chattisgarh",
		"Chennai","Delhi","Gujarat","Haryana","Himachal Pradesh","Jammu And Kashmir","Jharkhand","Karnataka"
		,"Kerala","Kolkata","Madhya Pradesh","Maharashtra","Mumbai","North East","Orrisa","Punjab","Rajasthan","Tamilnadu"
		,"Uttar Pradesh East","Uttar Pradesh West","West Bengal"};
	
	
	public static final String[] circleArrValue = {"0","13","24","19","17","27","7","5","12","20","21","25",
		"22","9","14","6","16","4","3","26","23","1","18","8","10","11","2"};
	
	/**
	 * Combines prepaid and TV operators in one 25-entry list with two dashed headings, each paired
	 * with code 0. E.g. index 18 is the TV heading (0) and index 19 gives 31.
	 */
	public static final String[] operatorArr = {"-Phone Operators-","Aircel","Airtel","BSNL","Idea",
		"Loop Mobile","MTNL","MTNL(Garuda)","MTS","Reliance(CDMA)","Reliance(GSM)","Tata Indicom","Tata Docomo","Videocon",
		"Virgin(CDMA)","Virgin(GSM)","Vodafone","Uninor","-DTH Operators-","Airtel Digital TV","Big TV","Dish TV",
		"Sun TV","Tata Sky","Videocon D2H" };
	
	public static final int[] operatorArrValue = {0,19,7,14,5,13,8,22,38,1,32,23,35,43,27,36,12,41,0,31,30,20,
		28,17,37 };
	
	/**
	 * Has no prompt entry, unlike Constants.dthOperatorArr, so index 0 is the first operator with
	 * code 31.
	 */
	public static final String[] dthOperatorArr = {"AIRTEL DIGITAL TV","BIG TV","DISH TV",
		"SUN TV","TATA SKY","VIDEOCON D2H" };
	
	public static final int[] dthOperatorArrValue = {31,30,20,
		28,17,37 };
	
	public static final String[] gatewayNameArr = {"Gateway1","Gateway2","Gateway3","Gateway4","Gateway5","Gateway6","Gateway7","Gateway8" };
	
	/**
	 * Eight numbers, one per gatewayNameArr entry at the same index; DEFAULT_GATEWAY_NUMBER is 0,
	 * the first index.
	 */
	public static final String[] gatewayNumberArr = {"9000000001","9000000002","9000000003","9000000004","9000000005","9000000006","9000000007","9000000008"};

	public static final int DEFAULT_GATEWAY_NUMBER = 0;
}
