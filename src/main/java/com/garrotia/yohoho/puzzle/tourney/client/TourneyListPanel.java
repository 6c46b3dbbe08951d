package com.garrotia.yohoho.puzzle.tourney.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.event.cn;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.HashIntMap;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ea;
import com.garrotia.presents.util.a66;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.puzzle.tourney.TourneyLog;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyListingEntry;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyInvocationService;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Displays a list of tourneys that the user may join.
 */
public class TourneyListPanel extends BackgroundPanel
    implements ActionListener, ea, dn,
        TourneyInvocationService
{
    /**
     * Constructs a tourney list panel.
     */
    public TourneyListPanel (YoClientContext context)
    {
        super(context, new c8(
                c9.c, c9.c, 5, c9.i));

        // create our user interface
        UiFactory fact = new UiFactory(
            context, "puzzle.tourney", "general");

        // create our title
        add(new Spacer(1, 5), c9.a);
        add(fact.createTranslatedCenteredText(
                "m.tourney_list", 1), c9.a);

        // create the list
        c8 listLayout = new c8(
            c9.b, c9.c, 5, c9.f);
        listPane = new ScrollablePanel(listLayout);
        listPane.setBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5));
        listPane.setTracksViewportWidth(true);
        listPane.setOpaque(false);
        listPane.add(noTourneysLabel = fact.createTranslatedCenteredText(
            "m.no_tourneys", 1));
        // Hidden until objectAvailable or entryRemoved finds no listings, so it doesn't show
        // before the scene object has arrived.
        noTourneysLabel.setVisible(false);

        // add it to a scroller
        JComponent scroller = new m2(listPane);
        scroller.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5),
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
        add(scroller);

        // and add the buttons
        JPanel czone = c9.c(c9.f);
        startButton = fact.createButton(
            "m.tourney_start", "start", null, TourneyListPanel.this);
        // Stays hidden until objectAvailable finds that none of the listed tourneys belongs to
        // this user.
        startButton.setVisible(false);
        czone.add(startButton);
        czone.add(fact.createButton(
            "m.dismiss", "dismiss", null, TourneyListPanel.this));
        czone.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(czone, c9.a);

        // set the preferred size of the panel
        setPreferredSize(new Dimension(350, 200));
    }

    public void actionPerformed (ActionEvent event)
    {
        String action = event.getActionCommand();
        if (action.equals("dismiss")) {
            TourneyListPanel.super.context.getWorldPanel().popPanel(null);
        } else if (action.equals("start")) {
            // This panel is dismissed first, and the start panel is then shown in its place.
            TourneyListPanel.super.context.getWorldPanel().popPanel(null);
            TourneyListPanel.super.context.getWorldPanel().pushClosablePanel(
                    TourneyListPanel.super.context.xlate(
                                 "puzzle.tourney", "m.start_tourney_title"),
                                     new TourneyStartPanel(context));
        } else if (action.equals("info")) {
            // createListingPanel gives each info button its listing entry as the argument, and
            // this cast expects that entry back.
            TourneyListingEntry entry =
                (TourneyListingEntry)((cn)event).a();
            TourneyListPanel.super.context.getWorldPanel().popPanel(null);
            TourneyListPanel.super.context.getWorldPanel().pushClosablePanel(
                    TourneyListPanel.super.context.xlate(
                        "puzzle.tourney", "m.join_tourney_title"),
                    new TourneyPanel(super.context, entry.oid));
        }
    }

    // documentation inherited
    public void entryAdded (EntryAddedEvent event)
    {
        // when a tourney is added, add it to the list
        if (event.getName().equals("tourneys")) {
            // Unlike objectAvailable, this doesn't check whether the new listing is the user's
            // own, so the start button's visibility is left as it is.
            TourneyListingEntry tournament =
                (TourneyListingEntry)event.getEntry();
            JPanel entryPanel = createListingPanel(tournament);
            listPane.add(entryPanel);
            // Keyed by the tourney oid so that entryRemoved can find the row to take out.
            panelsByEntry.put(tournament.oid, entryPanel);
            noTourneysLabel.setVisible(false);

            // we need to manually revalidate
            SwingUtil.refresh(TourneyListPanel.this);
        }
    }

    // documentation inherited
    public void entryUpdated (EntryUpdatedEvent event)
    {
        // we don't use this
    }

    // documentation inherited
    public void entryRemoved (EntryRemovedEvent event)
    {
        // remove the associated panel
        if (event.getName().equals("tourneys")) {
            TourneyListingEntry tournament =
                (TourneyListingEntry)event.getOldEntry();
            // The row is looked up by the same oid used when it was added in entryAdded or
            // objectAvailable.
            JPanel panel = (JPanel)panelsByEntry.remove(tournament.oid);
            listPane.remove(panel);
            // The empty-list label comes back once the last listing is gone.
            noTourneysLabel.setVisible(panelsByEntry.size() == 0);

            // we need to manually revalidate
            SwingUtil.refresh(TourneyListPanel.this);
        }
    }

    // documentation inherited
    public void addNotify ()
    {
        // The subscription lasts only while the panel is displayed, and removeNotify ends it.
        super.addNotify();
        // subscribe to the location object
        locationDirector.a(super.context.getDObjectManager());
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
        // unsubscribe from the location object
        locationDirector.b(super.context.getDObjectManager());
        if (sceneObject != null) {
            sceneObject.removeListener(this);
        }
        // Cleared so that the next objectAvailable supplies the reference again.
        sceneObject = null;
    }

    // documentation inherited
    public void objectAvailable (DObject dobj)
    {
        // we've successfully subscribed to the yoho scene object
        sceneObject = (YoSceneObject)dobj;
        // Registers for entry events before building rows from the set as it stands now.
        sceneObject.addListener(this);
        // add a listing for each tournament that's in the scene
        boolean showStart = true;
        for (Iterator itr = sceneObject.tourneys.entries();
             itr.hasNext(); ) {
            TourneyListingEntry tournament =
                (TourneyListingEntry)itr.next();
            JPanel entryPanel = createListingPanel(tournament);
            listPane.add(entryPanel);
            panelsByEntry.put(tournament.oid, entryPanel);
            // A listing whose name equals the user's username counts as the user's own tourney.
            if (tournament.name.equals(super.context.getUserObject().username)) {
                showStart = false;
            }
        }
        // An empty tourney set shows the empty-list label instead.
        noTourneysLabel.setVisible(panelsByEntry.size() == 0);
        if (showStart) {
            startButton.setVisible(true);
        }
    }

    // documentation inherited
    public void requestFailed (int oid, cq cause)
    {
        // Nothing is built in this case, so the list, the empty-list label and the start button
        // all stay hidden.
        TourneyLog.logMessage(
            "Failed to subscribe to scene object " + cause + ".");
        super.context.showMessage(
            "puzzle.tourney", "m.internal_error");
    }

    /**
     * Create the listing panel that will be added to the list panel.
     */
    public JPanel createListingPanel (TourneyListingEntry tournament)
    {
        // Each row has a header with the name and minimum player count, a two-column block of
        // captions and amounts, and an info button.
        UiFactory fact = new UiFactory(
            super.context, "puzzle.tourney", "general");

        c9 labelLayout = new c8();
        labelLayout.b(c9.g);
        JPanel header = new JPanel(labelLayout);
        header.setOpaque(false);
        String m;

        // we have a bold text label for the first line
        m = a8.b(
            "m.tourney_listing_display", tournament.name);
        header.add(fact.createBoldTranslatedLabel(m, 1));

        // we have text labels for some of the data
        m = a8.b(
            "m.tourney_listing_display_min",
            Integer.toString(tournament.minPlayers));
        header.add(fact.createTranslatedLabel(m, 1));

        // We have a div to put two columns of data and some glue
        labelLayout = new c8();
        labelLayout.b(c9.g);
        JPanel labels = new JPanel(labelLayout);
        labels.setOpaque(false);
        labels.add(fact.createTranslatedLabel(
            "m.entry_fee", 1));
        labels.add(fact.createTranslatedLabel(
            "m.pot_bonus", 1));
        labelLayout = new c8();
        labelLayout.b(c9.h);
        JPanel values = new JPanel(labelLayout);
        values.setOpaque(false);
        values.add(new MoneyLabel(tournament.entryFee));
        values.add(new MoneyLabel(tournament.potBonus));

        // Captions and amounts are added in the same order, entry fee then pot bonus, so the two
        // columns pair up row by row.
        JPanel div = c9.b(0);
        div.setOpaque(false);
        div.add(labels);
        div.add(values);

        // we have a button that lets the user view more info
        // about the tournament
        JPanel buttonDiv = c9.b();
        buttonDiv.setOpaque(false);
        // The listing entry rides along as the button's argument, and actionPerformed casts it
        // back for the info action.
        buttonDiv.add(fact.createButton(
                "m.tourney_info", "info", tournament, this));

        JPanel rowPanel = c9.b(10);
        rowPanel.add(header);
        rowPanel.add(div);
        rowPanel.add(buttonDiv, c9.a);
        rowPanel.setOpaque(false);

        return rowPanel;
    }

    /** Maps panels for each entry. */
    protected HashIntMap panelsByEntry = new HashIntMap();

    /** A container for entries. */
    protected ScrollablePanel listPane;

    /** The label that appears when there are no tourneys. */
    protected gh noTourneysLabel;

    /** The yoho scene object. */
    protected YoSceneObject sceneObject;

    /** Used to subscribe to the yoho scene. */
    protected a66 locationDirector =
        new a66(
                super.context.getUserObject().location, this);

    /** Start a new tourney button. */
    protected JButton startButton;
}
