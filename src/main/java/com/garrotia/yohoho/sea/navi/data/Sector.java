package com.garrotia.yohoho.sea.navi.data;

import com.samskivert.util.a7;
import com.samskivert.util.aet;
import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.sea.navi.client.NavNode;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Used to store a contiguous, square region of the map.
 */
public class Sector extends SimpleStreamableObject
{
    /** The index of this sector. This is an identifier used to quickly determine which sector holds
     * a given map coordinate. */
    public int index;

    /** The locations on this sector, stored as latitude, longitude, visit count triples. See
     * {@link SectorGrid#visitNode2} for updating the memory one node at a time. */
    public byte[] nodeData;

    /** A list of the islands that appear in this sector. */
    public int[] islandIds;

    /** Set when this sector is modified. Not serialized. */
    public transient boolean modified;

    /**
     * Constructs a sector with the supplied index.
     */
    public Sector (int index)
    {
        this.index = index;
    }

    /**
     * Constructor used by the streaming services.
     */
    public Sector ()
    {
    }

    /**
     * Visits the the specified node on the map with the specified visitCount. Only the absolute
     * value of the count will be stored.
     *
     * @param visitCount positive count will be added to the existing count; a count less than 1
     * will set the count to the absolute value specified.
     *
     * @param islandId if not -1, will result in the addition of the specified island id
     * to the islands on this sector.
     *
     * @return the number of times the node has now been visited.
     */
    public byte visitNode (byte latitude, byte longitude, byte visitCount, int islandId)
    {
        // The first visit creates both arrays. islandIds is set only here and by the island step
        // below.
        if (nodeData == null) {
            nodeData = new byte[3];
            nodeData[0] = latitude;
            nodeData[1] = longitude;
            // Counts are stored as absolute values; -128 stays -128 after the byte cast.
            nodeData[2] = (byte)Math.abs(visitCount);
            islandIds = (islandId != -1 ? new int[] { islandId } :
                         new int[0]);
            modified = true;
            return nodeData[2];
        }

        if (islandId != -1) {
            int[] newIds = aet.a(islandIds, islandId);
            // modified is set only when a different array instance comes back.
            if (islandIds != newIds) {
                modified = true;
                islandIds = newIds;
            }
        }

        int ncount = nodeData.length;
        for (int i = 0; i < ncount; i += 3) {
            // if this is our guy, bang his visit count and return its value
            if (nodeData[i] == latitude && nodeData[i+1] == longitude) {
                byte oldCount = nodeData[i+2];
                // A count below 1 replaces the stored count, so 0 resets and -5 stores 5. A
                // positive count adds, capped at 50, so 45 plus 10 gives 50. The cap applies only
                // on this adding path.
                if (visitCount < 1) {
                    nodeData[i+2] = (byte)Math.abs(visitCount);
                } else {
                    nodeData[i+2] = (byte)Math.min(nodeData[i+2] + visitCount, 50);
                }
                modified = modified || (nodeData[i+2] != oldCount);
                return nodeData[i+2];
            }
        }

        // Each new node grows the array by one triple. Lookups scan linearly.
        byte[] newData = new byte[ncount+3];
        System.arraycopy(nodeData, 0, newData, 0, ncount);
        newData[ncount] = latitude;
        newData[ncount+1] = longitude;
        newData[ncount+2] = (byte)Math.abs(visitCount);
        nodeData = newData;
        modified = true;
        return newData[ncount+2];
    }

    /**
     * Returns an iterator that will iterate over all of the nodes in this sector having the
     * specified minimum visit count.
     */
    public Iterator iterate (final int minVisitCount)
    {
        return new Iterator() {
            // documentation inherited from interface
            public boolean hasNext ()
            {
                return _position < Sector.this.nodeData.length;
            }

            // documentation inherited from interface
            public Object next ()
            {
                if (_position < Sector.this.nodeData.length) {
                    int value = Sector.this.nodeData[_position];
                    _node.latitude = Sector.this.nodeData[_position];
                    _node.longitude = Sector.this.nodeData[_position+1];
                    _node.visitCount = Sector.this.nodeData[_position+2];
                    // Move past this triple, then seek to the next one that meets the minimum, so
                    // hasNext stays exact.
                    _position += 3;
                    seek();
                    return _node;

                } else {
                    throw new NoSuchElementException();
                }
            }

            // documentation inherited from interface
            public void remove ()
            {
                throw new UnsupportedOperationException();
            }

            protected void seek ()
            {
                while (_position < nodeData.length) {
                    if (Sector.this.nodeData[_position+2] >= minVisit) {
                        break;
                    } else {
                        _position += 3;
                    }
                }
            }

            protected int _position;
            // One instance is reused for every next() call. Callers that keep a node must clone it
            // before advancing.
            protected NavNode _node = new NavNode() {
                public Object clone ()
                {
                    try {
                        return super.clone();
                    } catch (CloneNotSupportedException cnse) {
                        throw new RuntimeException("Node.clone() not supported?!");
                    }
                }

                public String toString ()
                {
                    return a7.b(this);
                }
            };
            protected int minVisit = minVisitCount;

            // make sure we have data to walk and skip to the first matching node
            {
                // Initializers run in textual order, so this block must stay after minVisit, which
                // seek reads. A null nodeData is replaced on the sector itself, which makes an
                // empty sector yield nothing.
                if (Sector.this.nodeData == null) {
                    Sector.this.nodeData = new byte[0];
                }
                seek();
            }
        };
    }
}
