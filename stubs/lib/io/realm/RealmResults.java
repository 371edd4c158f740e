/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: the objects that
 * a query found, in its order (a list that the caller does not change, except by deleting them).
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return objects.get(0);
    }

    public E last() {
        if (objects.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return objects.get(objects.size() - 1);
    }

    /** Deletes these objects from the Realm (inside a transaction); true when there were any. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = false;
        for (E object : objects) {
            deleted |= realm.store.remove(object);
        }
        objects.clear();
        return deleted;
    }
}
