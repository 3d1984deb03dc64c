/*
 * Serves decrypted bytes of a locally stored chapter file to the player's data source interface.
 * open() parses a dash-separated key from the requested URI's file name and looks the chapter up
 * through the persistence engine, waiting for the result. It then opens a CryptoFileInputStream
 * over the chapter's file with its key, seeks to the requested position, and records how many
 * plaintext bytes remain. read() hands out bytes up to that count, and close() releases the
 * stream. The class is also the EncryptionConfig given to MrCrypto, supplying its cipher and
 * buffer size.
 */
package io.audioengine.mobile;

import io.audioengine.exceptions.AudioEngineException;
import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import timber.log.Timber;

/**
 * Data Source to Decrypt a local chapter file via MrCrypto
 */
class MrCryptoFileDataSource implements EncryptionConfig, DataSource {

    private final Context context;
    private PersistenceEngine persistenceEngine;
    private Uri uri;
    private CryptoFileInputStream inputStream;
    private long bytesRemaining;

    public MrCryptoFileDataSource(Context context, PersistenceEngine persistenceEngine) {
        this.context = context;
        this.persistenceEngine = persistenceEngine;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String pathSegment = dataSpec.uri.toString();
        // Keeps the text between the last slash and the last dot, so ".../abc-1-2.mp3" gives
        // "abc-1-2". If there is no dot after the slash, substring throws.
        String filename = pathSegment.substring(pathSegment.lastIndexOf("/") + 1 , pathSegment.lastIndexOf("."));
        // The first token is passed as a string and the next two are parsed as ints. Fewer than
        // three tokens, or a token that is not a number, throws an unchecked exception that the
        // generic catch logs and rethrows.
        String[] elements = filename.split("-");
        try {
            // toBlocking().first() blocks the calling thread until the first chapter is emitted,
            // and throws if the observable completes without one.
            Chapter chapter = persistenceEngine
                    .getChapter(elements[0], Integer.parseInt(elements[1]), Integer.parseInt(elements[2]))
                    .toBlocking()
                    .first();
            // From here on getUri reports the chapter's stored URL, not the URI that was
            // requested.
            uri = Uri.parse(chapter.getUrl());
            File file = new File(uri.getPath());

            // Passing this as the config makes MrCrypto use createCipher and getBufferSize below.
            MrCrypto mrCrypto = new MrCrypto(context, this);
            inputStream = new CryptoFileInputStream(file, mrCrypto, chapter.getKey());
            // skip to the requested position in the file
            inputStream.seek(dataSpec.position);
            // The remaining length is measured in plaintext bytes from the seek point. For
            // example, a plain size of 1000 at position 400 leaves 600, which is what open
            // returns.
            bytesRemaining = mrCrypto.getPlainSize(file.length()) - dataSpec.position;
            return bytesRemaining;
        } catch (AudioEngineException aex) {
            Timber.d(aex, "Audio Engine Exception! Message: %s", aex.getMessage());
            throw new IOException(aex.getMessage());
        } catch (Exception e) {
            Timber.d(e, "Exception! Message: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // No Op
    }

    @Override
    public void close() throws IOException {
        uri = null;

        // The stream is null if open was never called or failed before it was created.
        if (inputStream != null) {
            inputStream.close();
        }
    }

    @Override
    public Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public int getBufferSize() {
        // 5 * 4096 = 20480 bytes.
        return 5 * 4096;
    }

    @Override
    public Cipher createCipher() {
        try {
            // Returns null if the provider lacks this transformation, after printing the stack
            // trace.
            return Cipher.getInstance("AES/CFB8/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Once the count reaches zero, end of input (-1) is reported without touching the stream.
        if (bytesRemaining == 0) {
            return -1;
        } else {
            // The cast is safe because the minimum never exceeds readLength. With 100 bytes left
            // and a request for 4096, at most 100 bytes are read.
            int bytesRead = inputStream.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));

            // A -1 or 0 from the stream leaves the counter unchanged and is passed straight back.
            if (bytesRead > 0) {
                bytesRemaining -= bytesRead;
            }

            return bytesRead;
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
