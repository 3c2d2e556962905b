/*
 * Converts byte arrays to lowercase hex text, parses hex text back into bytes, and shifts the
 * characters of a string by an amount derived from a digit string. bytesToHex and encryptcrc are
 * static. Parsing is done by instance methods chained as HexToBytes, then HexToByte per character
 * pair, then toByte per character.
 */
package com.zalneno.bhugtaan.constants;

public class Utility {

	public static final String MODULE = "Utility";

	private static final char[] LHEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
	    	'9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static String bytesToHex(byte[] buf) {
		int length = buf.length;
		String str = new String();
		for (int i = 0; i < length; i++) {
			// For a negative byte, >> 4 sign-extends, and the mask keeps only the high nibble;
			// (byte)0xAB gives 'a' here and 'b' below.
			str = str.concat(String.valueOf(LHEX[buf[i] >> 4 & 0xf]));
			str = str.concat(String.valueOf(LHEX[buf[i] & 0xf]));
		}
		return str;
	}

	protected final byte[] HexToBytes(String data){
		byte[] returnBytes = null;

		if(data != null){
			// A prefix such as "0x" in "0x1F" is dropped when the second character is 'x'.
			if(data.charAt(1) == 'x'){
				data = data.substring(2);
			}

			int length = data.length();
			// Odd-length input gets a leading zero, so "0x1" becomes "1", then "01", giving the
			// single byte 0x01.
			if(length % 2 != 0) {
				length++;
				data = "0" + data;
			}
			returnBytes = new byte[length / 2];
			for(int i = 0 ; i < length - 1 ; i += 2) {
				returnBytes[i/2] = (byte)(HexToByte(data.substring(i, i+2)) & 0xFF);
			}
		}

		return returnBytes;
	}//end of method HexToBytes

	protected final int HexToByte(String data) {
	    int byteVal = (toByte(data.charAt(0)) & 0xFF);
		byteVal = byteVal << 4;
		byteVal |= (toByte(data.charAt(1)));
		return byteVal;
	}// end of method HexToByte

	protected final int toByte(char ch) {
		if ((ch >= '0') && (ch <= '9')) {
			return (ch - '0');
		}
		if ((ch >= 'A') && (ch <= 'F')) {
			return (ch - 'A' + 10);
		}
		if ((ch >= 'a') && (ch <= 'f')) {
			return (ch - 'a' + 10);
		}
		// Any character that is not a hex digit counts as 0 and raises no error.
		return 0;

	}// end of method toByte

	/**
	 * The shift is the first digit of nine times the digit sum; for the mobile "12" the sum is 3,
	 * 3 * 9 = 27, so the shift is 2 and "abc" becomes "cde".
	 */
	public  static  String encryptcrc(String value, String strMobile) {
		int total =0;
		for(int i =0 ; i < strMobile.length(); i++){
			total = total + (strMobile.charAt(i) - '0');
		}
		String strTemp = String.valueOf(total * 9);

		total = strTemp.charAt(0) - '0';
		String encst="";
		for(int i =0; i< value.length(); i++){

			char temp = (char)(value.charAt(i) + total);
			encst += temp;
		}
		return encst;
	}

}
