/*
 * Both methods hand back their argument unchanged, so a value passes through encrypt and decode
 * untouched, null included.
 */
package com.norbenor.net2;

/**
 * 参数加解密，目前直接返回原文
 */
public class CryptUtil {

    public static String aesEncryptParameter(String clearText) {
        return clearText;
    }


    public static String aesDecodeParameter(String encryptedText) {
        return encryptedText;
    }
}
