/*
 * Two tests check CrewRankUtil against fixed tables of inputs, with the expected sizes taken from
 * the CrewRanks arrays and lists.
 */
package com.garrotia.yohoho.crew.util;

import com.garrotia.yohoho.crew.data.CrewRanks;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Which ranks may vote, which ranks and titles an officer is offered.
 */
public class CrewRankUtilTest
{
    @Test
    public void votingRankDependsOnPolitics ()
    {
        // The pairs read as (first byte, second byte): with 1, the answer changes between 4 and 5;
        // with 2, 4 already passes; with 3, 1 fails and 2 passes; with 9, even 5 fails.
        assertFalse(CrewRankUtil.isVotingMember((byte)1, (byte)4));
        assertTrue(CrewRankUtil.isVotingMember((byte)1, (byte)5));
        assertTrue(CrewRankUtil.isVotingMember((byte)2, (byte)4));
        assertFalse(CrewRankUtil.isVotingMember((byte)3, (byte)1));
        assertTrue(CrewRankUtil.isVotingMember((byte)3, (byte)2));
        assertFalse(CrewRankUtil.isVotingMember((byte)9, (byte)5));
    }

    @Test
    public void ranksAndTitlesOffered ()
    {
        List ranks = CrewRankUtil.getRanksExcept((byte)3);
        // Two fewer than rankNames means both 3, the rank passed in, and 0 are left out.
        assertEquals(CrewRanks.rankNames.length - 2, ranks.size());
        assertFalse(ranks.contains(new Byte((byte)3)));
        assertFalse(ranks.contains(new Byte((byte)0)));

        int groupA = CrewRanks.titleIdsGroupA.size();
        // With (3, 3, 0) only group A titles are offered, while a first argument of 4 adds group B
        // on top.
        assertEquals(groupA, CrewRankUtil.getTitlesFor((byte)3, (byte)3, 0).size());
        assertEquals(groupA + CrewRanks.titleIdsGroupB.size(),
                     CrewRankUtil.getTitlesFor((byte)4, (byte)3, 0).size());
        // A title's name is the message key "m.title_" followed by titleNames at that id.
        assertEquals("m.title_" + CrewRanks.titleNames[0], CrewRankUtil.getTitleName(0));
    }
}
