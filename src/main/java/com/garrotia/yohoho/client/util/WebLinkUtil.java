package com.garrotia.yohoho.client.util;

import com.samskivert.util.RunAnywhere;
import com.garrotia.presents.net.Credentials;
import com.garrotia.presents.net.UsernamePasswordCreds;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.DeploymentConfig;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.web.CredentialUtil;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;

import java.util.Base64;

/**
 * Miscellaneous utility functions for dealing with pirate links.
 */
public class WebLinkUtil
{
    /**
     * Resolves a url within our web document server.
     */
    public static String resolveServerUrl (
        YoClientContext ctx, String url)
    {
        return joinUrl(getServerUrl(ctx), url);
    }

    /**
     * Returns the base url of our web document server.
     */
    public static String getServerUrl (YoClientContext ctx)
    {
        return DeploymentConfig.getWebdocUrl(ClientConfig.getOcean());
    }

    /**
     * Resolves a url within our webapp server.
     */
    public static String resolveWebappUrl (
        YoClientContext ctx, String url)
    {
        return joinUrl(getWebappUrl(ctx), url);
    }

    /**
     * Returns the base url of our webapp server.
     */
    public static String getWebappUrl (YoClientContext ctx)
    {
        return DeploymentConfig.getWebappUrl(ClientConfig.getOcean());
    }

    public static boolean isInternalUrl (YoClientContext ctx, String url)
    {
        // Any url without "://" counts as internal; otherwise this is a plain prefix match against
        // the two base urls.
        return (url.indexOf("://") == -1) ||
            url.startsWith(getServerUrl(ctx)) ||
            url.startsWith(getWebappUrl(ctx));
    }

    /**
     * Displays the specified URL in the user's system web browser.
     */
    public static void openInBrowser (YoClientContext ctx, URL url)
    {
        try {
            BasicService bs = (BasicService) ServiceManager.
                lookup("javax.jnlp.BasicService");
            // When the JNLP service exists but refuses the url, the user is shown a message and no
            // fallback runs.
            if (!bs.showDocument(url)) {
                ctx.showMessage("client.general",
                    MessageBundle.b("m.failed_show_url", url.toString()));
            }

        } catch (Exception e) {
            YohohoLog.logWarning("No JWS to display URL [url=" + url +
                                 ", error=" + e + "]. Falling back...");

            try {
                // The command chosen depends on RunAnywhere.isLinux(); a failed exec is only logged, and the user
                // sees no message.
                if (RunAnywhere.isLinux()) {
                    String[] cmd = new String[] { "mozilla", url.toString() };
                    Runtime.getRuntime().exec(cmd);
                } else {
                    String[] cmd = new String[] { "open", url.toString() };
                    Runtime.getRuntime().exec(cmd);
                }
            } catch (Exception docX) {
                YohohoLog.logDebug("Error launching browser" +
                                   " [url=" + url + ", error=" + docX + "].");
            }
        }
    }

    protected static String joinUrl (String baseURL, String url)
    {
        if (url.indexOf("://") != -1) {
            return url;
        }

        StringBuffer joined = new StringBuffer(baseURL);
        if (!baseURL.endsWith("/") && !url.startsWith("/")) {
            joined = joined.append("/");
        }
        joined.append(url);

        return joined.toString();
    }

    /**
     * Returns an authentication string for the supplied url, which must be a
     * url on the webapp server. If we are not currently logged in, or the
     * supplied url is not on the webapp server, we return null.
     */
    public static String getAuthenticatedUrl (YoClientContext ctx, String url)
    {
        if (ctx == null) {
            return null;
        }

        // if we're not looking at a url on the webapp server, don't deal
        // with authentication
        try {
            URL wurl = new URL(getWebappUrl(ctx));
            URL turl = new URL(url);
            // Only the hosts are compared, so scheme, port and path are ignored. A relative url
            // throws on parsing and returns null below.
            if (!wurl.getHost().equals(turl.getHost())) {
                return null;
            }
        } catch (Exception e) {
            YohohoLog.logDebug("Failed to check for webapp host" +
                               " [url=" + url + ", error=" + e + "].");
            return null;
        }

        Credentials creds = ctx.getClient().getCredentials();

        // bail if we don't have credentials (or have them encoded weird)
        if (creds == null || !(creds instanceof UsernamePasswordCreds)) {
            YohohoLog.logDebug("Unable to obtain credentials. Request will " +
                               "surely fail [url=" + url + "].");
            return null;
        }

        // get the password and generate a credential string
        UsernamePasswordCreds upc = (UsernamePasswordCreds)creds;
        String passwd = upc.getPassword();
        // This returns the formatted credential string rather than a url; setAuthHeaders takes it
        // as authval.
        return CredentialUtil.formatCredentials(
            ctx.getUserObject().authUsername, ctx.getUserObject().username, passwd);
    }

    /**
     * Configures the supplied connection with the authentication bits needed
     * to use our webapp credentials. The caller must obtain the authentication
     * string from a previous call to {@link #getAuthenticatedUrl} with the
     * desired url and then use this method for all connections to that url.
     */
    public static void setAuthHeaders (HttpURLConnection hconn, String authval)
    {
        // use our fixed username/password for HTTP authentication
        String text = "USERNAME" + ":" + "PASSWORD";
        String encoded = new String(Base64.getEncoder().encode(text.getBytes()));
        hconn.setRequestProperty("Authorization", "Basic " + encoded);

        // pass the credential string along in a cookie
        String cstr = "clauth=" + authval;
        // addRequestProperty appends to any Cookie header already set instead of replacing it.
        hconn.addRequestProperty("Cookie", cstr);
    }
}
