/*
 * Checks Base64Encoder against the standard alphabet and padding, and its line breaking against
 * the JDK MIME decoder.
 */
package com.elvoro.iVMS.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Base64;

import org.junit.Test;

public class Base64EncoderTest {

    @Test
    public void encodesEachTailLengthWithItsPadding() {
        Base64Encoder encoder = new Base64Encoder();
        // A tail of one, two or three bytes gets two, one or no "=", and empty input gives an
        // empty string.
        assertEquals("TQ==", encoder.encode("M".getBytes()));
        assertEquals("TWE=", encoder.encode("Ma".getBytes()));
        assertEquals("TWFu", encoder.encode("Man".getBytes()));
        assertEquals("", encoder.encode(new byte[0]));
    }

    @Test
    public void breaksLinesAfterEach57BytesAndRoundTrips() {
        byte[] data = new byte[200];
        for (int i = 0; i < data.length; i++) {
            // i*37+11 cut to a byte spreads values over the whole byte range, so every part of the
            // alphabet gets used.
            data[i] = (byte) (i * 37 + 11);
        }
        String text = new Base64Encoder().encode(data);
        String[] lines = text.split(System.lineSeparator());
        // 200 bytes make three full lines of 57 bytes (76 characters each) and a last line of 29
        // bytes, which is 10 groups or 40 characters. The MIME decoder skips the line separators
        // on the round trip.
        assertEquals(4, lines.length);
        assertEquals(76, lines[0].length());
        assertEquals(76, lines[2].length());
        assertArrayEquals(data, Base64.getMimeDecoder().decode(text));
    }
}
