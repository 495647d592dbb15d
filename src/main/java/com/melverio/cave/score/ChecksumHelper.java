package com.melverio.cave.score;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a score submission: an MD5 over the fields the item sends, so that a score or name changed
 * on the way no longer matches it.
 */
public class ChecksumHelper {

    public static String getChecksum(ScoreItem item) {
        String text = item.score + "|" + item.name + "|" + item.deviceId + "|" + item.appId + "|"
                + item.appSubCategory;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
