/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: the base class
 * of the model classes that a Realm stores.
 */
package io.realm;

public abstract class RealmObject {
}
