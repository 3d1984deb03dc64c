package nz.co.meldavia.android.background.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Background job that talks to a web server: subclasses do their requests in
 * {@link #execute(Context, Bundle, Handler, JSAStoppableProcess)} with the helpers below and turn
 * a failure into a result in {@link #handleException(Context, Bundle, Exception, Handler, JSAStoppableProcess)}.
 */
public abstract class JSASimpleNetworkJob<T> implements JSABackgroundJob<T> {

    /**
     * Any exception is allowed here. run hands an IOException on unchanged and wraps every other
     * exception.
     */
    public abstract T execute(Context context, Bundle data, Handler handler, JSAStoppableProcess stoppableProcess) throws Exception;

    public abstract T handleException(Context context, Bundle data, Exception e, Handler handler, JSAStoppableProcess stoppableProcess);

    @Override
    public Object execute(Context context, Bundle data, Handler handler) throws IOException {
        // This path has no stoppable process, so execute receives null for it.
        return run(context, data, handler, null);
    }

    /**
     * Exceptions other than IOException reach the caller wrapped in an IOException, so the
     * launcher hands them to handleError like any other failure.
     */
    @Override
    public Object run(Context context, Bundle data, Handler handler, JSAStoppableProcess stoppableProcess) throws IOException {
        try {
            return execute(context, data, handler, stoppableProcess);
        } catch (IOException e) {
            // Rethrown as is, so an IOException is never wrapped a second time.
            throw e;
        } catch (Exception e) {
            // The original exception stays reachable as the cause.
            throw new IOException(e);
        }
    }

    @Override
    public Object handleError(Context context, Bundle data, Exception e, Handler handler, JSAStoppableProcess stoppableProcess) {
        // handleException receives what run threw, so a non-IO failure arrives as an IOException
        // with the original as its cause.
        return handleException(context, data, e, handler, stoppableProcess);
    }

    protected HttpClient createHttpClient() {
        // A new client for each request made through get. Override this to supply a client set up
        // differently.
        return new DefaultHttpClient();
    }

    /**
     * Sends a GET request with the given headers and returns the response, whatever its status.
     */
    protected HttpResponse get(String url, List<Header> headers) throws IOException {
        HttpGet request = new HttpGet(url);
        // Null headers means the request carries none.
        if (headers != null) {
            for (Header header : headers) {
                request.addHeader(header);
            }
        }
        return createHttpClient().execute(request);
    }

    /**
     * The response body as text, in the charset the response names (ISO-8859-1 when it names
     * none, as HTTP says).
     */
    protected String getResponseString(HttpResponse response) throws IOException {
        // A response with no entity makes EntityUtils throw IllegalArgumentException instead of
        // returning empty text.
        return EntityUtils.toString(response.getEntity());
    }
}
