package com.garrotia.yohoho.sea.navi.util;

import com.samskivert.util.ArrayIntSet;
import com.samskivert.util.HashIntMap;
import com.garrotia.yohoho.sea.navi.client.NavNode;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.navi.data.SectorGrid;
import com.garrotia.yohoho.sea.util.SeaGeometry;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * An A* implementation for closed-list path-finding, oriented around finding paths
 * through a traversable region of the map. Coordinates are encoded as ints to save
 * both memory and processing cycles.
 *
 * <p> A Pathfinder is instantiated with a SectorGrid, whose well-visited nodes (along
 * with the coordinates of any supplied maps) act as the boundary for its working area.
 */
public class Pathfinder
{
  protected ArrayIntSet passable;

  /**
   * Constructs a pathfinder that will only allow itself to route through passable
   * areas of the supplied grid and the supplied maps.
   */
  public Pathfinder (SectorGrid grid, Iterator tableItr, Iterator pocketItr) {
    passable = new ArrayIntSet();
    // Only remembered nodes visited at least 9 times count as passable.
    Iterator iter = grid.iterate2(9);
    while (iter.hasNext()) {
      NavNode o = (NavNode)iter.next();
      passable.add(SeaGeometry.encodeCoord(o.latitude, o.longitude));
    }
			// Both iterators must be non-null. Non-Map items are skipped, and every node of each
			// Map is made passable.
			Iterator[] iters = { tableItr, pocketItr };
			for (int it=0; it<2;  it++) {
				while (iters[it].hasNext()) {
					Object item = iters[it].next();
					if (item instanceof Map) {
						Map map = (Map)item;
						for (int i = 0; i < map.coords.length; i+=2) {
							passable.add(SeaGeometry.encodeCoord(map.coords[i],
										map.coords[i+1]));
						}
					}
				}
			}
  }

  /**
   * Constructs a pathfinder that treats every coordinate as passable.
   */
  public Pathfinder () { }

  /**
   * Tries to find a route from the given lat/lon to the destination lat/lon,
   * and return the route.
   *
   * @return null if no route could be found or the route.
   */
  public byte[] findRoute (byte lat1, byte lon1, byte lat2, byte lon2) {
    // we use a treeset for our open list because it is implemented as a tree and
    // thus its contains test is fast
    TreeSet open = new TreeSet();

    // coordinate -> node mapping
    HashIntMap expanded = new HashIntMap();

    // create the starting point and put it into the open list
    PathNode o = new PathNode() {
      {
      // The estimate is straight-line distance times 10. Offsets of 3 and 4 give sqrt(900+1600) =
      // 50.
      latitude = lat1;
      longitude = lon1;
      coord = SeaGeometry.encodeCoord(lat1, lon1);
      cost = 0;
      int dx = 10*(lat2-lat1); dx *= dx;
      int dy = 10*(lon2-lon1); dy *= dy;
      estimate = (int)Math.sqrt(dx + dy);
      }
    };
    open.add(o);
    expanded.put(o.coord, o);

    // this will be discovered and filled in as we run
    PathNode current;

    // process things!
    while (open.size() > 0) {
      // get the current best node out of the open list
      current = (PathNode)(open.first());
      // first() is the lowest cost plus estimate, with ties broken by coordinate.
      open.remove(current);

      // for each of the possible neighbors:
      for (int i=0; i < LAT_DELTAS.length; i++) {
        // The byte cast wraps, so 127+1 becomes -128.
        byte newLat = (byte)(current.latitude+LAT_DELTAS[i]);
        byte newLon = (byte)(current.longitude+LON_DELTAS[i]);

        // The goal is tested before passability, so the destination itself need not be passable.
        if (newLat == lat2 && newLon == lon2) {
          // we're done! build the path by working backwards
          return buildRoute(current, lat2, lon2);
        }

        // if the new coordinates aren't passable, don't add a path
        if (!isPassable(newLat, newLon)) {
          continue;
        }

        // see where the current cost would put us, if we weren't already in the closed
        // table, we would be allowed to add ourselves
        int coord = SeaGeometry.encodeCoord(newLat, newLon);
        // expanded holds every node ever created, whether open or already taken off the open list.
        PathNode existing = (PathNode)expanded.get(coord);
        int newCost = current.cost + COSTS[i];

        if (existing != null) {
          // we're already here, is the path cheaper via this guy?
          if (newCost < existing.cost) {
            // apparently so! update the costs and parent pointer
            open.remove(existing); // already in OPEN, so we must ensure the sort is okay
            // The cost may change only while the node is out of the TreeSet. compareTo reads it,
            // so changing it in place would break remove and ordering.
            existing.cost = newCost;
            existing.parent = current;
            open.add(existing);
          }

        } else {
          // build up our new node and drop him into each data structure
          PathNode node = new PathNode() {
            {
              latitude = newLat;
              longitude = newLon;
              coord = SeaGeometry.encodeCoord(newLat, newLon);
              cost = newCost;
              int dx = 10*(lat2-newLat); dx *= dx;
              int dy = 10*(lon2-newLon); dy *= dy;
              estimate = (int)Math.sqrt(dx + dy);
            }
          };
          node.parent = current;
          open.add(node);
          expanded.put(coord, node);
        }
      }
    }

    // if we got this far before finding success, there's no route
    return null;
  }

