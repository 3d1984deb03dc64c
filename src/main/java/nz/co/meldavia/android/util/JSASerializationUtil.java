package nz.co.meldavia.android.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * General-purpose tools for Java Serialization.
 * 
 * 
 */
public class JSASerializationUtil {
    /**
     * Read a Serializable object from a file.
     * 
     * @param context
     *            Context of the App.
     * @param filename
     *            The name of the file to read.
     * @return The object read.
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Serializable readObjectFromFile(Context context, String filename) throws IOException, ClassNotFoundException {
        if (context == null || filename == null)
            throw new IllegalArgumentException();
        Serializable serializedObject = null;
        // Read the data.
        FileInputStream fis;
        ObjectInputStream ois;
        // Reads from the app's private files directory; a missing file throws
        // FileNotFoundException.
        fis = context.openFileInput(filename);
        ois = new ObjectInputStream(fis);
        serializedObject = (Serializable) (ois.readObject());
        // Streams are closed only on success; an exception from readObject leaves them open.
        ois.close();
        fis.close();
        return serializedObject;
    }

    /**
     * Write a Serializable object to File.
     * 
     * @param object
     *            The object to write.
     * @param context
     *            Context of the App.
     * @param filename
     *            The name of the file to write.
     * @param deleteFirst
     *            true if the file should be deleted first.
     * @throws IOException
     */
    public static void writeObjectToFile(Serializable object, Context context, String filename, boolean deleteFirst) throws IOException {
        FileOutputStream fos;
        ObjectOutputStream oos;
        if (object == null || context == null || filename == null)
            throw new IllegalArgumentException();
        // Deleting first ensures no old content remains; MODE_PRIVATE truncates the file anyway.
        if (deleteFirst)
            context.deleteFile(filename);
        fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
        oos = new ObjectOutputStream(fos);
        oos.writeObject(object);
        // Flushing fos alone does not flush oos's buffer; close() on oos writes it out.
        fos.flush();
        oos.close();
        fos.close();
    }


}
