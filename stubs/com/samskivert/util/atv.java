// Stand-in for the string case helper.
package com.samskivert.util;

import java.util.Locale;

public class atv
{
    /** The string in upper case (US locale). */
    public static String b (String value) {
        return value.toUpperCase(Locale.US);
    }
}
