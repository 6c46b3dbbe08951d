package com.garrotia.yohoho.admin.status.client;

import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.admin.client.YoAdminClient;
import com.garrotia.yohoho.admin.client.YoAdminService;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.data.TokenRing;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.rating.client.RatingDecoder;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * An admin's commands: /report lists what the server holds, /remote kick logs a pirate off,
 * /glory raises the admin's ratings (the rating decoder tells each rise in chat), and the
 * admin panel's status view gets the server's status object with its figures; a pirate who
 * is not staff is refused.
 */
public class AdminCommandTest
{
    @Test
    public void adminReportsKicksAndGlories ()
        throws Exception
    {
        av admin = logonPirate("Ada"), dora = logonPirate("Dora");
        ((YoUserObject)admin.i()).tokens = new TokenRing(TokenRing.ADMIN);
        ContextSupport cs = new ContextSupport(admin);
        cs.parts.put("getAdminDirector", new YoAdminClient(cs.ctx));
        new RatingDecoder(cs.ctx);

        ChatCommands.process(cs.ctx, null, "/report pirates", false);
        ChatCommands.process(cs.ctx, null, "/report treasure", false);
        settle();
        assertTrue(cs.messages.get(0).toString().contains("Dora"));
        assertEquals("m.no_such_report", cs.last());

        ChatCommands.process(cs.ctx, null, "/remote kick Dora", false);
        settle();
        assertTrue(cs.last().contains("Dora"));
        assertFalse(dora.l());

        ChatCommands.process(cs.ctx, null, "/glory 300", false);
        settle();
        assertEquals(1, ((YoUserObject)admin.i()).getDisplayRating((byte)0).experience);
        assertTrue(cs.messages.contains("m.experience_update.up|m.sword|m.experience1"));
        assertEquals("m.glory_succeeded", cs.last());

        AdminStatusView view = new AdminStatusView(cs.ctx);
        view.addNotify();
        settle();
        StatusObject status = view.statusObject;
        assertEquals(1, status.playerCount);
        assertTrue(status.vesselCount > 0);
        assertEquals(status.vesselCount, status.vessels.size());
        assertTrue(status.bootTime <= System.currentTimeMillis());

        // a pirate who is not staff gets no report
        av finn = logonPirate("Finn");
        final String[] failed = new String[1];
        ((YoAdminService)finn.b(YoAdminService.class)).getStatusOid(
            finn, new InvocationService.ResultListener() {
            public void requestProcessed (Object result) { failed[0] = "" + result; }
            public void requestFailed (String cause) { failed[0] = cause; }
        });
        settle();
        assertEquals("m.access_denied", failed[0]);
    }
}
