/*
 * Reads deployment settings for each ocean by building a key from the ocean name and a suffix,
 * such as "atlantis.port". Each key goes, with a default argument, to one shared config object
 * built from the name "deployment".
 */
package com.garrotia.yohoho.client;

import com.samskivert.util.l;

/**
 * Provides access to the per-ocean deployment settings.
 */
public class DeploymentConfig
{
    public static String[] getOceans ()
    {
        return config.a("oceans", new String[0]);
    }

    public static String getServer (String ocean)
    {
        return config.a(ocean + ".server", "");
    }

    public static int getPort (String ocean)
    {
        // 4007 is the default passed along with the port key.
        return config.a(ocean + ".port", 4007);
    }

    public static String getDynResourceUrl (String ocean)
    {
        return config.a(ocean + ".dyn_rsrc_url", "");
    }

    public static String getWebappUrl (String ocean)
    {
        return config.a(ocean + ".webapp_url", "");
    }

    public static String getWebdocUrl (String ocean)
    {
        return config.a(ocean + ".webdoc_url", "");
    }

    public static l config = new l("deployment");
}
