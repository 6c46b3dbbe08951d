package com.garrotia.yohoho.item.client;

import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One row of an {@link InventoryPanel}: an item's icon and label. When its panel lets the user
 * take the item, the row can be dragged to the user's inventory.
 */
public class InventoryItemPanel extends JPanel
    implements qd, DraggableItemListener
{
    public InventoryItemPanel (Item item)
    {
        super(new BorderLayout(5, 0));
        setOpaque(false);
        _item = item;
    }

    /** Returns the item of this row. */
    public Item getItem ()
    {
        return _item;
    }

    /** Called by the owning panel before the row is shown. */
    protected void init (YoClientContext ctx, InventoryPanel panel)
    {
        _panel = panel;
        _icon = new JLabel(ItemRenderer.getIcon(ctx, _item));
        add(_icon, BorderLayout.WEST);
        add(_name = new JLabel(UiFactory.clientGeneral.getMessages().c(getLabel(_item))),
            BorderLayout.CENTER);
    }

    /** Returns the text shown for the item (a key that may be compound, translated when shown). */
    protected String getLabel (Item item)
    {
        return item.getName();
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        DnDManager.addDragSource(this, this, false);
        DnDManager.addDragSource(this, _icon, false);
        DnDManager.addDragSource(this, _name, false);
    }

    // documentation inherited
    public void removeNotify ()
    {
        DnDManager.removeDragSource(this);
        DnDManager.removeDragSource(_icon);
        DnDManager.removeDragSource(_name);
        super.removeNotify();
    }

    // documentation inherited from interface qd
    public boolean a (Cursor[] cursors, Object[] data)
    {
        if (_panel == null || !_panel.canTake(_item)) {
            return false;
        }
        Icon icon = _icon.getIcon();
        BufferedImage img = new BufferedImage(Math.max(1, icon.getIconWidth()),
            Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(this, img.getGraphics(), 0, 0);
        cursors[0] = cursors[1] = SwingUtil.createImageCursor(img);
        data[0] = _item;
        return true;
    }

    // documentation inherited from interface qd
    public boolean a (qj target)
    {
        return (target instanceof InventoryPanel2);
    }

    // documentation inherited from interface qd
    public void b (qj target)
    {
        _panel.takeItem(_item);
    }

    protected Item _item;
    protected InventoryPanel _panel;
    protected JLabel _icon, _name;
}
