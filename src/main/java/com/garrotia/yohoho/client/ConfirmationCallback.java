package com.garrotia.yohoho.client;

/**
 * Implemented by those interested in receiving a confirmation.
 */
public interface ConfirmationCallback
{
    /**
     * Called to notify this listener of the user's selection.
     *
     * @param button the button that was pressed.
     * @param result any result supplied along with the selection.
     */
    public void resultPosted (int button, Object result);
}
