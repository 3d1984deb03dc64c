/*
 * Reads and writes CharSequences, and arrays of them, in a Parcel through TextUtils. Arrays are
 * written as a length followed by each element, with -1 marking a null array, so reads must follow
 * the same order as the writes.
 */
package nz.co.meldavia.android.util;

import android.os.Parcel;
import android.text.TextUtils;

public class JSAParcelUtil
{
	public static CharSequence readCharSequence(Parcel p)
	{
		return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
	}

	public static void writeCharSequence(Parcel dest, CharSequence value, int flags)
	{
		TextUtils.writeToParcel(value, dest, flags);
	}

	public static CharSequence[] readCharSequenceArray(Parcel in)
	{
		CharSequence[] array = null;

		int length = in.readInt();
		// A stored -1 restores a null array, and 0 gives an empty one.
		if (length >= 0)
		{
			array = new CharSequence[length];

			for (int i = 0; i < length; i++)
			{
				array[i] = readCharSequence(in);
			}
		}

		return array;
	}

	public static void writeCharSequenceArray(Parcel out, CharSequence[] val, int flags)
	{
		if (val != null)
		{
			out.writeInt(val.length);
			for (CharSequence s : val)
			{
				writeCharSequence(out, s, flags);
			}
		}
		else
		{
			out.writeInt(-1);
		}
	}

}