  /**
   * Based on the node that takes us into our final destination, take back
   * pointers until a linked list is created. From this, we can trivially
   * build our coordinate pair list.
   */
  protected byte[] buildRoute (PathNode node, byte endLat, byte endLon) {
    // count up the length
    int count = 1;
    // count starts at 1 for the destination and gains one per node back to the start. For start,
    // A, dest, it ends at 3, giving 6 bytes.
    PathNode cursor = node;
    while (cursor != null) {
      cursor = cursor.parent;
      count++;
    }

    // make our array to pass back
    byte[] route = new byte[count*2];
    // With count 2, the destination goes at bytes 4-5. The loop then fills A at 2-3 and the start
    // at 0-1.
    count--; // shift by one to account for range-starting-at-zero
    route[2*count] = endLat;
    route[2*count+1] = endLon;

    // loop backwards filling in elements
    PathNode step = node;
    while (--count >= 0) {
      route[2*count] = step.latitude;
      route[2*count+1] = step.longitude;
      step = step.parent;
    }

    return route;
  }

  protected boolean isPassable (byte latitude, byte longitude) {
    // passable is null only through the no-arg constructor, which makes every cell passable.
    return (passable == null)
      ? true
      : passable.contains(SeaGeometry.encodeCoord(latitude, longitude));
  }

  /** A search node, ordered by estimated total cost and then by coordinate. */
  protected static class PathNode implements Comparable {
    public byte latitude;
    public byte longitude;
    public int coord;
    public int cost;
    public int estimate;
    public PathNode parent;

    public int getTotalCost () {
      return cost + estimate;
    }

    public boolean equals (Object other) {
      return compareTo(other) == 0;
    }

    public int compareTo (Object other) {
      PathNode node = (PathNode)other;
      int ec1 = getTotalCost();
      int ec2 = node.getTotalCost();
      // Coordinate ties keep distinct cells with equal totals as separate TreeSet entries;
      // otherwise add would drop one.
      return ec1 == ec2 ? coord - node.coord : ec1 - ec2;
    }
  }

  // The neighbor offsets and move costs for each of the six directions from a node.
  protected static byte[] LAT_DELTAS = { 1, 2, 1, -1, -2, -1 };
  /**
   * Costs are 10 times the step length on the same scale as the estimate: a (2,0) step is 20, and
   * a (1,1) step of about 14.1 rounds to 14.
   */
  protected static byte[] LON_DELTAS = { 1, 0, -1, -1, 0, 1 };
  protected static int[] COSTS = { 14, 20, 14, 14, 20, 14 };
}
