/*
 * Builds the video tab as a column of check boxes. Each box is bound by ButtonUtil.bindToProperty
 * to a property in ClientConfig.config and starts from the current ClientConfig value. The panel's
 * handler adds no commands of its own.
 */
package com.garrotia.yohoho.client.options;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.kb;
import com.samskivert.swing.util.ButtonUtil;
import com.samskivert.util.RunAnywhere;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

/**
 * Provides the video display options.
 */
public class DisplayOptionsPanel extends kb
{
    public DisplayOptionsPanel (YoClientContext ctx)
    {
        c9 c = new c8();
        c.b(c9.c);
        c.a(c9.g);
        setLayout(c);

        overheadNamesBox = UiFactory.clientGeneral.createCheckBox("m.overhead_names", 1);
        ButtonUtil.bindToProperty("overhead_names", ClientConfig.config, overheadNamesBox, ClientConfig.isOverheadNames());
        add(overheadNamesBox);

        // the full screen option is not offered on every platform
        if (!RunAnywhere.isLinux()) {
            fullScreenBox = UiFactory.clientGeneral.createCheckBox("m.full_screen", 1);
            ButtonUtil.bindToProperty("full_screen", ClientConfig.config, fullScreenBox, ClientConfig.isFullScreen());
            add(fullScreenBox);
        }
    }

    // creates the controller that handles this panel's actions
    protected ah a ()
    {
        return new ah() {
            // Every command falls through to the default handling.
            public boolean handleAction (ActionEvent e)
            {
                return super.handleAction(e);
            }
        };
    }

    public JCheckBox overheadNamesBox;
    public JCheckBox fullScreenBox;
}
