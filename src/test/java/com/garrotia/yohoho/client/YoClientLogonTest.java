/*
 * Runs the logon path end to end. newClient() gets an object from client() and passes it to
 * YoClient.configureClient, and credentials come from YoClient.createCredentials. An anonymous c4
 * given to client.a writes the outcome into an array that the test reads after settle. The first
 * test then calls PirateService.choosePirate and checks the bootstrap's zones against the user
 * object. The other tests cover a blank username and an ocean the deployment doesn't list.
 */
package com.garrotia.yohoho.client;

import com.samskivert.servlet.user.qt;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.c4;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.net.YoCredentials;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Logs on the way the logon panel does (credentials made by the client, sent by the client
 * to the in-process server) and chooses the pirate the way the main controller does.
 */
public class YoClientLogonTest
{
    @Test
    public void logsOnAndChoosesPirate ()
        throws Exception
    {
        av client = newClient();
        YoCredentials creds = YoClient.createCredentials("Wally", qt.a("Wally", "secret"));
        // The ident may be null; if it is set, it must start with C or S.
        assertTrue(creds.ident == null || creds.ident.startsWith("C") ||
                   creds.ident.startsWith("S"));
        // Slot 0 gets the logged-on object and slot 1 the failure. An array lets the anonymous
        // listener store results that the test reads after the callback.
        final Object[] result = new Object[2];
        client.a(new c4() {
            public void clientDidLogon (Client c) { result[0] = c.i(); }
            public void clientFailedToLogon (Client c, Exception cause) { result[1] = cause; }
        });
        client.a(creds);
        assertTrue(client.m());
        settle();
        assertNull(result[1]);
        YoUserObject user = (YoUserObject)result[0];
        assertEquals("Wally", user.username);

        PirateService psvc = (PirateService)client.b(PirateService.class);
        // requestFailed writes its reason into slot 0, so a refusal shows up as that reason
        // instead of Wally in the assertion below.
        final Object[] chosen = new Object[2];
        psvc.choosePirate(client, "Wally", new PirateServiceChooseListener() {
            public void chosePirate (String name, SessionBootstrap boot) {
                chosen[0] = name;
                chosen[1] = boot;
            }
            public void requestFailed (String reason) { chosen[0] = reason; }
        });
        settle();
        assertEquals("Wally", chosen[0]);
        SessionBootstrap boot = (SessionBootstrap)chosen[1];
        assertTrue(boot.zones.length > 0);
        assertNotNull(user.tokens);
        // The first bootstrap zone's scene must be the home island's default scene.
        assertEquals(boot.zones[0].sceneId, user.homeIsland.defaultSceneId);
    }

    @Test
    public void refusesBlankUsername ()
        throws Exception
    {
        av client = newClient();
        final Exception[] failure = new Exception[1];
        client.a(new c4() {
            public void clientFailedToLogon (Client c, Exception cause) { failure[0] = cause; }
        });
        // A whitespace-only username with an empty password fails with the m.no_such_user key, and
        // client.l() is false afterwards.
        client.a(YoClient.createCredentials("  ", qt.a("", "")));
        client.m();
        settle();
        assertEquals("m.no_such_user", failure[0].getMessage());
        assertFalse(client.l());
    }

    @Test
    public void configuresClientForListedOcean ()
    {
        // The ocean setting outlives the test, so it is restored in finally even when an assertion
        // fails.
        String saved = ClientConfig.getOcean();
        try {
            // an ocean the deployment does not list gives way to the first one listed
            ClientConfig.setOcean("Atlantis");
            av client = newClient();
            assertEquals(DeploymentConfig.getOceans()[0], ClientConfig.getOcean());
            assertEquals("localhost", client.b());
        } finally {
            ClientConfig.setOcean(saved);
        }
    }

    protected av newClient ()
    {
        av client = client();
        YoClient.configureClient(client, null);
        return client;
    }
}
