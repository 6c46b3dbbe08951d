/*
 * Handles the "inspect" action for tourneys by supplying the activity icon for it and opening a
 * closable panel that lists tourneys for the current building. Every other command and icon
 * request goes to HelpMenuBuilder. The handler registers itself under the "tourney" key when it is
 * constructed.
 */
package com.garrotia.yohoho.puzzle.tourney.client;

import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.client.HelpMenuBuilder;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyInvocationService;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class TourneyActionHandler extends HelpMenuBuilder
    implements TourneyInvocationService
{
  public TourneyActionHandler (YoClientContext ctx)
  {
    super(ctx);
    _ctx = ctx;

    ik.a("tourney", this);
  }

  // documentation inherited
  public void refresh ()
  {
    // nothing to do
  }

  /** @inheritDoc */
  public Icon getActionIcon (String command)
  {
    // Both this method and handleAction reduce the raw command with ik.d first, so only the value
    // it returns is compared with "inspect".
    String action = ik.d(command);
    if (action.equals("inspect")) {
      return _ctx.getIconManager().getIcon("activity", 32);
    }
    return super.getActionIcon(command);
  }

  // documentation inherited
  public void handleAction (ic target, ActionEvent event)
  {
    String action = ik.d(event.getActionCommand());

    if (action.equals("inspect")) {
      // If the world panel cannot take another panel, the inspect action does nothing at all.
      if (_ctx.getWorldPanel().canPush()) {
        BuildingObject bobj = _ctx.getBuildingDirector().getBuildingObject();
        // A missing building object gives "?" in the title rather than a null name.
        String bname = (bobj == null) ? "?" : bobj.name;
        String title = a8.b("m.list_tourney_title", bname);
        _ctx.getWorldPanel().pushClosablePanel(_ctx.translate("puzzle.tourney", title), new TourneyListPanel(_ctx));
      }

    } else {
      super.handleAction(target, event);
    }
  }

  /** Casted context class. */
  protected YoClientContext _ctx;
}
