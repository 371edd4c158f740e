package com.norratix.earbuds.hearclarity.database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Brings a Realm of an older schema up to version 3, the one MyApplication configures. The schema of
 * version 3 holds HearingTestResultModel, the hearing test results that HearingTestOperator saves:
 * primary key timestamp and one list of levels per ear.
 */
public class RealmMigrations implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        final RealmSchema schema = realm.getSchema();
        if (oldVersion < 3 && !schema.contains("HearingTestResultModel")) {
            schema.create("HearingTestResultModel")
                    .addField("timestamp", long.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("leftEarResult", Integer.class)
                    .addRealmListField("rightEarResult", Integer.class);
        }
    }
}
