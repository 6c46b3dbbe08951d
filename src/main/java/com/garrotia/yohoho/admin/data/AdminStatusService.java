/*
 * Declares an empty interface whose only content is inherited from ag.
 */
package com.garrotia.yohoho.admin.data;

import com.garrotia.presents.data.ag;

public interface AdminStatusService extends ag
{
}
