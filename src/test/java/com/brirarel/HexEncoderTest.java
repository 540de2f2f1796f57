/*
 * Checks that `HexEncoder` writes each character's byte as two lowercase hex digits and gives an
 * empty string for empty input.
 */
package com.brirarel;

import com.brirarel.util.HexEncoder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HexEncoderTest {

    @Test
    public void encodesEachByteAsTwoLowercaseDigitsHighNibbleFirst() {
        // 'J' becomes 4a and the newline becomes 0a, high nibble first.
        assertEquals("4a0a", HexEncoder.getInstance().stringToHex("J\n"));
        assertEquals("", HexEncoder.getInstance().stringToHex(""));
    }
}
