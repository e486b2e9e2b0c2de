/*
 * Static helpers that convert between text and Base64 using java.util.Base64's basic encoder and
 * decoder together with the platform default charset.
 */
package in.zalralio.jnb.utils;

import java.util.Base64;

public class Base64Encoder {

    public static String encodePasswordToBase64(String password) {
        try {
            // Bytes come from the platform default charset, and a null password throws
            // NullPointerException, which is not caught.
            byte[] encodedBytes = Base64.getEncoder().encode(password.getBytes());
            return new String(encodedBytes);
        }
        catch(IllegalArgumentException e) {
            return "";
        }
    }

    public static String decoderBase64ToString (String encoded) {
        try {
            // Input that is not valid Base64, such as a character outside the alphabet or bad
            // padding, throws IllegalArgumentException and yields "".
            byte[] decodedBytes = Base64.getDecoder().decode(encoded);
            return new String(decodedBytes);
        }
        catch(IllegalArgumentException e) {
            return "";
        }
    }

    public static byte[] decoderBase64ToBytes (String encoded) {
        try {
            return Base64.getDecoder().decode(encoded);
        }
        catch(IllegalArgumentException e) {
            // Bad input gives an empty array rather than null, so callers can check its length.
            return new byte[0];
        }
    }
}
