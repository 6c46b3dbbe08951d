package org.apache.commons.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides utility methods for I/O.
 */
public class br
{
    /**
     * Reads an inputstream to the end of the stream.
     *
     * @param toRead    the stream to read
     * @param bufferSize    the size of each buffer block
     * @return   a byte array representing the contents
     * @throws IOException if an error occurs
     */
    public static byte[] a(final InputStream toRead, final int bufferSize) throws IOException
    {
        final ByteArrayOutputStream contents = b(toRead, bufferSize);
        return contents.toByteArray();
    }

    /**
     * Reads the contents of the InputStream into a ByteArrayOutputStream.
     * @param toRead entry to read
     * @param bufferSize buffer
     * @return Output stream
     * @throws IOException when reading error occurs
     */
    protected static ByteArrayOutputStream b(final InputStream toRead, final int bufferSize)
        throws IOException
    {
        final ByteArrayOutputStream contents = new ByteArrayOutputStream();
        // bufferSize must be positive: zero makes read return 0 forever, and a negative size
        // throws.
        final byte[] buffer = new byte[bufferSize];
        int read;
        // Whole stream is kept in memory; the stream is not closed here.
        while ((read = toRead.read(buffer)) != -1)
        {
            // read can fill only part of the buffer, so only that many bytes are copied.
            contents.write(buffer, 0, read);
        }
        return contents;
    }

    /**
     * Copies everything from the input stream and writes it to the second stream.
     * <p>
     * Equivalent to calling a(toRead, toWrite, 1024);
     */
    public static void a(final InputStream toRead, final OutputStream toWrite) throws IOException
    {
        a(toRead, toWrite, 1024);
    }

    public static void a(final InputStream toRead, final OutputStream toWrite, final int bufferSize)
        throws IOException
    {
        final byte[] buffer = new byte[bufferSize];
        int read;
        // Copies until end of stream; neither stream is flushed or closed here.
        while ((read = toRead.read(buffer)) != -1)
        {
            toWrite.write(buffer, 0, read);
        }
    }
}
