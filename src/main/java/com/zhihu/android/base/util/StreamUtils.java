package com.zhihu.android.base.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Reads the stream to its end; the stream is left open.
     */
    public static byte[] streamToBytes(InputStream pInputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        copyAll(pInputStream, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Copies the input to its end into the output, then closes both.
     */
    public static void copy(InputStream pInputStream, OutputStream pOutputStream) throws IOException {
        try {
            copyAll(pInputStream, pOutputStream);
            pOutputStream.flush();
        } finally {
            close(pInputStream);
            close(pOutputStream);
        }
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable pCloseable) {
        if (pCloseable != null) {
            try {
                pCloseable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    private static void copyAll(InputStream pInputStream, OutputStream pOutputStream) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = pInputStream.read(buffer)) != -1) {
            pOutputStream.write(buffer, 0, read);
        }
    }
}
