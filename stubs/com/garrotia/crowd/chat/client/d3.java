// Stand-in for the engine's chat director (sends chat to the server, hands chat to the displays).
package com.garrotia.crowd.chat.client;

import com.samskivert.util.ResultListener;
import com.garrotia.crowd.chat.data.ChatMarshaller;
import com.garrotia.crowd.chat.data.ChatMessage;
import com.garrotia.crowd.chat.data.SystemMessage;
import com.garrotia.crowd.chat.data.TellFeedbackMessage;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.crowd.client.d5;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.util.MessageBundle;
import com.garrotia.util.a5;

import java.util.ArrayList;
import java.util.HashMap;

public class d3
    implements d5
{
    public d3 (aq ctx, a5 msgmgr, String bundle)
    {
        _ctx = ctx;
        _msgmgr = msgmgr;
        _bundle = bundle;
    }

    /** Sets the check that names must pass before a tell is sent to them. */
    public void a (d3$3 validator)
    {
        _validator = validator;
    }

    public void addChatDisplay (ChatDisplay display)
    {
        add(display);
    }

    public void removeChatDisplay (ChatDisplay display)
    {
        _displays.remove(display);
    }

    public void a (d1 display)
    {
        add(display);
    }

    public void b (d1 display)
    {
        _displays.remove(display);
    }

    /** Clears every display. */
    public void clearDisplays ()
    {
        for (Object display : _displays.toArray()) {
            if (display instanceof d1) {
                ((d1)display).clear();
            } else {
                ((ChatDisplay)display).clear();
            }
        }
    }

    /** Hands the chat posted on the object to the displays, as chat of the given kind. */
    public void a (DObject source, final String localtype)
    {
        a(source);
        d6 listener = new d6() {
            public void messageReceived (MessageEvent event) {
                if (PlaceObject.CHAT_NOTIFICATION.equals(event.getName())) {
                    dispatch((ChatMessage)event.getArgs()[0], localtype);
                }
            }
        };
        _sources.put(source, listener);
        source.addListener(listener);
    }

    /** Stops listening to chat posted on the object. */
    public void a (DObject source)
    {
        d6 listener = (d6)_sources.remove(source);
        if (listener != null) {
            source.removeListener(listener);
        }
    }

    /** Shows an information message (a translation key of the given bundle). */
    public void a (String bundle, String message)
    {
        displaySystem(bundle, message, (byte)0);
    }

    /** Shows a feedback message (a translation key of the given bundle). */
    public void b (String bundle, String message)
    {
        displaySystem(bundle, message, (byte)1);
    }

    public void displayFeedback (String bundle, String message)
    {
        displaySystem(bundle, message, (byte)1);
    }

    /** Shows an attention message (a translation key of the given bundle). */
    public void c (String bundle, String message)
    {
        displaySystem(bundle, message, (byte)2);
    }

    /** Speaks into the given speak service. */
    public void requestSpeak (cd target, String message, byte mode)
    {
        target.speak(_ctx.getClient(), message, mode);
    }

    /** Speaks to everyone in our place. */
    public void requestRoomSpeak (String message, byte mode)
    {
        PlaceObject place = _ctx.getLocationDirector().getPlaceObject();
        if (place == null || place.speakService == null) {
            b(null, "m.not_in_place");
        } else {
            requestSpeak(place.speakService, message, mode);
        }
    }

    /** Sends a tell; the listener hears the name the tell reached. */
    public void requestTell (final String target, final String message, final ResultListener listener)
    {
        if (_validator != null && !_validator.a(target)) {
            b(null, MessageBundle.a("m.invalid_name", target));
            return;
        }
        _cmarsh.tell(_ctx.getClient(), target, message, new InvocationService.ResultListener() {
            public void requestProcessed (Object result) {
                dispatch(new TellFeedbackMessage((String)result, message), "userChat");
                if (listener != null) {
                    listener.requestCompleted(result);
                }
            }
            public void requestFailed (String reason) {
                b(null, reason);
                if (listener != null) {
                    listener.requestFailed(new Exception(reason));
                }
            }
        });
    }

    /** Broadcasts a message to everyone on the server. */
    public void requestBroadcast (String message)
    {
        _cmarsh.broadcast(_ctx.getClient(), message, _feedback);
    }

    /** Sets (or with null clears) the message that answers tells while we are away. */
    public void setAwayMessage (String message)
    {
        _cmarsh.away(_ctx.getClient(), message, _feedback);
    }

    // from interface d5
    public boolean a (int placeId)
    {
        return true;
    }

    // from interface d5: listens to the chat of the new place, and to tells sent to us
    public void a (PlaceObject place)
    {
        if (_place != null) {
            a((DObject)_place);
        }
        _place = place;
        a(place, "placeChat");
        DObject self = _ctx.getClient().i();
        if (self != null && !_sources.containsKey(self)) {
            a(self, "userChat");
        }
    }

    // from interface d5
    public void a (int placeId, String reason)
    {
    }

    /** Hands a message to every display, unless a mute filter drops it. */
    protected void dispatch (ChatMessage message, String localtype)
    {
        if (message.localtype == null) {
            message.localtype = localtype;
        }
        if (message instanceof UserMessage && _mutedir != null &&
            _mutedir.a(((UserMessage)message).speaker)) {
            return;
        }
        for (Object display : _displays.toArray()) {
            if (display instanceof d1) {
                ((d1)display).a(message);
            } else {
                ((ChatDisplay)display).displayMessage(message);
            }
        }
    }

    protected void add (Object display)
    {
        if (!_displays.contains(display)) {
            _displays.add(display);
        }
    }

    protected void displaySystem (String bundle, String message, byte level)
    {
        String bname = (bundle == null) ? _bundle : bundle;
        MessageBundle mbundle = _msgmgr.a(bname);
        String text = (mbundle == null) ? message : mbundle.c(message);
        dispatch(new SystemMessage(text, bname, level), bname);
    }

    protected InvocationService.InvocationListener _feedback =
        new InvocationService.InvocationListener() {
        public void requestFailed (String reason) {
            b(null, reason);
        }
    };

    protected aq _ctx;
    protected a5 _msgmgr;
    protected String _bundle;
    protected d3$3 _validator;
    protected ArrayList _displays = new ArrayList();
    protected HashMap _sources = new HashMap();
    protected PlaceObject _place;
    protected ChatMarshaller _cmarsh = new ChatMarshaller();

    /** The mute director that filters what we show, set by it. */
    kc _mutedir;
}
