/*
 * Two independent helpers: one turns a map into a key-ordered list of entries, the other turns
 * text into an MD5 hex digest.
 */
package app;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MD5Utils {
    // The entries in ascending order of key.
    public static List<Map.Entry<String, String>> sortMap(Map<String, String> map) {
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        // Keys are compared with String.compareTo, so upper-case letters sort before lower-case.
        // Sorting the new list leaves the map's own order untouched.
        list.sort(Map.Entry.comparingByKey());
        return list;
    }

    // 32-character lower-case hex MD5 of the string's UTF-8 bytes.
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255 as an int, so %02x always writes exactly two digits; for
                // example, byte -1 becomes ff.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
