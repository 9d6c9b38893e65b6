/*
 * Helpers that read a whole file into a byte array and find a file in a directory by name suffix.
 */
package com.google.android.gms;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class tn {

    /**
     * Returns null rather than throwing when the file can't be opened or a read fails; the stream
     * is passed to azv.Aux on every path.
     */
    static byte[] aux(File file) {
        FileInputStream logFileStream = null;
        try {
            byte[] fileData = null;
            logFileStream = new FileInputStream(file);
            fileData = aux(logFileStream);
            return fileData;
        } catch (FileNotFoundException e) {
            // A missing or unreadable file yields null
        } catch (IOException ioe) {
        } finally {
            azv.Aux((Closeable) logFileStream);
        }
        return null;
    }

    private static byte[] aux(InputStream is) throws IOException {
        // Copies in 1024-byte chunks until read signals end of stream with -1, so a file of any
        // length is read whole.
        byte[] buff = new byte[1024];
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int bytesRead = 0;
        while ((bytesRead = is.read(buff)) != -1) {
            baos.write(buff, 0, bytesRead);
        }
        return baos.toByteArray();
    }

    /**
     * @param containingDir to search
     * @param suffix        for which to search
     * @return the file ending with "suffix" or null
     */
    static File aux(File containingDir, String suffix) {
        // The first match in listFiles order wins; that order is unspecified, so with several
        // matching files any one of them may be returned.
        for (File file : containingDir.listFiles()) {
            if (file.getName().endsWith(suffix)) {
                return file;
            }
        }
        return null;
    }
}
