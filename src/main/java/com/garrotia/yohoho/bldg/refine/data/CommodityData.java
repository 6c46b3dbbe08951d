package com.garrotia.yohoho.bldg.refine.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.econ.data.BuySell;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.StoreObject;

/**
 * Buy and sell settings for one commodity at a shop. Every field is a primitive short, so clone()
 * yields a fully independent copy.
 */
public class CommodityData extends SimpleStreamableObject
    implements Cloneable
{
    /** Our commodity type. */
    public short type;

    /** The price for which the shop is willing to buy this commodity. */
    public short buyPrice;

    /** The price for which the shop is willing to sell this commodity. */
    public short sellPrice;

    /** The price for which the shop is producing this commodity. */
    public short productPrice;

    /** Do not sell more of this if our store has below this amount. */
    public short lowMark;

    /** Do not buy more of this if our store has above this amount. */
    public short highMark;

    public CommodityData ()
    {
    }

    public CommodityData (short type)
    {
        this.type = type;
    }

    /**
     * Builds the shop's offer from the current stock, cash and storage room. Both counts are
     * capped at 1001, so the short casts never overflow upward.
     */
    public BuySell makeBuySell (int outletId, int cashOnHand, StoreObject stobj)
    {
        BuySell rec = new BuySell();
        rec.outletId = outletId;
        rec.type = type;
        rec.buyPrice = buyPrice;
        rec.sellPrice = sellPrice;

        int inStock = stobj.getQuantity(type);
        int maxAddable = stobj.getMaximumAddable(type);

        rec.willBuy = (short)computeWillBuy(inStock, cashOnHand, maxAddable);
        rec.willSell = (short)computeWillSell(inStock, cashOnHand);
        return rec;
    }

    protected int computeWillBuy (int inStock, int cashOnHand, int maxAddable)
    {
        // A price of zero or less means no buying at all, and it also keeps the division below
        // from dividing by zero.
        if (buyPrice <= 0) {
            return 0;
        }

        // start with what we will buy to maintain our high mark
        int willBuy = Math.max(0, highMark - inStock);

        // then see how much we can afford
        int canBuy = cashOnHand / buyPrice;
        // For example, highMark 100, inStock 40, cash 500 and buyPrice 20 want 60 but can afford
        // only 25, so the result is 25 if there is room.
        willBuy = Math.min(canBuy, willBuy);

        // then make sure there's room to store it
        willBuy = Math.min(maxAddable, willBuy);

        // and what the UI supports
        return Math.min(willBuy, 1001);
    }

    protected int computeWillSell (int inStock, int cashOnHand)
    {
        // For example, inStock 40 and lowMark 10 offer 30 for sale. Stock at or below the low mark
        // offers none.
        if (sellPrice <= 0) {
            return 0;
        }

        // how much will we sell as long as it's above our low mark
        int willSell = Math.max(0, inStock - lowMark);

        // make sure it's less than what the UI supports
        return Math.min(willSell, 1001);
    }

    /**
     * Every value must be non-negative and the low mark must not exceed the high mark. For
     * example, low 50 with high 20 fails.
     */
    public boolean isValid ()
    {
        return (buyPrice >= 0) && (sellPrice >= 0) && (productPrice >= 0) &&
            (lowMark >= 0) && (highMark >= 0) && (highMark >= lowMark);
    }

    @Override
    public Object clone ()
    {
        // Cannot fail, because this class implements Cloneable.
        try {
            return super.clone();

        } catch (CloneNotSupportedException cnse) {
            throw new RuntimeException("Inconceivable!");
        }
    }

    public String typeToString ()
    {
        return Commodity.nameOf(this.type);
    }
}
