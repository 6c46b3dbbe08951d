package com.garrotia.yohoho.puzzle.fray.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.presents.client.b3$2;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.WagerPanel;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.puzzle.fray.data.FrayPuzzleConfig;
import com.garrotia.yohoho.puzzle.fray.data.FrayInvocationService;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Displays a panel allowing the client to choose which puzzle they want
 * to play and what, if anything, to wager on it.
 */
public class CreateFrayPanel extends BackgroundPanel
    implements FrayInvocationService, ActionListener
{
    /**
     * Creates a configuration selection panel that requests the creation
     * of a fray at the specified location when start is pressed.
     */
    public CreateFrayPanel (YoClientContext ctx, int x, int y)
    {
	super(ctx, new c8(c9.b, c9.c, 5,
			  c9.i));
	location = new Point(x, y);
        UiFactory uf = new UiFactory(ctx, "puzzle.fray", "general");

	setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

	add(uf.createTranslatedLabel("m.start_fray_help", 1));

	// get the available puzzle configs and create a chooser panel
	PuzzleConfig[] configs =
	    ctx.getPuzzleDirector().getPuzzleConfigs(FrayPuzzleConfig.class);
	add(configChooser = new PuzzleConfigPanel(ctx, configs));

	// create a configurable wager panel and add it to the config chooser
	wagerPanel = new WagerPanel(ctx, true, false);
	configChooser.addPersistentRow("m.wager", wagerPanel, true);

	add(status = new StatusPanel(ctx, "puzzle.fray"));

	// create the start and cancel buttons
	JPanel buttons = c9.c(c9.f);
	buttons.add(uf.createButton("m.fray_start", "start", null, this));
	buttons.add(uf.createButton("m.fray_cancel", "cancel", null, this));
	add(buttons);
    }

    // documentation inherited
    public void actionPerformed (ActionEvent e)
    {
	String cmd = e.getActionCommand();
	if (cmd.equals("start")) {
	    // An empty wager is sent as null, so the request carries no wager rather than an empty
	    // one.
	    Wager wager = wagerPanel.getWager();
	    submitFray(configChooser.getConfig(),
		       (wager.isEmpty() ? null : wager));

	} else if (cmd.equals("cancel")) {
	    context.getWorldPanel().popPanel(null);
	}
    }

    /**
     * Sends the creation request for this panel's location. The config must be a FrayPuzzleConfig,
     * or the cast below throws ClassCastException.
     */
    protected void submitFray (PuzzleConfig config, Wager wager)
    {
	status.showSuccess("m.creating_fray");
	// Paired with the call in requestFailed that passes true. On success the panel is cleared
	// instead, so the call is never undone.
	SwingUtil.setEnabled(this, false);

	b3$2 listener = new b3$2() {
	    // The result is the new fray's oid as an Integer. This panel is replaced by the room panel
	    // for it.
	    public void requestProcessed (Object result) {
		// clear out this panel now that the fray has been created
		context.getWorldPanel().popPanel(null);

                // create the fray panel and display it
		int frayOid = ((Integer)result).intValue();
                context.getWorldPanel().pushClosablePanel(
		    context.xlate("puzzle.fray", "m.join_fray_title"),
		    new FrayRoomPanel(context, frayOid));
	    }
	    // Shows the cause and makes the call with true to undo the one made before the request, so
	    // start can be pressed again.
	    public void requestFailed (String cause) {
		status.showError(cause);
		SwingUtil.setEnabled(CreateFrayPanel.this, true);
	    }
	};

	// get the scene service
	FraySceneService fraysvc = (FraySceneService)context.getClient().b(
	    FraySceneService.class);
	// make the request and let them know what happens
	fraysvc.createFray(context.getClient(), location.x, location.y,
		(FrayPuzzleConfig)config, wager, listener);
    }

    protected PuzzleConfigPanel configChooser;
    protected WagerPanel wagerPanel;
    protected StatusPanel status;

    /**
     * The (x,y) sent to the scene service when the fray is created.
     */
    protected Point location;
}
