/*
 * Stateless signer with one static method; the same inputs always give the same 32-character
 * result.
 */
package com.galneza.net.http.sign;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * 按参数名排序拼成 k=v&amp;k=v，再接上 appKey 和时间戳，取 MD5（32 位小写）
     */
    public static String sign(Map<String, Object> params, String appKey, String timestamp) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive code-unit order, e.g. {b=2, a=1} with key K and
        // time 100 hashes "a=1&b=2K100"; null values print as "null", and a null key throws.
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(appKey).append(timestamp);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x restores the leading zeros that
            // BigInteger drops.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
