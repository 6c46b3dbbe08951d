/*
 * Loads the cookbook once, in the constructor, from the context's resource manager, and hands that
 * same instance to every caller of getCookbook.
 */
package com.garrotia.yohoho.product.client;

import com.garrotia.presents.client.dq;
import com.garrotia.yohoho.product.data.Cookbook;
import com.garrotia.yohoho.product.ProductLog;
import com.garrotia.yohoho.util.YoClientContext;

public class CookbookManager extends dq
{
    public CookbookManager (YoClientContext ctx)
    {
        super(ctx);

        _ctx = ctx;

        // load in the cookbook
        _cookbook = Cookbook.loadCookbook(_ctx.getResourceManager());
        ProductLog.logWarning("Loaded " + _cookbook + ".");
    }

    public Cookbook getCookbook ()
    {
        // Nothing here reloads the cookbook, so this returns the instance loaded in the
        // constructor.
        return _cookbook;
    }

    protected YoClientContext _ctx;
    protected Cookbook _cookbook;
}
