// Stand-in for samskivert GroupLayout (also called c9): lays out components in a row (db) or a column (c8).
package com.samskivert.swing;

import java.awt.*;
import javax.swing.JPanel;

public abstract class GroupLayout implements LayoutManager2
{
    /** Marks a component whose size the policy leaves alone. */
    public static class Constraints { }

    public static class Policy { }

    public static class Justification { }

    public static final Constraints a = new Constraints(), FIXED = a;
    public static final Policy b = new Policy(), NONE = b;
    public static final Policy c = new Policy(), STRETCH = c;
    public static final Policy d = new Policy(); // equalize
    public static final Policy e = new Policy(); // constrain
    public static final Justification f = new Justification(); // center
    public static final Justification g = new Justification(), LEFT = g;
    public static final Justification h = new Justification(); // right
    public static final Justification i = new Justification(), TOP = i;
    public static final Justification j = new Justification(); // bottom

    public static JPanel a () { return a(b, f, e); }

    public static JPanel makeHBox () { return a(); }

    public static JPanel makeHBox (Policy policy) { return c(policy); }

    public static JPanel a (Policy policy, Justification just) { return a(policy, just, e); }

    public static JPanel a (Policy policy, Justification just, Policy offpolicy) {
        return new JPanel(new db(policy, offpolicy, 5, just));
    }

    public static JPanel b () { return b(b, f, e); }

    public static JPanel makeVBox () { return b(); }

    public static JPanel b (Policy policy, Justification just) { return b(policy, just, e); }

    public static JPanel b (Policy policy, Justification just, Policy offpolicy) {
        return new JPanel(new c8(policy, offpolicy, 5, just));
    }

    /** A row whose components stretch to fill it. */
    public static JPanel b (int gap) { return new JPanel(new db(c, c, gap, f)); }

    /** A column whose components stretch to fill it. */
    public static JPanel c (int gap) { return new JPanel(new c8(c, c, gap, f)); }

    /** A row of buttons. */
    public static JPanel c (Justification just) { return new JPanel(new db(b, just)); }

    public static JPanel c (Policy policy) { return a(policy, f, e); }

    public void a (int gap) { _gap = gap; }

    public void setGap (int gap) { _gap = gap; }

    public void a (Justification just) { _just = just; }

    public void setJustification (Justification just) { _just = just; }

    public void b (Policy offpolicy) { _offpolicy = offpolicy; }

    public void setOffAxisPolicy (Policy offpolicy) { _offpolicy = offpolicy; }

    public void b (Justification offjust) { _offjust = offjust; }

    public void setOffAxisJustification (Justification offjust) { _offjust = offjust; }

    public void addLayoutComponent (String name, Component comp) { }

    public void addLayoutComponent (Component comp, Object constraints) {
        if (constraints == a) {
            _fixed.add(comp);
        }
    }

    public void removeLayoutComponent (Component comp) { _fixed.remove(comp); }

    public float getLayoutAlignmentX (Container parent) { return 0.5f; }

    public float getLayoutAlignmentY (Container parent) { return 0.5f; }

    public void invalidateLayout (Container parent) { }

    public Dimension minimumLayoutSize (Container parent) { return size(parent, 0); }

    public Dimension preferredLayoutSize (Container parent) { return size(parent, 1); }

    public Dimension maximumLayoutSize (Container parent) { return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE); }

    /** The main-axis or off-axis extent of a size. */
    protected int main (Dimension d, boolean main) { return _horiz == main ? d.width : d.height; }

    protected Dimension dim (int main, int off) { return _horiz ? new Dimension(main, off) : new Dimension(off, main); }

    protected Dimension size (Component comp, int which) {
        return which == 0 ? comp.getMinimumSize() : comp.getPreferredSize();
    }

    protected Dimension size (Container parent, int which) {
        int count = 0, total = 0, free = 0, freemax = 0, off = 0;
        for (Component comp : parent.getComponents()) {
            if (!comp.isVisible()) {
                continue;
            }
            Dimension d = size(comp, which);
            count++;
            total += main(d, true);
            off = Math.max(off, main(d, false));
            if (!_fixed.contains(comp)) {
                free++;
                freemax = Math.max(freemax, main(d, true));
            }
        }
        if (_policy == d) {
            // equalized components all take the largest one's size
            int fixed = total;
            for (Component comp : parent.getComponents()) {
                if (comp.isVisible() && !_fixed.contains(comp)) {
                    fixed -= main(size(comp, which), true);
                }
            }
            total = fixed + free * freemax;
        }
        Insets in = parent.getInsets();
        Dimension d = dim(total + Math.max(count - 1, 0) * _gap, off);
        d.width += in.left + in.right;
        d.height += in.top + in.bottom;
        return d;
    }

    public void layoutContainer (Container parent) {
        Insets in = parent.getInsets();
        Dimension avail = dim(0, 0);
        avail.width = parent.getWidth() - in.left - in.right;
        avail.height = parent.getHeight() - in.top - in.bottom;
        int amain = main(avail, true), aoff = main(avail, false);
        Component[] comps = parent.getComponents();
        int count = 0, free = 0, fixedsum = 0, freesum = 0, freemax = 0;
        for (Component comp : comps) {
            if (comp.isVisible()) {
                int m = main(comp.getPreferredSize(), true);
                count++;
                if (_fixed.contains(comp)) {
                    fixedsum += m;
                } else {
                    free++;
                    freesum += m;
                    freemax = Math.max(freemax, m);
                }
            }
        }
        int gaps = Math.max(count - 1, 0) * _gap;
        int room = amain - gaps - fixedsum, each = -1;
        if (free > 0 && (_policy == c || (_policy == e && freesum > room))) {
            each = Math.max(room, 0) / free;
        } else if (free > 0 && _policy == d) {
            each = freemax;
        }
        int total = gaps + fixedsum + (each < 0 ? freesum : each * free);
        int pos = 0;
        if (_just == f) {
            pos = (amain - total) / 2;
        } else if (_just == h || _just == j) {
            pos = amain - total;
        }
        pos = Math.max(pos, 0);
        for (Component comp : comps) {
            if (!comp.isVisible()) {
                continue;
            }
            Dimension pref = comp.getPreferredSize();
            int m = (each < 0 || _fixed.contains(comp)) ? main(pref, true) : each;
            int o = main(pref, false);
            if (_offpolicy == c) {
                o = aoff;
            } else if (_offpolicy == e || _offpolicy == b) {
                o = Math.min(o, aoff);
            }
            int opos = 0;
            if (_offjust == f) {
                opos = (aoff - o) / 2;
            } else if (_offjust == h || _offjust == j) {
                opos = aoff - o;
            }
            if (_horiz) {
                comp.setBounds(in.left + pos, in.top + opos, m, o);
            } else {
                comp.setBounds(in.left + opos, in.top + pos, o, m);
            }
            pos += m + _gap;
        }
    }

    protected boolean _horiz;
    protected Policy _policy = b, _offpolicy = e;
    protected int _gap = 5;
    protected Justification _just = f, _offjust = f;
    protected java.util.HashSet<Component> _fixed = new java.util.HashSet<Component>();
}
