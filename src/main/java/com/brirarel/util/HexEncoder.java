/*
 * Turns a string into lowercase hexadecimal text of its bytes, two digits per byte, through a
 * single instance that is created on first request.
 */
package com.brirarel.util;

public class HexEncoder
{
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private static HexEncoder instance = null;

    private HexEncoder()
    {

    }

    public static HexEncoder getInstance()
    {
        if (instance == null)
            instance = new HexEncoder();

        return instance;
    }

    private String bytesToHex(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xF0 before the unsigned shift stops negative bytes from
            // sign-extending: byte 0x4A gives '4', then 'a'.
            chars[2 * i] = HEX_DIGITS[(bytes[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0xF];
        }
        return new String(chars);
    }

    public String stringToHex(String plainText)
    {
        // getBytes() uses the platform default charset, so the hex output depends on that
        // encoding.
        return bytesToHex(plainText.getBytes());
    }
}
