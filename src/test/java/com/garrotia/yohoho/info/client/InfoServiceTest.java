package com.garrotia.yohoho.info.client;

import com.garrotia.parlor.game.GameController$6;
import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.presents.client.av;
import com.garrotia.presents.net.Credentials;
import com.garrotia.yohoho.info.data.PlayerInfo;
import com.garrotia.yohoho.info.data.WhoInfo;

import java.awt.EventQueue;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Asks for the who list and a pirate's details the way "/who" and "/who Name" do (through
 * InfoRequests), and checks that an unknown pirate is refused.
 */
public class InfoServiceTest
{
    @Test
    public void answersWhoAndPlayerInfo ()
        throws Exception
    {
        av client = new av(null, new GameController$6() {
            public void a (Runnable run) { EventQueue.invokeLater(run); }
        });
        client.a("localhost", 47624);
        client.a(new Credentials("Gwen"));
        assertTrue(client.m());
        settle();
        InfoService isvc = (InfoService)client.b(InfoService.class);

        isvc.getWho(client, listener());
        settle();
        WhoInfo who = (WhoInfo)_result;
        assertTrue(who.userCount >= 1);
        assertEquals(0, who.islands.length);

        isvc.getPlayerInfo(client, "gwen", listener());
        settle();
        assertEquals("Gwen", ((PlayerInfo)_result).username);

        isvc.getPlayerInfo(client, "Nobody", listener());
        settle();
        assertEquals("m.no_such_user", _result);
    }

    protected ResultListener listener ()
    {
        _result = null;
        return new ResultListener() {
            public void requestProcessed (Object result) { _result = result; }
            public void requestFailed (String cause) { _result = cause; }
        };
    }

    /** Lets the requests and answers queued on the event thread run. */
    protected void settle ()
        throws Exception
    {
        for (int ii = 0; ii < 10; ii++) {
            EventQueue.invokeAndWait(new Runnable() {
                public void run () {}
            });
        }
    }

    protected Object _result;
}
