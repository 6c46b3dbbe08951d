/*
 * Shows one employment contract: the other party's name, the hire date and the four wage levels,
 * each in its own label. The constructor creates the labels empty, and setContract either fills
 * them or, on null, blanks them all. The showEmployer flag, fixed at construction, decides whether
 * the employer's or the laborer's name is shown.
 */
package com.garrotia.yohoho.product.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.Spacer;
import com.samskivert.util.StringUtil;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.text.SimpleDateFormat;

import javax.swing.JLabel;

public class EmploymentDetailPanel extends BackgroundPanel
{
    public EmploymentDetailPanel (YoClientContext ctx, boolean showEmployer)
    {
        super(ctx, new c8(c9.b, c9.c, 5, c9.f));
        _showEmployer = showEmployer;

        add(_nameLabel = UiFactory.productGeneral.createPlainLabel("", 2));
        add(_sinceLabel = UiFactory.productGeneral.createPlainLabel("", 0));
        add(new Spacer(5, 5));

        add(_unskilledLabel = UiFactory.productGeneral.createPlainLabel("", 1));
        add(_basicLabel = UiFactory.productGeneral.createPlainLabel("", 1));
        add(_skilledLabel = UiFactory.productGeneral.createPlainLabel("", 1));
        add(_expertLabel = UiFactory.productGeneral.createPlainLabel("", 1));
    }

    public void setContract (Employment contract)
    {
        // A null contract empties every label but leaves their visibility as the previous contract
        // set it.
        if (contract == null) {
            _nameLabel.setText("");
            _sinceLabel.setText("");

            _unskilledLabel.setText("");
            _basicLabel.setText("");
            _skilledLabel.setText("");
            _expertLabel.setText("");

            return;
        }

        a8 messages = UiFactory.productGeneral.getMessages();

        String name = _showEmployer ? contract.employerName : contract.laborerName;
        // The name and hire-date labels are hidden together when the chosen name is blank. The
        // wage labels stay visible for any non-null contract.
        boolean showWhom = !StringUtil.isBlank(name);
        _nameLabel.setVisible(showWhom);
        _sinceLabel.setVisible(showWhom);

        _nameLabel.setText(name);
        String since = _dateFormat.format(contract.getCreated());
        since = a8.b("m.hired", since);
        _sinceLabel.setText(messages.c(since));

        // Each wage is turned into a String before it is passed as the single message argument.
        _unskilledLabel.setText(messages.a("m.unskilled_ph", (Object)("" + contract.unskilledWage)));
        _basicLabel.setText(messages.a("m.basic_ph", (Object)("" + contract.basicWage)));
        _skilledLabel.setText(messages.a("m.skilled_ph", (Object)("" + contract.skilledWage)));
        _expertLabel.setText(messages.a("m.expert_ph", (Object)("" + contract.expertWage)));
    }

    protected boolean _showEmployer;

    protected JLabel _nameLabel;
    protected JLabel _sinceLabel;

    protected JLabel _unskilledLabel;
    protected JLabel _basicLabel;
    protected JLabel _skilledLabel;
    protected JLabel _expertLabel;

    /**
     * Shared by all instances. The pattern gives an abbreviated month, a two-digit day and a
     * four-digit year.
     */
    protected static SimpleDateFormat _dateFormat = new SimpleDateFormat("MMM dd yyyy");
}
