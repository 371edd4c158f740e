/*
 * Declares five distinct int product codes as compile-time constants inlined into callers.
 */
package com.beldero.hear.lib.plan;

/**
 * Product.
 */
public interface IProduct {

    int COMMON = 0x01;

    int MERRY = 0x0101;

    int PRO_VOICE_1 = 0x1201; // Pro Voice

    int PRO_VOICE_2 = 0x1202;

    int JA_BEES = 0x1601;
}
