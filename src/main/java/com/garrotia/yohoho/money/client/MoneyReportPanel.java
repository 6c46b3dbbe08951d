package com.garrotia.yohoho.money.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.a7;
import com.samskivert.util.hw;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.data.ZoneMoney;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.BorderedBox;
import com.garrotia.yohoho.swing.TransparentScrollPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A detailed look at your current money status.
 */
public class MoneyReportPanel extends BackgroundPanel
    implements MoneyService.MoneyListener
{
    public MoneyReportPanel (YoClientContext ctx)
    {
        super(ctx, new c8(c9.c, c9.c, 0, c9.g));

        Border empty = BorderFactory.createEmptyBorder(5, 5, 5, 5);

        content = new ScrollablePanel(
                new c8(c9.b, c9.c, 5, c9.g));
        content.setTracksViewportWidth(true);
        content.add(UiFactory.clientMoney.createTranslatedLabel("m.checking_money", 1));
        content.setBorder(empty);
        add(new TransparentScrollPane(content));

        JPanel buttons = c9.a();
        buttons.setBorder(empty);
        buttons.add(UiFactory.clientMoney.createButton("m.ok", "ok", null,
            new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                context.getWorldPanel().popPanel(MoneyReportPanel.this);
            }
        }));
        // The report is requested last, after content exists, because both reply handlers write
        // into it.
        add(buttons, c9.a);

        // and go get our data
        requestReport();
    }

    /**
     * Request our money report from the server.
     */
    protected void requestReport ()
    {
        // get the money service
        MoneyService msvc = (MoneyService) super.context.getClient().b(MoneyService.class);
        // The reply arrives in gotMoneyReport or in requestFailed(String).
        msvc.getMoneyReport(super.context.getClient(), this);
    }

    // documentation inherited
    public void requestFailed (String reason)
    {
        // remove the 'computing...' message.
        content.removeAll();
        // show them the reason.
        content.add(UiFactory.clientMoney.createTranslatedLabel(reason, 1));
        // update the report size as needed.
        SwingUtil.refresh(this);
    }

    // documentation inherited
    public void gotMoneyReport (ZoneMoney[] report)
    {
        // remove the 'computing...' message.
        content.removeAll();
        a8 messages = UiFactory.clientMoney.getMessages();

        // add ourselves information
        int total = super.context.getUserObject().purse.eights;
        // The total starts from the on-hand eights. For example, 100 on hand, a vessel holding 50
        // and zone deposits of 20 and 30 give a total of 200. With an empty report, only the
        // on-hand and total rows appear, both showing the on-hand amount.
        addAmountRow(messages.b("m.on_hand"),
                total, true/*onHand*/);

        // get the zones sorted alphabetically
        hw.a(report);
        // add other information for each zone
        for (int ii = 0, nn = report.length; ii < nn; ii++) {
            ZoneMoney zmoney = report[ii];
            // Vessels get a single row and no zone header.
            if (zmoney.vessel) {
                // A vessel with null deposits is skipped entirely; a non-null array must have at
                // least one entry.
                if (zmoney.deposits == null) {
                    continue;
                }
                // add money information for the vessel; only the first
                // deposit associated with the vessel is shown
                int amt = zmoney.deposits[0].amount;
                addAmountRow(zmoney.name, amt, false/*onHand*/);
                total += amt;

                continue;
            }

            // add the zone info
            content.add(new BorderedBox());

            // Non-vessel zones must have a non-null deposits array, which is sorted and iterated
            // without a check.
            content.add(UiFactory.clientGeneral.createPlainLabel(zmoney.name, 2));

            // sort the deposits by their name
            hw.a(zmoney.deposits);

            // now add information for each deposit inside this zone
            for (int jj = 0, mm = zmoney.deposits.length; jj < mm; jj++) {

                // make sure the deposit is named somehow
                String txt = zmoney.deposits[jj].depositoryName;
                if (a7.a(txt)) {
                    // nameless ones must be buried deposits
                    txt = messages.b("m.buried");
                }

                // add money information for the deposit
                int amt = zmoney.deposits[jj].amount;
                addAmountRow(txt, amt, false/*onHand*/);
                total += amt;
            }
        }

        // final row displays the total
        content.add(new BorderedBox());

        // add the amount
        addAmountRow(messages.b("m.total"), total, false/*onHand*/);
        SwingUtil.refresh(this);
    }

    /**
     * Add a row displaying amount money information.
     */
    protected void addAmountRow (String text, int amount, boolean onHand)
    {
        JPanel hgrp = c9.b(20);
        hgrp.setOpaque(false);
        hgrp.add(UiFactory.clientMoney.createPlainLabel(text, 1));

        // Every row uses the pieces-of-eight icon; only the on-hand row uses the on-hand variant.
        MoneyLabel amountLabel = new MoneyLabel(onHand);
        amountLabel.setAmount(amount);
        hgrp.add(amountLabel, c9.a);

        content.add(hgrp);
    }

    /** Places all the money data as it appears. */
    protected ScrollablePanel content;
}
