// Stand-in for the engine's admin service marshaller (its listener type serves the project's marshallers).
package com.garrotia.admin.data;

import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.data.InvocationMarshaller;

public class AdminMarshaller extends InvocationMarshaller
    implements InvocationService
{
}
