/*
 * Stand-in for the Zhuge push SDK's HashUtil (no registry serves the SDK): the device id is the
 * MD5 (hex) of what it is given.
 */
package com.zhuge.push.core;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtil {
    public static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return null;
        }
    }
}
