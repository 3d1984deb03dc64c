package nz.co.meldavia.android.util;

/**
 * Holds no members.
 */
public final class JSANotificationUtil
{
	
	public static class NotificationProperties
	{
	}

	public static class NotificationTextStyle
	{
	}
	
}
