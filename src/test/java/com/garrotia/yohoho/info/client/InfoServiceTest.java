package com.garrotia.yohoho.info.client;

import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.info.data.PlayerInfo;
import com.garrotia.yohoho.info.data.WhoInfo;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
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
        av client = logon("Gwen");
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

    protected Object _result;
}
