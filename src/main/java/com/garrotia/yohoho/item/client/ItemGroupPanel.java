package com.garrotia.yohoho.item.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.swing.CollapsiblePanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * The lowest level ui element in the inventory pane... contains
 * a collapsible bit o space, in which all items in the group are draw,
 * taking up as much space as is required, but only as much as is required.
 * The first level of items is <em>always</em> shown.
 */
public class ItemGroupPanel
    extends CollapsiblePanel
{
    /**
     * Our constructor.
     */
    public ItemGroupPanel (
        YoClientContext ctx, String flavor, String label)
    {
        _ctx = ctx;
        _flavor = flavor;
        _label = _ctx.xlate("client.general", label);
    }

    /**
     * Called by the group's owner to build the panel's layout and content.
     */
    public void build ()
    {
        buildLayout(_ctx, _label);
        buildContent(getContent());
    }

    // documentation inherited
    protected JPanel createContent (YoClientContext ctx)
    {
        c9 cl = new c8(c9.b, c9.c, 0, c9.i);
        cl.b(c9.g);
        JPanel intcont = new JPanel(cl);
        intcont.setBackground(UIManager.getColor("InventoryGroup.background"));
        Border border = BorderFactory.createEtchedBorder();
        intcont.setBorder(border);
        return intcont;
    }

    /**
     * Construct the body of this panel.
     */
    protected void buildContent (JPanel inner)
    {
        _containers = new ArrayList();
        _rows = new ArrayList();
        // Every group starts with one row, so _containers is non-null once built and reset() has a
        // first row to keep.
        addRow();
    }

    public void activate ()
    {
        // nothing by default.
    }

    protected int getContainersPerRow ()
    {
        return 3;
    }

    protected void addRow ()
    {
        JPanel inner = getContent();

        RowPanel row = createRowPanel();
        int numPerRow = getContainersPerRow();
        for (int ii=0; ii < numPerRow; ii++) {
            InventoryItemContainer eic =
                new InventoryItemContainer(_ctx, _flavor);
            _containers.add(eic);
            row.addBox(eic);
        }
        _rows.add(row);

        inner.add(row);

        SwingUtil.refresh(this);
    }

    protected RowPanel createRowPanel ()
    {
        return new RowPanel();
    }

    /**
     * Puts the item into the next free box, adding a row when all are full.
     */
    public boolean addItem (Item item)
    {
        // Boxes before _nextfree hold items. When all boxes are used, a new row supplies perRow
        // more.
        if (_nextfree == _containers.size()) {
            addRow();
        }
        ItemBox box = (ItemBox) _containers.get(_nextfree);
        box.setItem(item);
        _nextfree++;
        // Always true here. Subclasses return false to let the caller route the item elsewhere.
        return true;
    }

    /**
     * Update an item.
     */
    public boolean updateItem (Item item)
    {
        ItemBox box = findContainer(item.getKey());
        if (box == null) {
            return false;
        }

        box.setItem(item);
        return true;
    }

    /**
     * remove an item.
     */
    public boolean removeItem (Object itemKey)
    {
        // itemKey must be non-null, since findContainer calls equals on it.
        ItemBox box = findContainer(itemKey);
        if (box == null) {
            return false;
        }
        box.setItem(null);
        compact();
        return true;
    }

    /**
     * Compact this to remove extraneous rows, but don't reset the group.
     */
    public void compact ()
    {
        ItemBox[] boxes = (ItemBox[])_containers.toArray(new ItemBox[_containers.size()]);
        ItemBox.sort(boxes);
        int numblank = 0;
        // Counts only the empty boxes at the tail.
        for (int ii= _containers.size() - 1; ii >= 0; ii--) {
            if (((ItemBox)_containers.get(ii)).getItem() == null) {
                numblank++;
            } else {
                break;
            }
        }
        int perRow = getContainersPerRow();
        // Removes at most one row per call, and only when more than a full row is empty. With 3
        // per row, 9 boxes and 4 blank at the end, the last row goes, 6 boxes remain and _nextfree
        // becomes 6 - 1 = 5.
        if (numblank > perRow) {
            JPanel inner = getContent();

            // take the last row off the content panel
            JPanel row = (JPanel) _rows.remove(_rows.size() - 1);
            inner.remove(row);
            SwingUtil.refresh(this);

            for (int ii=0; ii < perRow; ii++) {
                _containers.remove(_containers.size() - 1);
            }

            numblank -= perRow;
        }

        _nextfree = _containers.size() - numblank;
    }

    /**
     * Begin afresh.
     */
    public void reset ()
    {
        // Nothing to clear if buildContent never created the lists.
        if (_containers == null) {
            return;
        }
        Iterator iter = _containers.iterator();
        while (iter.hasNext()) {
            ItemBox item = (ItemBox)iter.next();
            item.setItem(null);
        }

        JPanel inner = getContent();
        // remove all but the first row panel...
        int numrows;
        // The first row and its perRow boxes stay, matching the state right after build().
        while ((numrows = _rows.size()) > 1) {
            inner.remove((JPanel) _rows.remove(numrows-1));
        }
        int numcont = 0, numper = getContainersPerRow();
        while ((numcont = _containers.size()) > numper) {
            _containers.remove(numcont - 1);
        }

        _nextfree = 0;
        setCollapsed(true);
    }

    protected ItemBox findContainer (Object itemKey)
    {
        Iterator iter = _containers.iterator();
        while (iter.hasNext()) {
            ItemBox comp = (ItemBox)iter.next();
            if (itemKey.equals(comp.getItemKey())) {
                return comp;
            }
        }
        return null;
    }

    /**
     * The panels that hold the actual item components.
     */
    protected static class RowPanel
        extends JPanel
    {
        protected void setupLayout ()
        {
            setLayout(new db(c9.b, c9.b, 0, c9.g));
        }

        /**
         * Add a box to this row.
         */
        public void addBox (ItemBox box)
        {
            add(box);
        }

        {
            setupLayout();
            setOpaque(false);
        }
    }

    protected int _nextfree = 0;
    protected ArrayList _containers;
    protected ArrayList _rows;
    protected String _label;
    protected YoClientContext _ctx;
    protected String _flavor;
}
