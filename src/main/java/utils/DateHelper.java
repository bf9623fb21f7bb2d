/*
 * Formats a date as day.month.year with 24-hour hours and minutes, building a new formatter on
 * each call.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
	public static String GetDate(Date date)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");

		return formatter.format(date);
	}
}
