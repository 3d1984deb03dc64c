package nz.co.meldavia.android.util;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports web view load errors to a StreetView panorama listener
 */
final class JSALocationUtil$1 extends WebViewClient {
    Handler handler;
    JSALocationUtil.OnStreetViewPanoramaListener listener;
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
                listener.onPanoramaError(latitude, longitude, errorCode);
            }
        });
    }


}
