/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: a query over the
 * stored objects of one class, its conditions joined by AND, read through the model's fields.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        final Field field = RealmStore.field(clazz, fieldName);
        conditions.add(o -> RealmStore.same(RealmStore.get(field, o), value));
        return this;
    }

    /** Sorts by the field (nulls first when ascending); a later sort breaks the ties of an earlier one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final Field field = RealmStore.field(clazz, fieldName);
        Comparator<E> comparator = Comparator.comparing(o -> (Comparable) RealmStore.get(field, o),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if (sortOrder == Sort.DESCENDING) comparator = comparator.reversed();
        order = order == null ? comparator : order.thenComparing(comparator);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.store.snapshot(clazz)) {
            E e = (E) object;
            boolean match = true;
            for (Predicate<E> condition : conditions) {
                if (!condition.test(e)) {
                    match = false;
                    break;
                }
            }
            if (match) found.add(e);
        }
        if (order != null) found.sort(order);
        return new RealmResults<>(found);
    }

    /** The first object found, or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
