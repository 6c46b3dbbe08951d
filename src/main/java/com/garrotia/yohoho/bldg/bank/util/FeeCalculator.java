package com.garrotia.yohoho.bldg.bank.util;

import com.samskivert.util.IntListUtil;
import com.samskivert.util.IntIntMap;
import com.garrotia.yohoho.bldg.bank.data.TransactionTypes;

/**
 * Facilitates the calculation of transaction fees.
 */
public class FeeCalculator
    implements TransactionTypes
{
    /**
     * Computes the fee for transferring the specified number of eights
     * out of the supplied balance, using the fees provided by the
     * supplied fee source. If the transfer is affordable but the full
     * fee on top of it is not, the fee is reduced to what remains.
     */
    public static int clampFee (int balance, int eights, int transType, IntIntMap fees)
    {
        // With a fee that fits, this returns computeFee unchanged. With a 10% fee, balance 100 and
        // 91 eights: the fee is 10 and 101 exceeds 100, but the maximum transfer is 91, so the fee
        // becomes 9. For 95 eights the full fee of 10 is returned, even though the total exceeds
        // the balance.
        int fee = computeFee(eights, transType, fees);
        if ((fee + eights) > balance) {
            int mtxfer = maxTransferAmount(balance, transType, fees);
            if (eights <= mtxfer) {
                // the user can afford the transfer itself, so charge
                // them only what is left of their balance
                fee = balance - eights;
            }
        }
        return fee;
    }

    /**
     * Computes the fee for transferring the specified number of eights.
     */
    protected static int computeFee (int eights, int transType, IntIntMap fees)
    {
        // nothing transferred, no fee
        if (eights == 0) {
            return 0;
        }

        // The index is also used to read PERCENT_BASED. TRANSACTION_CODES and PERCENT_BASED must
        // therefore keep the same length and order. Codes not in the list carry no fee.
        int fidx = IntListUtil.indexOf(TRANSACTION_CODES, transType);
        if (fidx == -1) {
            return 0;
        }

        // look up the fee for this transaction type
        int feeBase = fees.get(transType);
        // A zero or negative fee value means no fee.
        if (feeBase <= 0) {
            return 0;
        }

        // compute the actual fee
        if (!PERCENT_BASED[fidx]) {
            return feeBase;
        } else {
            // Percentage fees round up: 10% of 95 is 9.5, which is charged as 10.
            return (int)Math.ceil((eights * feeBase) / 100f);
        }
    }

    /**
     * Computes the maximum amount of money the user can transfer out of
     * their account balance. i.e. the configured fee is subtracted.
     */
    public static int maxTransferAmount (int balance, int transType, IntIntMap fees)
    {
        // A 10% fee on a balance of 100 gives 90 here, a fee of 9 on 90, and a result of 91. A
        // flat fee of 5 gives 95 - 5 + 5... that is, a pre-fee amount of 95, a fee of 5, and a
        // result of 95.
        int mbbfee = maxBalanceBeforeFee(balance, transType, fees);
        int fee = computeFee(mbbfee, transType, fees);
        int result = (mbbfee == 0) ? 0 : balance - fee;
        return result;
    }

    /**
     * Computes the largest amount which, with its fee added, fits in the
     * supplied balance. Flat fees are subtracted (never going below
     * zero) and percentage fees are divided out.
     */
    protected static int maxBalanceBeforeFee (int balance, int transType, IntIntMap fees)
    {
        int fidx = IntListUtil.indexOf(TRANSACTION_CODES, transType);
        if (fidx == -1) {
            return balance;
        }

        // look up the fee for this transaction type
        int feeBase = fees.get(transType);
        if (feeBase <= 0) {
            return balance;
        }

        // compute the amount of money before the fee is applied
        if (!PERCENT_BASED[fidx]) {
            // A flat fee of 5 on a balance of 100 gives 95.
            return Math.max(0, balance - feeBase);

        } else {
            // A 10% fee gives a factor of 1.1, so a balance of 100 yields floor(90.9) = 90.
            float factor = (feeBase + 100) / 100f;
            return (int)Math.floor(balance / factor);
        }
    }
}
