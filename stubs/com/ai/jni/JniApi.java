/*
 * Stands in for the native codec library com.ai.jni.JniApi (a .so that is not available here):
 * the same AES as crypto.AesUtils, with the key given, or with a key of its own for encodeAESbyComm.
 */
package com.ai.jni;

import crypto.AesUtils;

public class JniApi {

    private static final byte[] OWN_KEY = "JniApiCommKey-16".getBytes();

    public byte[] decodeAESbyComm(byte[] key, byte[] data) {
        return AesUtils.decrypt(data, key);
    }

    public byte[] encodeAESbyComm(byte[] data) {
        return AesUtils.encrypt(data, OWN_KEY);
    }
}
