/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: sort order of a
 * query.
 */
package io.realm;

public enum Sort {
    DESCENDING
}
