package com.norratix.earbuds.hearclarity.events;

/**
 * Posted once a hearing-test result has been committed to Realm.
 */
public class OnSaveToRealmCompletedEvent {
}
