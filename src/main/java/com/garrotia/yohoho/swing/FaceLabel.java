package com.garrotia.yohoho.swing;

import com.samskivert.swing.gj;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A FaceLabel is a vertical stack of a face icon above a label.
 * Additionally, the label may be colored to indicate a character's
 * role within a scene.
 */
public class FaceLabel extends JComponent
{
    /**
     * Constructor.
     * @param context The client context.
     * @param name The name to display in the label.
     */
    public FaceLabel (YoClientContext context, String name)
    {
        // null and 0 (normal) indicate the default text plus
        // no special role coloring
        this(context, null, name, (byte)0);
    }
    
    /**
     * Constructor.
     * @param context The client context.
     * @param face An optional face icon.
     * @param name The name to display in the label.
     * @param role The appropriate role for coloring the label.
     */
    public FaceLabel (YoClientContext context, CharacterFaceIcon face, String name, byte role)
    {
        // set our internal state
        _face = face;
        
        // construct the label in the role's color with black as the
        // alternate color
        _label = new gj(
            name, 2, roleColor(context, role), Color.black, UiFactory.getPlainFont(0));
        // wrap the label at our preferred width
        _label.c(58);
        // set the label alignment
        _label.a(0);
        // init the label size
        _label.a(this);
        
        // and record the appropriate role
        _role = role;
    }
    
    /**
     * Returns the current {@link CharacterFaceIcon} being shown.
     */
    public CharacterFaceIcon getFace()
    {
        return _face;
    }
    
    /**
     * Updates the {@link CharacterFaceIcon} being shown.
     * @param face The new face icon (or null for no face).
     */
    public void setFace(CharacterFaceIcon face)
    {
        _face = face;
        repaint();
    }
    
    /**
     * Sets the name on the label.
     */
    public void setName(String name)
    {
        // A new name can wrap differently, so the label is measured again.
        _label.a(name);
        // re-init the label size
        _label.a(this);        
        // and repaint with the new name
        repaint();
    }
    
    /**
     * Sets the role which indicates how the label is colored.
     */
    public void setRole (YoClientContext context, byte role)
    {
        // An unchanged role skips the recolor and repaint.
        if (role != _role) {
            _role = role;
            // Only the color changes, so the measured label size stays valid.
            _label.a(roleColor(context, role));
            repaint();
        }
    }
    
    /**
     * Returns a fixed preferred size of 58 x 62.
     */
    public Dimension getPreferredSize ()
    {
        // The size is fixed whatever the name or face; the constructor wraps the label at the same
        // 58 pixels.
        return new Dimension(58, 62);
    }
    
    /**
     * Paints the optional face icon and the label.
     */
    public void paintComponent (Graphics g)
    {
        if (_face != null) {
            _face.paintIcon(this, g, 0, 4);
        }
        
        Dimension lsize = _label.e();        
        if (lsize.width == 0) {
            _label.a(this);
        }
        
        // Centers the label in the 58-pixel width: a 40-pixel label starts at x 9.
        int xpos = (58 - lsize.width) / 2;
        _label.a((Graphics2D) g, xpos, 0f);
    }
    
    /**
     * Returns the color configured in the UI defaults for the given role.
     * @param context The context from which the user object is obtained.
     * @param role The role for which the appropriate color is desired.
     */
    public static Color roleColor (YoClientContext context, byte role)
    {        
        // role 1 is only colored for newbies and greeters
        if (role == 1) {
            // Role 1 depends on the viewing user, not the named character. It keeps its own color
            // only for a newbie or greeter-plus user and otherwise falls back to role 0, so the
            // user object must be non-null here. Colors come from UIManager keys such as
            // "YoFaceLabel.role2", and a missing key gives null.
            YoUserObject user = context.getUserObject();
            if (!user.isNewbie() && !user.tokens.isGreeterPlus()) {
                role = 0;
            }
        }
        
        // get the color for the role
        return UIManager.getColor("YoFaceLabel.role" + role);
    }
    
    // instance data
    protected CharacterFaceIcon _face;
    protected gj _label;
    protected byte _role;
}
