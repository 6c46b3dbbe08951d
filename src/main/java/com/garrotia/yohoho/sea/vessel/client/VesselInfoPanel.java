package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.presents.client.an0;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.sea.client.OceanView;
import com.garrotia.yohoho.sea.client.VesselController;
import com.garrotia.yohoho.sea.client.VesselSelectionListener;
import com.garrotia.yohoho.sea.client.VesselView;
import com.garrotia.yohoho.sea.vessel.VesselLog;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselCodes;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Displays information about a vessel.
 */
public class VesselInfoPanel extends VesselPanel
    implements VesselCodes, VesselSelectionListener, ez
{
    public VesselInfoPanel (YoClientContext context, boolean large)
    {
        super(context);
        
        msgs = context.j().a("sea.general");
        this.large = large;
        
        // The large form uses font size 1 and 2 pixels of padding. The small form uses 0 for both.
        int fsize = (large ? 1 : 0);
        int bs = (large ? 2 : 0);
        
        setBorder(BorderFactory.createCompoundBorder(
            (large ? FrameBorders.goldBox : FrameBorders.goldBoxSmall),
                     BorderFactory.createEmptyBorder(bs, bs, bs, bs)));
        setOpaque(false);
        
        // this object is anchored by default, but it can stretch 
        // horizontally however much is needed. and pad small amounts
        // horizontally.
        setLayout(new c8(c9.b, c9.c, 0, c9.f));
        
        // add crew label
        add(crewLabel = UiFactory.seaVessel.createPlainLabel("", 1));
        crewLabel.setForeground(Color.black);
        crewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
        // add vessel name label
        namePanel = c9.b(0);
        namePanel.setOpaque(false);
        vesselLabel = UiFactory.seaVessel.createPlainLabel("", 1);
        vesselLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vesselLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        namePanel.add(vesselLabel, c9.a);
        namePanel.add(nameLabel = UiFactory.seaVessel.createCenteredText("", fsize));
        nameLabel.setForeground(UIManager.getColor("JComponent.darkBackground"));
        add(namePanel);
        
        // add nation label
        add(flagLabel = UiFactory.seaVessel.createPlainLabel("", fsize));
        flagLabel.setForeground(Color.black);
        flagLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
        // add the target button
        JPanel bbar = c9.c(c9.f);
        bbar.setOpaque(false);
        bbar.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        add(bbar);
        
        engageButton = UiFactory.seaGeneral.createButton(
            "m.ins_engage", (String) null);
        // The button stays hidden until refreshVessel shows it to officers.
        engageButton.setVisible(false);
        // the helper registers itself as the button's listener
        engageHelper = new EngageHelper(super.context, engageButton);
        bbar.add(engageButton);
        
        jumpButton = UiFactory.seaGeneral.createButton(
            "m.ins_jump_battle", (String) null);
        jumpButton.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                jumpBattle();
            }
        });
        bbar.add(jumpButton, c9.a);
        // The button stays hidden until refreshVessel shows it to maintainers.
        jumpButton.setVisible(false);
    }
    
    /**
     * Sets the vessel this panel should display information about.
     */
    public void setVessel (VesselController vessel)
    {
        // This is an identity check. attributeChanged clears vessel first so that the same
        // controller is displayed again.
        if (vessel == this.vessel) {
            return;
        }
        
        // A null vessel is logged with a stack trace and ignored, so the panel keeps showing its
        // previous vessel.
        if (vessel == null) {
            VesselLog.logMessage("Pants! Given null vessel.");
            java.lang.Thread.dumpStack();
            return;
        }
        
        this.vessel = vessel;
        VesselRecon recon = vessel.getRecon();
        boolean navy = (recon.type == 6);
        // A player vessel must exist here. Own ship is decided by recon equality, not controller
        // identity.
        boolean ourShip = recon.equals(
            super.context.getSeaDirector().getPlayerVessel().getRecon());
            
        // NOW we'll set the fill color
        fillColor = ourShip ? ownShipColor : otherShipColor;
        
        // set up the label order based on it being our ship
        namePanel.removeAll();
        // Own ship shows the class icon above the name. Other ships show the name first.
        if (ourShip) {
            namePanel.add(vesselLabel, c9.a);
            namePanel.add(nameLabel);
        } else {
            namePanel.add(nameLabel);
            namePanel.add(vesselLabel, c9.a);
        }
        
        nameLabel.a(recon.name);
            
        // set the flag/nation
        if (recon.flag.startsWith("m.")) {
            flagLabel.setText(msgs.b(recon.flag));
        } else {
            flagLabel.setText(recon.flag);
        }
    
        // set the crew
        crewLabel.setText(
            (recon.crew != null) ? recon.crew : msgs.b("m.ins_unknown_crew"));
        
        // set the vessel icon
        Icon vicon = VesselIcons.getVesselIcon(super.context, recon, true);
        // With no icon, the previous icon and tooltip are left in place.
        if (vicon != null) {
            UiFactory.seaGeneral.setTooltip(vesselLabel, "m.ves_" + recon.vesselClass);
            vesselLabel.setIcon(vicon);
        }
        // in case we're already showing
        SwingUtil.refresh(this);
        
        // let the engage helper know about the new selection
        engageHelper.setSelectedVessel(vessel);
    }
    
    /**
     * Handle updates on our active vessel target.
     */
    // from interface ez
    public void attributeChanged (AttributeChangedEvent event ) 
    {
        if (event.getName().equals("recon")) {
            // make sure we're still in the same instance
            VesselController selected = super.context.getSeaDirector().getPlayerVessel();
            // Only the player's own vessel is redisplayed on a recon change. Nulling vessel makes
            // setVessel skip its same-vessel check.
            if (this.vessel == selected) {
                vessel = null;
                setVessel(selected);
            }
        }
    }
    
    protected void refreshVessel ()
    {
        // The parent attaches the vessel object listener before a vessel is selected here.
        super.refreshVessel();
        
        // select our current vessel to show
        selectVessel();
        
        // register for vessel selection events
        OceanView oceanView = super.context.getSeaDirector().getOceanView();
        if (oceanView != null) {
            oceanView.addSelectionListener(this);
        } else {
            VesselLog.logMessage("No sailing vessel? No listen?");
        }
        
        // show the engage button to officers
        engageButton.setVisible(super.context.getSeaDirector().hasVesselAccess());
        // and the jump button to maintainers
        YoUserObject user = super.context.getUserObject();
        jumpButton.setVisible(user.tokens.isMaintainer());
    }

    protected void removeVesselListener ()
    {
        // The parent detaches from the vessel object first. After that, the ocean view selection
        // listener is dropped if a view still exists.
        super.removeVesselListener();
        
        // stop listening for vessel selection
        OceanView oceanView = super.context.getSeaDirector().getOceanView();
        if (oceanView != null) {
            oceanView.removeSelectionListener(this);
        }
    }
    
    // from VesselSelectionListener
    public void vesselSelected (VesselController vessel)
    {
        setVessel(vessel);
    }
    
    // from JComponent
    public void paintComponent (Graphics graphics)
    {
        super.paintComponent(graphics);
        Graphics2D gfx = (Graphics2D) graphics;
        Dimension size = getSize();
    
        // the small version is flattened at the bottom
        if (!large) {
            // The bottom 10 pixels are painted in the panel background first. The rounded fill
            // then leaves that color in the lower corners.
            gfx.setColor(UIManager.getColor("HTMLPanel.background"));
            gfx.fillRect(0, size.height - 10, size.width, 10);
        }
        // draw the colored background with rounded corners
        int arc = large ? 45 : 15;
        RoundRectangle2D.Float rrect = new RoundRectangle2D.Float(
            0, 0, size.width, size.height, arc, arc);
        gfx.setColor(fillColor);
        gfx.fill(rrect);
    }
    
    /**
     * Queries the ocean view for the vessel that this info panel
     * should show, and makes that vessel active.
     */
    protected void selectVessel ()
    {
        VesselView view = super.context.getSeaDirector().getOceanView();

        // if no vessel is focused, fall back to the player's ship
        VesselController selected;
        // The assignment inside the condition runs only when a view exists. If there is no view or
        // no focused vessel, the player's ship is used.
        if (view == null || null ==
            (selected = view.getFocusedVessel())) {
            selected = super.context.getSeaDirector().getPlayerVessel();
        }
        
        setVessel(selected);
    }
    
    /**
     * Jump battle for maintainers. This is only set visible for users with
     * the proper permission.
     */
    protected void jumpBattle ()
    {
        SailingVesselObject svobj = 
            super.context.getSeaDirector().getVesselObject();
        // This needs both a vessel object and a displayed vessel. A failure is only logged,
        // through VesselLog.log.
        svobj.vesselService.jumpBattle(
            super.context.a(), vessel.getRecon().vesselId, 
            new an0(VesselLog.log,
                                "Jump battle failed"));
    }
    
    /** Contains localizable messages. */
    protected a8 msgs;
    
    /** The vessel that we are currently displaying. */
    protected VesselController vessel;
    
    /** If true, the large form of the info panel is showing. */
    protected boolean large;
    
    /** The fill color that shows whether this is the player's
     * own ship. */
    protected Color fillColor = ownShipColor;
    
    /**
     * Own-ship color is also the initial fill before any vessel is set.
     */
    protected static final Color ownShipColor = new Color(128, 150, 159);
    protected static final Color otherShipColor = new Color(181, 182, 134);
    
    /** Panel that holds the labels, etc.. in an order that is
     * dependent on whether or not we are examining our own vessel. */
    protected JPanel namePanel;
    
    /** Label that shows the vessel's name. */
    protected gh nameLabel;
    
    /** Label that shows the vessel class icon. */
    protected JLabel vesselLabel;
    
    /** Label that shows the vessel's flag/nation. */
    protected JLabel flagLabel;
    
    /** Label that shows the vessel's crew. */
    protected JLabel crewLabel;
    
    /** Button used to select something to attack. */
    protected JButton engageButton;
    
    /** Reusable engage button component. */
    protected EngageHelper engageHelper;
    
    /** Jump battle for maintainers. */
    protected JButton jumpButton;
}
