/*
 * Builds a scrollable list that shows how a booty proposal is split, then collects a yea or nay
 * vote on it. The constructor loads the shared battle icon, fills the list with one row per
 * voyager cut, a crew share row and a total row, and puts the vote buttons below. Rows are
 * DivisionBox subclasses that add their own labels and gold amounts as the builder methods call
 * them, and every second row is darkened. A vote click sends the request through the current
 * vessel object's service when there is one, then closes the dialog through refreshVoyage.
 */
package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.ScrollablePanel;
import com.garrotia.media.m2;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.econ.client.LotLabel;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.sea.vessel.data.BootyDivProposal;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VoyageInfoRecord;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.CharacterFaceIcon;
import com.garrotia.yohoho.swing.RuleLine;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Panel that displays the booty division spread and votes thereon.
 */
public class BootyDivPanel extends BackgroundPanel
{
    public BootyDivPanel (YoClientContext ctx, BootyDivProposal prop)
    {
        super(ctx, new c8(c9.c,
                                              c9.c, 0, c9.g));

        Border empty = BorderFactory.createEmptyBorder(5, 5, 5, 5);

        // get the ship icon ready.  it will indicate crewmember battle status.
        icon = super.context.getIconManager().getIcon("sea_battle",
                0);

        // The icon fetch above has to come first: each voyager row reads the icon field while
        // addCutPanels builds it.
        ScrollablePanel listPanel = new ScrollablePanel(
                new c8(c9.b,
                        c9.c, 5, c9.g));
        // The list is sized to the viewport's width, so long rows are fitted to the visible width
        // rather than scrolled sideways.
        listPanel.setTracksViewportWidth(true);
        listPanel.setBorder(empty);
        // Cut rows and the crew share row are added first, and addTotalPanel then appends a rule
        // and the total, so this call order is the on-screen order.
        addCutPanels(listPanel, prop);
        addTotalPanel(listPanel, prop);

        JComponent scrollPane = new m2(listPanel);
        add(scrollPane);
        // The list panel already carries the 5-pixel padding, so the wrapper gets no border of its
        // own.
        scrollPane.setBorder(null);

        // Add the vote buttons.
        JPanel buttons = c9.a();
        buttons.setBorder(empty);
        addVoteButtons(buttons, prop);
        add(buttons, c9.a);
    }

    /**
     * The Icon we will display on ship entries to indicate whether the
     * voyager was in battle.
     */
    protected Icon icon;

    protected short getActivity ()
    {
        return 15;
    }

    /** A row of the booty division list. */
    protected abstract class DivisionBox extends JPanel
    {
        /**
         * By default the row is filled from a voyager record through setRecord; the anonymous rows
         * built below replace this with their own layout.
         */
        public void addRecord (VoyageInfoRecord rec) {
            setRecord(rec);
        }

        /**
         * By default a label row is a translated label followed by the amount, added through
         * initControls.
         */
        public void addLabeled (String label, int pieces) {
            add(UiFactory.seaVessel.createTranslatedLabel(label, 1));
            initControls(pieces);
        }

        /**
         * By default the crew row is filled through setProposal.
         */
        public void addCut (BootyDivProposal prop) {
            setProposal(prop);
        }

        /**
         * If the look and feel has no color under this key, UIManager returns null and the row
         * then shows its parent's background, so it is not striped.
         */
        public void setDarkBackground () {
            setBackground(UIManager.getColor("JComponent.darkBackground"));
        }

        /** Heads the row with the voyager, then shows the row's value. */
        public void setRecord (VoyageInfoRecord rec) {
            // Face, name and value are added in that order; initControls comes last, so an
            // override of it still ends the row.
            add(new JLabel(new CharacterFaceIcon(getFaceContext(BootyDivPanel.this),
                                                 rec.facePrint)), c9.a);
            add(UiFactory.seaVessel.createPlainLabel(rec.username, 1));
            initControls(rec.pieces);
        }

        /** Heads the row with the crew's cut, then shows the row's value. */
        public void setProposal (BootyDivProposal prop) {
            // The message gets the minimum crew pieces as its argument, made a string by
            // concatenation; the amount shown is crewPieces, not this minimum.
            add(UiFactory.seaVessel.createTranslatedLabel(
                    a8.b("m.crew_cut", "" + prop.minCrewPieces), 1));
            initControls(prop.crewPieces);
        }

        /** Darkens the row, to stripe the list. */
        public void setAlternate () {
            setDarkBackground();
        }

        /** Shows the row's value; rows that edit it show their controls instead. */
        protected void initControls (int value) {
            add(new MoneyLabel(value), c9.a);
        }
    }

