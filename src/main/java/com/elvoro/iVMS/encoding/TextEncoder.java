/*
 * encode wraps a byte array in streams, and encodeStream reads it in 57-byte chunks. Each 3-byte
 * group goes to the subclass's encodeAtom, and every full chunk ends with a line separator. The
 * result is read back as ISO-8859-1 text, so each output byte becomes one character.
 */
package com.elvoro.iVMS.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class TextEncoder
{
    /**
     * Each encodeStream call sets this to wrap the current output; here it writes the line
     * separators.
     */
    protected PrintStream output;

    // Encodes the input in lines of 57 bytes, ending each full line with a line break.
    private void encodeStream(final InputStream inStream, final OutputStream outStream) throws IOException
    {
        // 57 bytes give 76 Base64 characters per full line.
        final byte[] buffer = new byte[57];
        this.output = new PrintStream(outStream);
        do
        {
            final int need = readBytes(inStream, buffer);
            if (need != 0)
            {
                // The last group of a short chunk gets its true length, 1 or 2.
                for (int i = 0; i < need; i += 3)
                {
                    if (i + 3 <= need)
                    {
                        this.encodeAtom(outStream, buffer, i, 3);
                    }
                    else
                    {
                        this.encodeAtom(outStream, buffer, i, need - i);
                    }
                }
                // A full chunk always gets a line separator, even when it ends the input. Example:
                // 57 bytes give one line and a separator, then a read of 0 stops the loop. An
                // empty input gives an empty string.
                if (need >= 57)
                {
                    this.output.println();
                    continue;
                }
                break;
            }
            break;
        }
        while (true);
    }

    private static int readBytes(final InputStream inStream, final byte[] buffer) throws IOException
    {
        int n;
        for (n = 0; n < buffer.length; ++n)
        {
            final int b = inStream.read();
            if (b == -1)
            {
                break;
            }
            buffer[n] = (byte)b;
        }
        return n;
    }

    protected abstract void encodeAtom(OutputStream outStream, byte[] buffer, int offset, int length) throws IOException;

    public final String encode(final byte[] bytes)
    {
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        final ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
        try
        {
            this.encodeStream(inStream, outStream);
            return outStream.toString("8859_1");
        }
        catch (Exception e)
        {
            // Any failure surfaces as an Error rather than a checked exception.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }
}
