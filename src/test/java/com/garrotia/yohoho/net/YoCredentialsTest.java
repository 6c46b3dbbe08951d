package com.garrotia.yohoho.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrotia.presents.net.UsernamePasswordCreds;
import com.garrotia.yohoho.client.YoClient;
import com.garrotia.yohoho.client.util.MachineIdent;

import org.junit.Test;

public class YoCredentialsTest
{
    @Test
    public void credentialsCarryTheMachineIdent ()
    {
        // the ident is the same on every call, and a client ident is marked with a C
        String ident = MachineIdent.getIdent();
        assertEquals(ident, MachineIdent.getIdent());
        YoCredentials creds = YoClient.createCredentials("Bob", "secret");
        if (ident == null) {
            assertNull(creds.ident);
        } else {
            assertEquals("C" + ident, creds.ident);
        }
        // the web links read the password back from the logon credentials
        assertEquals("secret", ((UsernamePasswordCreds)creds).getPassword());
    }
}
