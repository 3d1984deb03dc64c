/*
 * Scans a batch of file paths through a media scanner connection and reports each result, then the
 * whole batch, to a listener. Once connected, every path is submitted with its MIME type. Each
 * completion is passed on and collected until as many results as paths have arrived. The collected
 * names and URIs are then handed over as two arrays in arrival order.
 */
package nz.co.meldavia.android.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.util.JSAArrayUtil;

public class JSASimpleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface SimpleMediaScannerConnectionClient {
        public void onScanCompleted(String fileName, Uri uri);

        public void onAllScansCompleted(String[] fileName, Uri[] uri);
    }

    protected MediaScannerConnection scannerConnection;
    protected String[] paths;
    protected String[] mimeTypes;
    protected List scannedPaths;
    protected List scannedUris;
    protected SimpleMediaScannerConnectionClient listener;

    @Override
    public void onMediaScannerConnected() {
        for (int i = 0; i < paths.length; i++) {
            // A null type array gives null for each path, and a single type applies to every path.
            // Otherwise types pair with paths by index, so the type array must be at least as long
            // as the paths.
            String mimeType = mimeTypes == null ? null : mimeTypes.length == 1 ? mimeTypes[0] : mimeTypes[i];
            scannerConnection.scanFile(paths[i], mimeType);
        }
    }

    @Override
    public void onScanCompleted(String fileName, Uri uri) {
        // Without a listener, results are neither forwarded nor collected.
        if (listener == null)
            return;
        listener.onScanCompleted(fileName, uri);
        if (scannedPaths == null)
            scannedPaths = new ArrayList();
        if (scannedUris == null)
            scannedUris = new ArrayList();
        scannedPaths.add(fileName);
        scannedUris.add(uri);
        // The batch ends by count alone: for three paths, the third result to arrive fires the
        // batch callback.
        if (scannedPaths.size() != paths.length)
            return;
        String[] files = (String[]) JSAArrayUtil.toTypedArray(scannedPaths, String.class);
        Uri[] uris = (Uri[]) JSAArrayUtil.toTypedArray(scannedUris, Uri.class);
        listener.onAllScansCompleted(files, uris);
    }

    static class PathMapper1 implements JSAArrayUtil.MapFunction<File, String> {
        @Override
        public String apply(File file) {
            return file.getAbsolutePath();
        }
    }

    static final class PathMapper2 implements JSAArrayUtil.MapFunction<File, String> {
        @Override
        public String apply(File file) {
            return file.getAbsolutePath();
        }
    }

    static final class PathMapper3 implements JSAArrayUtil.MapFunction<File, String> {
        @Override
        public String apply(File file) {
            return file.getAbsolutePath();
        }
    }
}
