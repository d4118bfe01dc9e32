/*
 * Turns text into a fixed-length hex MD5 string.
 */
package app.launcher.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtil {

    /**
     * The MD5 of the text as 32 lower-case hex characters; characters 8..24 serve as an AES key.
     */
    public static String getSignature(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // "%02x" prints a negative byte in its unsigned form, so 0xAB gives "ab". The 16
                // digest bytes therefore always give exactly 32 characters, which keeps
                // substring(8, 24) in range.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing MD5 algorithm is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
