package com.syririx.cph.data.cipher;

/**
 * 解密
 */

public interface Decrypt {
    /**
     * @param data 未解密的数据
     * @return 解密后的数据
     */
    byte[] decrypt(byte[] data);
}
