/*
 * Builds a product dialog with a contracts tab, a skills tab, and a status area and dismiss button
 * along the bottom. The skills tab is built once, from a snapshot of the user object's skill
 * levels. The contracts tab is fed by the inner ContractListModel, which copies the user's
 * contracts in refresh and then follows set add, update and remove events to keep the list and its
 * Swing listeners in step. clear detaches the model and empties it, so refresh and clear go in
 * pairs; a second refresh without clear would append the same contracts again.
 */
package com.garrotia.yohoho.product.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.Spacer;
import com.samskivert.util.StringUtil;
import com.samskivert.util.CollectionUtil;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.bldg.refine.client.EmployeeList;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.product.ProductLog;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.product.data.Labor;
import com.garrotia.yohoho.product.data.LaborSkill;
import com.garrotia.yohoho.product.data.ProductDataItem;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Displays the "general" panel of the product interface. This panel
 * provides global UI elements like the famous dismiss button.
 */
public class ProductGeneralPanel extends BackgroundPanel
    implements ProductDataItem
{
    /**
     * Construct the ProductGeneralPanel.
     */
    public ProductGeneralPanel (YoClientContext ctx)
    {
        super(ctx, new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // add a general status area
        final StatusPanel status = new StatusPanel(ctx, "product.general");

        // add the center tabbed pane
        JTabbedPane tabs = new JTabbedPane();
        add(tabs, BorderLayout.CENTER);

        // show the list of active positions and salaries on the left
        JComponent contractList = new EmploymentListPanel(
                ctx, new ContractListModel(), status);
        contractList.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        String label = context.translate("product.general", "m.contracts");
        tabs.add(label, contractList);

        // add the player's skills
        LaborSkill[] skills = new LaborSkill[
            context.getUserObject().skillLevels.size()];
        // The array is sized from the set's current size, so it holds exactly the entries copied
        // in.
        context.getUserObject().skillLevels.toArray(skills);
        // Arrays.sort relies on LaborSkill's natural ordering and throws ClassCastException if the
        // entries are not mutually comparable.
        Arrays.sort(skills);
        JPanel spanel = c9.b(
            c9.b, c9.i, c9.c);
        spanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // With no skills the tab shows only m.no_skills; otherwise it shows a header, one line per
        // skill and a footer.
        if (skills.length > 0) {
            String msg = "m.skill_header";
            spanel.add(UiFactory.productGeneral.createTranslatedLabel(
                            msg, 1));
            spanel.add(new Spacer(5, 5));

            for (int ii = 0; ii < skills.length; ii++) {
                // first translate the skill type to get the skill name
                String type = Labor.localizedType(skills[ii].type);
                // A type key containing "unknown" is logged at debug level and skipped, so the tab
                // can show fewer lines than there are skills.
                if (type.indexOf("unknown") != -1) {
                    ProductLog.logDebug("Unknown skill type? " + skills[ii]);
                    continue;
                }
                type = context.translate("product.general", type);
                type = MessageBundle.d(StringUtil.e(type));

                // generate a different message for expired skills
                String skill = Labor.localizedSkill(skills[ii].skill);
                // Expired and active skills differ only in message key; both get the translated
                // type and the skill key as arguments.
                msg = skills[ii].expired ?
                    "m.skill_expired" : "m.skill_active";
                msg = MessageBundle.a(msg, type, skill);
                spanel.add(UiFactory.productGeneral.createTranslatedLabel(
                                msg, 1));
            }

            spanel.add(new Spacer(5, 5));
            spanel.add(UiFactory.productGeneral.createTranslatedLabel(
                            "m.skill_footer", 0));

        } else {
            spanel.add(UiFactory.productGeneral.createTranslatedLabel(
                            "m.no_skills", 1));
        }

        UiFactory.applyPanelStyle(spanel);
        label = context.translate("product.general", "m.skills");
        tabs.add(label, spanel);

        // add a status session and the dismiss button in the bottom-right
        JPanel bpanel = c9.a(
            c9.c, c9.g, c9.b);
        // This is the same StatusPanel handed to the contracts list, so that list's messages
        // appear beside the dismiss button.
        bpanel.add(status);
        bpanel.add(UiFactory.productGeneral.createButton("m.dismiss",
                                      "dismiss_dialog"), c9.a);
        add(bpanel, BorderLayout.SOUTH);
    }

    @Override // documentation inherited
    public Dimension getPreferredSize ()
    {
        // Fixed at 350 by 300 pixels however many contracts or skills are shown.
        return new Dimension(350, 300);
    }

    /** Provides a view of the player's contracts. */
    protected class ContractListModel extends AbstractListModel
        implements EmployeeList, SetListener
    {
        protected ContractListModel ()
        {
            // getSize stays 0 until refresh fills the list.
            contracts = new ArrayList();
        }

        /**
         * Starts listening to the user object and loads its contracts.
         */
        public void refresh ()
        {
            user = getContext(ProductGeneralPanel.this).getUserObject();
            user.addListener(this);
            // The check avoids firing an interval ending at -1 for an empty set; with 3 contracts
            // the event covers indexes 0 to 2.
            if (user.contracts.size() > 0) {
                CollectionUtil.addAll(contracts, user.contracts.entries());
                fireIntervalAdded(this, 0, getSize()-1);
            }
        }

        /**
         * Stops listening to the user object and drops the contracts.
         */
        public void clear ()
        {
            // The null check lets clear run before any refresh, or twice, without touching a
            // listener.
            if (user != null) {
                user.removeListener(this);
                user = null;
            }
            if (getSize() > 0) {
                // The last index is captured before clearing because getSize drops to 0
                // afterwards.
                int last = getSize()-1;
                contracts.clear();
                fireIntervalRemoved(this, 0, last);
            }
        }

        // documentation inherited from interface EmployeeList
        public Employment getEmployment (int index)
        {
            return (Employment) contracts.get(index);
        }

        // documentation inherited from interface EmployeeList
        public void removeEmployment (Employment contract)
        {
            // Matching uses equals; a contract not in the list is ignored and fires no event.
            int cidx = contracts.indexOf(contract);
            if (cidx != -1) {
                contracts.remove(cidx);
                fireIntervalRemoved(this, cidx, cidx);
            }
        }

        // documentation inherited from interface EmployeeList
        public int getEmployeeLimit ()
        {
            return 3;
        }

        // documentation inherited from interface EmployeeList
        public boolean isEditable ()
        {
            return true;
        }

        // documentation inherited
        public int getSize ()
        {
            return contracts.size();
        }

        // documentation inherited
        public Object getElementAt (int index)
        {
            return getEmployment(index).employerName;
        }

        // documentation inherited
        public void entryAdded (EntryAddedEvent event)
        {
            Employment contract = (Employment)event.getEntry();
            // A contract already present by equals is not added twice, which covers events for
            // entries refresh already copied.
            if (contracts.indexOf(contract) == -1) {
                contracts.add(contract);
                fireIntervalAdded(this, getSize()-1, getSize()-1);
            }
        }

        // documentation inherited
        public void entryUpdated (EntryUpdatedEvent event)
        {
            // The stored object is replaced with the event's entry so later reads see the new
            // fields; entries not in the list are ignored rather than added.
            Employment contract = (Employment)event.getEntry();
            int cidx = contracts.indexOf(contract);
            if (cidx != -1) {
                contracts.set(cidx, contract);
                fireContentsChanged(this, cidx, cidx);
            }
        }

        // documentation inherited
        public void entryRemoved (EntryRemovedEvent event)
        {
            // Removal events carry only the key, so the list is scanned for the first contract
            // whose getKey equals it, and removeEmployment drops it and fires the event; no match
            // changes nothing.
            Comparable key = event.getKey();
            Employment contract;
            for (int i = 0; i < contracts.size(); i++) {
                contract = (Employment)contracts.get(i);
                if (contract.getKey().equals(key)) {
                    removeEmployment(contract);
                    return;
                }
            }
        }

        /** A handle on the user object. */
        protected YoUserObject user;

        /** The player's current contracts. */
        protected ArrayList contracts;
    }

    /**
     * Static method used to fetch the context.
     */
    static YoClientContext getContext (ProductGeneralPanel panel)
    {
        // Lets the inner ContractListModel reach the enclosing panel's context.
        return panel.context;
    }
}
