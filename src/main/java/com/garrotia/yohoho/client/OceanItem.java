package com.garrotia.yohoho.client;

/**
 * Used to display {@link JComboBox} selectables for ocean choice.
 */
public class OceanItem
{
    public OceanItem (LogonPanel panel, String ocean)
    {
        _panel = panel;
        this.ocean = ocean;
    }

    @Override
    public String toString ()
    {
        // The combo box shows this text: the translation of "m.ocean_" followed by the ocean name.
        return _panel._msgs.b("m.ocean_" + ocean);
    }

    public String ocean;

    protected LogonPanel _panel;
}
