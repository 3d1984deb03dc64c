package nz.co.meldavia.android.util;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports web view load errors to a StreetView camera angle listener
 */
final class JSALocationUtil$2 extends WebViewClient {
    Handler handler;
    JSALocationUtil.OnStreetViewCameraAngleListener listener;
    double latitude, longitude;

    @Override
    public void onReceivedError(final WebView view, final int errorCode,
            final String description, final String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The error is posted to the handler, so the listener runs on the handler's thread and not
        // in the WebView callback.
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onCameraAngleError(latitude, longitude, errorCode);
            }
        });
    }
}
