// Stand-in for the engine's client session observer (implementors take av or Client; av calls forward to Client).
package com.garrotia.presents.client;

public interface c4
{
    default void clientDidLogon (av client) { clientDidLogon((Client)client); }

    default void clientDidLogon (Client client) {}

    default void clientFailedToLogon (av client, Exception cause) {
        clientFailedToLogon((Client)client, cause);
    }

    default void clientFailedToLogon (Client client, Exception cause) {}

    default void clientObjectDidChange (av client) { clientObjectDidChange((Client)client); }

    default void clientObjectDidChange (Client client) {}

    default void clientDidLogoff (av client) { clientDidLogoff((Client)client); }

    default void clientDidLogoff (Client client) {}
}
