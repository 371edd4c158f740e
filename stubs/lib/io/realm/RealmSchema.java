/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: the classes of a
 * Realm, by simple name, as a migration sees and adds them.
 */
package io.realm;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** True when a migration created the class, or objects of it are stored. */
    public boolean contains(String className) {
        synchronized (store) {
            return store.schema.containsKey(className) || store.containsClass(className);
        }
    }

    public RealmObjectSchema create(String className) {
        synchronized (store) {
            if (contains(className)) throw new IllegalArgumentException("Class already exists: " + className);
            RealmObjectSchema objectSchema = new RealmObjectSchema(className);
            store.schema.put(className, objectSchema);
            return objectSchema;
        }
    }
}
