/*
 * Hashes a string with SHA-1 and returns the digest as lowercase hex, two characters per byte, so
 * the 20-byte digest becomes 40 characters. If the algorithm or charset is unavailable, the stack
 * trace is printed and null is returned.
 */
package com.TorleRix.Mindfulness.utils.converter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            int halfbyte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            // Runs twice per byte: first the high nibble, then the low one assigned at the end of
            // the first pass; for example 0x3F gives '3' then 'f'.
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9)) {
                    buf.append((char) ('0' + halfbyte));
                } else {
                    buf.append((char) ('a' + (halfbyte - 10)));
                }
                halfbyte = aData & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static String calculateHash(String text) {
        String sha1 = null;
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            // The text is encoded as ISO-8859-1, so characters outside that charset are replaced
            // before hashing.
            byte[] textBytes = text.getBytes("iso-8859-1");
            crypt.update(textBytes, 0, textBytes.length);
            sha1 = convertToHex(crypt.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sha1;
    }
}
