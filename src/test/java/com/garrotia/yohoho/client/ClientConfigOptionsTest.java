package com.garrotia.yohoho.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrotia.media.sound.bj;

import org.junit.Test;

public class ClientConfigOptionsTest
{
    @Test
    public void optionsAreStoredAndReadBack ()
    {
        String[] muted = ClientConfig.getMutedNames();
        String log = ClientConfig.getChatLogFile();
        int hist = ClientConfig.getChatHistoryMode();
        boolean sample = ClientConfig.isSoundEnabled(bj.a);
        try {
            ClientConfig.setMutedNames(new String[] { "Bob", "Ann" });
            assertArrayEquals(new String[] { "Bob", "Ann" }, ClientConfig.getMutedNames());
            ClientConfig.setMutedNames(new String[0]);
            assertEquals(0, ClientConfig.getMutedNames().length);

            ClientConfig.setChatLogFile("/tmp/chat.log");
            assertEquals("/tmp/chat.log", ClientConfig.getChatLogFile());
            ClientConfig.setChatHistory(2);
            assertEquals(2, ClientConfig.getChatHistoryMode());

            // sound classes are switched one by one
            ClientConfig.setSoundTypeEnabled(bj.a, false);
            assertFalse(ClientConfig.isSoundEnabled(bj.a));
            ClientConfig.setSoundTypeEnabled(bj.a, true);
            assertTrue(ClientConfig.isSoundEnabled(bj.a));
        } finally {
            ClientConfig.setMutedNames(muted);
            ClientConfig.setChatLogFile(log);
            ClientConfig.setChatHistory(hist);
            ClientConfig.setSoundTypeEnabled(bj.a, sample);
        }
    }
}
