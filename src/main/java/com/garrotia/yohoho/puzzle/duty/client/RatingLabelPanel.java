package com.garrotia.yohoho.puzzle.duty.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.rating.data.RatingConstants;
import com.garrotia.yohoho.rating.util.RatingUtil;
import com.garrotia.yohoho.swing.RuleLine;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Displays the necessary prefix information for a set of duty reports, that
 * is, the rating type to which they pertain.
 */
public class RatingLabelPanel extends JPanel
{
    public RatingLabelPanel (YoClientContext ctx, byte ratingType)
    {
        setLayout(new db(c9.c));
        setOpaque(false);

        // create the star icon
        Icon icon = ctx.getIconManager().a(
            "puzzles", RatingConstants.RATING_ORDER[ratingType]);
        add(new JLabel(icon), c9.a);

        // create the label panel
        JPanel rtlp = c9.b(c9.b, c9.j, c9.c);
        rtlp.setOpaque(false);

        // Five pixels of right padding separate the label column from whatever follows.
        rtlp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

        add(rtlp);
        
        // create the label to display the rating type's name
        JLabel rlabel = UiFactory.clientRating.createTranslatedLabel(
            "m." + RatingUtil.getRatingName(ratingType), 1);
        rlabel.setHorizontalAlignment(JLabel.LEFT);
        rlabel.setForeground(
                UIManager.getColor("DutyReportView.headerText"));
        rtlp.add(rlabel);

        // add a small rule
        RuleLine rule = new RuleLine();
        // The rule is fixed at 113 by 1 pixels.
        rule.setPreferredSize(new Dimension(113, 1));
        rtlp.add(rule);
    }
}
