package com.garrotia.yohoho.bldg.bank.util;

import com.samskivert.util.IntIntMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FeeCalculatorTest
{
    @Test
    public void feesFollowTransactionTypes ()
    {
        IntIntMap fees = new IntIntMap();
        fees.put(1, 5);   // bank_withdraw: a flat fee
        fees.put(4, 10);  // bank_transfer: a percentage

        // flat: 100 out of 1000 costs 5; at most 995 can go out
        assertEquals(5, FeeCalculator.clampFee(1000, 100, 1, fees));
        assertEquals(995, FeeCalculator.maxTransferAmount(1000, 1, fees));
        // a balance no bigger than the flat fee cannot pay for any withdrawal
        assertEquals(0, FeeCalculator.maxTransferAmount(5, 1, fees));

        // percentage, rounded up: 10% of 95 is 9.5, so 10
        assertEquals(10, FeeCalculator.clampFee(1000, 95, 4, fees));
        // 90 + 9 fits in 100, but the largest amount is 91, whose fee is clamped to the rest
        assertEquals(91, FeeCalculator.maxTransferAmount(100, 4, fees));
        assertEquals(9, FeeCalculator.clampFee(100, 91, 4, fees));

        // a type with no fee code (deposit) or no fee set costs nothing
        assertEquals(0, FeeCalculator.clampFee(1000, 100, 2, fees));
        assertEquals(0, FeeCalculator.clampFee(1000, 100, 5, fees));
        assertEquals(1000, FeeCalculator.maxTransferAmount(1000, 5, fees));
    }
}
