// Stand-in launcher: starts the program's own YoApp.main once per pirate named, each window on the one in-process server.
package com.garrotia.presents.server;

import com.garrotia.yohoho.client.YoApp;

public class Launcher
{
    /**
     * Opens a window for each name given (two, Wally and Bob, if none), each logged on as that
     * pirate with the password of {@code -Dpassword}; the next window starts once the last one's
     * pirate is on line, since each window reads its name from the {@code username} property.
     */
    public static void main (String[] args)
        throws InterruptedException
    {
        String[] names = (args.length == 0) ? new String[] { "Wally", "Bob" } : args;
        for (int ii = 0; ii < names.length; ii++) {
            System.setProperty("username", names[ii]);
            YoApp.main(new String[0]);
            for (int waited = 0; online() <= ii && waited < 120000; waited += 250) {
                Thread.sleep(250);
            }
        }
    }

    /** How many clients are logged on to the in-process server. */
    protected static int online ()
    {
        synchronized (PresentsServer.class) {
            return (PresentsServer._server == null) ? 0 : PresentsServer._server._clients.size();
        }
    }
}
