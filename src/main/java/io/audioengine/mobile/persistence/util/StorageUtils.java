package io.audioengine.mobile.persistence.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import io.audioengine.model.Chapter;
import io.audioengine.model.Content;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Typical usage would be getting the path with {@link #getAudioDir(String)} or {@link
 * #getDBDir()}. Then use the built-in APIs to manage the files, or use one of the convenience
 * utilities, such as {@link #getChapterFile(Chapter)},  {@link #chapterExists(Chapter)}, and
 * {@link #delete(Chapter)}.
 */
public class StorageUtils {

    private static final String TAG = "StorageUtils";
    /**
     * 10 MiB: 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    public static final long LOW_STORAGE_THRESHOLD = 1024 * 1024 * 10;
    public static final String AUDIO_DIR = "audio";
    public static final String THUMBS_DIR = "thumbnails";
    public static final String DB_DIR = "db";
    private final Context mContext;

    @Inject
    public StorageUtils(Context context) {
        mContext = context;
    }

    /**
     * Prefers app-specific external storage when its volume is mounted, otherwise internal files.
     * The result can change between calls if media is mounted or removed.
     */
    public  String getDBDir() {
        if (sdCardMounted(mContext.getExternalFilesDir(null))) {
            return mContext.getExternalFilesDir(null) + File.separator + DB_DIR;
        }
        return mContext.getFilesDir().getAbsolutePath() + File.separator + DB_DIR;
    }

    /**
     * On API 21 and up this checks the volume holding the given directory. Older levels check
     * primary external storage and ignore the argument.
     */
    public  boolean sdCardMounted(File externalFilesDir) {
        // for API 21+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Environment.getExternalStorageState(externalFilesDir).equals(Environment.MEDIA_MOUNTED);
        } else { // older API levels
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
    }

    /**
     * Nested under the audio directory, so it follows the same external or internal choice.
     */
    public  String getCoverArtDir() {
        return getAudioDir() + File.separator + THUMBS_DIR;
    }

    public  String getAudioDir() {
        if (sdCardMounted(mContext.getExternalFilesDir(null))) {
            // path on external storage
            return mContext.getExternalFilesDir(null) + File.separator + AUDIO_DIR;
        } else {
            // should return internal storage
            return mContext.getFilesDir().getAbsolutePath() + File.separator + AUDIO_DIR;
        }
    }

    public File getAudioDir(String contentId) {
        return new File(getAudioDir() + File.separator + contentId);
    }

    /**
     * Path is audio/<contentId>/<contentId>-<part>-<chapter>.mp3; for example, content 42, part 1,
     * chapter 3 gives 42/42-1-3.mp3. The content directory is created as a side effect, and the
     * mkdirs result is not checked.
     */
    public File getChapterFile(Chapter chapter) {
        File chapterFile = new File(
            getAudioDir(chapter.contentId) + File.separator + chapter.contentId
                + "-" + chapter.partNumber + "-" + chapter.chapterNumber + ".mp3");
        if (!chapterFile.getParentFile().exists()) {
            chapterFile.getParentFile().mkdirs();
        }

        return chapterFile;
    }

    /**
     * Check if a given chapter exists.
     *
     * @param chapter
     * @return true if chapter exists otherwise returns false
     */
    public boolean chapterExists(Chapter chapter) throws IOException {
        // getChapterFile creates the content directory if it is missing, so even this check writes
        // to storage.
        Timber.d("Checking for existence of %s", getChapterFile(chapter).getAbsolutePath());
        return getChapterFile(chapter).exists();
    }

    /**
     * Helper method to call {@link #delete(File)} using a {@link Chapter}.
     *
     * @param chapter
     */
    public void delete(Chapter chapter) {
        delete(getChapterFile(chapter));
    }

    /**
     * Helper method to call {@link #delete(File)} using a {@link Content}
     *
     * @param content
     */
    public void delete(Content content) {
        delete(getAudioDir(content.contentId));
    }

    /**
     * Deletes the file from the filesystem, including any directories within the provided parent
     * directory.
     *
     * @param file
     */
    public void delete(File file) {
        // Depth-first: children are removed before their directory, since File.delete fails on a
        // non-empty directory. Delete failures are not reported. A missing file is a no-op.
        if (file.exists()) {

            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    delete(child);
                }
                file.delete();
            }

            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
