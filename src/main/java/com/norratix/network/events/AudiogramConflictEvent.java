/*
 * Carries a single public mutable timestamp field, with no constructor or accessors.
 */
package com.norratix.network.events;

public class AudiogramConflictEvent {
    public long timestamp;
}
