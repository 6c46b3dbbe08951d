package com.garrotia.yohoho.money.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.BarterObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.Wager;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Pirates move money the way the money panels do: a transfer from a purse to another owner's,
 * and a barter in which each change of a wager makes new terms that every participant must
 * accept again, and accepted terms change hands.
 */
public class MoneyServicesTest
{
    @Test
    public void barterConcludesOnAcceptedTerms ()
        throws Exception
    {
        av anne = logon("Anne"), bart = logon("Bart");
        YoUserObject auser = (YoUserObject)anne.i(), buser = (YoUserObject)bart.i();
        auser.setPurse(new Purse(100));
        buser.setPurse(new Purse(10));

        final int[] invited = new int[1];
        bart.j().a(new BarterInviteMarshaller(new BarterInviteListener() {
            public void barterInvited (int barterOid, String initiator) {
                invited[0] = "Anne".equals(initiator) ? barterOid : -1;
            }
        }));
        final int[] posted = new int[1];
        BarterService bsvc = (BarterService)anne.b(BarterService.class);
        bsvc.issueBarter(anne, "Bart", new BarterService$1() {
            public void barterPosted (int barterOid) { posted[0] = barterOid; }
            public void requestFailed (String reason) { fail(reason); }
        });
        settle();
        assertTrue(posted[0] > 0);
        assertEquals(posted[0], invited[0]);

        BarterObject bobj = (BarterObject)subscribe(anne, posted[0]);
        Wager offer = new Wager();
        offer.eights = 30;
        bobj.setWagersAt(offer, 0);
        bobj.setAcceptedAt(1, 0);
        settle();
        assertEquals(1, bobj.modification);
        assertTrue(bobj.hasAccepted(0));

        // Bart's counter-offer makes new terms: Anne's acceptance lapses
        Wager counter = new Wager();
        counter.eights = 5;
        bobj.setWagersAt(counter, 1);
        bobj.setAcceptedAt(2, 1);
        settle();
        assertEquals(2, bobj.modification);
        assertFalse(bobj.hasAccepted(0));
        assertEquals(100, auser.purse.eights);

        bobj.setAcceptedAt(2, 0);
        settle();
        assertEquals(BarterObject.CONCLUDED, bobj.modification);
        assertEquals(75, auser.purse.eights);
        assertEquals(35, buser.purse.eights);
    }

    @Test
    public void transfersBetweenPurses ()
        throws Exception
    {
        av cleo = logon("Cleo");
        YoUserObject user = (YoUserObject)cleo.i();
        user.setPurse(new Purse(50));
        BuildingObject shop = new BuildingObject();
        shop.purse = new Purse(0);
        ((DObjectManager)cleo.g()).registerObject(shop);
        settle();

        final String[] failure = new String[1];
        AdminMarshaller$1 listener = new AdminMarshaller$1() {
            public void requestFailed (String reason) { failure[0] = reason; }
        };
        MoneyService msvc = (MoneyService)cleo.b(MoneyService.class);
        msvc.transferFunds(cleo, user.getOid(), "purse", shop.getOid(), "purse", 20, listener);
        settle();
        assertNull(failure[0]);
        assertEquals(30, user.purse.eights);
        assertEquals(20, shop.purse.eights);
    }
}
