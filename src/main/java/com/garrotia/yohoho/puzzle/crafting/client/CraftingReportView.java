package com.garrotia.yohoho.puzzle.crafting.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.samskivert.util.a7;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.product.client.RecipeDisplayHelper;
import com.garrotia.yohoho.product.data.Cookbook;
import com.garrotia.yohoho.product.data.Labor;
import com.garrotia.yohoho.product.data.OrderStatus;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingReport;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingConstants;
import com.garrotia.yohoho.puzzle.data.PieceOrdering;
import com.garrotia.yohoho.rating.util.RatingUtil;
import com.garrotia.yohoho.swing.RuleLine;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.swing.CharacterFaceIcon;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A panel that displays the crafting game report.
 */
public class CraftingReportView extends BackgroundPanel
    implements CraftingConstants
{
    /**
     * Constructs a new crafting report view.
     */
    public CraftingReportView (YoClientContext ctx)
    {
        super(ctx, new c8());

        // the layout for the report contents
        c8 layout = new c8(
            c9.b, c9.c, 5, c9.i);

        JPanel contain = new JPanel(layout) {
            public Dimension getPreferredSize () {
                Dimension preferred = super.getPreferredSize();
                // Only the width is capped, to at most 350 pixels; a preferred width of 500
                // becomes 350 and the height is left as is.
                preferred.width = Math.min(350, preferred.width);
                return preferred;
            }

            public void paintComponent (Graphics g) {
                super.paintComponent(g);

                // Swing paints children after paintComponent, so this rounded fill sits beneath
                // the report contents and acts as the panel background.
                Graphics2D gfx = (Graphics2D)g;
                gfx.setColor(backgroundColor);
                Dimension size = getSize();
                RoundRectangle2D.Float rrect = new RoundRectangle2D.Float(
                    0f, 0f, size.width, size.height, 45, 45);
                gfx.fill(rrect);
            }
        };
        contain.setBorder(BorderFactory.createCompoundBorder(
                              FrameBorders.goldBox,
                              BorderFactory.createEmptyBorder(5, 10, 10, 10)));
        // Non-opaque so the area outside the rounded corners shows the parent instead of a square
        // background.
        contain.setOpaque(false);
        add(contain);

        // add the header at the top
        gh header = UiFactory.puzzleCrafting.
            createTranslatedText("m.crafting_report_header", 2);
        header.setFont(UiFactory.getSerifFont(2));
        header.a(true);
        header.c(4);
        header.setForeground(Color.white);
        header.a(Color.black);
        contain.add(header);

        // add the activity type icon and description
        JPanel hpanel = c9.b(10);
        hpanel.setOpaque(false);
        contain.add(hpanel);

        // create the activity icon
        hpanel.add(activityIcon = new JLabel(), c9.a);

        c8 vlayout = new c8(
            c9.b, c9.c, 5, c9.i);
        JPanel vpanel = new JPanel(vlayout);
        vpanel.setOpaque(false);

        // add the activity type description
        vpanel.add(typeLabel = UiFactory.puzzleCrafting.createPlainLabel("", 1));
        typeLabel.setForeground(textColor);
        vpanel.add(new RuleLine());
        hpanel.add(vpanel);

        // this will contain the face panel on the left,
        // followed by the messageLabel
        JPanel ipanel = c9.b(15);
        ipanel.setOpaque(false);
        contain.add(ipanel);

        // this contains the face icon, username and score,
        // and adds itself to ipanel
        JPanel fpanel = c9.a();
        fpanel.setOpaque(false);
        ipanel.add(fpanel, c9.a);

        fpanel.add(faceIcon = new JLabel());

        // this contains the user and their score
        c9 flayout = new c8(
            c9.b, c9.b, 5, c9.f);
        flayout.b(c9.g);
        vpanel = new JPanel(flayout);
        vpanel.setOpaque(false);
        fpanel.add(vpanel);

        // add the user label
        vpanel.add(userLabel = UiFactory.puzzleCrafting.createPlainLabel("", 0));
        userLabel.setForeground(textColor);

        // the performance
        vpanel.add(performanceLabel = UiFactory.puzzleCrafting.createPlainLabel("", 1));
        performanceLabel.setFont(UiFactory.getBoldFont(1));
        performanceLabel.setForeground(textColor);

        // add the message
        ipanel.add(messageLabel = UiFactory.puzzleCrafting.createPlainLabel("", 1));
        messageLabel.setForeground(textColor);

        contain.add(laborPanel = c9.a());
        laborPanel.setOpaque(false);

        // add a filler
        contain.add(new Spacer(5, 5));

        // add the buttons at the bottom
        JPanel bpanel = c9.c(c9.f);
        bpanel.setOpaque(false);
        // These command strings must match those checked in CraftingPuzzleController.handleAction.
        bpanel.add(UiFactory.puzzleCrafting.createButton("m.play_again", CraftingPuzzleController.PLAY_AGAIN));
        bpanel.add(UiFactory.puzzleGeneral.createButton("m.dismiss_puzzle", "dismiss_puzzle"));
        contain.add(bpanel);
    }

    /**
     * Sets the values to display in the labels.
     */
    public void showReport (CraftingReport report, OrderStatus order)
    {
        // now account for each of the crafting report fields
        Color pcolor = UIManager.getColor("DutyReportView.performanceText");

        YoOccupantInfo info = (YoOccupantInfo)super.
            context.d().a(report.username);
        // When no occupant info is found, the face icon keeps whatever the previous report set.
        if (info != null) {
            // report.performance is used as an array index, so it must lie within the bounds of
            // pieceOrder.
            int faceType =
                PieceOrdering.pieceOrder[report.performance];
            faceIcon.setIcon(new CharacterFaceIcon(
                                 super.context, info, faceType, null, true));
        }

        userLabel.setText(report.username);
        // The key is built from the level; performance 2 gives "m.performance2".
        performanceLabel.setText(super.context
                                 .translate("puzzle.general",
                        "m.performance" + report.performance));
        performanceLabel.setForeground(pcolor);

        // set up the activity icon
        int idx = RatingUtil.getRatingCode(report.ratingType);
        activityIcon.setIcon(super.context.
                             getIconManager().a("activity", idx));

        // set up the activity type name
        String type = super.context.translate("puzzle.crafting",
                Labor.localizedType(report.type));
        typeLabel.setText(a7.e(type));

        // localize the labor this activity produced
        String pmsg = Labor.localizedSkill(report.laborProduced);
        // Masking drops the alpha byte and leaves base-16 digits; a color of 0x3366FF gives
        // "3366ff".
        String pcolstr = String.format("%06x", pcolor.getRGB() & 0xFFFFFF);

        // determine what message to use in the report
        String imsg;
        // -1 is the field default, meaning no labor was produced; the order is dropped so the
        // labor panel is hidden.
        if (report.laborProduced == -1) {
            imsg = "m.produced_labor_practice";
            order = null;
        } else if (report.laborUsed == -1) {
            imsg = a8.a(
                "m.produced_labor_dropped",
                a8.d(pcolstr), pmsg);
            order = null;
        } else if (report.laborUsed != report.laborProduced) {
            imsg = a8.a(
                "m.produced_labor_downgrade",
                a8.d(pcolstr), pmsg,
                Labor.localizedSkill(report.laborUsed));
        } else {
            imsg = a8.a(
                "m.produced_labor", a8.d(pcolstr), pmsg);
        }

        messageLabel.setText(super.context.translate("puzzle.crafting", imsg));

        // The view is reused across reports, so old order displays are cleared before a new one is
        // added.
        laborPanel.removeAll();
        if (order != null) {
            Cookbook cb = super.context.getProductDirector().getCookbook();
            Recipe recipe = cb.getRecipe(order.type);
            RecipeDisplayHelper helper = RecipeDisplayHelper.forRecipe(recipe);
            // Integer division gives the number of recipe batches; an order of 10 with a recipe
            // quantity of 3 gives 3. A recipe quantity of zero would throw ArithmeticException.
            int lquantity = order.quantity / recipe.quantity;
            JComponent label = helper.createDisplay(super.context, recipe, lquantity);
            UiFactory.applyPanelStyle(label);
            laborPanel.add(label);
            laborPanel.setVisible(true);
        } else {
            laborPanel.setVisible(false);
        }
    }

    /** A label displaying the activity icon. */
    protected JLabel activityIcon;

    /** A label displaying the type of labor produced. */
    protected JLabel typeLabel;

    /** A label displaying the performer's face. */
    protected JLabel faceIcon;

    /** A label displaying the performer's username. */
    protected JLabel userLabel;

    /** A label displaying the performance information. */
    protected JLabel performanceLabel;

    /** A label displaying an informative message. */
    protected JLabel messageLabel;

    /** A panel in which to display the product created labor order. */
    protected JPanel laborPanel;

    /** Specifies the default color for text in the popup. */
    protected static final Color textColor = new Color(0x03245A);

    /** Specifies the default background color for the popup. */
    protected static final Color backgroundColor = new Color(0xC2C2A6);
}