    /**
     * Adds one row per entry of prop.cuts, then a crew share row. Rows at odd indexes are
     * darkened, and the crew row takes index num, so the striping carries on past the last cut.
     */
    protected void addCutPanels (
            JPanel box, BootyDivProposal prop)
    {
        int num = prop.cuts.length;
        for (int ii = 0; ii < num; ii++) {
            // Each pass builds a fresh anonymous row; only addRecord and setDarkBackground are
            // called on it here.
            DivisionBox o = new DivisionBox() {
                {
                    // The layout is set in the instance initializer, before any add call below
                    // runs.
                    setLayout(new db(c9.c, c9.i));
                }
                // Shows the voyager's face, a column with the name, rank and battle icons, a
                // 10-pixel gap, then the gold amount.
                public void addRecord (VoyageInfoRecord rec) {
                    add(new JLabel(new CharacterFaceIcon(getFaceContext(BootyDivPanel.this),
                            rec.facePrint)), c9.a);
                    JPanel pan = c9.c(0);
                    pan.add(
                        UiFactory.seaVessel.createPlainLabel(
                            rec.username, 1));
                        // The rank name is translated through the crew message bundle and shown in
                        // parentheses under the username.
                        pan.add(
                            UiFactory.seaVessel.createPlainLabel(
                                "(" + getCrewContext(BootyDivPanel.this).xlate(
                                    "client.crew", CrewRankUtil.getRankName(rec.rank)) +
                            ")",
                            0));

                        // Add the set of icons representing the
                        // positions the player was in battle
                    JPanel iconpan = new JPanel(
                        new db(
                            c9.b, 2, c9.g));
                    // Walks the 16 positions and adds one 1x1 spacer for each skipped position
                    // before every icon, so each icon keeps its offset; gaps after the last icon
                    // get no spacers. With battle at positions 2 and 5: two spacers, an icon, two
                    // spacers, an icon, and positions 6 to 15 add nothing.
                    int spacesNeeded = 0;
                    for (int ii = 0; ii < 16; ii++) {
                        if (rec.wasInBattle(ii)) {
                            for (int jj = 0; jj < spacesNeeded; jj++) {
                                iconpan.add(new Spacer(1,1));
                            }
                            spacesNeeded = 0;
                            iconpan.add(new JLabel(icon));
                        } else {
                            spacesNeeded++;
                        }
                    }

                    // Left transparent so the row's own background, dark stripe included, shows
                    // behind the icons.
                    iconpan.setOpaque(false);
                    pan.add(iconpan);

                    add(pan);
                    add(new Spacer(10, 1), c9.a);
                    // The amount comes from the record's pieces.
                    addGold(rec.pieces);
                }

                public void addLabeled (String label, int pieces) {
                    add(
                        UiFactory.seaVessel.
                        createTranslatedLabel(label, 1));
                    addGold(pieces);
                }

                public void addCut (BootyDivProposal prop) {
                    add(buildCutSummary(prop));
                    addGold(prop.crewPieces);
                }

                public void setDarkBackground () {
                    setBackground(
                        UIManager.getColor("JComponent.darkBackground"));
                }

                // Every money amount enters a row through here, after the row's other components.
                protected void addGold (int gold) {
                    add(new MoneyLabel(gold), c9.a);
                }

                protected JComponent buildCutSummary (BootyDivProposal prop) {
                    JPanel pan = c9.b(
                        c9.b,
                        c9.g, c9.c);
                    pan.add(
                        UiFactory.seaVessel.createTranslatedLabel(
                            a8.b(
                                "m.crew_cut", "" + prop.minCrewPieces),
                            1));
                    int nn = prop.lotTypes.length;
                    for (int ii = 0; ii < nn; ii++) {
                        LotLabel lotLabel = new LotLabel(getLotContext(BootyDivPanel.this));
                        lotLabel.setLot(prop.lotTypes[ii],
                                        prop.lotQuantities[ii]);
                        pan.add(lotLabel);
                    }
                    pan.setOpaque(false);
                    return pan;
                }
            };
            // The record is filled in before the row is placed in the list.
            o.addRecord(prop.cuts[ii]);
            box.add(o);
            // Zero-based odd rows are darkened: the second, fourth and so on.
            if (ii % 2 == 1) {
                o.setDarkBackground();
            }
        }
        // Crew share.
        DivisionBox o = new DivisionBox() {
            {
                // Uses the same layout as the voyager rows above.
                setLayout(new db(c9.c, c9.i));
            }
            // Only addCut and setDarkBackground are called on this row; its addRecord and
            // addLabeled repeat those of the voyager rows.
            public void addRecord (VoyageInfoRecord rec) {
                add(new JLabel(new CharacterFaceIcon(getFaceContext(BootyDivPanel.this),
                        rec.facePrint)), c9.a);
                JPanel pan = c9.c(0);
                pan.add(
                    UiFactory.seaVessel.createPlainLabel(
                        rec.username, 1));
                    pan.add(
                        UiFactory.seaVessel.createPlainLabel(
                            "(" + getCrewContext(BootyDivPanel.this).xlate("client.crew",
                                        CrewRankUtil.getRankName(rec.rank))
                            + ")",
                        0));

                        // Add the set of icons representing the
                        // positions the player was in battle
                    JPanel iconpan = new JPanel(
                        new db(
                            c9.b, 2, c9.g));
                    int spacesNeeded = 0;
                    for (int ii = 0; ii < 16; ii++) {
                        if (rec.wasInBattle(ii)) {
                            for (int jj = 0; jj < spacesNeeded; jj++) {
                                iconpan.add(new Spacer(1,1));
                            }
                            spacesNeeded = 0;
                            iconpan.add(new JLabel(icon));
                        } else {
                            spacesNeeded++;
                        }
                    }

                    iconpan.setOpaque(false);
                    pan.add(iconpan);
                    
                    add(pan);
                    add(new Spacer(10, 1), c9.a);
                addGold(rec.pieces);
            }

            public void addLabeled (String label, int pieces) {
                    add(
                        UiFactory.seaVessel.
                        createTranslatedLabel(label, 1));
                addGold(pieces);
            }

            // Puts the crew summary in the middle and crewPieces at the end of the row.
            public void addCut (BootyDivProposal prop) {
                add(buildCutSummary(prop));
                addGold(prop.crewPieces);
            }

            public void setDarkBackground () {
                setBackground(
                    UIManager.getColor("JComponent.darkBackground"));
            }

            protected void addGold (int gold) {
                add(new MoneyLabel(gold), c9.a);
            }

            // Builds the crew column: the crew-cut label, then one LotLabel per lot. lotTypes and
            // lotQuantities are read as parallel arrays by the same index, so lotQuantities needs
            // at least as many entries as lotTypes or the read throws
            // ArrayIndexOutOfBoundsException; with no lot types only the label appears.
            protected JComponent buildCutSummary (BootyDivProposal prop) {
                JPanel pan = c9.b(
                    c9.b,
                    c9.g, c9.c);
                pan.add(
                    UiFactory.seaVessel.createTranslatedLabel(
                        a8.b("m.crew_cut", "" + prop.minCrewPieces),
                        1));
                int nn = prop.lotTypes.length;
                for (int ii = 0; ii < nn; ii++) {
                    LotLabel lotLabel = new LotLabel(getLotContext(BootyDivPanel.this));
                    lotLabel.setLot(prop.lotTypes[ii],
                                    prop.lotQuantities[ii]);
                    pan.add(lotLabel);
                }
                pan.setOpaque(false);
                return pan;
            }
        };
        // Filled through addCut, so it shows the proposal's crew summary and crewPieces rather
        // than a voyager.
        o.addCut(prop);
        box.add(o);
        // The crew row sits at index num, so it is dark only when num is odd: with 3 cuts, cut 1
        // and the crew row are dark; with no cuts the crew row stays light.
        if (num % 2 == 1) {
            o.setDarkBackground();
        }
    }

