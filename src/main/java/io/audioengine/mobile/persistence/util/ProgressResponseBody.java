package io.audioengine.mobile.persistence.util;

import io.audioengine.model.Chapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body so that reading it reports download progress for one chapter of one
 * content id to the listener.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;
    private final Chapter chapter;
    private final String id;
    private final long length;

    public ProgressResponseBody(ResponseBody responseBody,
                                ProgressListener progressListener,
                                String contentId, Chapter chapter) {
        this.id = contentId;
        this.responseBody = responseBody;
        // Captured once at construction. The percentage is only recomputed while this is positive.
        this.length = responseBody.contentLength();
        this.progressListener = progressListener;
        this.chapter = chapter;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapped lazily and only once, so repeated calls share one buffer and one running byte
        // count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;
            public int percentage = 0;
            public int lastPercentage = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                if(length > 0) {
                    // Whole percent, truncated. For example, 512 of 2048 bytes gives 25.
                    percentage = (int) ((totalBytesRead * 100) / length);
                }

                // Reports only when the whole percent changes, so a download fires about a hundred
                // updates rather than one per read. Once at 100, every read reports, and the final
                // -1 read is always delivered with done set.
                if((percentage != lastPercentage) || percentage == 100 || bytesRead == -1) {
                    lastPercentage = percentage;
                    progressListener.update(id, chapter, totalBytesRead, length, bytesRead == -1);
                }

                return bytesRead;
            }
        };
    }
}
