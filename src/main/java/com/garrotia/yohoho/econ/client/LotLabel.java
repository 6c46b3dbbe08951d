package com.garrotia.yohoho.econ.client;

import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * A label for an arbitrary cargo lot or any commodity for that matter
 * (it just takes a commodity and a quantity).
 */
public class LotLabel extends CommodityLabel
{
    public LotLabel (YoClientContext ctx)
    {
        super(ctx);
    }

    /**
     * Configure this lot label to display a commodity and quantity.
     */
    public void setLot (short commodity, int quantity)
    {
        setCommodityCode(commodity);
        MessageBundle msgs = _ctx.getMessageManager().a("econ.commods");
        // The name key is "m." plus Commodity.nameOf, so each commodity needs a matching entry in
        // econ.commods.
        setText(msgs.a("m.lot_label", (Object)msgs.b("m." + Commodity.nameOf(commodity)),
                       (Object)msgs.a("m.units", quantity)));
    }
}