    /**
     * Appends a rule line and a row holding the grand total, then hands that row to onLayoutBuilt.
     */
    protected void addTotalPanel (
        JPanel box, BootyDivProposal prop)
    {
        box.add(new RuleLine());

        DivisionBox o = new DivisionBox() {
            {
                setLayout(new db(c9.c, c9.i));
            }
            // Only addLabeled is called on the total row; its other overrides repeat those of the
            // rows above.
            public void addRecord (VoyageInfoRecord rec) {
                add(new JLabel(new CharacterFaceIcon(getFaceContext(BootyDivPanel.this),
                        rec.facePrint)), c9.a);
                JPanel pan = c9.c(0);
                pan.add(
                    UiFactory.seaVessel.createPlainLabel(
                        rec.username, 1));
                    pan.add(
                        UiFactory.seaVessel.createPlainLabel(
                            "(" + getCrewContext(BootyDivPanel.this).xlate("client.crew",
                                        CrewRankUtil.getRankName(rec.rank))
                            + ")",
                        0));

                        // Add the set of icons representing the
                        // positions the player was in battle
                    JPanel iconpan = new JPanel(
                        new db(
                            c9.b, 2, c9.g));
                    int spacesNeeded = 0;
                    for (int ii = 0; ii < 16; ii++) {
                        if (rec.wasInBattle(ii)) {
                            for (int jj = 0; jj < spacesNeeded; jj++) {
                                iconpan.add(new Spacer(1,1));
                            }
                            spacesNeeded = 0;
                            iconpan.add(new JLabel(icon));
                        } else {
                            spacesNeeded++;
                        }
                    }

                    iconpan.setOpaque(false);
                    pan.add(iconpan);
                    
                    add(pan);
                    add(new Spacer(10, 1), c9.a);
                addGold(rec.pieces);
            }

            // Shows the translated label followed by the total as money.
            public void addLabeled (String label, int pieces) {
                    add(
                        UiFactory.seaVessel.
                        createTranslatedLabel(label, 1));
                addGold(pieces);
            }

            public void addCut (BootyDivProposal prop) {
                add(buildCutSummary(prop));
                addGold(prop.crewPieces);
            }

            public void setDarkBackground () {
                setBackground(
                    UIManager.getColor("JComponent.darkBackground"));
            }

            protected void addGold (int gold) {
                add(new MoneyLabel(gold), c9.a);
            }

            protected JComponent buildCutSummary (BootyDivProposal prop) {
                JPanel pan = c9.b(
                    c9.b,
                    c9.g, c9.c);
                pan.add(
                    UiFactory.seaVessel.createTranslatedLabel(
                        a8.b("m.crew_cut", "" + prop.minCrewPieces),
                        1));
                int nn = prop.lotTypes.length;
                for (int ii = 0; ii < nn; ii++) {
                    LotLabel lotLabel = new LotLabel(getLotContext(BootyDivPanel.this));
                    lotLabel.setLot(prop.lotTypes[ii],
                                    prop.lotQuantities[ii]);
                    pan.add(lotLabel);
                }
                pan.setOpaque(false);
                return pan;
            }
        };

        // The total starts at crewPieces and adds each cut's pieces: crew 100 with cuts of 40 and
        // 60 gives 200. With no cuts it is crewPieces alone; plain int addition wraps past
        // Integer.MAX_VALUE.
        int total = prop.crewPieces;
        int num = prop.cuts.length;
        for (int ii = 0; ii < num; ii++) {
            total += prop.cuts[ii].pieces;
        }

        o.addLabeled("m.booty_total", total);
        box.add(o);
        // Runs once the total row is already in the list, and still within the constructor.
        onLayoutBuilt(o);

    }

