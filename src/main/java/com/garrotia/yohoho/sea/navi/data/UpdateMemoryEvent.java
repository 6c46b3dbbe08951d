/*
 * Carries one sea-memory node visit as a distributed event; applyToObject casts the target to
 * YoUserObject and passes the stored coordinates, visit count and island id to its memory grid's
 * visitNode2, doing nothing when memory is null.
 */
package com.garrotia.yohoho.sea.navi.data;

import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;
import com.garrotia.yohoho.data.YoUserObject;

public class UpdateMemoryEvent extends DEvent {
  protected byte _latitude, _longitude, _visitCount;

  public UpdateMemoryEvent () { }

  public UpdateMemoryEvent (int targetOid, byte lat, byte lon, byte visit, int islandId) {
    super(targetOid);
    _latitude = lat;
    _longitude = lon;
    _visitCount = visit;
    _islandId = islandId;
  }

  /**
   * Applies this update memory event to the specified object.
   */
  public boolean applyToObject (DObject target) throws cq {
    YoUserObject user = (YoUserObject)target;
    if (user.memory != null) {
      user.memory.visitNode2(_latitude, _longitude, _visitCount, _islandId);
    }
    return true;
  }

  /**
   * Defaults to -1, which Sector.visitNode treats as no island to record, so an event built with
   * the no-argument constructor adds no island id.
   */
  protected int _islandId = -1;
}
