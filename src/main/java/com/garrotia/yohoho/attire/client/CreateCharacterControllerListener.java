package com.garrotia.yohoho.attire.client;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * Told the outcome of a request to create a pirate.
 */
public interface CreateCharacterControllerListener extends AdminMarshaller$1
{
    /**
     * Indicates that a pirate was created under the given name.
     */
    public void pirateCreated (String pirateName);
}
