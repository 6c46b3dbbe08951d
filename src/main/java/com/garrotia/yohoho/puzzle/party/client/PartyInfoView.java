/*
 * Shows one party's details as a panel of text, using the puzzle.general message bundle for its
 * own strings. When the party id is -1, addExtras adds only a no-party message. Otherwise it
 * builds one newline-separated string: creator, puzzle type, rated flag, desired player count, the
 * eights and loons counts, and then each party description line. The description lines are
 * translated through the bundle named by the party's puzzle config. The whole string goes into a
 * single text area.
 */
package com.garrotia.yohoho.puzzle.party.client;

import com.garrotia.parlor.game.e6;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.AutoClosePanel;
import com.garrotia.yohoho.puzzle.data.PieceOrdering;
import com.garrotia.yohoho.puzzle.party.data.PartyInfo;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Displays information about the supplied party.
 */
public class PartyInfoView extends AutoClosePanel
    implements PieceOrdering
{
    public PartyInfoView (YoClientContext ctx, PartyInfo info)
    {
        super(ctx, ctx.getMessageManager().getBundle("puzzle.general"));
        // The info is stored before buildUI runs because addExtras reads it.
        _info = info;
        buildUI();
    }

    // documentation inherited
    protected String getTitle ()
    {
        return data.b("m.party_info");
    }

    // documentation inherited
    protected void addExtras ()
    {
        // An id of -1 means there is no party, so only the no-party message is added.
        if (_info.partyId == -1) {
            add(createTextArea(data.b("m.party_none")));
            return;
        }

        StringBuffer buf = new StringBuffer();
        e6 config = (e6)_info.config;

        String message = MessageBundle.b("m.party_creator", _info.creator);
        buf.append(data.c(message)).append("\n");

        message = MessageBundle.a("m.party_type", _info.config.getPuzzleName());
        buf.append(data.c(message)).append("\n");

        message = MessageBundle.a(
            "m.party_rated",
            _info.config.rated ? "m.yes" : "m.no");
        buf.append(data.c(message)).append("\n");

        message = MessageBundle.b(
            "m.party_players", String.valueOf(config.getDesiredPlayers()));
        buf.append(data.c(message)).append("\n");

        // A party with no wager shows 0 eights, so a null wager is never dereferenced.
        int eights = (_info.wager == null) ? 0 : _info.wager.eights;
        // Would be nice to get number of loons too
        int loons = 0;
        message = MessageBundle.b("m.party_eights", String.valueOf(eights));
        buf.append(data.c(message)).append("\n");

        message = MessageBundle.b("m.party_loons", String.valueOf(loons));
        buf.append(data.c(message)).append("\n");

        // The description keys belong to the puzzle's own bundle, not the general one, so they are
        // looked up under the config's bundle name.
        MessageBundle bundle =
            context.getMessageManager().getBundle(_info.config.getBundleName());        
        String[] descrip = config.getPartyDescription();
        for (int ii = 0; ii < descrip.length; ii++) {
            buf.append(bundle.c(descrip[ii])).append("\n");
        }

        add(createTextArea(buf.toString()));
    }

    // documentation inherited
    public boolean shouldReplace (AttentionPanel other)
    {
        // Returns true for any other PartyInfoView, whatever party it shows.
        return (other instanceof PartyInfoView);
    }

    protected PartyInfo _info;
}
