/*
 * Upgrades an older on-disk Realm schema step by step to version 8. migrate checks the stored
 * version against each threshold in ascending order. A database at version 5 runs the steps for 6,
 * 7 and 8 in that sequence, and each step assumes the schema left by the one before. Most steps
 * add required fields and fill existing rows with defaults; the last creates two new classes and
 * reshapes AudioBookDetail.
 */
package com.calveto.library.wheelers.db;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

import timber.log.Timber;

/**
 * Scheme upgrade migration
 */

public class EPFRealmMigration implements RealmMigration {

    private void migrateToV4(RealmSchema schema) {
        //PlayingContent
        RealmObjectSchema playingContentSchema = schema.get("PlayingContent");
        // REQUIRED makes the new column non-nullable, and transform then sets hasIntro to true on
        // every existing PlayingContent row.
        playingContentSchema.addField("hasIntro", boolean.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("hasIntro", true);
                    }
                });

        //AudioBookCopyStatus
        RealmObjectSchema avaialableCopiesSchema = schema.get("AudioBookCopyStatus");
        avaialableCopiesSchema.addField("availableCopies", Integer.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {

                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing copy-status rows start with zero available copies.
                        obj.set("availableCopies", 0);
                    }
                });

    }

    private void migrateToV5(RealmSchema schema) {
        //UserInfo
        RealmObjectSchema userInfoSchema = schema.get("UserInfo");
        userInfoSchema.addField("cookie", String.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing users get an empty cookie rather than null, because the
                        // REQUIRED field cannot hold null.
                        obj.set("cookie", "");
                    }
                });
    }

    private void migrateToV6(final RealmSchema schema) {
        //publisherName to non-nullable field
        RealmObjectSchema audioBookDetail = schema.get("AudioBookDetail");
        // publisherName is added as REQUIRED with an empty-string default. migrateToV8 later
        // relaxes it with setRequired false, so databases that pass through both steps end up with
        // it nullable.
        audioBookDetail.addField("publisherName", String.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("publisherName", "");
                    }
                });
        //abridgement to boolean and non-nullable field 
        audioBookDetail.addField("abridgement", Boolean.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Every existing row gets abridgement false.
                        obj.set("abridgement", false);
                    }
                });
    }

    private void migrateToV7(final RealmSchema schema) {
        RealmObjectSchema loanStatusItem = schema.get("LoanStatusItem");
        loanStatusItem.addField("externalItemId", String.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing loan items get an empty external id, so the REQUIRED column has
                        // a value.
                        obj.set("externalItemId", "");
                    }
                });
    }

    private void migrateToV8(final RealmSchema schema) {

        // FindAway and Duration must exist before AudioBookDetail can link to them below, so they
        // are created first. Only their primitive fields are non-nullable.
        schema.create("FindAway")
                .addField("accountId", String.class)
                .addField("contentId", String.class)
                .addField("sessionKey", String.class)
                .addField("licenseId", String.class)
                .addField("checkoutId", String.class)
                .addField("externalListenerId", long.class);

        schema.create("Duration")
                .addField("starts", Date.class)
                .addField("ends", Date.class)
                .addField("days", int.class);

        RealmObjectSchema audioBookDetail = schema.get("AudioBookDetail");
        // The old duration field is removed first, because a field of the same name is then added
        // as a link to Duration, and two fields cannot share one name.
        audioBookDetail.removeField("duration");
        audioBookDetail.addRealmObjectField("duration", schema.get("Duration"));
        audioBookDetail.addRealmObjectField("findAway", schema.get("FindAway"));
        audioBookDetail.setRequired("publisherName", false);
        audioBookDetail.removeField("mLoanStatusItem");
        audioBookDetail.removeField("audioBookCopyStatus");

    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Timber.v("scheme update: old %d, new %d", oldVersion, newVersion);
        RealmSchema schema = realm.getSchema();
        // The checks are separate ifs, not else-ifs, so one call applies every step above the
        // stored version. A version 1 database runs all five.
        if (oldVersion < 4) {
            migrateToV4(schema);
        }  
        if (oldVersion < 5) {
            migrateToV5(schema);
        }
        if (oldVersion < 6) {
            migrateToV6(schema);
        }
        if (oldVersion < 7) {
            migrateToV7(schema);
        }
        if (oldVersion < 8) {
            migrateToV8(schema);
        }
    }
}
