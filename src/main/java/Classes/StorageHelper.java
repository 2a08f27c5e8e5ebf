/*
 * Reports whether external storage is currently mounted for reading and writing.
 */
package Classes;

import android.os.Environment;

public class StorageHelper {

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
