package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JPanel;

/**
 * A transparent panel that keeps the client context for its subclasses.
 */
public class ContextPanel extends JPanel
{
    public ContextPanel (YoClientContext context)
    {
        this.context = context;
        setOpaque(false);
    }

    /** Our client context. */
    protected YoClientContext context;
}
