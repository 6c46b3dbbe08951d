package com.garrotia.yohoho.puzzle.challenge.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.kb;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Displays the notification that someone has tossed a puzzle challenge at the local
 * user.
 *
 * <p><table border=1><tr><th>Message Key</th><th>Description</th></tr>
 * <tr><td>m.challenge_title</td><td>The challenge notification title</td></tr>
 * <tr><td>m.challenge_descrip</td><td>The message body</td></tr>
 * <tr><td>m.challenge_inspect</td><td>The inspect button</td></tr>
 * <tr><td>m.challenge_reject</td><td>The reject button</td></tr>
 * </table>
 */
public class ChallengeNotifyPanel extends AttentionPanel
{
    /**
     * @param challengeOid the object id for the challenge.
     * @param challenger a description of the challenger.
     */
    public ChallengeNotifyPanel (
        YoClientContext ctx, int challengeOid, OccupantInfo challenger)
    {
        // The puzzle director's message bundle is handed to the superclass for this panel's
        // translations.
        super(ctx, ctx.getPuzzleDirector().getMessages());

        // keep track of our challenger
        this.challenger = challenger;

        // initialize our controller
        ((ChallengeNotifyController)((kb)this).a).init(ctx, challengeOid, this);

        // add the buttons
        buildUI();
        // Buttons are added after buildUI(); their commands must equal the controller's INSPECT
        // and REJECT constants.
        bodyPanel.add(UiFactory.puzzleGeneral.createButton(
            "m.challenge_inspect", ChallengeNotifyController.INSPECT));
        bodyPanel.add(UiFactory.puzzleGeneral.createButton(
            "m.challenge_reject", ChallengeNotifyController.REJECT));
    }

    // documentation inherited
    protected boolean playsSound ()
    {
        return true;
    }

    // documentation inherited
    protected ah a ()
    {
        // The constructor casts the created controller to ChallengeNotifyController, so this must
        // return that type.
        return new ChallengeNotifyController();
    }

    // documentation inherited
    protected String getTitle ()
    {
        return data.b("m.challenge_title");
    }

    // documentation inherited
    protected String getText ()
    {
        // The challenger's username fills the description message's argument.
        return data.a("m.challenge_descrip", (Object)challenger.username);
    }

    /** Our challenger. */
    protected OccupantInfo challenger;
}
