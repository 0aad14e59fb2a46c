/*
 * Provides one static release overload per resource type; each closes, disconnects or recycles its
 * argument and discards any exception, including the NullPointerException a null argument raises.
 * Java picks the most specific overload at compile time, so a FileInputStream goes to
 * release(FileInputStream) rather than release(InputStream).
 */
package tools.best.battery.saver;

import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class ReleaseUtil {
    public static void release(Cursor c) {
        try {
            c.close();
        } catch (Exception e) {
        }
    }

    public static void release(BufferedReader bfr) {
        try {
            bfr.close();
        } catch (Exception e) {
        }
    }

    public static void release(FileReader fr) {
        try {
            fr.close();
        } catch (Exception e) {
        }
    }

    public static void release(InputStream is) {
        try {
            is.close();
        } catch (Exception e) {
        }
    }

    public static void release(RandomAccessFile raf) {
        try {
            raf.close();
        } catch (Exception e) {
        }
    }

    public static void release(HttpURLConnection httpc) {
        try {
            // Connections are released by disconnecting, since HttpURLConnection has no close
            // method.
            httpc.disconnect();
        } catch (Exception e) {
        }
    }

    public static void release(Bitmap b) {
        try {
            // Recycling frees the bitmap's pixel memory, and the bitmap must not be drawn
            // afterwards.
            b.recycle();
        } catch (Exception e) {
        }
    }

    public static void release(DataInputStream dis) {
        try {
            dis.close();
        } catch (Exception e) {
        }
    }

    public static void release(FileInputStream fis) {
        try {
            fis.close();
        } catch (Exception e) {
        }
    }
}
