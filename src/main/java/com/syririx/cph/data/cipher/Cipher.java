package com.syririx.cph.data.cipher;

/**
 * 加密解密API
 */

public abstract class Cipher implements Encrypt, Decrypt {
}
