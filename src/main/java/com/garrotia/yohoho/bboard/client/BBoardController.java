package com.garrotia.yohoho.bboard.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.event.cn;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ea;
import com.garrotia.presents.util.a66;
import com.garrotia.yohoho.bboard.data.BBoardObject;
import com.garrotia.yohoho.bboard.data.Notice;
import com.garrotia.yohoho.bboard.BboardLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Subscribes to the notice board object and keeps a {@link BBoardPanel} in sync with its
 * notices.
 */
public class BBoardController extends ah
    implements BoardOidListener, ea, dn
{
    // called by our panel when it is created
    public void init (YoClientContext ctx, BBoardPanel panel)
    {
        _ctx = ctx;

        _panel = panel;

        // get a handle on the notice board service
        _bservice = (BBoardService)_ctx.a().b(BBoardService.class);

        // and obtain our notice board object
        _bservice.identifyBBoard(_ctx.a(), this);
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals(APPLY)) {
            // The APPLY control's event carries its Notice as the action argument, as set up in
            // NoticeItemPanel; a control that fires APPLY without one fails this cast.
            Notice notice = (Notice)((cn)action).a();
            _bservice.apply(_ctx.a(), notice.noticeId);
            String feedback = notice.getApplyFeedback();
            // A notice that returns null from getApplyFeedback gets no message; the request is
            // sent either way.
            if (feedback != null) {
                _ctx.showMessage(null, feedback);
            }
            ((JComponent)action.getSource()).setEnabled(false);
            // The control that fired was disabled above, so it cannot send a second request for
            // this notice.
            return true;
        }

        return super.handleAction(action);
    }

    // documentation inherited from interface
    public void boardIdentified (int noid)
    {
        // A repeated identification is ignored and the first subscription is kept. Replacing it
        // would leave a subscription that wasRemoved could not release.
        if (_safesub != null) {
            BboardLog.log("Aiya! BBC.boardIdentified called twice!? " +
                          "[osub=" + _safesub + ", noid=" + noid + "].");
            Thread.dumpStack();
            return;
        }
        // With -1 no subscription is made, so objectAvailable never runs and the panel stays
        // empty.
        if (noid == -1) {
            BboardLog.log("Got -1 as bboard oid?");
            return;
        }
        _safesub = new a66(noid, this);
        _safesub.a(_ctx.b());
    }

    // documentation inherited from interface
    public void requestFailed (String cause)
    {
        // nothing to do
    }

    // documentation inherited from interface
    public void objectAvailable (DObject object)
    {
        // obtain a reference to our board object
        _boardObj = (BBoardObject)object;

        // add all of our initial notices
        for (Iterator iter = _boardObj.notices.entries(); iter.hasNext(); ) {
            // Existing entries are loaded here. Later changes arrive through entryAdded and
            // entryRemoved once the listener below is attached.
            _panel.addNotice((Notice)iter.next());
        }

        // start listening for updates
        _boardObj.addListener(this);
    }

    // documentation inherited from interface
    public void requestFailed (int oid, cq cause)
    {
        BboardLog.log("Couldn't subscribe to BBoard [cause=" + cause + "].");
    }

    @Override // documentation inherited
    public void wasRemoved ()
    {
        super.wasRemoved();

        // stop listening
        if (_boardObj != null) {
            _boardObj.removeListener(this);
            _boardObj = null;
        }
        if (_safesub != null) {
            // _safesub is not cleared, so any later boardIdentified call on this controller is
            // treated as a duplicate.
            _safesub.b(_ctx.b());
        }

        // clear our panel
        _panel.clearNotices();
    }

    // documentation inherited from interface
    public void entryAdded (EntryAddedEvent event)
    {
        _panel.addNotice((Notice)event.getEntry());
    }

    // documentation inherited from interface
    public void entryRemoved (EntryRemovedEvent event)
    {
        _panel.removeNotice((Notice)event.getOldEntry());
    }

    // documentation inherited from interface
    public void entryUpdated (EntryUpdatedEvent event)
    {
        // nothing to do
    }

    protected YoClientContext _ctx;
    protected BBoardObject _boardObj;
    protected BBoardService _bservice;
    protected BBoardPanel _panel;
    protected a66 _safesub;

    /**
     * NoticeItemPanel's standard button and any alternate apply control must use this command
     * string.
     */
    public static final String APPLY = "applyN";
}
