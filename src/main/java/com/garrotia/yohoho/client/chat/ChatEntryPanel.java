package com.garrotia.yohoho.client.chat;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel in which chat is typed, offering the button that switches the chat history mode.
 */
public abstract class ChatEntryPanel extends JPanel
{
    /**
     * Returns the button that switches the chat history mode.
     */
    public abstract JButton getHistoryButton ();
}
