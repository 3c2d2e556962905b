/*
 * Appends one message to a log file named by the caller, on external storage when it is mounted
 * and otherwise under the data directory. Each write attaches a new append-mode FileHandler to the
 * shared "Logging" logger, logs, then closes and detaches it.
 */
package com.zalneno.bhugtaan.constants;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public  class Logging {

	
	private static int logSize = 0;
	static FileHandler fh = null;

	
	static LogRecord rec;
	Level level = Level.INFO;
	static String name ;
	public static void setLogSize(Context context) {
		// The context is ignored. The fixed 2048 is multiplied by 256 in write, giving a
		// 524288-byte limit; before this call the limit is 0, which FileHandler treats as
		// unlimited.
		logSize = 2048;
	} 
	
	private static int getLogSize() {
		return logSize;
	}

	/***
	 * @param filename
	 *            Set the file name for storing logs.
	 * @param level
	 *            Level for logging.
	 * @param msg
	 *            The message u want to log.
	 */ 
	public static void write(String filename,Level level, String msg) {
		Logger logger = Logger.getLogger("Logging");

		if (Environment.getExternalStorageState().compareTo(
				Environment.MEDIA_MOUNTED) == 0) {
			name = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else
			name = Environment.getDataDirectory().getAbsolutePath();

		name = name + "/" + filename;

		try {
			fh = new FileHandler(name, getLogSize() * 256, 1, true);
			fh.setFormatter(new SimpleFormatter());
			logger.addHandler(fh);
			logger.log(level, msg);
			Log.w("Wrote", "Wrote");
		} catch (Exception e) {
			Log.e("Logging", "FileHandler exception" + e);
		} finally {
			// Closing and removing in finally keeps handlers from accumulating on the shared
			// logger across calls.
			if (fh != null)
				fh.close();
			logger.removeHandler(fh);
		}

	}

}
