package com.garrotia.yohoho.econ.client;

/**
 * Wraps a string value for display in a table.
 */
public class CommodityValue
{
    public CommodityValue (String value)
    {
        _value = value;
    }

    /**
     * Table renderers call toString, so the wrapped string is what gets displayed.
     */
    public String toString ()
    {
        return _value;
    }

    protected String _value;
}
