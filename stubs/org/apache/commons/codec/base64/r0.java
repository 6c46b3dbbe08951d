// Stand-in for the commons Base64 codec, handing on to java.util.Base64.
package org.apache.commons.codec.base64;

import java.util.Base64;

public class r0
{
    /** The Base64 encoding of the bytes. */
    public static byte[] a (byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
