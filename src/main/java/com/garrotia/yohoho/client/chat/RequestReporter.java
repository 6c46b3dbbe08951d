package com.garrotia.yohoho.client.chat;

import com.garrotia.presents.client.ConfirmListener;
import com.garrotia.util.MessageBundles;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Reports the results of an operation back to the user via the messages UI.
 */
public class RequestReporter implements ConfirmListener
{
    public RequestReporter (YoClientContext ctx, String msgBundle)
    {
        this(ctx, msgBundle, null);
    }

    public RequestReporter (YoClientContext ctx, String msgBundle, String errWrap)
    {
        this(ctx, msgBundle, errWrap, null);
    }

    /**
     * Both errWrap and success may be null. With no success message, success is silent. With no
     * error wrapper, the raw cause is shown.
     */
    public RequestReporter (
        YoClientContext ctx, String msgBundle, String errWrap, String success)
    {
        _ctx = ctx;
        _msgBundle = msgBundle;
        _errorWrapper = errWrap;
        _successMessage = success;
    }

    // documentation inherited from interface ConfirmListener
    public void requestProcessed ()
    {
        if (_successMessage != null) {
            _ctx.showMessage(_msgBundle, _successMessage);
        }
    }

    // documentation inherited from interface ConfirmListener
    public void requestFailed (String cause)
    {
        // Every failure is logged, whether or not a wrapper is set.
        YohohoLog.logWarning("Reporting failure [bundle=" + _msgBundle + ", reason=" + cause + "].");
        if(_errorWrapper != null) {
            // The cause becomes an argument of the wrapper message, so the user sees it inside the
            // wrapper's text.
            cause = MessageBundles.compose(_errorWrapper, cause);
        }
        _ctx.showMessage(_msgBundle, cause);
    }

    /** The context. */
    protected YoClientContext _ctx;

    /** The bundle of the message to report the outcome to. */
    protected String _msgBundle;

    /** String used to wrap failure messages, if any. */
    protected String _errorWrapper;

    /** Success message. */
    protected String _successMessage;
}
