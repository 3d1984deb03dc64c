package nz.co.meldavia.android.util;

class JSALocationUtil$StreetViewCameraAngleJavascriptInterface$1 implements Runnable
{
    double angle;
    JSALocationUtil.StreetViewCameraAngleJavascriptInterface javascriptInterface;

    @Override
    public void run()
    {
        // Reads heading and pitch when it runs, not when it is posted.
        javascriptInterface.listener.onCameraAngleChanged(javascriptInterface.heading, javascriptInterface.pitch, angle);
    }
}
