/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: the handle of a
 * transaction started by Realm.executeTransactionAsync.
 */
package io.realm;

public interface RealmAsyncTask {
    /** Cancels the transaction if it has not started, and its success callback. */
    void cancel();

    boolean isCancelled();
}
