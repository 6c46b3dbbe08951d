// Stand-in for the engine's puzzle panel: the place view holding a puzzle's board view.
package com.garrotia.puzzle.client;

import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.util.bw8;
import com.garrotia.puzzle.util.yu;
import com.garrotia.util.afo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

public abstract class a1v extends JPanel
    implements ch
{
    /** The board view. */
    public a1x b;

    /** The component shown in place of the puzzle's own panel, or null. */
    public JComponent d;

    public a1v (yu ctx, PuzzleController ctrl) {
        super(new BorderLayout());
        setOpaque(false);
        g = ctrl;
        b = a(ctx);
        b.a(ctrl);
        // a press on the board takes the keys from the chat line to the puzzle
        b.setFocusable(true);
        b.addMouseListener(new MouseAdapter() {
            public void mousePressed (MouseEvent e) {
                b.requestFocusInWindow();
            }
        });
        _main = b(ctx);
        add(_main, BorderLayout.CENTER);
    }

    /** Creates the board view. */
    protected abstract a1x a (yu ctx);

    /** Creates the panel (holding the board view) shown in this view. */
    protected abstract JPanel b (yu ctx);

    /** Creates the key bindings of the puzzle. */
    protected afo h () {
        return bw8.a();
    }

    /** Configures the view for the puzzle. */
    public void a (PuzzleConfig config) {
        b.a(config);
    }

    /** Returns the board view. */
    public a1x f () {
        return b;
    }

    public a1x getBoardView () {
        return b;
    }

    /** Shows the component in place of the puzzle's own panel. */
    public void a (JComponent overlay) {
        d = overlay;
        removeAll();
        add(overlay, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /** Shows the puzzle's own panel again. */
    public void a () {
        d = null;
        removeAll();
        add(_main, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    public void a (PlaceObject plobj) {
    }

    public void b (PlaceObject plobj) {
    }

    public void addNotify () {
        super.addNotify();
        _keys = h();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(_dispatcher);
        g.panelShown(true);
    }

    public void removeNotify () {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(
            _dispatcher);
        Object[] timers = _down.values().toArray();
        for (int ii = 0; ii < timers.length; ii++) {
            ((Timer)timers[ii]).stop();
        }
        _down.clear();
        g.panelShown(false);
        super.removeNotify();
    }

    /** Posts the commands of bound keys pressed in our window to the controller. */
    protected KeyEventDispatcher _dispatcher = new KeyEventDispatcher() {
        public boolean dispatchKeyEvent (KeyEvent e) {
            final int code = e.getKeyCode();
            final String cmd = (_keys == null) ? null : _keys.getPressCommand(code);
            Component src = e.getComponent();
            Window win = (src instanceof Window) ? (Window)src : SwingUtilities.getWindowAncestor(src);
            if (cmd == null || !isShowing() || src instanceof JTextComponent ||
                win != SwingUtilities.getWindowAncestor(a1v.this)) {
                return false;
            }
            Integer key = new Integer(code);
            if (e.getID() == KeyEvent.KEY_RELEASED) {
                Timer timer = (Timer)_down.remove(key);
                if (timer != null) {
                    timer.stop();
                }
            } else if (e.getID() == KeyEvent.KEY_PRESSED && !_down.containsKey(key)) {
                post(cmd);
                // a held key posts its command again at its repeat rate, after its delay
                int rate = _keys.getRepeatRate(code);
                Timer timer = new Timer((rate > 0) ? 1000 / rate : 0, new ActionListener() {
                    public void actionPerformed (ActionEvent event) {
                        post(cmd);
                    }
                });
                timer.setInitialDelay((int)_keys.getRepeatDelay(code));
                if (rate > 0) {
                    timer.start();
                }
                _down.put(key, timer);
            }
            return true;
        }
    };

    /** Posts the command to the controller. */
    protected void post (String command) {
        g.handleAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
    }

    /** Our controller. */
    protected PuzzleController g;

    protected JPanel _main;
    protected afo _keys;
    protected HashMap _down = new HashMap();
}
