/*
 * Builds one row of the duty report, with a character face icon on the left whose pose depends on
 * the dutier's performance, and a stacked panel on the right holding the dutier's name and a
 * translated performance label.
 */
package com.garrotia.yohoho.puzzle.duty.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.gh;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.data.PieceOrdering;
import com.garrotia.yohoho.puzzle.duty.data.DutyReport;
import com.garrotia.yohoho.swing.CharacterFaceIcon;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Displays a single duty report.
 */
public class ReportRowPanel extends JPanel
{
    public ReportRowPanel (YoClientContext ctx, DutyReport report)
    {
        setLayout(new db(c9.c));
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        // add the dutier's face icon
        int ptype = PieceOrdering.pieceOrder[report.performance];
        // report.performance indexes PieceOrdering.pieceOrder and also forms the "m.performance"
        // translation key below, so a value outside pieceOrder's bounds throws here before the row
        // is built.
        CharacterFaceIcon icon = new CharacterFaceIcon(ctx, 
            report.species, report.charPrint, ptype, null, true);
        add(new JLabel(icon), c9.a);

        // create a panel for the right side
        JPanel rpanel = c9.b(c9.c, c9.f, c9.c);
        rpanel.setOpaque(false);
        add(rpanel);

        // create the label for the dutier name
        JLabel dlabel = UiFactory.puzzleGeneral.createPlainLabel(
            report.name, 0);
        // Text colors come from UIManager under DutyReportView keys, the same namespace the report
        // view and rating labels use.
        dlabel.setForeground(UIManager.getColor(
                    "DutyReportView.playerText"));
        dlabel.setHorizontalAlignment(JLabel.CENTER);
        rpanel.add(dlabel);

        // create the label for the performance rating label
        gh plabel = UiFactory.puzzleGeneral.createTranslatedText(
            "m.performance" + report.performance, 1);
        plabel.a(0);
        plabel.c(1);
        plabel.setForeground(UIManager.getColor(
                    "DutyReportView.performanceText"));
        rpanel.add(plabel);
    }
}
