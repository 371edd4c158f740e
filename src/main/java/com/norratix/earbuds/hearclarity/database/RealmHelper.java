/*
 * Copies the given integers, in order, into a new unmanaged RealmList that a Realm object can
 * hold.
 */
package com.norratix.earbuds.hearclarity.database;

import io.realm.RealmList;

import java.util.ArrayList;

public class RealmHelper {

    public static RealmList<Integer> convertIntegerListToRealmList(ArrayList<Integer> list) {
        RealmList<Integer> realmList = new RealmList<>();
        realmList.addAll(list);
        return realmList;
    }
}
