package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.Timer;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.kk;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.sea.vessel.VesselLog;
import com.garrotia.yohoho.sea.vessel.data.BootyDivProposal;
import com.garrotia.yohoho.sea.vessel.data.VoyageInfoRecord;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel that is raised by booty proposals.
 */
public class BootyDivisionPanel extends BootyDivPanel
{
    public BootyDivisionPanel (
            YoClientContext context, BootyDivProposal prop)
    {
        super(context, prop);
    }

    /**
     * @param box  the box to add the rows to.
     */
    @Override // from BootyDivPanel
    protected void addCutPanels (JPanel box, BootyDivProposal prop)
    {
        kk imgMgr = context.getIconManager();
        // Loaded before any row is created, because each row's lock button starts with unlockIcon.
        lockIcon = imgMgr.a("lock", 0);
        unlockIcon = imgMgr.a("lock", 1);

        // create shares
        int count = prop.cuts.length;
        shares = new BootyShareRow[count];

        for (int i = 0; i < count; i++) {
            shares[i] = new BootyShareRow();
            shares[i].setRecord(prop.cuts[i]);
            box.add(shares[i]);
            // Odd rows are marked alternate. The crew row continues the pattern: with 3 cuts it
            // lands at index 3 and is alternate.
            if ((i % 2) == 1) {
                shares[i].setAlternate();
            }
        }
        // cutCount counts unlocked share rows, not the crew row. All rows start unlocked.
        cutCount = count;

        // create remainder
        remainderRow = new BootyCrewRow();
        remainderRow.setProposal(prop);
        box.add(remainderRow);
        if ((count % 2) == 1) {
            remainderRow.setAlternate();
        }
    }

    @Override // from BootyDivPanel
    protected void onLayoutBuilt (DivisionBox box)
    {
        // This button is never added; it only supplies a preferred size matching the rows' lock
        // buttons, so the box lines up with them.
        JButton fake = new JButton(unlockIcon);
        fake.setBorderPainted(false);
        fake.setPreferredSize(buttonSize);
        box.add(new Spacer(fake.getPreferredSize()),
            c9.a);
    }

