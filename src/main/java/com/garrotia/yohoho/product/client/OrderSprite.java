package com.garrotia.yohoho.product.client;

import com.samskivert.swing.gj;
import com.samskivert.util.StringUtil;
import com.garrotia.media.sprite.is;
import com.garrotia.media.util.l7;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.data.Cookbook;
import com.garrotia.yohoho.product.data.Labor;
import com.garrotia.yohoho.product.data.OrderStatus;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Displays a pending order to the user.
 */
public class OrderSprite extends is
{
    /**
     * Contruct an OrderSprite.
     */
    public OrderSprite (YoClientContext ctx, OrderStatus status)
    {
        _status = status;

        Cookbook cookbook = ctx.getProductDirector().getCookbook();
        Recipe recipe = cookbook.getRecipe(_status.type);
        RecipeDisplayHelper helper = RecipeDisplayHelper.forRecipe(recipe);

        // total up the labor of each type required by this order
        int oquantity = _status.quantity / recipe.quantity;
        // Orders count in whole batches: 10 units of a 4-unit recipe give 2, the remainder
        // dropped. Each labor entry adds its per-batch quantity times the batches, e.g. 3 × 2 = 6.
        for (int ii = 0; ii < recipe.labor.length; ii++) {
            int skidx = recipe.labor[ii].skill;
            // Skill indices must be 0 to 3 to fit the arrays; the compound += narrows to short, so
            // totals above 32767 wrap.
            _laborTotal[skidx] +=
                recipe.labor[ii].quantity * oquantity;
            _maxTotal = Math.max(_maxTotal, _laborTotal[skidx]);
        }

        // Copy this now because if we add or remove labor we'll get
        // update notices in order to trigger the animation.  We must
        // clearly not have the same objects.
        System.arraycopy(_status.labor, 0, _laborDone, 0, _laborDone.length);

        // create our item icon
        _icon = helper.createIcon(ctx, recipe);

        // create our name and quantity labels
        String recipeName = helper.getRecipeName(ctx, recipe);
        Color black = Color.black;
        UiFactory factory = UiFactory.productGeneral;
        _nameLabel = new gj(recipeName,
                                black, UiFactory.getPlainFont(Font.BOLD));
        _nameLabel.c(85);
        _nameLabel.a(ctx.getClientFrame());

        // if there is a quantity of more than 1 then create the
        // additional quantity label
        if (_status.quantity > 1) {
            MessageBundle bundle =
                ctx.getFontManager().a("econ.commods");
            String quantityText = bundle.a(
                                               "m.units", _status.quantity);
            // Only orders over one unit get a quantity label; otherwise _quantityLabel stays null
            // and painting skips it.
            _quantityLabel = new gj(
                    quantityText, TEXT_COLOR,
                    UiFactory.getPlainFont(Font.PLAIN));
            _quantityLabel.a(ctx.getClientFrame());
        }

        _laborBar = factory.loadMedia(LABOR_BAR);

        // now compute our total bounds
        int lcount = _laborDone.length - 1;
        // Three bar slots, 1 to 3, with two gaps between; if _laborBar.a() is 20 the height is 60
        // + 8 = 68.
        _barHeight = (_laborBar.a() * lcount) +
            BAR_GAP * (lcount - 1);
        int height = _barHeight;
        if (_icon != null) {
            height = Math.max(height, _icon.getIconHeight());
        }

        // create our labor labels
        for (int ii = 1; ii < _laborLabels.length; ii++) {
            String name = ctx.translate(
                    "product.general",
                    Labor.localizedSkill((short) ii));
            name = StringUtil.e(name);
            _laborLabels[ii] = new gj(name,
                                                 TEXT_COLOR,
                UiFactory.getPlainFont(Font.PLAIN));
            _laborLabels[ii].a(ctx.getClientFrame());
        }

        // The extra 8 leaves 4 px above and below the taller of the bars and the icon, since both
        // are centered.
        getBounds().setBounds(0, 0, 315, height + 8);
    }

    /**
     * Fetch the order's status.
     */
    public OrderStatus getStatus ()
    {
        return _status;
    }

    /**
     * Create the appropriate labor change animation.
     */
    public SegmentedBarAnimation createLaborChange (
            OrderStatus status)
    {
        // Call this before setStatus with the new status, since it compares the new counts against
        // the copy setStatus replaces.
        SegmentedBarAnimation anim = null;
        Rectangle b = getBounds();

        int bx = b.x + 200;
        int ypos = b.y + (b.height - _barHeight) / 2;
        // ypos advances for every slot, changed or not, so each animation sits where the paint
        // loop draws that bar.
        for (int ii = 1; ii < _laborDone.length; ii++, ypos += (_laborBar.a() + BAR_GAP)) {
            // toss this if no change
            if (status.labor[ii] == _laborDone[ii]) {
                continue;
            }

            // now create the appropriate animation
            int lcomplete = _laborTotal[ii] - _laborDone[ii];
            int nleft = _laborTotal[ii] - status.labor[ii];
            // Widths show the labor still to do: total 6 with 2 done gives 4 × 104 / 6 = 69 px,
            // and 5 done gives 17 px, so the bar animates from 69 down to 17.
            int fwid = (lcomplete * LABOR_BAR_WID / _laborTotal[ii]);
            // Clamped to 0 when the done count exceeds the total.
            fwid = Math.max(0, fwid);
            int nwid = (nleft * LABOR_BAR_WID / _laborTotal[ii]);
            nwid = Math.max(0, nwid);
            int fhei = _laborBar.a() - 6;
            // The 3 px offsets and the height less 6 match the inset the paint loop uses.
            anim = new SegmentedBarAnimation(LABOR_COLORS[ii],
                                             bx + 3, ypos + 3, fwid, fhei, nwid);
        }

        // Null when no slot changed; when several changed, the animation for the last of them.
        return anim;
    }

