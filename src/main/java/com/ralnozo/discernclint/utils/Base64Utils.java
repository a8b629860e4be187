/*
 * A lazily created singleton that reads a whole file into memory and returns it as Base64 text.
 */
package com.ralnozo.discernclint.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Utils {

    private static Base64Utils base64Utils;

    public static Base64Utils getBase() {
        if (base64Utils == null) {
            base64Utils = new Base64Utils();
        }
        return base64Utils;
    }

    /**
     * The file's bytes as Base64 text, without line breaks; a file that can't be read gives "".
     */
    public String encrypt(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length at the start, and only the bytes actually
            // read are encoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop keeps filling until the
            // buffer is full or the stream ends (n < 0).
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
