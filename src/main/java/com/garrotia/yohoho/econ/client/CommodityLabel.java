package com.garrotia.yohoho.econ.client;

import com.samskivert.util.StringUtil;
import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.cu;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.tile.b2;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Extends {@link JLabel} with facilities for displaying commodities as their
 * icon, name and a concise textual description.
 */
public class CommodityLabel extends JLabel
    implements CommodityTypes
{
    /** Context used to obtain ties to model objects or any
     * other whatnot. */
    protected YoClientContext _ctx;

    /**
     * Installs a commodity cell renderer as the default renderer of the
     * given table.
     * 
     * @param table  the table to adjust.
     * @param showIcons  whether to show icons or merely textual labels.
     */
    public static void installRenderers (
        YoClientContext ctx, JTable table, boolean showIcons)
    {
        // install the commodity renderer for all objects and clear the
        // numeric defaults so that those cells fall back to it as well
        table.setDefaultRenderer(
            objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass,
            new CommodityCellRenderer(ctx, showIcons));
        // Passing null removes the table's own Number, Float and Double renderers, so JTable's
        // lookup climbs to Object and those cells also go through the commodity renderer.
        table.setDefaultRenderer(
            numberClass == null ? numberClass = classForName("java.lang.Number") : numberClass,
            null);
        table.setDefaultRenderer(
            floatClass == null ? floatClass = classForName("java.lang.Float") : floatClass,
            null);
        table.setDefaultRenderer(
            doubleClass == null ? doubleClass = classForName("java.lang.Double") : doubleClass,
            null);
    }

    /**
     * Constructs a new commodity label instance. This must be
     * configured afterwards using {@link #setCommodity} or
     * {@link #setCommodityCode}.
     */
    public CommodityLabel (YoClientContext ctx)
    {
        // Must run before any setCommodity call, which reads both _ctx and tileSets.
        bindContext(ctx);
    }

    /**
     * Constructs and preconfigures a new commodity label with the
     * given type.
     */
    public CommodityLabel (YoClientContext ctx, Commodity commod)
    {
        bindContext(ctx);
        // The context has to be bound first, or setCommodity fails on a null context or unloaded
        // tile sets.
        setCommodity(commod);
    }

    /**
     * Configures this label to the commodity with the given type.
     * The respective type constants are declared in {@link CommodityTypes}.
     * @throws IllegalArgumentException if the type is invalid.
     */
    public void setCommodityCode (short code)
    {
        // An unknown code is rejected here rather than failing later on a null commodity inside
        // setCommodity.
        Commodity commod = Commodity.byCode(code);
        if (commod == null)
            throw new IllegalArgumentException("Invalid commodity code " + code);

        setCommodity(commod);
    }

    /**
     * Configures this label to display information about the given commodity.
     * See {@link #setCommodityCode} for details.
     */
    public void setCommodity (Commodity commod)
    {
        // iconSetIndex must be 0 to 4, one per entry of iconPaths, and bindContext must already
        // have filled tileSets.
        UniformTileSet set = tileSets[commod.iconSetIndex];
        cu[] cus = null;
        // When StringUtil.a is false for zationClass, exactly one colorization is applied;
        // otherwise cus stays null and the tile is fetched with no colorizations.
        if (!StringUtil.a(commod.zationClass)) {
            ColorPository cpos = _ctx.getColorPository();
            cus = new cu[] {
                cpos.getColorization(commod.zationClass, commod.zationId) };
        }
        setIcon(new b2(set.getTile(commod.iconIndex, cus)));
        setText(_ctx.translate("econ.commods", commod.messageKey()));
        // A null user object counts as no support; the tooltip shows the raw commodity name only
        // for support-plus users and is cleared for everyone else.
        boolean support = _ctx.getUserObject() == null? false
            : _ctx.getUserObject().tokens.isSupportPlus();
        setToolTipText(support? commod.name : null);
    }

    /**
     * Does the required initialization. Stores the context and loads up
     * the static tilesets if necessary.
     */
    protected void bindContext (YoClientContext ctx)
    {
        _ctx = ctx;

        // load up the icon tiles if not already done so
        if (tileSets == null) {
            // The tile sets are static and loaded only by the first bind, so every later label
            // reuses them; index ii here is the iconSetIndex that setCommodity reads.
            tileSets = new UniformTileSet[iconPaths.length];
            for (int ii = 0; ii < iconPaths.length; ++ii) {
                tileSets[ii] = UiFactory.productGeneral.loadTileSet(
                    iconPaths[ii], 63, 31);
            }
        }
    }

    /** {@link UniformTileSet} instances used for the commodity icons,
     * indexed by icon set. Loaded on bind. */
    protected static UniformTileSet[] tileSets;

    /** The paths of the commodity icon tile set images. */
    protected static final String[] iconPaths = {
        "media/yohoho/econ/commod_plain.png",
        "media/yohoho/econ/commod_mineral.png",
        "media/yohoho/econ/commod_plant.png",
        "media/yohoho/econ/commod_gems.png",
        "media/yohoho/econ/commod_gems_second.png"
    };

    /** Declares the row background colors. Indexed by commodity category. */
    protected static final Color[] rowBackgrounds = {
        new Color(0xC7E1C3), new Color(0xBDC5BF), new Color(0xE0E1D3),
        new Color(0xE5E6C1),
    };

    /** {@link Class} instances brought in by {@link #installRenderers}. */
    static Class objectClass, numberClass, floatClass, doubleClass;

    /**
     * A {@link TableCellRenderer} for rendering cells containing
     * commodities, using {@link CommodityLabel} and its extensions.
     * Cell contents that are not of that type are passed through to
     * their <code>toString</code> value, numbers and {@link CommodityValue}
     * instances being right aligned.
     */
    public static class CommodityCellRenderer
        extends CommodityLabel implements TableCellRenderer
    {
        /**
         * Constructs a new instance.
         *
         * @param showIcons  whether to show icons or merely textual labels.
         */
        public CommodityCellRenderer (YoClientContext ctx, boolean showIcons)
        {
            super(ctx);
            _showIcons = showIcons;
            // Without this a JLabel paints no background, and the per-category row colors would
            // not show.
            setOpaque(true);
        }

        public Component getTableCellRendererComponent (
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
        {
            // One renderer instance is reused for every cell, so icon, text, alignment, colors and
            // border are all set again on each call, or values would leak between cells.
            Commodity commod = null;
            int hAlign = JLabel.LEFT;
            // the icon and tooltip are only kept when a commodity is shown
            // with its icon, otherwise they are cleared below
            boolean clearIcon = true;
            if (value == null) {
                setText("");
            } else if (value instanceof Commodity) {
                commod = (Commodity)value;
                if (_showIcons) {
                    setCommodity(commod);
                    clearIcon = false;
                } else {
                    setText(_ctx.translate(
                        "econ.commods", commod.messageKey()));
                }
            } else if (value instanceof Double || value instanceof Float) {
                // Double and Float go through the locale's NumberFormat; other numbers and
                // CommodityValue use toString and are still right aligned.
                setText(_numberFormat.format(value));
                hAlign = JLabel.RIGHT;
            } else {
                setText(value.toString());
                if (value instanceof Number ||
                    value instanceof CommodityValue) {
                    hAlign = JLabel.RIGHT;
                }
            }

            setHorizontalAlignment(hAlign);

            if (clearIcon) {
                setIcon(null);
                setToolTipText(null);
            }
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                // Unselected non-commodity cells take their color from model column 0, so every
                // row must hold a non-null Commodity there, and its category must be 0 to 3 to fit
                // rowBackgrounds.
                if (commod == null) {
                    // get the row's commodity from the first column
                    commod = (Commodity)table.getModel().getValueAt(row, 0);
                }
                setForeground(table.getForeground());
                setBackground(rowBackgrounds[commod.category]);
            }

            // Only the icon layout uses a cell border; text-only tables get none, so no focus
            // highlight is drawn.
            if (_showIcons) {
                if (hasFocus) {
                    setBorder(UIManager.getBorder(
                                  "Table.focusCellHighlightBorder"));
                } else {
                    setBorder(_cellBorder);
                }
            } else {
                setBorder(null);
            }

            return this;
        }

        // Overridden as no-ops for performance reasons.
        public void validate () {}
        public void revalidate () {}
        public void repaint (long tm, int x, int y, int width, int height) {}
        public void repaint (Rectangle r) {}

        // Only text changes are propagated, for performance reasons.
        protected void firePropertyChange (
            String propertyName, Object oldValue, Object newValue)
        { if (propertyName == "text") {
            // The identity test works because JLabel fires this event with the interned literal
            // "text".
            super.firePropertyChange(propertyName, oldValue, newValue); } }

        // Overridden as a no-op for performance reasons.
        public void firePropertyChange (
            String propertyName, boolean oldValue, boolean newValue) {}

        /** whether to show icons or merely textual labels. */
        protected boolean _showIcons;

        /** border used for unfocused commodity cells. */
        protected static Border _cellBorder = new EmptyBorder(1, 1, 1, 1);

        /** Formats floating point cell values. */
        protected NumberFormat _numberFormat = NumberFormat.getInstance();
    }
    
    /** Resolves a class by name. */
    static Class classForName (String className)
    {
        // The checked exception becomes an error, so the lazily cached Class fields above need no
        // try block at each use.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
