package com.garrotia.yohoho.info.client;

import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.presents.client.av;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.info.data.PlayerInfo;
import com.garrotia.yohoho.info.data.WhoInfo;
import com.garrotia.yohoho.puzzle.duty.sail.SailConfig;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Asks for the who list and a pirate's details the way "/who" and "/who Name" do (through
 * InfoRequests): the who panel lists the world's islands, archipelagos and vessels with who is
 * there; a pirate's details name his crew and the puzzle he plays; an unknown pirate is
 * refused.
 */
public class InfoServiceTest
{
    @Test
    public void answersWhoAndPlayerInfo ()
        throws Exception
    {
        final av client = logon("Gwen");
        answer(l -> new SceneMarshaller().moveTo(client, sk.a((byte)1, 1), 1, -1, l));
        InfoService isvc = (InfoService)client.b(InfoService.class);

        isvc.getWho(client, listener());
        settle();
        WhoInfo who = (WhoInfo)_result;
        assertTrue(who.userCount >= 1);
        String shown = text(new WhoInfoPanel(context(client, new HashMap()), who));
        assertTrue(shown, shown.contains("Port Example 1"));
        assertTrue(shown, shown.contains("Fair Isle 0"));
        assertTrue(shown, shown.contains("Example Archipelago 1"));
        assertTrue(shown, shown.contains("Navy Sloop 0"));

        isvc.getPlayerInfo(client, "gwen", listener());
        settle();
        assertEquals("Gwen", ((PlayerInfo)_result).username);
        assertNull(((PlayerInfo)_result).crew);
        assertNull(((PlayerInfo)_result).activity);

        // a crew member at a puzzle
        final av wally = logonPirate("Wally");
        SailConfig sail = new SailConfig();
        answer(l -> new PuzzleMarshaller().startPuzzle(wally, sail, l));
        isvc.getPlayerInfo(client, "Wally", listener());
        settle();
        assertEquals("Sloop Crew", ((PlayerInfo)_result).crew);
        assertEquals("Sailing", ((PlayerInfo)_result).activity);

        isvc.getPlayerInfo(client, "Nobody", listener());
        settle();
        assertEquals("m.no_such_user", _result);
    }

    /** The text the component's text panes show, one after the other. */
    protected static String text (Component comp)
    {
        String text = (comp instanceof JTextComponent) ? ((JTextComponent)comp).getText() : "";
        for (Component child : (comp instanceof Container) ?
                 ((Container)comp).getComponents() : new Component[0]) {
            text += text(child);
        }
        return text;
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
