/*
 * Posts spreadsheet form responses over HTTP, either one row from row_values or many rows from
 * rows, and reports the outcome as a Result. Each row becomes URL-encoded fields named by column
 * index and is sent to the form-response endpoint for form_key. Multiple rows are submitted in
 * parallel through JSAThreadUtil.map, with max_thread_count passed as the thread limit. Each row
 * that fails is logged and recorded as false. onError returns an unsuccessful Result for any
 * error.
 */
package nz.co.meldavia.android.background.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;
import nz.co.meldavia.android.util.JSAThreadUtil;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class JSASubmitGoogleFormJob extends JSABackgroundJob.SimpleBackgroundJob<JSASubmitGoogleFormJob.Result> {

    public static class Result {

        private final boolean success;
        /**
         * One flag per submitted row, in row order; null for a single-row submission or one from
         * onError.
         */
        private final boolean[] rowResults;

        public Result(boolean success) {
            this(success, null);
        }

        public Result(boolean success, boolean[] rowResults) {
            this.success = success;
            this.rowResults = rowResults;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Result)) {
                return false;
            } else {
                Result result = (Result) o;
                return result.success == success && JSAObjectUtil.equalsNullSafe(result.rowResults,rowResults);
            }
        }

        @Override
        public int hashCode() {
            // Example: success with three row flags gives 100 + 3 = 103, and failure without flags
            // gives 0.
            int hashCode = success ? 100 : 0;
            hashCode = rowResults == null ? hashCode : hashCode + rowResults.length;
            return hashCode;
        }

        @Override
        public String toString() {
            return success + " " + Arrays.toString(rowResults);
        }
    }

    /**
     * Can be overridden to supply a different client; a new client is made for each submission.
     */
    protected HttpClient createHttpClient() {
        return new DefaultHttpClient();
    }

    protected void onSubmitError(String formKey,String[] rowValues,Exception ex) {
        JSALogUtil.logErrorWithThrowable("error submitting google form",ex);
    }

    private Result submitRows(String formKey, String[] rowValues) throws IOException {

        List<BasicNameValuePair> formValues = JSAArrayUtil.mapIndexed(rowValues, new JSAArrayUtil.MapIndexedFunction<String,BasicNameValuePair>() {
            @Override
            public BasicNameValuePair apply(String s, int index) {
                // Example: the values {"a", "b"} become entry.0.single=a and entry.1.single=b.
                return new BasicNameValuePair(String.format("entry.%d.single", index), s);
            }
        });

        HttpClient client = createHttpClient();
        HttpPost post = new HttpPost(String.format("https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=%s", formKey));
        post.setEntity(new UrlEncodedFormEntity(formValues));

        // Success here means only that execute returned without throwing.
        client.execute(post);
        return new Result(true);
    }

    private Result submitRowsConcurrently(final String formKey, List<String[]> rows, int maxThreadCount) {

        List<Boolean> results = JSAThreadUtil.map(rows, new JSAArrayUtil.MapFunction<String[], Boolean>() {
            @Override
            public Boolean apply(String[] inputRow) {
                // Each row's failure is caught here so that one bad row does not stop the others;
                // it is passed to onSubmitError and recorded as false.
                try {
                    return submitRows(formKey, inputRow).success;
                } catch (Exception ex) {
                    onSubmitError(formKey,inputRow,ex);
                    return false;
                }
            }
        },maxThreadCount, JSASubmitGoogleFormJob.class.getSimpleName());

        // Example: results [true, false, true] give success false, with rowResults {true, false,
        // true}.
        boolean hasFalse = results.indexOf(false) != -1;

        return new Result(!hasFalse, JSAArrayUtil.toBooleanArray(results));
    }

    @Override
    public Result execute(Context context, Bundle in, Handler handler) throws IOException {

        // The bundle must not be null. max_thread_count reads as 0 when it is absent.
        String formKey = in.getString("form_key");
        String[] rowValues = (String[]) in.getSerializable("row_values");
        List<String[]> rows = (List<String[]>) in.getSerializable("rows");
        int maxThreadCount = in.getInt("max_thread_count");

        if (formKey == null) {
            throw new IllegalArgumentException();
        }

        // At least one row form must be present, and any given form must be non-empty. When both
        // are given, rows is submitted and row_values is only checked for emptiness.
        if (rowValues == null && rows == null) {
            throw new IllegalArgumentException();
        } else if (rowValues != null && rowValues.length == 0) {
            throw new IllegalArgumentException();
        } else if (rows != null && rows.size() == 0) {
            throw new IllegalArgumentException();
        }

        return rows != null ? submitRowsConcurrently(formKey, rows,maxThreadCount) : submitRows(formKey, rowValues);
    }

    @Override
    public Result onError(Context context, Bundle in, Exception ex, Handler handler) {
        return new Result(false);
    }
}
