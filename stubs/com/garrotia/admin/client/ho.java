// Stand-in for the engine's admin config editor (a panel to edit the client's runtime settings).
package com.garrotia.admin.client;

import com.samskivert.swing.RuntimeAdjust;
import com.garrotia.crowd.util.aq;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ho extends JPanel
{
    public ho (aq ctx)
    {
        super(new BorderLayout());
        add(new JScrollPane(RuntimeAdjust.createAdjustEditor()), BorderLayout.CENTER);
    }
}
