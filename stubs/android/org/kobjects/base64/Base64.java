// Stand-in for kobjects' org.kobjects.base64.Base64 (shipped with ksoap2-android), which no registry here serves; only the members this app calls.
package org.kobjects.base64;

public class Base64 {

    /** Standard Base64 (RFC 4648 alphabet, with padding, no line breaks). */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
