package com.garrotia.yohoho.bldg.tailor.client;

import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.bldg.tailor.data.RackOffer;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.client.ItemBox;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Contains a section of the displayed rack or inventory.
 */
public class RackPanel2 extends BackgroundPanel
{
    /** The items in the rack. */
    protected ArrayList items = new ArrayList();
    
    /** Panel to store items in this section. */
    protected JPanel rackPanel;
    
    /** Used when no items are available in this section. */
    protected JLabel emptyLabel;

    /* Create a new rack panel with the given title. */
    public RackPanel2 (YoClientContext ctx, String title)
    {
        // The title sits in the north slot, and the center slot switches between emptyLabel and
        // rackPanel depending on whether any items are held.
        super(ctx, new BorderLayout());
        
        gh titleLabel = 
            UiFactory.buildingTailor.createTranslatedText(title, 1);
        titleLabel.setForeground(Color.black);
        titleLabel.setFont(UiFactory.getSerifFont(2));
        titleLabel.a(true);
        add(titleLabel, BorderLayout.NORTH);
        
        // Three columns with as many rows as needed and 5 pixels between rows, so seven items fill
        // three rows.
        rackPanel = new JPanel(new GridLayout(0,3,0,5));
        rackPanel.setOpaque(false);
        
        emptyLabel = UiFactory.buildingTailor.createTranslatedLabel("m.nothing_of_this_type", 1);
        emptyLabel.setForeground(Color.black);
        add(emptyLabel, BorderLayout.CENTER);
    }
    
    /**
     * Add an item to this part of the rack.
     */
    public void addItem (RackItemPanel item)
    {
        // Only the first item does the swap, so the center never holds both the label and the
        // rack.
        if (items.size()==0) {
            // remove the empty label and add the rack
            remove(emptyLabel);
            add(rackPanel,BorderLayout.CENTER);
        }
        // items and rackPanel are filled in the same order, so an index into one names the same
        // entry in the other.
        items.add(item);
        rackPanel.add(item);
    }
    
    /**
     * Remove an item from this part of the rack.
     */
    public void removeItem (int itemId)
    {
        int index = indexOf(itemId);
        if (index>=0) {
            items.remove(index);
            // This relies on the index matching the child order in rackPanel.
            rackPanel.remove(index);
            
            if (items.size()==0) {
                // remove the rack panel, and add the empty label
                remove(rackPanel);
                add(emptyLabel,BorderLayout.CENTER);
            }
            
            // refresh our display
            SwingUtil.refresh(this);
        }
    }
    
    /**
     * Update the price of this item.
     */
    public void updatePrice (RackOffer offer)
    {
        int index = indexOf(offer.itemId);
        // Offers for items that are not in this section are ignored.
        if (index<0) return;
        
        RackItemPanel rklmi = (RackItemPanel)items.get(index);
        rklmi.setPrice(offer.price);
        
    }
    
    /**
     * Sort the items in this section.
     */
    public void save ()
    {
        RackItemPanel[] boxes = (RackItemPanel[])items.toArray(new RackItemPanel[items.size()]);
        ItemBox.sort(boxes);
    }
    
    /**
     * Get the index at which the item represented by this id appears in this section.
     */
    protected int indexOf(int itemId)
    {
        // This is a linear scan that returns the first match, so with duplicate ids only the
        // earliest entry is found or removed.
        Iterator iter = items.iterator();
        int index = 0;
        while (iter.hasNext()) {
            RackItemPanel rklmi = (RackItemPanel)iter.next();
            if (rklmi.getItem().getItemId()==itemId) return index;
            index++;
        }
        return -1;
    }
}
