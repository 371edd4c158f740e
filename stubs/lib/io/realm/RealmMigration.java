/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: brings a Realm
 * of an older schema version up to the configured one.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
