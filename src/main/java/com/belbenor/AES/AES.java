/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, and carries the ciphertext
 * as single-line Base64. Each method builds a fresh Cipher per call from the same fixed key, so
 * the output of one can be fed back through the other.
 */
package com.belbenor.AES;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据的AES加解密(AES/ECB/PKCS5Padding，Base64)，密钥与服务器一致
 */
public class AES {
    private static final String KEY = "BelbenorHongbao1";
    private static final String MODE = "AES/ECB/PKCS5Padding";

    public static String Encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(MODE);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure becomes an unchecked IllegalStateException, including a null text,
            // because its getBytes call throws inside the try.
            throw new IllegalStateException(e);
        }
    }

    public static String Decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(MODE);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
