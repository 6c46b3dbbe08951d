/*
 * Map group laid out one box per row, with a text label to the right of each box that follows the
 * box's "item" property and shows a map's short name or, for any other item, its name.
 */
package com.garrotia.yohoho.item.client;

import com.samskivert.swing.gh;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

public class MapGroupPanel
    extends ItemGroupPanel
{
    public MapGroupPanel (YoClientContext ctx)
    {
        super(ctx, "mapflavor", "m.maps");
    }

    // documentation inherited
    protected int getContainersPerRow ()
    {
        // One box per row gives each map its own label; compact then removes a row once more than
        // one trailing box is blank.
        return 1;
    }

    protected RowPanel createRowPanel ()
    {
        return new MapRowPanel();
    }

    protected static class MapRowPanel
        extends RowPanel
        implements PropertyChangeListener
    {
        /**
         * RowPanel's instance initializer calls setupLayout, so this BorderLayout is in place
         * before addBox runs.
         */
        protected void setupLayout ()
        {
            setLayout(new BorderLayout());
        }

        // documentation inherited
        public void addBox (ItemBox box)
        {
            add(box, BorderLayout.WEST);
            // Listening to "item" keeps the label in step whenever the box's item is set or
            // cleared.
            box.addPropertyChangeListener("item", this);

            _label = UiFactory.clientGeneral.createText("", 0);
            _label.a(0,0);
            _label.setForeground(UIManager.getColor("AttireSubgroup.text"));
            _label.setOpaque(false);

            add(_label, BorderLayout.CENTER);
        }

        // documentation inherited from interface PropertyChangeListener
        public void propertyChange (PropertyChangeEvent pce)
        {
            // A cleared box gives a null new value and so an empty label.
            Item item = (Item)pce.getNewValue();
            String text = "";
            if (item != null) {
                // Map items use getShortName; any other item uses getName.
                text = UiFactory.clientGeneral.getMessages()
                    .c(item instanceof Map
                                     ? ((Map)item).getShortName() : item.getName());
            }
            _label.a(text);
        }

        protected gh _label;
    }
}
