/*
 * Lets the player choose a recipe the producer can make, set its options, get a quote and place an
 * order, with the producer's pending orders shown in a table beneath. Selecting a recipe installs
 * the editor its display helper makes, if any; each selection or editor change clears the last
 * quote and disables ordering. The order button is only enabled once a quote arrives, and placing
 * an order sends that quote to the service and adds the returned order to the recipe model's order
 * table.
 */
package com.garrotia.yohoho.product.client;

import com.garrotia.presents.client.b3$2;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.data.OrderQuote;
import com.garrotia.yohoho.product.data.PendingOrder;
import com.garrotia.yohoho.product.data.ProductDataItem;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the recipes a producer can make from its stock, lets the player pick one (and its
 * options), get a quote for a number of batches and place the order. The producer's pending
 * orders are shown below.
 */
public class RecipesPanel extends BackgroundPanel
    implements ActionListener, ListSelectionListener, PropertyChangeListener, ProductDataItem
{
    public RecipesPanel (YoClientContext ctx, String type, ProductionServiceAsync service)
    {
        super(ctx, new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        _pctx = ctx;
        _service = service;
        _status = new StatusPanel(ctx, "product.general");
        // The model comes from an overridable method called in the constructor, so an override
        // runs before the derived class's own field initializers.
        _model = createRecipeModel(ctx, type, service);

        _list = new JList(_model);
        _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each cell shows the helper's translated name and icon for its recipe and is drawn
        // disabled when the recipe can't be built; with no recipe at the index the list's own
        // value is shown as it is.
        _list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent (
                JList list, Object value, int index, boolean sel, boolean focus) {
                Recipe recipe = _model.getRecipe(index);
                RecipeDisplayHelper helper =
                    (recipe == null) ? null : RecipeDisplayHelper.forRecipe(recipe);
                super.getListCellRendererComponent(list, (recipe == null) ? value :
                    helper.getRecipeName(_pctx, recipe), index, sel, focus);
                if (recipe != null) {
                    setIcon(helper.createIcon(_pctx, recipe));
                    setEnabled(_model.isBuildable(index));
                }
                return this;
            }
        });
        _list.addListSelectionListener(this);
        add(new JScrollPane(_list), BorderLayout.WEST);

        JPanel order = new JPanel(new BorderLayout(5, 5));
        order.setOpaque(false);
        order.add(_editorBox = new JPanel(new BorderLayout()), BorderLayout.NORTH);
        _editorBox.setOpaque(false);
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.setOpaque(false);
        controls.add(UiFactory.productGeneral.createTranslatedLabel("m.batches", 1));
        // The spinner keeps the batch count between 1 and 999, so a quote never asks for zero
        // units.
        controls.add(_batches = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1)));
        controls.add(_quoteButton = UiFactory.productGeneral.createButton(
            "m.get_quote", "get_quote", null, this));
        controls.add(_orderButton = UiFactory.productGeneral.createButton(
            "m.place_order", "place_order", null, this));
        // This button is made without this panel as a listener, so its command never reaches
        // actionPerformed.
        controls.add(UiFactory.productGeneral.createButton("m.dismiss", "dismiss_dialog"));
        order.add(controls, BorderLayout.SOUTH);

        // The table here is not receivable, so it has no receive button, and its refinery column
        // is hidden.
        OrderTablePanel orders = new OrderTablePanel(ctx, _model.getOrderModel(), _status, false);
        orders.hideColumns(true, false);
        order.add(orders, BorderLayout.CENTER);
        add(order, BorderLayout.CENTER);
        add(_status, BorderLayout.SOUTH);
        // With nothing selected yet, this leaves no editor installed and both the quote and order
        // buttons disabled.
        valueChanged(null);
    }

    /**
     * Creates the model of the recipes listed; derived panels choose how ingredients match.
     */
    protected RecipeListModel createRecipeModel (
        YoClientContext ctx, String type, ProductionServiceAsync service)
    {
        return new RecipeListModel(ctx, type, service);
    }

    /**
     * Returns the recipe to order: the selected one as its editor completes it, or null.
     */
    protected Recipe getOrderRecipe ()
    {
        int index = _list.getSelectedIndex();
        // nothing is selected until the recipes have arrived
        if (index < 0 || !_model.isBuildable(index)) {
            return null;
        }
        // An editor's recipe carries the options chosen in it, not those of the listed recipe.
        return (_editor == null) ? _model.getRecipe(index) : _editor.getRecipe();
    }

    // from interface ListSelectionListener
    public void valueChanged (ListSelectionEvent event)
    {
        // Events sent while the selection is still changing are skipped; the null event from the
        // constructor always gets through.
        if (event != null && event.getValueIsAdjusting()) {
            return;
        }
        int index = _list.getSelectedIndex();
        Recipe recipe = (index < 0) ? null : _model.getRecipe(index);
        _editorBox.removeAll();
        _editor = null;
        if (recipe != null) {
            _editor = RecipeDisplayHelper.forRecipe(recipe).createEditor(_pctx, _model);
            if (_editor != null) {
                _editor.setRecipe(recipe);
                _editor.addPropertyChangeListener("recipe", this);
                _editorBox.add(_editor, BorderLayout.CENTER);
            }
            // An unbuildable recipe still shows its editor, but getOrderRecipe returns null for
            // it, so no quote can be asked.
            if (!_model.isBuildable(index)) {
                _status.showError("m.missing_ingredients");
            }
        }
        _editorBox.revalidate();
        _editorBox.repaint();
        // Resetting through propertyChange drops any quote made for the previous recipe.
        propertyChange(null);
    }

    // from interface PropertyChangeListener: the editor's choice changed, so any quote is stale
    public void propertyChange (PropertyChangeEvent event)
    {
        _quote = null;
        _quoteButton.setEnabled(getOrderRecipe() != null);
        _orderButton.setEnabled(false);
    }

    // from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        if ("get_quote".equals(event.getActionCommand())) {
            Recipe recipe = getOrderRecipe();
            if (recipe == null) {
                _status.showError("m.choose_options");
                return;
            }
            // The service is asked for units, not batches: 3 batches of a recipe making 10 units
            // each asks a quote for 30.
            int batches = ((Integer)_batches.getValue()).intValue();
            Recipe.Attribute[] attrs = (_editor == null) ? recipe.attrs : _editor.getAttributes();
            _service.getQuote(_pctx.getClient(), recipe.type, attrs, batches * recipe.quantity,
                              new b3$2() {
                public void requestProcessed (Object result) {
                    _quote = (OrderQuote)result;
                    _orderButton.setEnabled(true);
                    // The quote message gets the quoted quantity, cost, tax and the duration in
                    // the same form as an order's remaining time.
                    _status.showSuccess(a8.a("m.quote", new String[] {
                        String.valueOf(_quote.quantity), String.valueOf(_quote.cost),
                        String.valueOf(_quote.tax),
                        PendingOrder.getRemaining(_pctx.getMessageManager().a("product.general"),
                                                  _quote.duration) }));
                }
                public void requestFailed (String cause) {
                    _quote = null;
                    _orderButton.setEnabled(false);
                    _status.showError(cause);
                }
            });

        } else if ("place_order".equals(event.getActionCommand()) && _quote != null) {
            // Disabling at once keeps a second click from sending the same quote again while the
            // request is pending; only a failure enables it again, so after a success a new quote
            // is needed.
            _orderButton.setEnabled(false);
            _service.placeOrder(_pctx.getClient(), _quote, new b3$2() {
                public void requestProcessed (Object result) {
                    _quote = null;
                    _model.getOrderModel().addOrders(new PendingOrder[] { (PendingOrder)result });
                    _status.showSuccess("m.order_placed");
                }
                public void requestFailed (String cause) {
                    _orderButton.setEnabled(true);
                    _status.showError(cause);
                }
            });
        }
    }

    protected YoClientContext _pctx;
    protected ProductionServiceAsync _service;
    protected RecipeListModel _model;
    protected JList _list;
    protected JPanel _editorBox;
    protected RecipePanel _editor;
    protected JSpinner _batches;
    protected JButton _quoteButton, _orderButton;
    protected StatusPanel _status;

    /** The last quote received for the current choice, or null. */
    protected OrderQuote _quote;
}
