// Stand-in for the file helpers.
package com.samskivert.util;

import java.io.File;

public class wg extends FileUtil
{
    /** Deletes the file or directory and everything in it. */
    public static void b (File file) {
        recursiveDelete(file);
    }
}
