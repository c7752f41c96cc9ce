/*
 * Implements the group step that TextEncoder calls for every three bytes of input, looking up each
 * 6-bit value in the standard Base64 alphabet.
 */
package com.elvoro.iVMS.encoding;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64Encoder extends TextEncoder {
    private static final char[] alphabet = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

    // Encodes one to three bytes into four Base64 characters, padding with '='.
    @Override
    protected final void encodeAtom(final OutputStream outStream, final byte[] infoBytes, final int offset, final int infoLength) throws IOException {
        byte single;
        byte last;
        byte singleLow;
        byte pairFirst;
        byte secondIndex;
        byte tripleFirst;
        byte tripleMiddle;
        // Any length other than 1 or 2 is treated as 3, so callers must pass 1 to 3.
        if (infoLength == 1) {
            single = infoBytes[offset];
            // Masks are needed because bytes are signed. >>> and << bind tighter than &, so each
            // byte is shifted after sign extension and the mask drops the extra bits. Here the low
            // two bits become the top of a 6-bit index. Example: 'M' (0x4D) gives indices 19 and
            // 16, output "TQ==".
            singleLow = (byte)((0x30 & single << 4) + 0);
            outStream.write(Base64Encoder.alphabet[0x3F & single >>> 2]);
            outStream.write(Base64Encoder.alphabet[singleLow]);
            outStream.write('=');
            outStream.write('=');
        }
        else if (infoLength == 2) {
            pairFirst = infoBytes[offset];
            last = infoBytes[offset + 1];
            // Example: "Ma" (0x4D 0x61) gives indices 19, 22 and 4, output "TWE=".
            secondIndex = (byte)((0x30 & pairFirst << 4) + (0xF & last >>> 4));
            final byte thirdIndex = (byte)(((last & 0xF) << 2 & 0x3C) + 0);
            outStream.write(Base64Encoder.alphabet[0x3F & pairFirst >>> 2]);
            outStream.write(Base64Encoder.alphabet[secondIndex]);
            outStream.write(Base64Encoder.alphabet[thirdIndex]);
            outStream.write('=');
        }
        else {
            tripleFirst = infoBytes[offset];
            tripleMiddle = infoBytes[offset + 1];
            last = infoBytes[offset + 2];
            // Example: "Man" (0x4D 0x61 0x6E) gives indices 19, 22, 5 and 46, output "TWFu".
            secondIndex = (byte)((0x30 & tripleFirst << 4) + (0xF & tripleMiddle >>> 4));
            final byte thirdIndex = (byte)(((tripleMiddle & 0xF) << 2 & 0x3C) + (0x3 & last >>> 6));
            final byte fourthIndex = (byte)(last & 0x3F);
            outStream.write(Base64Encoder.alphabet[0x3F & tripleFirst >>> 2]);
            outStream.write(Base64Encoder.alphabet[secondIndex]);
            outStream.write(Base64Encoder.alphabet[thirdIndex]);
            outStream.write(Base64Encoder.alphabet[fourthIndex]);
        }
    }
}
