/*
 * Encodes text as Base64 of its UTF-8 bytes; NO_WRAP leaves out the line breaks the encoder would
 * otherwise insert.
 */
package display;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public abstract class Base64Util {
    /**
     * The UTF-8 bytes of the text in Base64, on one line.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
