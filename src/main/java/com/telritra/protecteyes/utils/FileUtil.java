/*
 * Streams bytes from an open input into a file at the given path, 2048 bytes at a time, creating
 * or truncating that file. Errors are printed and swallowed, so callers get no signal, and both
 * streams are closed in the finally block.
 */
package com.telritra.protecteyes.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    //inputStream 复制到 指定的文件路径
    public static void copyFile(InputStream inputStream, String outputPath) {
        FileOutputStream fos = null;
        try {
            // A null stream or path returns at once, but the finally block still runs and closes a
            // non-null input stream.
            if (inputStream == null || outputPath == null) {
                return;
            }
            fos = new FileOutputStream(outputPath);
            byte[] buffer = new byte[2048];
            int nbytes;
            while ((nbytes = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, nbytes);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
