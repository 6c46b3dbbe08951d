// Stand-in for the engine's set listener adapter: override only the calls you need.
package com.garrotia.presents.dobj;

public class ap2 implements SetListener
{
    public void entryAdded (EntryAddedEvent event) {}

    public void entryUpdated (EntryUpdatedEvent event) {}

    public void entryRemoved (EntryRemovedEvent event) {}
}
