package com.garrotia.yohoho.product.client;

import com.garrotia.presents.client.av;
import com.garrotia.resource.a0;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bldg.ironmonger.client.ProductOrderPanel;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.product.data.Recipe;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A customer of the world's iron monger, whose store holds iron and herbs, orders a sword
 * through its order panel: the sword's editor shows above the orders and the recipe, in the
 * herbs chosen, is quoted; a quote refused leaves nothing to order.
 */
public class RecipesPanelTest
{
    @Test
    public void swordChosenAndQuoted ()
        throws Exception
    {
        av wally = logon("Wally"), gus = logon("Gus");
        RefinerySceneObject rsobj = enter(wally, IRONMONGER);
        enter(gus, IRONMONGER);
        String[] result = new String[1];
        Employment rates = new Employment();
        rates.basicWage = 30;
        rsobj.refineryService.updateRates(wally, rates, confirm(result));
        rsobj.refineryService.postJobOffer(wally, rates, confirm(result));
        rsobj.refineryService.takeJob(wally, confirm(result));
        settle();

        ContextSupport cs = new ContextSupport(gus);
        cs.parts.put("getResourceManager", new a0("rsrc"));
        cs.parts.put("getProductDirector", new CookbookManager(cs.ctx));
        RecipesPanel panel = new ProductOrderPanel(cs.ctx, "ironmonger", rsobj.producerService);
        settle();
        panel._list.setSelectedIndex(0);
        panel.setSize(628, 464);
        layOut(panel);
        assertTrue(panel._editor.getHeight() > 0);

        panel._quoteButton.doClick();
        settle();
        assertEquals(1, panel._quote.quantity);
        assertEquals("red_herb", Recipe.getAttribute(panel._quote.attrs, "primary"));
        assertEquals(30, panel._quote.cost); // an hour of basic labor at 30
        assertTrue(panel._orderButton.isEnabled());
        // a refused quote (more swords than the store's iron makes) drops the one held
        panel._batches.setValue(new Integer(99));
        panel._quoteButton.doClick();
        settle();
        assertNull(panel._quote);
        assertFalse(panel._orderButton.isEnabled());
    }

    /** The iron monger's scene in the world file. */
    protected static final int IRONMONGER = 7;
}
