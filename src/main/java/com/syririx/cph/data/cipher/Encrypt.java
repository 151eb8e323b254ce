package com.syririx.cph.data.cipher;

/**
 * 加密
 */

public interface Encrypt {
    /**
     * @param data 未加密的数据
     * @return 加密后的数据
     */
    byte[] encrypt(byte[] data);
}
