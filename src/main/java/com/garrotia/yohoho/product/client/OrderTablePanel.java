/*
 * Shows the rows of an OrderTableModel in a single-selection table and, when built as receivable,
 * adds a button that asks the production service to receive the selected order. The table works on
 * the model passed in, so removing a received order from that model updates every view of it.
 * Every refusal (no row selected, order unfinished) and every server answer is reported through
 * the status panel, which the panel's owner supplies.
 */
package com.garrotia.yohoho.product.client;

import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.data.PendingOrder;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Shows a table of pending orders; where orders may be received, a button receives the
 * selected finished order through the production service.
 */
public class OrderTablePanel extends JPanel
    implements ActionListener
{
    public OrderTablePanel (
        YoClientContext ctx, OrderTableModel model, StatusPanel status, boolean receivable)
    {
        super(new BorderLayout(5, 5));
        setOpaque(false);
        _ctx = ctx;
        _model = model;
        _status = status;

        _table = new JTable(model);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(_table), BorderLayout.CENTER);

        if (receivable) {
            // The button's only listener is this panel, and no other action reaches
            // actionPerformed, so that method does not check the action command.
            JButton receive = UiFactory.productGeneral.createButton(
                "m.receive_order", "receive_order", null, this);
            add(receive, BorderLayout.SOUTH);
        }
    }

    /**
     * Hides the refinery and/or the orderer column (whichever the panel's owner already knows).
     */
    public void hideColumns (boolean refinery, boolean orderer)
    {
        // the orderer column comes before the refinery column, so it is removed last
        if (refinery) {
            hideColumn(OrderTableModel.REFINERY);
        }
        if (orderer) {
            hideColumn(OrderTableModel.ORDERER);
        }
    }

    // from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        int row = _table.getSelectedRow();
        if (row < 0) {
            _status.showError("m.no_order_selected");
            return;
        }
        // The selected row is a view index; mapping it to the model keeps the right order if the
        // table's rows are ever sorted or filtered.
        final PendingOrder order = _model.getOrder(_table.convertRowIndexToModel(row));
        // Only finished orders can be received: an order with 0 remaining minutes goes on, one
        // with 3 is refused here without a request.
        if (order.remainingMinutes > 0) {
            _status.showError("m.order_not_finished");
            return;
        }
        ProductionService psvc = (ProductionService)
            _ctx.getClient().b(ProductionService.class);
        psvc.receiveOrder(_ctx.getClient(), order.orderId, new b3$1() {
            public void requestProcessed () {
                // The order is removed by id rather than by row, because rows may have been added
                // or removed while the request was pending.
                _model.removeOrder(order.orderId);
                _status.showSuccess("m.order_received");
            }
            public void requestFailed (String cause) {
                _status.showError(cause);
            }
        });
    }

    protected void hideColumn (int modelIndex)
    {
        // Converting the model index to its current view index on each call finds the right column
        // even after others have been removed.
        TableColumn column = _table.getColumnModel().getColumn(
            _table.convertColumnIndexToView(modelIndex));
        _table.removeColumn(column);
    }

    protected YoClientContext _ctx;
    protected OrderTableModel _model;
    protected StatusPanel _status;
    protected JTable _table;
}