    /**
     * Set the status of this Order.
     */
    public void setStatus (OrderStatus status)
    {
        // Labor counts are copied, not shared, so a later status can still be compared against
        // these in createLaborChange.
        _status = status;

        // update how far we are in the process
        System.arraycopy(status.labor, 0, _laborDone, 0, _laborDone.length);

        // and force a redraw.
        a();
    }

    @Override // documentation inherited
    public void a (Graphics2D gfx)
    {
        // draw our background
        Rectangle b = getBounds();
        gfx.setColor(BACKGROUND);
        gfx.fill(b);

        // draw the icon and width to centered in the first 75 px
        int iconwid = 0;
        if (_icon != null) {
            iconwid = _icon.getIconWidth();
            // Centers the icon in the first 75 px but keeps at least 4 px from the left edge; a 40
            // px icon sits at 17.
            int xoff = Math.max(4, (75 - iconwid) / 2);
            int yoff = (b.height - _icon.getIconHeight()) / 2;
            _icon.paintIcon(null, gfx, b.x + xoff, b.y + yoff);
        }

        // position our labels
        int textleft = Math.max(75, iconwid + 4);
        int texthei = _nameLabel.e().height;
        if (_quantityLabel != null) {
            texthei += _quantityLabel.e().height;
        }
        int toffy = (b.height - texthei) / 2;
        _nameLabel.a(gfx, b.x + textleft, b.y + toffy);
        if (_quantityLabel != null) {
            toffy += _nameLabel.e().height;
            _quantityLabel.a(gfx, b.x + textleft, b.y + toffy);
        }

        // Bars start at 200, the same offset createLaborChange uses.
        int tx = b.x + 160;
        int bx = b.x + 200;
        int ypos = b.y + (b.height - _barHeight) / 2;
        for (int ii = 1; ii < _laborLabels.length; ii++, ypos += (_laborBar.a() + BAR_GAP)) {
            // skip drawing if we don't need this labor
            if (_laborTotal[ii] == 0) {
                continue;
            }

            // draw the name of the skill
            _laborLabels[ii].a(gfx, tx, ypos);

            // compute the size of the bar
            int lcomplete = _laborTotal[ii] - _laborDone[ii];
            int fwid = (lcomplete * LABOR_BAR_WID / _laborTotal[ii]);
            // Any remaining labor shows at least 1 px: 1 left of 200 computes to 0 and is raised
            // to 1.
            if (lcomplete > 0) {
                fwid = Math.max(fwid, 1);
            }
            int fhei = _laborBar.a() - 6;

            // paint the scroll
            _laborBar.a(
                gfx, bx, ypos, LABOR_BAR_WID + 6, _laborBar.a());

            // The fill sits 3 px inside a frame drawn LABOR_BAR_WID + 6 wide.
            gfx.setColor(LABOR_COLORS[ii]);
            gfx.fillRect(bx+3, ypos+3, fwid, fhei);
        }

        gfx.setColor(BORDER);
        // drawRect covers width + 1 pixels, hence the -1 to stay inside the bounds.
        gfx.drawRect(b.x, b.y, b.width-1, b.height-1);
    }

    @Override // documentation inherited
    public int b ()
    {
        return -1;
    }

    /** The pending production order we are representing. */
    protected OrderStatus _status;

    /** The icon to display for our item type. */
    protected Icon _icon;

    /** A set of labels for each product labor type. */
    protected gj[] _laborLabels = new gj[4];

    /** The labor we have accumulated. */
    protected short[] _laborDone = new short[4];

    /** The labor we need in total. */
    protected short[] _laborTotal = new short[4];

    /** The maximum amount of a type of labor required. */
    protected int _maxTotal;

    /** The labor bars to display the progress of the order. */
    protected l7 _laborBar;

    /** How high the labor bars region at its used height. */
    protected int _barHeight;

    /** Our name label. */
    protected gj _nameLabel;

    /** Our quantity label, if necessary. */
    protected gj _quantityLabel;

    /** The width of the filled part of a bar in pixels. */
    protected static final int LABOR_BAR_WID = 104;

    /** The vertical gap between labor bars. */
    protected static final int BAR_GAP = 4;

    /** The path to the labor bar frame image. */
    protected static final String LABOR_BAR = "media/yohoho/product/labor_bar.png";

    /** The background color of sprites. */
    protected static final Color BACKGROUND = new Color(0xC8E1C4);

    /** The border color of sprites. */
    protected static final Color BORDER = new Color(0x7D8F8F);

    /** The color of text on panels. */
    protected static final Color TEXT_COLOR = new Color(0x0E484A);

    /** The color of the labor bars. */
    protected static final Color[] LABOR_COLORS = new Color[] {
        UIManager.getColor("OrderSprite.labor0"),
        UIManager.getColor("OrderSprite.labor1"),
        UIManager.getColor("OrderSprite.labor2"),
        UIManager.getColor("OrderSprite.labor3")
            };
}
