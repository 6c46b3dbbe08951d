package com.garrotia.yohoho.bldg.tailor.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.samskivert.swing.gh;
import com.garrotia.presents.client.b3$1;
import com.garrotia.util.a8;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.attire.data.AttireConstants;
import com.garrotia.yohoho.bldg.tailor.TailorLog;
import com.garrotia.yohoho.bldg.tailor.data.RackOffer;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * The try on panel lets players try on any items that are dragged onto this or click
 * on to buy an item if they like it.
 */
public class TryOnPanel extends BackgroundPanel 
	implements qj, ActionListener, AttireConstants
{
    /** A reference to the tailor object. */
    protected TailorObject tailorObj;
    
    /** Used to pop up error messages. */
    protected StatusPanel controller;
    
    /** The box that holds the item you are currently trying on. */
    protected EquipItemBox tryOnBox;
    
    /** The price of the current item. */
    protected MoneyLabel priceLabel;

    /** The title of the try on pane. */
    protected gh titleLabel;
    
    /** The buy button. */
    protected JButton buyButton;
    
    /** Tells if our player is a male. */
    protected boolean male;
    
    public TryOnPanel (YoClientContext ctx, TailorObject tailorObj, StatusPanel controller)
    {
    	super(ctx, new c8(c9.b, c9.e, 5, c9.f));
    	
    	setOpaque(false);
        
        // The check comes after super() because the super call must come first. Every price lookup
        // and service call depends on tailorObj.
        if (tailorObj == null) {
            throw new IllegalArgumentException(
                    "Must supply valid tailor object to try on panel");
        }
        this.tailorObj = tailorObj;
        this.controller = controller;
        // Gender is read once here and is not refreshed later.
        male = context.getUserObject().isMale();
        
        // set up our components
        titleLabel = UiFactory.buildingTailor.
        	createTranslatedCenteredText("m.try_on_title", 1);
        add(titleLabel, c9.a);
        add(tryOnBox = new EquipItemBox(ctx), c9.a);
        add(priceLabel = new MoneyLabel(false,4));
        
        buyButton = UiFactory.buildingTailor.createButton("m.buy_item", "buy_item", null, this);
        add(buyButton, c9.a);
    }
    
    /**
     * Sets the try on prompt to indicate that you are not buying inventory to wear
     * because you are of the wrong gender.
     */
    public void updateTryOnTitle (boolean male)
    {
        String msg = "m.buy_no_try";
        // The argument is the gender the shown items are for. The normal title appears only when
        // it matches the player's gender.
        if (male == this.male) {
            msg = "m.try_on_title";
        }
        a8 bundle = UiFactory.buildingTailor.getMessages();
        titleLabel.a(bundle.c(msg));
    }

	/**
	 * Add ourselves as a drag-to target.
	 */
	public void addNotify()
	{
	    super.addNotify();
	    DnDManager.addDropTarget(this, this, false);
	}
	
    /**
     * Remove ourselves as a drag-to target.
     */
    public void removeNotify()
    {
        DnDManager.removeDropTarget(this);
        super.removeNotify();
    }

    /**
     * See if the source is of interest.
     */
    public boolean a (qd source, Object peekData)
    {
        // Only rack items are accepted. The highlight set here is cleared by b() or at the end of
        // a drop.
        boolean allow = (source instanceof RackItemPanel);
        if (allow)
        	tryOnBox.setHighlighted(true);
        return allow;
    }

    /**
     * Clear the drop highlight.
     */
    public void b ()
    {
    	tryOnBox.setHighlighted(false);
    }

    /**
     * Try on the item that was dropped in our panel.
     */
    public void b (qd source, Object data)
    {
        // The drop data is cast to Article, so any other type throws ClassCastException.
        final Article article = (Article) data;
        
        // the callback
        b3$1 listener = new b3$1()
        {
            public void requestProcessed ()
            {
                controller.showSuccess("m.take_a_look");
            }

            public void requestFailed (String err)
            {
            	TailorLog.logWarning("Failed to try on article " +
            			"[article=" + article + ", error=" + err + "].");
            	getContext(TryOnPanel.this).showMessage(
            			"bldg.tailor", err);
            }
        };
        
        // set our box and our label
        tryOnBox.setItem(article);
        // The box and price are set even when no try-on request is sent, so an item of the other
        // gender can still be bought.
        priceLabel.setAmount(getArticlePrice(article));
        priceLabel.setForeground(UIManager.getColor("TryBuyPanel.priceText"));

        // get the gender type of this clothing
        String name = article.getName();
        // Dots become slashes, so "x.female.y" is checked as "x/female/y". Matching "/male/" with
        // both slashes keeps "/female/" from counting as male.
        String path = name.replace('.', '/');
        updateTryOnTitle(path.indexOf("/male/") != -1);
        
        // only actually send the try on request if they are the right gender
        if ((path.indexOf("/male/")!=-1 && male) ||
        	path.indexOf("/female/")!=-1 && !male) {
        	tailorObj.tailorService.tryOnFromRack(
        	        context.getClient(), article.getItemId(), listener);
        }
        
        tryOnBox.setHighlighted(false);
    }
    
    /**
     * Get the item's price on the rack, or zero if it has none.
     */
    protected int getArticlePrice (Article article)
    {
	    RackOffer offer = (RackOffer)tailorObj.prices.get(article.getKey());
	    // Items with no rack offer show a price of 0.
	    return (offer==null)?0:offer.price;
    }
    
    public void actionPerformed (ActionEvent event)
    {
        final String cmd = event.getActionCommand();
        
        if (cmd.equals("buy_item")) {
            final Article article = (Article) tryOnBox.getItem();
            if (article == null) {
                return;
            }
            
            b3$1 listener = new b3$1()
            {
                public void requestProcessed ()
                {
                    // clear out the info
                	tryOnBox.setItem(null);
					// The price label is reset along with the box, so no stale price remains after
					// a purchase.
					priceLabel.setAmount(0);
                    
                    // display a message
                    controller.showSuccess("m.bought_it");
                }
    
                public void requestFailed (String err)
                {
                    TailorLog.logInfo("Failed to Buy Item " +
                            "[err=" + err + "].");
                    controller.showError(err);
                }
            };
            
            tailorObj.tailorService.buyFromRack(
            		context.getClient(), article.getItemId(), listener);
            
        } else {
            TailorLog.logWarning(this + " received unknown action " +
                    event + ".");
        }
    }
    
	/**
	 * This gives the anonymous listener the context through the panel instance.
	 */
	static YoClientContext getContext (TryOnPanel panel)
	{
	    return panel.context;
	}
}
