package nz.co.meldavia.android.media;

import java.io.File;

import nz.co.meldavia.android.util.JSAArrayUtil;

/**
 * Maps a File to its absolute path string.
 */
final class JSASimpleMediaScannerPathMapper3 implements JSAArrayUtil.MapFunction<File, String> {
    @Override
    public String apply(File file) {
        return file.getAbsolutePath();
    }
}
