package com.garrotia.yohoho.web;

import com.samskivert.util.a7;

/**
 * Contains code for dealing with the Yohoho web credentials.
 */
public class CredentialUtil
{
    /**
     * Formats the supplied idents as a single tab-separated string, ending with the hash of the
     * username and password.
     */
    public static String formatCredentials (String username, String yusername, String password)
    {
        // Field order is username, yusername, hash; a tab inside either name would shift the
        // fields when the string is split.
        return username + "\t" + yusername + "\t" + hashCredentials(username, password);
    }

    /**
     * Given a username and password, this will combine them (lowercased username followed by
     * password) and hash the result.
     */
    public static String hashCredentials (String username, String password)
    {
        StringBuffer buf = new StringBuffer();
        // Lowercasing makes the hash ignore username case; the password keeps its case.
        buf.append(username.toLowerCase());
        buf.append(password);
        return a7.b(buf.toString());
    }
}
