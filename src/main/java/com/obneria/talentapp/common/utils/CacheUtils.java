package com.obneria.talentapp.common.utils;

import com.obneria.talentapp.base.BaseApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Text cached by key in files under the app's cache folder. A cache expires a fixed time after it
 * was saved (the file's modification time), and clearing the app cache removes it.
 */
public class CacheUtils {
    private static final long EXPIRY_MS = 10 * 60 * 1000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static File fileOf(String key) {
        return new File(BaseApplication.getAppContext().getCacheDir(), "cache_" + key);
    }

    public static boolean hasCacheInLocal(String key) {
        return fileOf(key).isFile();
    }

    public static boolean isCacheExpired(String key) {
        return System.currentTimeMillis() - fileOf(key).lastModified() > EXPIRY_MS;
    }

    /**
     * The saved text, or null when there is none.
     */
    public static String ReadCache(String key) {
        File file = fileOf(key);
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            return new String(data, UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static void SaveCache(String key, String value) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