    /**
     * Called once, from the constructor, with the total row; an override runs before its own
     * class's field initializers, so it can't rely on them.
     */
    protected void onLayoutBuilt (DivisionBox entry)
    { } // does nothing by default

    /**
     * Adds the buttons used for voting to the supplied panel.
     */
    protected void addVoteButtons (
            JPanel bpanel, final BootyDivProposal prop)
    {
        // One listener serves both buttons: the command "yea" casts a yes vote and any other
        // command a no vote.
        ActionListener al = new ActionListener() {
            public void actionPerformed (ActionEvent e)
            {
                String cmd = e.getActionCommand();
                    // The vessel object is looked up when the button is clicked, not when the
                    // panel was built.
                    SailingVesselObject svobj =
                            getVesselContext(BootyDivPanel.this).getSeaDirector().getVesselObject();
                // fire off a vote request
                if (svobj != null) {
                        // The reply goes to a RequestReporter with the vessel message bundle; the
                        // listener does not wait for it.
                        svobj.vesselService.voteOnBootyDiv( 
                                getVoteContext(BootyDivPanel.this).getClient(), "yea".equals(cmd),
                            new RequestReporter(getOrderContext(BootyDivPanel.this),
                                    "sea.vessel"));
                }
                // Runs on every click, including when no vessel object was found and nothing was
                // sent.
                refreshVoyage();
            }
        };
        bpanel.add(
            UiFactory.seaVessel.
            createTranslatedLabel("m.booty_vote", 1));
        bpanel.add(
            UiFactory.seaVessel.
                createButton("m.booty_voteyea", "yea", null, al));
        bpanel.add(
                UiFactory.seaVessel.
                createButton("m.booty_votenay", "nay", null, al));
    }

    /**
     * Called from the vote listener after each click.
     */
    protected void refreshVoyage()
    {
        // the vote is cast: the voting dialog gives way to the voyage's vessel panel, shown afresh
        super.context.getWorldPanel().hideDialog();
        super.context.getWorldPanel().updateForZone();
    }

    /**
     * Each of these six accessors returns the same context field of the given panel, reached
     * through a cast to BackgroundPanel; the inner rows and the vote listener use them to get at
     * the context.
     */
    static YoClientContext getVesselContext(BootyDivPanel panel) {
        return ((BackgroundPanel)panel).context;
    }

    static YoClientContext getVoteContext(BootyDivPanel panel) {
        return ((BackgroundPanel)panel).context;
    }

    static YoClientContext getOrderContext(BootyDivPanel panel) {
        return ((BackgroundPanel)panel).context;
    }

    static YoClientContext getFaceContext(BootyDivPanel panel) {
        return ((BackgroundPanel)panel).context;
    }

    static YoClientContext getCrewContext(BootyDivPanel panel) {
        return ((BackgroundPanel)panel).context;
    }

    static YoClientContext getLotContext(BootyDivPanel panel) {
        return ((BackgroundPanel)panel).context;
    }
}
