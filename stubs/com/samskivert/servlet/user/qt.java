// Stand-in for the password encoding of the user accounts: the MD5 hex of the lower-cased username followed by the password.
package com.samskivert.servlet.user;

import com.samskivert.util.StringUtil;

public class qt
{
    public static String a (String username, String password) {
        return StringUtil.b(username.toLowerCase() + password);
    }
}
