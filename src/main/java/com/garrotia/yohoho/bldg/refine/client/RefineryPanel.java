/*
 * Builds the refinery labor dialog: a tabbed pane with two wage editors, an employee list and, for
 * owners only, a managers tab. Below it is a row holding a shared status box and help and dismiss
 * buttons. Both wage tabs are WageOfferPanels given different OfferBindings, so one reads and
 * posts the job offer and the other the charged rates. The inner EmployeeListModel fetches
 * contracts from the refinery service and keeps them sorted by laborer name. The bindings and the
 * list model all report errors into the same messageBox.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.samskivert.swing.c9;
import com.samskivert.util.SortableArrayList;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.client.BuildingManagersPanel;
import com.garrotia.yohoho.bldg.refine.data.RefineryInvocationService;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.client.EmploymentListPanel;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Comparator;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Displays the user interface used to manage labor at a refinery.
 */
public class RefineryPanel extends BackgroundPanel
    implements RefineryInvocationService
{
    /** Creates and initializes the panel. */
    public RefineryPanel (
        YoClientContext ctx, RefinerySceneObject sceneObj,
        RefineryObject refineryObj, boolean isOwner)
    {
        super(ctx, new BorderLayout(5, 5));

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        sceneObject = sceneObj;

        // create our message display
        messageBox = new StatusPanel(ctx, "bldg.refine", 1, true);

        // create the message bundle we'll use for our tabs
        a8 bundle = context.getMessageManager().a("bldg.refine");

        // create our various tabs
        JTabbedPane tabs = new JTabbedPane();

        // The binding local is reused for the second tab. Each WageOfferPanel keeps its own
        // reference, so reassigning it leaves the first tab bound to the job offer.
        OfferBinding binding = new JobOfferBinding(this);
        // messageBox must already exist here, since each WageOfferPanel stores it in its
        // constructor.
        WageOfferPanel joffers = new WageOfferPanel(ctx, refineryObj, messageBox, "m.posted_offer_help", binding);
        tabs.add(bundle.b("m.posted_offer_title"), joffers);

        binding = new ChargedRatesBinding(this);
        WageOfferPanel rcharge = new WageOfferPanel(ctx, refineryObj, messageBox, "m.charged_rates_help", binding);
        tabs.add(bundle.b("m.charged_rates_title"), rcharge);

        // The model starts empty; rows appear only after refresh() is called and gotEmployment
        // delivers contracts.
        EmploymentListPanel empmgr = new EmploymentListPanel(ctx, new EmployeeListModel(sceneObj, refineryObj), messageBox);
        tabs.add(bundle.b("m.employee_inspector_title"), empmgr);

        // only the owner gets to change the managers
        if (isOwner) {
            BuildingManagersPanel mgrmgr = new BuildingManagersPanel(ctx, sceneObj, refineryObj, false);
            // This title comes from the buildingGeneral messages, not from the bldg.refine bundle
            // used for the other tab titles.
            tabs.add(UiFactory.buildingGeneral.getMessages().getText("m.change_managers_title"), mgrmgr);
        }

        add(tabs, BorderLayout.CENTER);

        JPanel bpanel = c9.a(c9.c, c9.g, c9.b);
        bpanel.add(messageBox);
        bpanel.add(UiFactory.buildingRefine.createButton("m.help", "show_doc_dismiss", bundle.b("url.help_manage_labor")), c9.a);
        bpanel.add(UiFactory.buildingRefine.createButton("m.dismiss", "dismiss_dialog"), c9.a);
        add(bpanel, BorderLayout.SOUTH);

        UiFactory.applyPanelStyle(tabs);
    }

    // documentation inherited
    protected short getActivity ()
    {
        return 14;
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(375, 300);
    }

    /**
     * Backs the employees tab. It is its own EmploymentListener for listEmployment results and its
     * own Comparator for sorting.
     */
    protected class EmployeeListModel
        extends AbstractListModel implements EmployeeList, EmploymentListener, Comparator
    {
        public EmployeeListModel (RefinerySceneObject sceneObj, RefineryObject refineryObj)
        {
            employees = new SortableArrayList();
            sceneObject = sceneObj;
            this.refineryObj = refineryObj;
        }

        // documentation inherited from interface ListModel
        public int getSize ()
        {
            return employees.size();
        }

        // documentation inherited from interface ListModel
        public Object getElementAt (int index)
        {
            // A row displays the laborer's name; getEmployment returns the full contract for the
            // same index.
            return getEmployment(index).laborerName;
        }

        // documentation inherited from interface EmployeeList
        public void refresh ()
        {
            // The reply arrives later on this object, through gotEmployment or requestFailed.
            sceneObject.refineryService.listEmployment(contextForEmployees(RefineryPanel.this).getClient(), this);
        }

        // documentation inherited from interface EmployeeList
        public void clear ()
        {
            if (getSize() > 0) {
                // last must be taken before clearing, because getSize() returns 0 afterwards.
                // Example: 4 entries report rows 0 to 3 as removed. An empty list fires no event.
                int last = getSize() - 1;
                employees.clear();
                fireIntervalRemoved(this, 0, last);
            }
        }

        // documentation inherited from interface EmployeeList
        public Employment getEmployment (int index)
        {
            return (Employment)employees.get(index);
        }

        // documentation inherited from interface EmployeeList
        public void removeEmployment (Employment contract)
        {
            // indexOf and remove(Object) both find the first entry equal to contract, so the
            // reported index is the removed one. A contract not in the list changes nothing.
            int cidx = employees.indexOf(contract);
            if (cidx != -1) {
                employees.remove(contract);
                fireIntervalRemoved(this, cidx, cidx);
            }
        }

        // documentation inherited from interface EmployeeList
        public int getEmployeeLimit ()
        {
            return refineryObj.employeeLimit;
        }

        // documentation inherited from interface EmployeeList
        public boolean isEditable()
        {
            // The list is always read-only in this panel.
            return false;
        }

        // documentation inherited from interface EmploymentListener
        public void gotEmployment (Employment[] contracts)
        {
            // Contracts are appended to the entries already held, then the whole list is re-sorted
            // and rows 0 to size-1 are reported as added. No event fires if the list is still
            // empty.
            for (int ii = 0; ii < contracts.length; ii++) {
                employees.add(contracts[ii]);
            }
            employees.sort(this);
            if (getSize() > 0) {
                fireIntervalAdded(this, 0, getSize() - 1);
            }
        }

        // documentation inherited from interface EmploymentListener
        public void requestFailed (String cause)
        {
            // Listing failures appear in the same status box the wage tabs use.
            messageBox.showError(cause);
        }

        protected RefinerySceneObject sceneObject;
        protected RefineryObject refineryObj;
        protected SortableArrayList employees;
        @Override public int compare (Object o1, Object o2) {
            // This is case-sensitive String order, so "Zed" sorts before "anne" because uppercase
            // letters come first. A null laborerName throws.
            return ((Employment)o1).laborerName.compareTo((((Employment)o2).laborerName));
        }
    }

    /**
     * Gives the job offer binding access to the panel's context.
     */
    static YoClientContext contextForOffer (RefineryPanel panel)
    {
        // The three static accessors all return the same context field. They are called from
        // JobOfferBinding, ChargedRatesBinding and EmployeeListModel respectively.
        return panel.context;
    }

    /**
     * Gives the charged rates binding access to the panel's context.
     */
    static YoClientContext contextForRates (RefineryPanel panel)
    {
        return panel.context;
    }

    /**
     * Gives the employee list model access to the panel's context.
     */
    static YoClientContext contextForEmployees (RefineryPanel panel)
    {
        return panel.context;
    }

    /**
     * Both bindings read this in submit. EmployeeListModel declares its own sceneObject, which
     * shadows this one inside it.
     */
    protected RefinerySceneObject sceneObject;
    /**
     * Shared by every tab and by the bindings' callbacks.
     */
    protected StatusPanel messageBox;
}