    @Override // from BootyDivPanel
    protected void addVoteButtons (JPanel bpanel, final BootyDivProposal prop)
    {
        bpanel.add(UiFactory.seaVessel.createButton(
            "m.booty_submit", "foo", null, new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    submitProposal(prop);
                }
            }));
        bpanel.add(UiFactory.seaVessel.createButton(
            "m.cancel", "foo", null, new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    // a null proposal cancels the division
                    submitProposal((BootyDivProposal) null);
                }
            }));
    }

    /**
     * Applies any pending crew value, sends the proposal and closes the panel.
     */
    protected void submitProposal (BootyDivProposal prop)
    {
        // Applies a crew value still sitting in the field before the proposal is sent, since its
        // delayed update may not have run yet.
        remainderRow.updateFromText();
        // Sent even when prop is null, which is how cancel is reported.
        context.getSeaDirector().getVesselObject().vesselService.proposeBootyDiv(
            context.getClient(), prop,
            new RequestReporter(context, "sea.vessel"));
        context.getWorldPanel().hideDialog();
    }

    /**
     * Class that draws a row of booty and allows change.
     */
    protected class BootyShareRow extends DivisionBox
        implements ActionListener, SwingUtil.DocumentTransformer, SwingUtil.DocumentValidator
    {
        protected BootyShareRow () {
            super();
            // While true, field writes made by updateValue are accepted without redistributing
            // shares.
            settingText = false;
        }

        public void setRecord (VoyageInfoRecord rec) {
            record = rec;
            super.setRecord(rec);
        }

        public boolean isLocked () {
            // locked while the lock button is selected
            return lockButton.isSelected();
        }

        protected void initControls (int value) {
            kk imgMgr =
                contextOf(BootyDivisionPanel.this).getIconManager();
            downButton = new JButton(
                    imgMgr.a("valuearrows", 2));
            upButton = new JButton(
                    imgMgr.a("valuearrows", 3));
            valueField = UiFactory.seaVessel
                .createFixedWidthTextField("" + value, 1, 50);

            // set up lock
            lockButton = new JButton(unlockIcon);
            lockButton.setBorderPainted(false);
            lockButton.setPreferredSize(buttonSize);

            // add listeners
            upButton.addActionListener(this);
            downButton.addActionListener(this);
            lockButton.addActionListener(this);
            // This row acts as both the formatter (b) and the validator (a) of its own field.
            SwingUtil.setDocumentHelpers(valueField, this, this);

            // lay out the controls
            c9 lay = new c8();
            lay.a(0);
            JPanel pan = new JPanel(lay);
            pan.add(downButton, c9.a);
            pan.add(upButton, c9.a);

            this.add(pan, c9.a);
            this.add(valueField, c9.a);
            this.add(new MoneyLabel(), c9.a);
            this.add(lockButton, c9.a);
        }

        public boolean tryDecrement (int amount) {
            // Refuses locked rows and never takes a row below its minimum. For example, with 5
            // pieces and a minimum of 0, 5 can be taken but 6 cannot.
            if (!isLocked() && (getPieces() - getMinPieces()) >= amount) {
                addAmount(-amount);
                return true;
            } else {
                return false;
            }
        }

        public void addAmount (int amount) {
            // Locked rows ignore changes. There is no bound check, so tryDecrement uses this with
            // a negative amount.
            if (!isLocked()) {
                int newValue = getPieces() + amount;
                updateValue(newValue);
            }
        }

        /**
         * Updates the current value and refreshes the text
         * field display.
         */
        protected void updateValue (int newValue) {
            // modify value
            setPieces(newValue);

            // modify text field
            settingText = true;
            valueField.setText("" + newValue);
            settingText = false;
        }

        /** Returns the number of pieces this user has.
         */
        public int getPieces () {
            return record.pieces;
        }

        /**
         * Returns the minimum number of pieces.
         */
        public int getMinPieces () {
            return 0;
        }

        /** Sets pieces for this user.
         */
        protected void setPieces (int value) {
            record.pieces = value;
        }

        public void actionPerformed (ActionEvent ae) {
            Object source = ae.getSource();
            if (source == upButton) {
                giveToOthers(this);
            } else if (source == downButton) {
                takeFromOthers(this);
            } else if (source == lockButton) {
                // Selected means locked, so a press on a selected button unlocks it. The unlocked
                // count and the enabled controls follow the new state.
                boolean nowUnlocked = lockButton.isSelected();
                lockButton.setSelected(! nowUnlocked);
                if (nowUnlocked) {
                    cutCount++;
                } else {
                    cutCount--;
                }
                upButton.setEnabled(nowUnlocked);
                downButton.setEnabled(nowUnlocked);
                valueField.setEnabled(nowUnlocked);
                lockButton.setIcon(nowUnlocked ? unlockIcon : lockIcon);
            }
        }

        // documentation inherited from interface SwingUtil.DocumentTransformer
        public String transform (String text)
        {
            // trim the string a little bit
            return text.trim();
        }

        // documentation inherited from interface SwingUtil.DocumentValidator
        public boolean isValid (String text)
        {
            if (settingText) {
                return true;
            }
            text = text.trim();
            // get the value
            int val;
            // An empty field counts as 0.
            if ("".equals(text)) {
                val = 0;
            } else {
                try {
                    val = Integer.parseInt(text);
                } catch (NumberFormatException nfe) {
                    // Non-numeric text is rejected.
                    return false;
                }
            }
            // nothing to do if the value is unchanged
            if (val == getPieces()) {
                // An unchanged value redistributes nothing.
                return true;
            }
            if (setShare(
                        BootyShareRow.this, val)) {
                // setShare only adjusts the other rows and the crew, so this row is set here.
                // setPieces is used so the text the user typed is left as it is.
                setPieces(val);
                return true;
            } else {
                return false;
            }
        }

        protected JTextField valueField;
        protected JButton upButton;
        protected JButton downButton;
        protected JButton lockButton;
        protected boolean settingText;
        protected VoyageInfoRecord record;
    }

    /**
     * Class represents a row for the crew that handles delay.
     */
    protected class BootyCrewRow extends BootyShareRow
    {
        public void setProposal (BootyDivProposal prop) {
            proposal = prop;
            // Every change restarts this delay, so a burst of typing is applied once by
            // updateFromText rather than on each keystroke.
            timer = new Timer(1000,
                new ActionListener() {
                    public void actionPerformed (ActionEvent ae) {
                        updateFromText();
                    }
            });
            timer.setRepeats(false);
            super.setProposal(prop);
        }

        protected void initControls (int value) {
            super.initControls(value);
            // The crew row cannot be locked. A Spacer the size of the lock button keeps its columns
            // aligned with the share rows.
            this.remove(lockButton);
            this.add(new Spacer(lockButton.getPreferredSize()),
                    c9.a);
        }

        public int getPieces () {
            return proposal.crewPieces;
        }

        public int getMinPieces () {
            // The crew keeps at least the proposal's minCrewPieces.
            return proposal.minCrewPieces;
        }

        protected void setPieces (int value) {
            proposal.crewPieces = value;
        }

        // doesn't re-format crew text
        public String transform (String text) {
            return text;
        }

        // accepts any text and restarts the timer that applies it
        public boolean isValid (String text) {
            // Any text is accepted for now; updateFromText parses it and clamps it later.
            if (!settingText) {
                // don't start the timer if this is what we
                // set.
                timer.restart();
            }
            return true;
        }

        /**
         * Applies the value typed into the field, adjusting the shares.
         */
        public void updateFromText () {
            int val;
            try {
                val = Integer.parseInt(super.valueField.getText());
            } catch (NumberFormatException nfe) {
                // Text that cannot be parsed resets the crew to its minimum.
                val = getMinPieces();
            }
            // clampTotal moves pieces between shares and the crew, so the field shows only what
            // could actually be reached.
            val = clampTotal(val);
            updateValue(val);
        }

        protected BootyDivProposal proposal;
        protected Timer timer;
    }

    /**
     * Takes a piece from each other share that can spare one and gives
     * them to the given row.
     */
    protected void giveToOthers (BootyShareRow row) {
        int count = shares.length;
        int giveExtra = 0;
        for (int i = 0; i < count; i++) {
            if (shares[i] != row) {
                // Each other row can give at most one piece here, and locked or minimum rows give
                // nothing. The row gains exactly what was taken, so the total is unchanged.
                if (shares[i].tryDecrement(1)) {
                    giveExtra++;
                }
            }
        }
        row.addAmount(giveExtra);
    }

    /**
     * Lowers the given row by one piece per receiving row and gives a
     * piece to each other unlocked share.
     */
    protected void takeFromOthers (BootyShareRow row)
    {
        int count = shares.length;
        // the crew row gives to all unlocked shares, a share to all
        // unlocked shares but itself
        int todec = (row == remainderRow) ? cutCount : cutCount - 1;
        // Nothing moves unless the row can give the whole amount at once.
        if (!row.tryDecrement(todec)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (shares[i] != row && !shares[i].isLocked()) {
                shares[i].addAmount(1);
            }
        }
    }

    /**
     * Sets the share of a particular booty row. Must not be called for
     * the crew row.
     *
     * @param newValue requested value for the row.
     * @return false iff share cannot be set to the specified value
     * and retain a valid vote.
     */
    protected boolean setShare (BootyShareRow originalRow, int newValue)
    {
        if (originalRow == remainderRow) {
            // should never get here
            VesselLog.logError(new Throwable(
                "Shouldn't happen!"));
        }
        // A share cannot go negative.
        if (newValue < 0) {
            return false;
        }
        // if it's above, subtract others until done. if below,
        // give to others.
        int numRows = shares.length;
        int diff = newValue - originalRow.getPieces();
        int crewavail = remainderRow.getPieces() -
            remainderRow.getMinPieces();

        if (diff > 0) {
            // test if it's possible to get there
            int avail = 0;
            for (int i = 0; i < numRows; i++) {
                if (shares[i] != originalRow &&
                    !shares[i].isLocked()) {
                    avail += shares[i].getPieces() -
                        shares[i].getMinPieces();
                }
            }
            // This check also lets the loop below terminate: enough unlocked pieces exist, and
            // locked rows refuse tryDecrement.
            if (diff > (avail + crewavail)) {
                return false;
            }

            // subtract from crew first
            if (crewavail > 0) {
                // The crew's pieces above its minimum are used before the other shares are
                // touched.
                int take = Math.min(crewavail, diff);
                remainderRow.tryDecrement(take);
                crewavail -= take;
                diff -= take;
            }

            while (diff > 0) {
                // Takes one piece per unlocked row per pass, spreading the cost. With diff 5 and
                // two other rows, the passes take 2, 2 and 1.
                for (int i = 0; i < numRows; i++) {
                    if (shares[i] != originalRow &&
                        shares[i].tryDecrement(1)) {
                        diff--;
                        if (diff == 0) {
                            break;
                        }
                    }
                }
            }

        }

        int surplus = -diff;
        if (surplus > 0) {
            // give an equal share to the other unlocked rows; what
            // doesn't divide evenly goes to the crew
            int numOthers = cutCount - 1;
            if (numOthers > 0) {
                remainderRow.addAmount(surplus % numOthers);
                surplus /= numOthers;
                for (int i = 0; i < numRows; i++) {
                    if (shares[i] != originalRow &&
                        !shares[i].isLocked()) {
                        shares[i].addAmount(surplus);
                    }
                }
            } else {
                // no other rows to give to, so the crew gets it all
                remainderRow.addAmount(surplus);
            }
        }
        return true;
    }

    /** 
     * Adjusts the shares so that the crew row can take the given value,
     * which is kept at or above the crew minimum.
     *
     * @return the value the crew row can actually take
     */
    protected int clampTotal (int value)
    {
        if (value < remainderRow.getMinPieces()) {
            value = remainderRow.getMinPieces();
        }

        int numRows = shares.length;
        int diff = value - remainderRow.getPieces();
        // Every share is locked, so the current crew value is returned unchanged.
        if (cutCount == 0) {
            // every share is locked, so the crew value can't change
            return value - diff;
        }

        // The total stays fixed, so crew gains come one piece at a time from the shares that can
        // spare them.
        while (diff > 0) {
            boolean touched = false;
            for (int i = 0; i < numRows; i++) {
                if (shares[i].tryDecrement(1)) {
                    diff--;
                    touched = true;
                    if (diff == 0) {
                        break;
                    }
                }
            }
            // A pass that takes nothing ends the loop, and the crew gets only what was collected.
            if (!touched) {
                // nothing more could be taken, so settle for
                // what we got
                return value - diff;
            }
        } 
        int surplus = -diff;
        // This loop terminates because cutCount > 0 guarantees at least one unlocked share to
        // receive pieces.
        while (surplus > 0) {
            for (int i = 0; i < numRows; i++) {
                if (!shares[i].isLocked()) {
                    shares[i].addAmount(1);
                    surplus--;
                    if (surplus == 0) {
                        break;
                    }
                }
            }
        }
        return value;
    }

    static YoClientContext contextOf (BootyDivisionPanel panel) {
        return panel.context;
    }

    protected BootyShareRow[] shares;
    protected int cutCount;
    protected BootyCrewRow remainderRow;
    protected Icon lockIcon;
    protected Icon unlockIcon;
    protected Dimension buttonSize = new Dimension(23, 18);
}
