/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: the Realm that a
 * RealmMigration is handed, seen through its schema.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
