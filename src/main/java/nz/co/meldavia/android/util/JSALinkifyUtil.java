/*
 * Defines a link-click callback and a ClickableSpan that, when clicked, hands its stored text to
 * that listener.
 */
package nz.co.meldavia.android.util;

import android.text.style.ClickableSpan;
import android.view.View;

public final class JSALinkifyUtil
{
	public interface OnLinkClickListener
	{
		void onLinkClicked(CharSequence url);
	}

	private static class LinkClickableSpan extends ClickableSpan
	{
		private OnLinkClickListener listener;
		private CharSequence text;

		@Override
		public void onClick(View v)
		{
			// The clicked View is ignored; only the span's text reaches the listener.
			listener.onLinkClicked(text);
		}
	}
}
