/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: an attribute of
 * a field that a migration adds.
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
