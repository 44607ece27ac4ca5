/*
 * Converts between dates, strings and second counts for display and for cache ageing.
 * formatDateTime, formatDateTimeMillis, formatDate and getRecentMonths build their results by hand
 * from a Calendar fixed to GMT+08:00. parseDate, now, reformatMinute, formatRelative and
 * daysBetween use the default zone through SimpleDateFormat or Calendar.getInstance. getFormat,
 * now, reformatMinute and formatRelative share one SimpleDateFormat whose pattern is replaced on
 * each call. formatRelative falls back to daysBetween, which hands spans crossing years to
 * countDaysAcrossYears.
 */
package com.ralnelin.reader.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateUtil {

	public static final String FORMAT_DATE = "yyyy-MM-dd";
	public static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Shared by getFormat; each call reapplies a pattern to this one instance, so a format
	 * obtained earlier switches pattern when getFormat is called again.
	 */
	private static SimpleDateFormat sFormat = new SimpleDateFormat(FORMAT_SECOND,Locale.getDefault());

	/** 通过正则表达式识别日期格式，支持yyyy-MM-dd HH:mm:ss。或 yyyy-MM-dd 或 yyyy-MM-dd HH:mm */
	public static Date parseDate(String source) {
		// A null source yields the current time; a parse failure is printed and null is returned.
		Date date = null;
		if (null == source) {
			date = new Date();
		} else {
			String format = "";
			// Only the date-only and full-seconds shapes are matched; every other string,
			// malformed ones included, is tried with FORMAT_MINUTE.
			if (source.matches("\\d{4}-\\d{2}-\\d{2}"))
				format = FORMAT_DATE;
			else if (source.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"))
				format = FORMAT_SECOND;
			else
				format = FORMAT_MINUTE;
			SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
			try {
				date = df.parse(source);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	/** 获取符合标准的日期时间 */
	public static String formatDateTime(Date date) {
		// The fixed GMT+08:00 zone makes the output independent of the device zone; a null date
		// means the current time.
		Calendar localCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		if (null == date) {
			localCalendar.setTimeInMillis(System.currentTimeMillis());
		} else {
			localCalendar.setTime(date);
		}
		int localYear = localCalendar.get(Calendar.YEAR);
		int localMonth = 1 + localCalendar.get(Calendar.MONTH);
		int localDay = localCalendar.get(Calendar.DATE);
		int localHour = localCalendar.get(Calendar.HOUR_OF_DAY);
		int localMinute = localCalendar.get(Calendar.MINUTE);
		int localSecond = localCalendar.get(Calendar.SECOND);
		localCalendar.get(Calendar.MILLISECOND);
		StringBuilder localStringBuilder = new StringBuilder();
		// Each part below 10 gets a leading zero, so month 3, day 5 and hour 9 come out as -03-05
		// 09.
		localStringBuilder.append(localYear).append("-").append((localMonth < 10 ? "0" : ""))
				.append(localMonth).append('-').append((localDay < 10 ? "0" : "")).append(localDay)
				.append(' ').append((localHour < 10 ? "0" : "")).append(localHour).append(':')
				.append((localMinute < 10 ? "0" : "")).append(localMinute).append(":")
				.append((localSecond < 10 ? "0" : "")).append(localSecond);
		return localStringBuilder.toString();
	}

	public static String formatDateTimeMillis(Date inputDate) {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		if (null == inputDate)
			localCalendar.setTimeInMillis(System.currentTimeMillis());
		else
			localCalendar.setTime(inputDate);
		int localYear = localCalendar.get(Calendar.YEAR);
		int localMonth = 1 + localCalendar.get(Calendar.MONTH);
		int localDay = localCalendar.get(Calendar.DATE);
		int localHour = localCalendar.get(Calendar.HOUR_OF_DAY);
		int localMinute = localCalendar.get(Calendar.MINUTE);
		int localSecond = localCalendar.get(Calendar.SECOND);
		int localMillis = localCalendar.get(Calendar.MILLISECOND);
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(localYear).append("-").append((localMonth < 10 ? "0" : ""))
				.append(localMonth).append('-').append((localDay < 10 ? "0" : "")).append(localDay)
				.append(' ').append((localHour < 10 ? "0" : "")).append(localHour).append(':')
				.append((localMinute < 10 ? "0" : "")).append(localMinute).append(":")
				.append((localSecond < 10 ? "0" : "")).append(localSecond).append(".")
				.append((localMillis < 10 ? "00" : (localMillis < 100 ? "0" : "")))
				.append(localMillis);
		return localStringBuilder.toString();
	}
	public static String formatDate(Date date) {
		// Date-only form of formatDateTime, also in GMT+08:00; clearExpiredCache uses it for its
		// log lines.
		Calendar localCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		if (null == date) {
			localCalendar.setTimeInMillis(System.currentTimeMillis());
		} else {
			localCalendar.setTime(date);
		}
		int localYear = localCalendar.get(Calendar.YEAR);
		int localMonth = 1 + localCalendar.get(Calendar.MONTH);
		int localDay = localCalendar.get(Calendar.DATE);
		return String.valueOf(localYear)+"-"+(localMonth < 10 ? "0" : "")
					+ String.valueOf(localMonth)+'-'+(localDay < 10 ? "0" : "")+String.valueOf(localDay);
	}

	/** 获取近6个月的名称及时间组成的Map. */
	public static Map<String, String> getRecentMonths(Date date) {
		// LinkedHashMap keeps insertion order, so entries run from the most recent month
		// backwards.
		Map<String, String> months = new LinkedHashMap<String, String>();
		Calendar localCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		if (null == date) {
			localCalendar.setTimeInMillis(System.currentTimeMillis());
		} else {
			localCalendar.setTime(date);
		}
		int localYear = localCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so as a 1-based number this index names the month before
		// the given one. With the third month given, the loop yields 二月, 一月, then 十二月 of the prior
		// year, 十一月, 十月 and 九月. Each value is the year followed by a two-digit month.
		int localMonth = localCalendar.get(Calendar.MONTH);
		for (int i = 0; i < 6; i++) {
			if (localMonth > 0) {
				months.put(monthName(localMonth), localYear + (localMonth < 10 ? "0" : "")
						+ localMonth);
				localMonth--;
			} else {
				// Reaching index 0 means the next entry is December of the prior year, so the year
				// is decremented first and the index reset to 11 for November.
				localYear--;
				months.put(monthName(12), localYear + "12");
				localMonth = 11;
			}
		}
		return months;
	}

	public static SimpleDateFormat getFormat(String format) {
		// Mutates the shared sFormat and returns it, so the result is meant to be used at once,
		// before the next getFormat call.
		sFormat.applyPattern(format);
		return sFormat;
	}

	public static String now() {
		return getFormat(FORMAT_SECOND).format(System.currentTimeMillis());
	}

	/** 将yyyy-MM-dd HH:mm格式的时间转为1分钟前等相对时间。若失败，则返回空串。 */
	public static String reformatMinute(String minuteDate) {
		// Empty or null input and unparsable text both give an empty string.
		if (TextUtils.isEmpty(minuteDate)) {
			return "";
		}
		try {
			return formatRelative(getFormat(FORMAT_MINUTE).parse(minuteDate).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 获取相对时间 */
	public static String formatRelative(long time) {
		// A negative time is returned as its number rather than formatted.
		if (time < 0) {
			return String.valueOf(time);
		}
		long now = System.currentTimeMillis();
		// 取出秒
		int seconds = (int) ((now - time) / 1000);
		// 604800 seconds is 7 days; future times, where seconds is not positive, also get the
		// plain date.
		if (seconds >= 604800 || seconds <= 0) {
			// 大于1周的直接取yyyy-MM-dd
			return getFormat(FORMAT_DATE).format(time);
		} else if (seconds < 86400) {
			// 小于1天
			if (seconds < 3600) {
				// 小于1小时
				int minute = seconds / 60;
				// Under 60 seconds minute is 0 and the text says just now; 150 seconds gives 2
				// minutes ago.
				if (minute == 0)
					return "刚刚";
				return minute + "分钟前";
			} else {
				// Hours are truncated, so 5400 seconds gives 1 hour ago.
				return seconds / 3600 + "小时前";
			}
		} else {
			Calendar cal = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			cal2.setTimeInMillis(time);
			// Reached only for times at least 86400 seconds old. The count is in calendar days
			// from daysBetween, so 30 hours ago reads 1 or 2 days depending on the clock time.
			return daysBetween(cal.getTime().getTime(), cal2.getTime().getTime()) + "天前";
		}
	}

	/**
	 * Order-independent: the later time is moved into nowTime first, so the count runs forward
	 * from the earlier time. The same year gives the day-of-year difference; different years go to
	 * countDaysAcrossYears.
	 */
	public static int daysBetween(long nowTime, long oldTime) {
		if (oldTime > nowTime) {
			// 如果oldTime > nowTime，则互换日期
			long temp = oldTime + nowTime;
			nowTime = temp - nowTime;
			oldTime = temp - nowTime;
		}
		Calendar startCal = Calendar.getInstance();
		startCal.setTimeInMillis(nowTime);
		Calendar endCal = Calendar.getInstance();
		endCal.setTimeInMillis(oldTime);
		int sYear = startCal.get(Calendar.YEAR);
		int eYear = endCal.get(Calendar.YEAR);
		int sDay = startCal.get(Calendar.DAY_OF_YEAR);
		int eDay = endCal.get(Calendar.DAY_OF_YEAR);
		int betweenDays = (sYear - eYear) > 0 ? countDaysAcrossYears(0, sDay, eDay, sYear,
				eYear, endCal) : sDay - eDay;
		return betweenDays;
	}

	/**
	 * Example: from day 360 of a 365-day year to day 5 of the next 365-day year gives 5 - 360 +
	 * 365 = 10. The loop then adds 365 for the later year and subtracts it again, so the result is
	 * 10.
	 */
	public static int countDaysAcrossYears(int betweenDays, int sDay, int eDay, int sYear,
			int eYear, Calendar endCal) {
		// Whatever betweenDays is passed is replaced here. The count starts as the day-of-year
		// difference, which is negative when the later day falls earlier in its year.
		betweenDays = sDay - eDay; // 这里赋值
		int year = sYear - eYear; // 有几年
		List<Integer> bissextileList = new ArrayList<Integer>();
		if (endCal.getActualMaximum(Calendar.DAY_OF_YEAR) == 366) {
			System.out.println(endCal.getActualMaximum(Calendar.DAY_OF_YEAR));
		}
		// Adds the length of the earlier year; the loop then adds each following year, including
		// the later one, and takes the later year back out on its last pass.
		betweenDays += endCal.getActualMaximum(Calendar.DAY_OF_YEAR); // 加上起始年的天数
		for (int i = 0; i < year; i++) { // 累加这几年间非闰年的天数
			// Moves endCal forward one year per pass, so the caller's Calendar is left changed.
			endCal.set(Calendar.YEAR, endCal.get(Calendar.YEAR) + 1);
			int tDays = endCal.getActualMaximum(Calendar.DAY_OF_YEAR);
			if (tDays != 366)
				betweenDays += tDays;
			else
				bissextileList.add(Integer.valueOf(tDays)); // tDays等于366,把它添加到数组里面
			if (i == year - 1) { // 是最后一年，其天数不计入
				betweenDays -= tDays;
			}
		}
		for (int i = 0; i < bissextileList.size(); i++) // 累加这几年闰年的所有天数
			if (bissextileList.size() >= 1)
				betweenDays += bissextileList.get(i).intValue();
		return betweenDays;
	}

	/**
	 * 获取当前秒数
	 * @return
	 */
	public static long nowSeconds() {
		Date now = new Date();
		return toSeconds(now);
	}

	public static long toSeconds(Date date) {
		// Integer division truncates, so 1999 milliseconds gives 1 second.
		return date.getTime() / 1000;
	}

	public static Date fromSeconds(long seconds) {
		return new Date(seconds * 1000);
	}
	
	/**
	 * Uses Calendar numbering, from 1 for Sunday to 7 for Saturday, in the default zone.
	 */
	public static int dayOfWeek() {
		Calendar cd = Calendar.getInstance();
		// 星期几
		return cd.get(Calendar.DAY_OF_WEEK);
	}

	/** 获取所给时间（秒）之间的差。返回天，小时，分钟，秒 4个数值. */
	public static int[] diffParts(long m1, long m2) {
		//计算差距
		int[] parts = new int[4];
		// Inputs are seconds. A difference of 90061 seconds gives {1, 1, 1, 1}, and m2 before m1
		// makes every part zero or negative.
		long diff = m2 * 1000 - m1 * 1000;
		int days = (int) (diff / (24 * 60 * 60 *  1000));
		int hours = (int) (diff / (60 * 60 * 1000) - days * 24);
		int mins = (int) ((diff / (60 * 1000)) - days * 24 * 60 - hours * 60);
		int secs = (int) (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - mins * 60);
		parts[0] = days;
		parts[1] = hours;
		parts[2] = mins;
		parts[3] = secs;
		return parts;
	}

	private static String monthName(int month) {
		// Any value outside 1 to 12 returns an empty string; getRecentMonths only passes 1 to 12.
		String name = "";
		switch (month) {
		case 1:
			name = "一月";
			break;
		case 2:
			name = "二月";
			break;
		case 3:
			name = "三月";
			break;
		case 4:
			name = "四月";
			break;
		case 5:
			name = "五月";
			break;
		case 6:
			name = "六月";
			break;
		case 7:
			name = "七月";
			break;
		case 8:
			name = "八月";
			break;
		case 9:
			name = "九月";
			break;
		case 10:
			name = "十月";
			break;
		case 11:
			name = "十一月";
			break;
		case 12:
			name = "十二月";
			break;
		}
		return name;
	}

}
