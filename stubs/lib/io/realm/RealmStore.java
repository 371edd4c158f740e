/*
 * In-memory stand-in for Realm (io.realm): Realm is served, but its native core is built for Android
 * devices and does not load on the JVM. This class holds the objects of one Realm (one configuration
 * name) for the life of the process, its schema version, and the snapshot that cancelTransaction
 * rolls back to.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /** One write transaction at a time, across threads. */
    final ReentrantLock writeLock = new ReentrantLock();
    /** Classes that a migration created, by name. */
    final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
    private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();
    private long version;
    private Map<Class<?>, List<RealmObject>> savedObjects;
    private Map<RealmObject, Object[]> savedFields;

    /** The store of the configuration's name; migrates it when the configuration's version is newer. */
    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = STORES.get(config.name);
        if (store == null) {
            store = new RealmStore();
            store.version = config.schemaVersion;
            STORES.put(config.name, store);
        } else if (config.schemaVersion < store.version) {
            throw new IllegalArgumentException("Provided schema version " + config.schemaVersion
                    + " is less than last set version " + store.version);
        } else if (config.schemaVersion > store.version) {
            if (config.migration == null) {
                throw new IllegalStateException("Migration is required from version " + store.version
                        + " to " + config.schemaVersion + " of " + config.name);
            }
            store.writeLock.lock();
            try {
                config.migration.migrate(new DynamicRealm(store), store.version, config.schemaVersion);
                store.version = config.schemaVersion;
            } finally {
                store.writeLock.unlock();
            }
        }
        return store;
    }

    synchronized List<RealmObject> snapshot(Class<?> clazz) {
        List<RealmObject> list = objects.get(clazz);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    synchronized boolean containsClass(String simpleName) {
        for (Class<?> clazz : objects.keySet()) {
            if (clazz.getSimpleName().equals(simpleName)) return true;
        }
        return false;
    }

    synchronized void add(RealmObject object, Field primaryKey, Object keyValue) {
        List<RealmObject> list = objects.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        for (RealmObject other : list) {
            if (same(get(primaryKey, other), keyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
        }
        list.add(object);
    }

    synchronized void removeAll() {
        objects.clear();
    }

    /** Called with the write lock taken: remembers the objects and their field values. */
    synchronized void begin() {
        savedObjects = new LinkedHashMap<>();
        savedFields = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : objects.entrySet()) {
            savedObjects.put(e.getKey(), new ArrayList<>(e.getValue()));
            List<Field> fields = fields(e.getKey());
            for (RealmObject o : e.getValue()) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    Object value = get(fields.get(i), o);
                    values[i] = value instanceof RealmList ? new RealmList<>(((RealmList<?>) value).toArray()) : value;
                }
                savedFields.put(o, values);
            }
        }
    }

    synchronized void commit() {
        savedObjects = null;
        savedFields = null;
    }

    /** Puts back the objects and field values that begin() remembered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    synchronized void rollback() {
        objects.clear();
        objects.putAll(savedObjects);
        for (Map.Entry<RealmObject, Object[]> e : savedFields.entrySet()) {
            List<Field> fields = fields(e.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                Object current = get(fields.get(i), e.getKey());
                Object saved = e.getValue()[i];
                if (saved instanceof RealmList && current instanceof RealmList) {
                    ((RealmList) current).clear();
                    ((RealmList) current).addAll((RealmList) saved);
                } else {
                    set(fields.get(i), e.getKey(), saved);
                }
            }
        }
        commit();
    }

    /** The instance fields of a model class and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value as the field's type holds it (a Long key for an int field, and so on). */
    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (type.isPrimitive()) throw new IllegalArgumentException("Null value for a primitive field");
            return null;
        }
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        return value;
    }

    /** Equality as a query sees it: whole numbers compare by value whatever their boxed type. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number && !(a instanceof Double || a instanceof Float)
                && !(b instanceof Double || b instanceof Float)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }
}
