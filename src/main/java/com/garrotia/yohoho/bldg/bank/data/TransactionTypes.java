package com.garrotia.yohoho.bldg.bank.data;

import com.garrotia.presents.data.ag;

/**
 * Contains constants related to bank transaction types.
 */
public interface TransactionTypes extends ag
{
    /** All of the transaction codes for which fees may be set. */
    public static final int[] TRANSACTION_CODES = {
        1, 4, 5
    };

    /** The names associated with the codes above. */
    public static final String[] TRANSACTION_NAMES = {
        "bank_withdraw", "bank_transfer", "bank_arch_transfer"
    };

    /** True for each element if the corresponding element in {@link
     * #TRANSACTION_CODES} is percentage based, false otherwise. */
    public static final boolean[] PERCENT_BASED = { false, true, true };
}
