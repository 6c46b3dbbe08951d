package com.garrotia.yohoho.attire.client;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * Used when creating a pirate.
 */
public interface PirateCreatedListener extends CreateCharacterControllerListener
{
    /**
     * Indicates that a pirate was successfully created.
     *
     * @param pirateName The name assigned to the pirate.
     */
    public void pirateCreated (String pirateName);
}
