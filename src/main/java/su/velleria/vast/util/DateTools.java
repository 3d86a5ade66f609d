/*
 * Turns clock-style strings into millisecond counts: each method parses with its own pattern,
 * reads the fields back through a Calendar and sums them, and prints the stack trace and returns 0
 * on a parse failure.
 */
package su.velleria.vast.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTools {

	private static final String FULL_MILLIS_TIME = "HH:mm:ss.SSS";
	private static final String FULL_TIME = "HH:mm:ss";
	private static final String SHORT_TIME = "mm:ss";

	/**
	 * Example: "02:05" gives 2*60000 + 5*1000 = 125000; a failed parse also gives 0, the same as
	 * "00:00".
	 */
	public static long parseShortTime(String text) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(SHORT_TIME, Locale.US);

		try {
			cal.setTime(sdf.parse(text.trim()));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}

		// Only MINUTE and SECOND are read, so any hour the lenient parser carries over is dropped.
		return cal.get(Calendar.MINUTE) * 60000 + cal.get(Calendar.SECOND) * 1000;
	}

	public static long parseFullTime(String text) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(FULL_TIME, Locale.US);

		try {
			cal.setTime(sdf.parse(text.trim()));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}

		// The products stay within int range, since HOUR_OF_DAY is at most 23.
		return cal.get(Calendar.HOUR_OF_DAY) * 60 * 60000 + cal.get(Calendar.MINUTE) * 60000 + cal.get(Calendar.SECOND) * 1000;
	}

	public static long parseFullMillisTime(String text) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(FULL_MILLIS_TIME, Locale.US);

		try {
			cal.setTime(sdf.parse(text.trim()));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}

		// Milliseconds are added unscaled, so "00:00:01.250" gives 1250.
		return cal.get(Calendar.HOUR_OF_DAY) * 60 * 60000 + cal.get(Calendar.MINUTE) * 60000 + cal.get(Calendar.SECOND) * 1000 + cal.get(Calendar.MILLISECOND);
	}

}
