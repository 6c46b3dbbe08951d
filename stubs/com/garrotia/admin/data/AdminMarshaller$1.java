// Stand-in for the engine's invocation listener (told when a request fails).
package com.garrotia.admin.data;

import com.garrotia.presents.client.InvocationService;

public interface AdminMarshaller$1 extends InvocationService.InvocationListener
{
}
