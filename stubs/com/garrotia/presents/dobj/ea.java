// Stand-in for the engine's set listener (short name).
package com.garrotia.presents.dobj;

public interface ea extends ay
{
    void entryAdded (EntryAddedEvent event);

    void entryUpdated (EntryUpdatedEvent event);

    void entryRemoved (EntryRemovedEvent event);
}
