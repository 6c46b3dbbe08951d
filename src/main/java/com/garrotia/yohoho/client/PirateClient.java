/*
 * Client side of the matey service. It sends invitations, responses and removals through
 * PirateService. Incoming invitations arrive through a dispatcher registered in the constructor.
 * The service reference is fetched in a(Client), so the send methods need that call to have
 * happened first.
 */
package com.garrotia.yohoho.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.dq;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Handles matey invitation / response.
 */
public class PirateClient
    extends dq
    implements MateyInviteHandler
{
    public PirateClient (YoClientContext context)
    {
        super(context);
        _ctx = context;
        // Registers a dispatcher wrapping this object, through which incoming invitation
        // notifications call handleMateyInvite.
        _ctx.getClient().j().a(
            new PirateServiceDispatcher(this));
    }

    public void sendMateyInvite (String mateyName)
    {
        // The reporter is given a success message built from the translation key and the invited
        // name.
        service.inviteMatey(
            _ctx.getClient(), mateyName,
            new RequestReporter(
                _ctx, "client.general", null,
                MessageBundle.b("m.invited_matey", mateyName)));
    }

    public void respondToMateyInvite (String pirateName, boolean agree)
    {
        service.respondToMateyInvite(
            _ctx.getClient(), pirateName, agree,
            new RequestReporter(_ctx, "client.general"));
    }

    public void removeMatey (String pirateName)
    {
        // No listener is passed, so neither success nor failure of the removal is reported.
        service.removeMatey(_ctx.getClient(), pirateName);
    }

    // from interface MateyInviteHandler
    public void handleMateyInvite (String inviter)
    {
        // if we are ignoring the inviter, decline to be his pal
        if (_ctx.getChatDirectorService().isIgnoring(inviter)) {
            // Invitations from ignored pirates are declined automatically and no dialog is shown.
            respondToMateyInvite(inviter, false);
            return;
        }
        // or otherwise, present the dialog
        new MateyInviteDialog(_ctx, inviter);
    }

    // documentation inherited
    protected void a (Client client)
    {
        super.a(client);
        // The service is looked up from the client here; until this runs the field is null.
        service = (PirateService)client.b(
            PirateService.class);
    }

    /** The context of this application. */
    protected YoClientContext _ctx;

    /** The piratey service. */
    protected PirateService service;
}
