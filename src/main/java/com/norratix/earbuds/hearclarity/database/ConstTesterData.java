/*
 * Distinct integer codes, 1 to 5, naming kinds of tester data tables.
 */
package com.norratix.earbuds.hearclarity.database;

public interface ConstTesterData {
    interface TableType {
        int SEX = 1;
        int HEAR_AID = 2;
        int HEAR_LOSS = 3;
        int FAMILY = 4;
        int NOISE = 5;
    }
}
