package com.garrotia.yohoho.puzzle.fray.client;

import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.presents.client.b3$2;
import com.garrotia.yohoho.client.HelpMenuBuilder;
import com.garrotia.yohoho.puzzle.fray.FrayLog;
import com.garrotia.yohoho.puzzle.fray.data.FrayInvocationService;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class FrayController extends HelpMenuBuilder
    implements FrayInvocationService
{
    public FrayController (YoClientContext ctx)
    {
        super(ctx);
	// Kept for the request listeners and panels created later, which need the context after the
	// constructor returns.
	context = ctx;

	// register ourselves under the "fray" name
        ik.a("fray", this);
    }

    // documentation inherited
    public void init ()
    {
    }

    /**
     * Asks the server for the fray at (x,y). If there is none, it shows the creation panel;
     * otherwise it shows the room panel for the returned oid.
     */
    public void requestFrayInfo (int x, int y) {
	// get the scene service
	FraySceneService fraysvc = (FraySceneService)context.getClient().b(
	    FraySceneService.class);

	// save off our coords for later
	final int frayX = x, frayY = y;

	// make the request
	fraysvc.getFrayInfo(
	    context.getClient(), x, y, new b3$2() {
	    public void requestProcessed (Object result) {
		FrayLog.logInfo("Got fray result " + result);
		Integer oid = (Integer)result;
		// A null result and an oid of -1 both mean there is no fray here yet.
		if (oid == null || oid.intValue() == -1) {
		    // The creation panel is shown only if the occupant director allows it, but the join
		    // panel below is shown without that check.
		    if (context.getWorldPanel().canPush()) {
			// there's no fray here yet, so show the fray
			// creation panel
			context.getWorldPanel().pushClosablePanel(
			    context.xlate("puzzle.fray", "m.start_fray_title"),
			    new CreateFrayPanel(context, frayX, frayY));
		    }

		} else {
		    // if it succeeded, show the fray panel
		    context.getWorldPanel().pushClosablePanel(
			context.xlate("puzzle.fray", "m.join_fray_title"),
			new FrayRoomPanel(context, oid.intValue()));
		}
	    }

	    public void requestFailed (String cause) {
		context.showMessage("puzzle.fray", cause);
	    }
	});
    }

    // documentation inherited
    public Icon getActionIcon (String action)
    {
        // Only the "inspect" action gets the activity icon; every other action defers to the help
        // menu builder.
        if (ik.d(action).equals("inspect")) {
            return context.getIconManager().getIcon("activity", 32);

        } else {
            return super.getActionIcon(action);
        }
    }

    // documentation inherited
    public void handleAction (ic target, ActionEvent e)
    {
        String action = ik.d(e.getActionCommand());
        if (action.equals("inspect")) {
            requestFrayInfo(target.a.x, target.a.y);

	} else {
            // bubble up to HelpMenuBuilder
            super.handleAction(target, e);
        }
    }

    protected YoClientContext context;
}
