/*
 * Static file helpers that log or print failures instead of throwing. Reads give null or an empty
 * string when a file is missing, empty, unreadable or only partly read. WriteFile deletes any old
 * file before writing the new bytes.
 */
package com.cn.brarora.digitalcarkey.utils.yutils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class yFile {

    public static void RmFile(String Path) {
        removeFile(new File(Path));
    }

    private static long FileLength(String filePath) {
        File f = new File(filePath);
        return f.exists() && f.isFile() ? f.length() : -1;
    }

    private static byte[] ReadFile(String filePath) {
        // FileLength gives -1 for a missing path or a directory. Those paths and zero-length files
        // all return null here.
        int filelen = (int) FileLength(filePath);
        if (filelen <= 0) return null;
        try (FileInputStream file = new FileInputStream(filePath)) {
            byte[] readdata = new byte[filelen];
            int readlen = file.read(readdata, 0, filelen);
            // A read that returns fewer bytes than the file length yields null rather than a
            // partial array.
            return readlen < filelen ? null : readdata;
        } catch (Exception ignored) {

        }
        return null;
    }

    public static String ReadFileString(String filePath) {
        byte[] read = ReadFile(filePath);
        // Bytes are decoded with the platform default charset.
        return read == null ? "" : new String(read);
    }

    public static void WriteFile(String filePath, byte[] write) {
        // When no file exists yet, this delete only logs "delete fail"; the write still goes
        // ahead.
        RmFile(filePath);
        try (FileOutputStream file = new FileOutputStream(filePath, false)) {
            file.write(write);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void makeDir(File f) {
        // An existing directory is left as it is; a null argument or a failed mkdirs only logs.
        if (f == null || !f.isDirectory()) {
            if (f == null || !f.mkdirs()) {
                Log.d("yFile", "make Directory fail..." + f);
            }
        }
    }

    public static void removeFile(File f) {
        if (f == null || !f.exists() || !f.delete()) {
            Log.d("yFile", "delete fail..." + f);
        }
    }
}
