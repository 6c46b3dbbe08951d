/*
 * Runs the admin panel's button commands, opening a titled, closable panel in the world view for
 * each of the three known commands. init must be called before any action arrives, since
 * handleAction reads the stored context straight away. The route and status views are built anew
 * on every request. The config editor is built on first use and then reused.
 */
package com.garrotia.yohoho.admin.client;

import com.samskivert.swing.ah;
import com.garrotia.admin.client.ho;
import com.garrotia.yohoho.admin.status.client.AdminStatusView;
import com.garrotia.yohoho.admin.data.AdminStatusService;
import com.garrotia.yohoho.island.client.RouteEditorPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;

/**
 * Handles admin-related actions such as bringing up the config editor and
 * suchlike.
 */
public class AdminController extends ah
    implements AdminStatusService
{
    /** Constant reference to the "display routes" action. */
    public static final String ROUTES = "routes";

    /** Constant reference to the "display status" action. */
    public static final String DISPLAY_STATUS = "display_status";

    /** Constant reference to the "show config editor" action. */
    public static final String SHOW_CONFIG_EDITOR = "show_config_editor";

    /** Initializes this controller. */
    public void init (YoClientContext ctx, AdminPanel panel)
    {
        // Set once by init; handleAction depends on the context for translation and for the world
        // panel.
        _ctx = ctx;
        _panel = panel;
    }

    // documentation inherited
    public boolean handleAction (ActionEvent evt)
    {
        // The open dialog is hidden before the command is even checked, so this happens for
        // unrecognised commands too.
        _ctx.getWorldPanel().hideDialog();

        String cmd = evt.getActionCommand();
        if (cmd.equals(ROUTES)) {
            String title = _ctx.xlate("client.admin", "m.title_routes");
            // The title comes from the client.admin bundle, and a fresh editor panel is pushed
            // each time.
            _ctx.getWorldPanel().pushClosablePanel(title, new RouteEditorPanel(_ctx));

        } else if (cmd.equals(DISPLAY_STATUS)) {
            String title = _ctx.xlate("client.admin", "m.title_status");
            _ctx.getWorldPanel().pushClosablePanel(title, new AdminStatusView(_ctx));

        } else if (cmd.equals(SHOW_CONFIG_EDITOR)) {
            // Built lazily and kept, so reopening the editor shows the same component, and its
            // 2-pixel empty border is applied only once.
            if (_confeditor == null) {
                _confeditor = new ho(_ctx);
                _confeditor.setBorder(
                    BorderFactory.createEmptyBorder(2, 2, 2, 2));
            }
            String title = _ctx.xlate("client.admin", "m.title_config");
            _ctx.getWorldPanel().pushClosablePanel(title, _confeditor);

        } else {
            // Any other command is reported as not handled, though the dialog has already been
            // hidden.
            return false;
        }

        return true;
    }

    protected YoClientContext _ctx;
    protected AdminPanel _panel;

    /**
     * Null until the first SHOW_CONFIG_EDITOR command.
     */
    protected ho _confeditor;
}
