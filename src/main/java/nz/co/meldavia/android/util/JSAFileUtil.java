package nz.co.meldavia.android.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * general file operations
 */
public class JSAFileUtil {

    /**
     * create path
     *
     * @param paths paths in order to join
     * @return path separated
     */
    public static File getOrCreateDir(String... paths) {
        // A failed mkdirs is not reported; the File is returned either way.
        String dir = joinPath(paths);
        File files = new File(dir);
        if (files.exists()) {
            return files;
        }
        files.mkdirs();
        return files;
    }



    /// joins path parameters into a normal string path
    public static String joinPath(String... strings) {
        StringBuilder builder = new StringBuilder();

        // Segments are joined with the platform separator without removing existing separators:
        // ("a/","b") gives "a//b".
        for (int i = 0; i < strings.length; ++i) {
            builder.append(strings[i]);
            if (i != strings.length - 1) {
                builder.append(File.separator);
            }
        }

        return builder.toString();

    }

    /**
     * copy source file to target file
     *
     * @param sourceFile source
     * @param destFile target
     * @throws IOException
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            // FileOutputStream creates or truncates the file anyway, so this pre-creation is not
            // required for the copy.
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Copies source.size() bytes starting at position 0 of the destination.
            destination.transferFrom(source, 0, source.size());
        } catch (IOException ex)
        {
            JSALogUtil.logErrorWithThrowableFor("error copying file", ex, JSAFileUtil.class);
            // Logged, then rethrown so the caller still sees the failure.
            throw ex;
        }
        finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Write input stream to path.
     *
     * @param assetInputStream asset input stream
     * @param path path
     * @throws IOException
     */
    public static void writeStream(InputStream assetInputStream, String path) throws IOException {
        FileOutputStream localOutputStream = null;
        try {
            localOutputStream = new FileOutputStream(path);
            byte[] arrayOfByte = new byte[1024];
            while (true) {
                int i = assetInputStream.read(arrayOfByte);
                // A read of 0 also ends the copy, not just -1.
                if (i <= 0)
                    break;
                localOutputStream.write(arrayOfByte, 0, i);
            }
        } catch (IOException ex)
        {
            JSALogUtil.logErrorWithThrowableFor("error copying file", ex, JSAFileUtil.class);
            throw ex;
        }
        finally
        {
            // The input stream is closed here too, so callers must not reuse it.
            if (assetInputStream != null)
                assetInputStream.close();
            if (localOutputStream != null)
            {
                localOutputStream.flush();
                //noinspection ThrowFromFinallyBlock
                localOutputStream.close();
            }
        }
    }

    /**
     * Copy the assets from the list provided into the handle.
     *
     * @param context
     * @param files list of files to copy from assets into dest file
     * @param dest destination file handle to write into
     * @throws IOException
     */
    public static void copyAssets(Context context, String[] files, File dest) throws IOException {
        if (context == null || files == null || dest == null) {
            throw new IllegalArgumentException();
        }
        AssetManager manager = context.getAssets();
        // Access mode hint passed to AssetManager.open for each asset.
        int num = AssetManager.ACCESS_RANDOM;
        FileOutputStream outputStream = new FileOutputStream(dest);

        try {
            // All assets are concatenated, in array order, into the single destination file.
            for (String file : files) {
                InputStream fileInputStream = manager.open(file, num);
                try {
                    byte[] arrayOfByte = new byte[1024];
                    while (true) {
                        int i = fileInputStream.read(arrayOfByte);
                        if (i <= 0)
                            break;
                        outputStream.write(arrayOfByte, 0, i);
                    }
                } finally {
                    fileInputStream.close();
                }
            }
        } finally {
            outputStream.close();
        }
    }

    /**
     * Copy an assets file to a path.
     *
     * @param context
     * @param files files to copy
     * @param destinationPath path
     * @throws IOException
     */
    public static void copyAssetsTo(Context context, String[] files, String destinationPath) throws IOException {
        copyAssets(context, files, new File(destinationPath));
    }

    /**
     * check if a path exists.
     *
     * @param paths path
     * @return true if exists
     */
    public static boolean pathExists(String... paths) {
        String dir = joinPath(paths);
        File files = new File(dir);
        return files.exists();

    }

