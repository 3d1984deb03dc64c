/*
 * Static helpers with no shared state. They build styled Android spans for key/value labels,
 * expand a string into variants by substituting list items, add a scheme to a host, and parse one
 * timestamp format; listOfPossibleDuplicate builds on stringContainsItemFromList.
 */
package com.calveto.wheelers.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StringUtil
{
	/**
	 * Only the value part is bold. For key "Speed: " and value "10" the span covers indexes 7 to
	 * 9, so the key keeps the normal style.
	 */
	public static Spannable createBoldText(String key, String value)
	{
		Spannable spannable = new SpannableString(key + value);
		spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), key.length(),
				key.length() + value.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	/**
	 * Colors each key, not its value, and pairs keys with values by index, so values needs at
	 * least as many entries as keys. Keys A, BB with values 1, 2 give "A 1, BB 2" with spans [0,1)
	 * and [3,7). Every key after the first starts two characters back, so the ", " before it is
	 * colored too.
	 */
	public static Spannable createColoredText(List<String> keys, List<String> values, @ColorInt int color)
	{
		StringBuilder sb = new StringBuilder();
		int[] start = new int[keys.size()];
		int[] end = new int[keys.size()];

		for (int i = 0; i < keys.size(); i++)
		{
			start[i] = sb.length();
			if (i > 0)
			{
				start[i] -= 2;
			}

			sb.append(keys.get(i));
			end[i] = sb.length();
			sb.append(" ");
			sb.append(values.get(i));

			if (i < keys.size() - 1)
			{
				sb.append(", ");
			}
		}

		Spannable sp = new SpannableString(sb);
		for (int i = 0; i < start.length; i++)
		{
			ForegroundColorSpan fcsRed = new ForegroundColorSpan(color);
			sp.setSpan(fcsRed, start[i], end[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return sp;
	}

	/**
	 * Here the value is colored instead, starting after the key and its space: "Speed 10" gets a
	 * span from 6 to 8.
	 */
	public static Spannable createColoredText(String key, String value, @ColorInt int color)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(key);
		sb.append(" ");
		sb.append(value);

		Spannable sp = new SpannableString(sb);
		ForegroundColorSpan fcsRed = new ForegroundColorSpan(color);
		sp.setSpan(fcsRed, key.length() + 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sp;
	}

	/**
	 * Items are checked in array order, and every occurrence of the first item found is replaced.
	 * The result is null when no item occurs.
	 */
	@Nullable
	public static String stringContainsItemFromList(String inputStr, String[] items, String replace)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (inputStr.contains(items[i]))
			{
				return inputStr.replace(items[i], replace);
			}
		}
		return null;
	}

	/**
	 * When input contains one of the items, that item becomes "***" and one string per item is
	 * produced: "red car" with {red, blue} gives "red car" and "blue car". Otherwise the list
	 * holds input alone.
	 */
	public static List<String> listOfPossibleDuplicate(String input, String[] duplicate)
	{
		List<String> list = new ArrayList<>();

		String placeholder = "***";
		String replace = StringUtil.stringContainsItemFromList(input, duplicate, placeholder);
		if (replace != null)
		{
			//input contains one of the items
			for (String type : duplicate)
			{
				list.add(replace.replace(placeholder, type));
			}
		}
		else
		{
			//input contains none of the items
			list.add(input);
		}

		return list;
	}

	public static String urlFromHost(String host)
	{
		if (!host.startsWith("http://") && !host.startsWith("https://"))
		{
			if (host.startsWith("//"))
			{
				host = "https:" + host;
			}
			else
			{
				host = "https://" + host;
			}
		}
		return host;
	}

	/**
	 * The trailing Z is quoted as a literal, so the text is read in the formatter's default time
	 * zone. Null or unparseable input returns the current time, which was set before the try.
	 */
	public static Date dateFromString(String string)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		Date date = new Date();
		try
		{
			date = sdf.parse(string);
		}
		catch (ParseException | NullPointerException e)
		{
			e.printStackTrace();
		}
		return date;
	}
}
