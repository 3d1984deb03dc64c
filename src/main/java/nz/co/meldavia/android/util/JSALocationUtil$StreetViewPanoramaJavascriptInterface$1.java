package nz.co.meldavia.android.util;

class JSALocationUtil$StreetViewPanoramaJavascriptInterface$1 implements Runnable
{
    boolean error;
    JSALocationUtil.StreetViewPanoramaJavascriptInterface javascriptInterface;

    @Override
    public void run()
    {
        // Reads latitude and longitude when it runs, not when it is posted.
        javascriptInterface.listener.onPanoramaChanged(javascriptInterface.latitude, javascriptInterface.longitude, error);
    }
}
