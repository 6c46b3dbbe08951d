package com.garrotia.yohoho.npp.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.dq;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.npp.data.NPPInfo;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPAction;
import com.garrotia.yohoho.npp.NPPLog;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Brings up an NPP's configuration panel and allows the user to initiate
 * a challenge with that NPP.
 */
public class NPPirateDelegate
    extends dq
    implements NPPActions, NPPInfoListener
{
    public NPPirateDelegate (YoClientContext context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Displays the challenge configuration dialog.
     */
    public void showChallengeDialog (
        Integer nppOid, PuzzleConfig[] configs)
    {
        // When the b check fails, the dialog is not shown and nothing else happens.
        if (context.getWorldPanel().canShowDialog()) {
            context.getWorldPanel().showDialog(
                UiFactory.puzzleGeneral.
                getMessages().b("m.challenge_title"),
                new ChallengePanel(context, nppOid, configs));
        }
    }

    /**
     * Issues a challenge for the specified bot.
     */
    public void issueChallenge (
        Integer bot, PuzzleConfig config, Wager wager)
    {
        // This is only usable while logged on, because service is set in a and cleared on logoff.
        service.issueChallenge(context.a(), bot, config, wager);
    }

    /**
     * Requests to perform the specified action on the specified npp.
     */
    public void issueCommand (Integer nppOid, NPPAction action)
    {
        // A null action is ignored, so no request is sent and no callback follows.
        if (action != null) {
            // This delegate is the listener, so the reply arrives at gotInfo or requestFailed.
            service.issueCommand(context.a(), nppOid, action.code, this);
        }
    }

    // from interface NPPInfoListener
    public void gotInfo (int npp, NPPInfo info)
    {
        new NPPInfoPanel(context, info).showAttention();
    }

    // from interface NPPInfoListener
    public void requestFailed (String reason)
    {
        // Failures are only logged; no panel is shown to the user.
        NPPLog.log("Failed to obtain NPP info [reason=" + reason + "].");
    }

    // documentation inherited
    protected void a (av client)
    {
        super.a(client);

        // The service is looked up again on every call of a and replaces any earlier one.
        service = (NPPirateService)client.b(NPPirateService.class);
    }

    // documentation inherited
    public void clientDidLogoff (av client)
    {
        super.clientDidLogoff(client);
        // After this, service stays null until the next call of a sets it again.
        service = null;
    }

    /** The client context. */
    protected YoClientContext context;

    /** Provides various services for NPPs (pirates). */
    protected NPPirateService service;
}
