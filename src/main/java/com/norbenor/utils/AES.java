/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and an IV kept as constants.
 * encryptAES turns UTF-8 text into URL-safe, unpadded Base64. decryptAES_oneUrlDecode reverses
 * this after it first URL-decodes its input. Each call builds a fresh Cipher through cipher(mode).
 */
package com.norbenor.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与内容服务器约定的参数加密：AES/CBC/PKCS5Padding，128 位密钥和固定偏移量，
 * 密文用 URL 安全的 Base64（无换行、无补位），放进地址或表单都不用再转义
 */
public class AES {

    private static final String KEY = "nb7Kq2Wm9Xp4Ls1V";
    private static final String IV = "Rt5Hz8Cd3Jf6Ng0Y";
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encryptAES(String data) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, FLAGS);
        } catch (GeneralSecurityException e) {
            // Encryption failures become unchecked exceptions. Decryption, in contrast, lets
            // GeneralSecurityException reach its caller, so a wrong or altered ciphertext must be
            // handled there.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 先做一次 URL 解码，再解密
     */
    public static String decryptAES_oneUrlDecode(String data) throws GeneralSecurityException, UnsupportedEncodingException {
        // URL decoding turns '+' into a space, but the URL-safe Base64 alphabet never contains
        // '+'.
        byte[] in = Base64.decode(URLDecoder.decode(data, "utf-8"), FLAGS);
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
