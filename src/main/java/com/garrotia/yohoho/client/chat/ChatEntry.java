package com.garrotia.yohoho.client.chat;

import com.samskivert.swing.db;
import com.samskivert.swing.c9;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The chat entry line: typed text goes through {@link ChatCommands} on Enter (a failure is shown
 * as chat feedback); the up and down keys step through the command history.
 */
public class ChatEntry extends ChatEntryPanel
{
    public ChatEntry (YoClientContext ctx)
    {
        _ctx = ctx;
        setOpaque(false);
        c9 layout = new db(c9.c);
        layout.a(2);
        setLayout(layout);

        _histBut = createButton(ctx, "chat_hist", "m.chat_history");
        _histBut.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                // shows the chat history over the scene, or hides it
                ClientConfig.setChatHistory(ClientConfig.getChatHistoryMode() == 0 ? 1 : 0);
            }
        });
        add(_histBut, c9.a);
        _scrollBut = createButton(ctx, "chat_scroll", "m.chat_scroll");
        _scrollBut.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                HistoryScrollHandler.pageBack();
            }
        });
        add(_scrollBut, c9.a);

        _entry = new JTextField();
        _entry.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                sendChat();
            }
        });
        _entry.addKeyListener(new KeyAdapter() {
            public void keyPressed (KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.VK_UP) {
                    showHistory(_histIdx - 1);
                } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                    showHistory(_histIdx + 1);
                }
            }
        });
        add(_entry);
    }

    /**
     * Creates the button that shows or hides the chat panel.
     */
    public static JButton createToggleButton (YoClientContext ctx, boolean selected)
    {
        JButton button = createButton(ctx, "chat_toggle", "m.chat_toggle");
        button.setSelected(selected);
        return button;
    }

    // documentation inherited
    public JButton getHistoryButton ()
    {
        return _histBut;
    }

    /** Returns the button that pages back through the chat history over the scene. */
    public JButton getScrollHistoryButton ()
    {
        return _scrollBut;
    }

    /** Gives the entry line the keyboard focus. */
    public void restoreFocus ()
    {
        _entry.requestFocusInWindow();
    }

    /**
     * Starts a chat command to the target in the entry line: ("Tell", "Bob", "") gives
     * "/tell Bob ", ready for the message.
     */
    public void prepareChat (String command, String target, String text)
    {
        _entry.setText("/" + command.toLowerCase() + " " + target + " " + text);
        restoreFocus();
    }

    /** Sends the typed text, keeping it in the line if it fails. */
    protected void sendChat ()
    {
        String result = ChatCommands.process(_ctx, null, _entry.getText(), true);
        if ("success".equals(result)) {
            _entry.setText("");
            _histIdx = ChatCommands.historySize();
        } else {
            _ctx.getChatDirector().b("client.general", result);
        }
    }

    /** Shows the history entry of the given index, or an empty line past the newest. */
    protected void showHistory (int index)
    {
        int size = ChatCommands.historySize();
        if (index < 0 || index > size) {
            return;
        }
        _histIdx = index;
        _entry.setText((index == size) ? "" : ChatCommands.getHistoryEntry(index));
    }

    /** Creates one of our image buttons. */
    protected static JButton createButton (YoClientContext ctx, String image, String tip)
    {
        JButton button = new JButton(
            UiFactory.clientGeneral.getIcon("media/yohoho/world/ui/" + image + ".png"));
        button.setToolTipText(ctx.translate("client.general", tip));
        button.setFocusable(false);
        return button;
    }

    protected YoClientContext _ctx;
    protected JTextField _entry;
    protected JButton _histBut, _scrollBut;

    /** The index of the history entry shown. */
    protected int _histIdx = ChatCommands.historySize();
}
