/*
 * Holds an int mode, with constants 1 for encrypt and 0 for decrypt, and a 32-element int array.
 */
package com.test.tools;

class sm4_context {
    public static final int SM4_ENCRYPT = 1;
    public static final int SM4_DECRYPT = 0;
    int mode;
    int[] sk = new int[32];
};
