package com.garrotia.yohoho.bldg.tailor.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.client.DragItemBox;
import com.garrotia.yohoho.item.client.ItemBox;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A list model item (entry for the rack display) that can be dragged around.
 */
public class RackItemPanel extends DragItemBox
{
    /** Our main panel. */
    protected JPanel content;
    
    /** The name of the item. */
    protected gh nameLabel;
    
    /** The price of the item. */
    protected MoneyLabel priceField;
    
    /** Price the item is available at in the rack. */
    protected int price;
    
    /**
     * The price is kept here and shown only once an item arrives, because updateDisplay runs from
     * itemChanged.
     */
    public RackItemPanel (YoClientContext ctx, int price)
    {
    	super(ctx);
        
        setLayout(new BorderLayout(5,5));
        this.price = price;
        
        // add a space for the item icon
        add(new Spacer(ItemBox.boxSize.width,ItemBox.boxSize.height),BorderLayout.WEST);
        
        // create our name label
        nameLabel = UiFactory.buildingTailor.createCenteredText("",1);
        nameLabel.setForeground(UIManager.getColor("InfoPanel.text"));
        nameLabel.a(2);
        
        // create our price label
        priceField = new MoneyLabel(false,4);
        priceField.setForeground(UIManager.getColor("RackContainer.priceText"));
        
        // create our label panel
        content = c9.b(c9.b,c9.f,c9.c);
        content.setOpaque(false);
        content.add(nameLabel);
        content.add(priceField);
        add(content,BorderLayout.CENTER);
    }
    
    protected void itemChanged (Item oldItem, Item newItem)
    {
        super.itemChanged(oldItem, newItem);
        if (newItem != null) {
            updateDisplay(newItem);
        } else {
            nameLabel.a("");
        }
    }
    
    /** Update our name and price display. */
    protected void updateDisplay (Item item)
    {
        // parse our name for parentheses and trim from there
        String fullName = UiFactory.clientAttire.getMessages().c(item.getName());
        
        // Keeps the text before the first "(", so "Shirt (red)" gives "Shirt " with its trailing
        // space. Leading "(" characters are skipped as delimiters, so "(red)" gives "red)".
        StringTokenizer strTok = new StringTokenizer(fullName, "(");
        // A name made only of "(" characters has no tokens, so the full text is used as it is.
        String name = (strTok.hasMoreTokens())?strTok.nextToken():fullName;
        
        // update our visual elements
        nameLabel.a(name);
        priceField.setAmount(price);
        SwingUtil.refresh(this);
    }
    
    /** Set the item price */
    public void setPrice (int price)
    {
        this.price = price;
        // An item must already be set, since updateDisplay reads its name.
        updateDisplay(item);
    }
    
    /** Returns the list model item's price */
    public int getPrice ()
    {
        return price;
    }
    
	/**
	 * Copies the state of this box to the other box, swapping prices when the
	 * other box is also a rack item.
	 */
    public void copyStateTo (ItemBox box)
    {
        super.copyStateTo(box);
        
        if (box instanceof RackItemPanel) {
            // transfer the price to the other, making sure to preserve our own price
            int ourprice = price;
            setPrice(((RackItemPanel)box).getPrice());
            ((RackItemPanel)box).setPrice(ourprice);
        }
    }

    /**
     * Uses the preferred size computed by our layout.
     */
    public Dimension getPreferredSize ()
    {
        // This asks the layout directly, so a preferred size set on this box is not used.
        return getLayout().preferredLayoutSize(this);
    }
    
}