    /**
     * Find the first non-existing file named by a prefix, a zero padded index and an optional extension.
     *
     * @param dir directory
     * @param fileName file name prefix
     * @param idxDigits 2 changes to 02
     * @param extension extension, or null for none
     * @param startIdx first index to try
     * @return first file that does not exist
     */
    public static File nextAvailableFile(final File dir, final String fileName, final int idxDigits, final String extension, int startIdx) {
        if (dir == null || fileName == null)
            throw new IllegalArgumentException();
        if (idxDigits < 1)
            throw new IllegalArgumentException("index digit count invalid");
        return findAvailableFile(dir, new JSAArrayUtil.GenerationFunction<String>() {
            @Override
            public String generate(int index) {
                // A prefix "log", 3 digits, extension "txt" and index 7 give "log007.txt"; with a
                // null extension, "log007".
                return fileName + String.format("%0" + idxDigits + "d", index) + ((extension != null) ? "." + extension : "");
            }
        }, startIdx);
    }

    /**
     * Finds that an available file in the specified directory. The function is passed an index, starting at startIndex.
     * @param dir   directory
     * @param ifunction  if function
     * @param startIndex start index (lowest allowed 0)
     * @return      found file
     */
    public static File findAvailableFile(File dir, JSAArrayUtil.GenerationFunction ifunction, int startIndex)
    {
        if (dir == null || ifunction == null)
            throw new IllegalArgumentException();
        if (startIndex < 0)
            throw new IllegalArgumentException("start index invalid");
        // Loops until a name does not exist; there is no upper bound.
        while (true)
        {
            File f = new File(dir, (String) ifunction.generate(startIndex));
            if (!f.exists())
                return f;
            ++startIndex;
        }
    }


    /**
     * Get the parent directory of a file.
     *
     * @param path path
     * @return the parent dir
     */
    public static String parentDirectory(String path) {
        File file = new File(path);
        // An existing directory is returned unchanged; otherwise the last path component is
        // dropped.
        if (!file.exists() || !file.isDirectory()) {
            // On Windows-style separators the backslash must be escaped for the regex split.
            List<String> components = JSAArrayUtil.toList(path.split((File.separatorChar == '\\') ? "\\\\" : File.separator));
            components.remove(components.size() - 1);
            String consolidated = joinPath(components.toArray(new String[0]));
            file = new File(consolidated);
            // Returns null if the trimmed path is not an existing directory.
            if (file.isDirectory()) {
                path = consolidated;
            } else {
                return null;
            }
        }
        return path;
    }

    /**
     * Write string to a file.
     *
     * @param handle  file handle
     * @param output  text to write
     * @throws FileNotFoundException
     */
    public static void writeText(File handle, String output) throws FileNotFoundException {
        if (handle == null || output == null) {
            throw new IllegalArgumentException();
        }
        // Creates or truncates the file; the writer is closed even if writing fails.
        PrintWriter writer = new PrintWriter(handle);
        try {
            writer.write(output);
        } finally {
            writer.close();
        }
    }

    /**
     * Create zip file to export a list of files.
     *
     * @param source  source
     * @param destination small buffered zip output
     * @throws IOException
     */
    public static void zipFiles(Collection<File> source, File destination) throws IOException {
        if (source == null || destination == null) {
            throw new IllegalArgumentException();
        }
        FileOutputStream dest = new FileOutputStream(destination);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
        byte data[] = new byte[2048];
        for (File file : source) {
            FileInputStream fi = new FileInputStream(file);
            BufferedInputStream origin = new BufferedInputStream(fi, 2048);
            // Entries use only the file name, so two files with the same name in different folders
            // clash.
            ZipEntry entry = new ZipEntry(file.getName());
            out.putNextEntry(entry);
            int count;
            // Streams each file in 2048-byte chunks into its entry.
            while ((count = origin.read(data, 0, 2048)) != -1) {
                out.write(data, 0, count);
            }
            origin.close();
        }
        // Closing the zip stream finishes the archive and closes the underlying file stream.
        out.close();
    }
}
