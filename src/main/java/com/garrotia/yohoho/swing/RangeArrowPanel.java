/*
 * Shows two arrow buttons that move a BoundedRangeModel's value down or up by a step that defaults
 * to 1. While the panel is in a displayed hierarchy, it listens to the model. Every model change
 * re-runs updateState, which hides the panel when the value has no room to move and otherwise
 * enables only the buttons that can still move it. Button clicks write back into the model, which
 * triggers that update again.
 */
package com.garrotia.yohoho.swing;

import com.samskivert.swing.db;
import com.garrotia.media.kk;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A pair of arrow buttons that step the value of a bounded range model.
 */
public class RangeArrowPanel extends JPanel
    implements ActionListener, ChangeListener, SwingConstants
{
    public RangeArrowPanel (
        YoClientContext ctx, BoundedRangeModel model)
    {
        this(ctx, model, VERTICAL);
    }
    
    public RangeArrowPanel (
        YoClientContext ctx, BoundedRangeModel model, int orient)
    {
        super(new db());
        _model = model;
        
        kk icons = ctx.getIconManager();
        
        // Vertical panels use icon indices 2 and 3 from the valuearrows set, and any other orient
        // uses 0 and 1.
        _decrement = new JButton(
            icons.a(
                "valuearrows", orient == VERTICAL ? 2 : 0));
        _decrement.addActionListener(this);
        add(_decrement);
        
        _increment = new JButton(
            icons.a(
                "valuearrows", orient == VERTICAL ? 3 : 1));
        _increment.addActionListener(this);
        add(_increment);
        
        setOpaque(false);
    }
    
    public void setIncrement (int inc)
    {
        _step = inc;
    }
    
    public void addNotify ()
    {
        super.addNotify();
        
        // Listening starts here and stops in removeNotify, so a detached panel is not updated by
        // the model.
        _model.addChangeListener(this);
        
        // Syncs the buttons with the current value right away, because changes made while the
        // panel was detached were not heard.
        updateState();
    }
    
    public void removeNotify ()
    {
        super.removeNotify();
        
        _model.removeChangeListener(this);
    }
    
    public void actionPerformed (ActionEvent e)
    {
        Object src = e.getSource();
        if (src == _decrement) {
            _model.setValue(_model.getValue() - _step);
            
        } else if (src == _increment) {
            _model.setValue(_model.getValue() + _step);
        }
    }
    
    public void stateChanged (ChangeEvent e)
    {
        updateState();
    }
    
    // hides the panel when the range is empty, otherwise enables the
    // buttons that can still move the value
    protected void updateState ()
    {
        int val = _model.getValue();
        int min = _model.getMinimum();
        // This is the highest value the model can reach. With minimum 0, maximum 10 and extent 3
        // it is 7, so a value of 7 disables the increment button.
        int maxtent = _model.getMaximum() - _model.getExtent();
        if (maxtent == min) {
            setVisible(false);
            
        } else {
            setVisible(true);
            _decrement.setEnabled(val > min);
            _increment.setEnabled(val < maxtent);
        }
    }
    
    protected JButton _decrement;
    protected JButton _increment;
    protected BoundedRangeModel _model;
    protected int _step = 1;
}
