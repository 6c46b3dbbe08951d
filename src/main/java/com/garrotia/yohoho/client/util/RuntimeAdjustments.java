/*
 * Provides a runtime adjustments editor opened by a DebugChords key hook. A single instance is
 * created by the static initialize method, and its constructor registers the hook that calls
 * showWindow. showWindow builds the editor panel with createPanel and shows it in a dialog through
 * the DialogHandler when a zone is ready, or otherwise in a separate frame that replaces any
 * earlier one. Each dismiss action closes the container it was created for.
 */
package com.garrotia.yohoho.client.util;

import com.samskivert.swing.c9;
import com.samskivert.util.DebugChords;
import com.samskivert.util.asn;
import com.garrotia.media.m2;
import com.garrotia.yohoho.client.DialogHandler;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Displays an editor for runtime adjustments, either in a dialog or in its
 * own window.
 */
public class RuntimeAdjustments
{
    /**
     * Initializes the runtime adjustments framework.
     */
    public static void initialize (DialogHandler ctx)
    {
        // Only the first call creates the instance; later calls are ignored, and so is any
        // different handler they pass.
        if (_instance == null) {
            _instance = new RuntimeAdjustments(ctx);
        }
    }

    /**
     * Registers the key binding that shows the adjustments editor.
     */
    protected RuntimeAdjustments (DialogHandler ctx)
    {
        _ctx = ctx;

        // The hook is registered once per instance, so initialize creates at most one hook.
        DebugChords.registerHook(576, 82, new DebugChords.Hook() {
            public void invoke () {
                showWindow();
            }
        });
    }

    protected void showWindow ()
    {
        // if we're in zone, use a dialog.
        if (_ctx != null && _ctx.isZoneReady()) {
            Runnable wclose = new Runnable () {
                public void run () {
                    _ctx.hideDialog();
                }
            };
            JPanel cont = createPanel(wclose);
            cont.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            _ctx.showDialog("Runtime Adjustments", cont);
            return;
        }

        // Disposing the previous frame keeps at most one standalone editor window open.
        if (_frame != null) {
            _frame.dispose();
        }
        _frame = new JFrame("Yohoho - Runtime Adjustments");
        // Closing with the window control disposes the frame without clearing _frame; the next
        // showWindow disposes it again before creating a new one.
        _frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        Runnable wclose = new Runnable () {
            public void run () {
                _frame.dispose();
                _frame = null;
            }
        };
        JPanel cont = createPanel(wclose);
        cont.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        _frame.setContentPane(cont);

        // Packing first gives the natural size, which is then capped: a packed 650 by 400 frame
        // ends up 500 by 400.
        _frame.pack();
        // don't ever expand the window too far
        Dimension size = _frame.getSize();
        size.width = Math.min(500, size.width);
        size.height = Math.min(600, size.height);
        _frame.setSize(size);
        _frame.show();
    }

    protected JPanel createPanel (final Runnable dismiss)
    {
        // The preferred size never shrinks: it keeps the largest width and height seen so far, so
        // after 300 by 200 and then 280 by 250 it reports 300 by 250 and the container does not
        // jump smaller as the editor changes.
        JPanel cont = new JPanel(new BorderLayout(0, 5)) {
            protected int maxWidth, maxHeight;
            public Dimension getPreferredSize () {
                Dimension d = super.getPreferredSize();
                maxWidth = d.width = Math.max(maxWidth, d.width);
                maxHeight = d.height = Math.max(maxHeight, d.height);
                return d;
            }
        };

        JComponent editor = asn.a();

        // style the editor like our other panels
        UiFactory.applyPanelStyle(editor);

        cont.add(new m2(editor), BorderLayout.CENTER);
        JPanel bpanel = c9.c(c9.f);
        JButton cbutton = new JButton("Dismiss");
        cbutton.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                // The caller decides what dismissing means: hiding the dialog or disposing the
                // frame.
                dismiss.run();
            }
        });
        bpanel.add(cbutton);
        cont.add(bpanel, BorderLayout.SOUTH);

        // configure reasonable colors
        bpanel.setBackground(UIManager.getColor("InfoPanel.titleBackground"));
        cont.setBackground(UIManager.getColor("InfoPanel.titleBackground"));

        return cont;
    }

    protected DialogHandler _ctx;
    protected JFrame _frame;

    protected static RuntimeAdjustments _instance;
}
