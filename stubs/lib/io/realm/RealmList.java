/*
 * In-memory stand-in for Realm (io.realm), whose native core does not load on the JVM: the list type
 * of a model's list fields.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
