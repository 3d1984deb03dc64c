/*
 * Upgrades an existing Realm file's schema step by step up to version 8. migrate runs every step
 * whose target version is above oldVersion, oldest first. For example, a file at version 5 passes
 * through the steps for 6, 7 and 8 in that order. newVersion is only logged, and later steps
 * depend on fields that earlier ones add.
 */
package com.calveto.wheelers.db;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

import timber.log.Timber;

public class EPFRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Timber.v("scheme update: old %d, new %d", oldVersion, newVersion);

        RealmSchema schema = realm.getSchema();
        if (oldVersion < 4) {
            updateToVersion4(schema);
        }

        if (oldVersion < 5) {
            updateToVersion5(schema);
        }

        if (oldVersion < 6) {
            updateToVersion6(schema);
        }

        if (oldVersion < 7) {
            updateToVersion7(schema);
        }

        if (oldVersion < 8) {
            updateToVersion8(schema);
        }
    }

    private void updateToVersion8(RealmSchema schema) {
        RealmObjectSchema findAwaySchema = schema.create("FindAway")
                .addField("accountId", String.class)
                .addField("contentId", String.class)
                .addField("sessionKey", String.class)
                .addField("licenseId", String.class)
                .addField("checkoutId", String.class)
                .addField("externalListenerId", long.class);

        RealmObjectSchema durationSchema = schema.create("Duration")
                .addField("starts", Date.class)
                .addField("ends", Date.class)
                .addField("days", int.class);

        RealmObjectSchema audioBookSchema = schema.get("AudioBookDetail");

        // Removing the old field discards its stored values. The new duration link starts empty on
        // each existing row.
        audioBookSchema.removeField("duration");
        audioBookSchema.addRealmObjectField("duration", durationSchema);
        audioBookSchema.addRealmObjectField("findAway", findAwaySchema);
        // Undoes the required flag that the version 6 step placed on this field, so rows may now
        // hold null here.
        audioBookSchema.setRequired("publisherName", false);
        audioBookSchema.removeField("mLoanStatusItem");
        audioBookSchema.removeField("audioBookCopyStatus");
    }

    private void updateToVersion7(RealmSchema schema) {
        schema.get("LoanStatusItem")
                .addField("externalItemId", String.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Fills each existing row with an empty string, so the new required field
                        // holds a value everywhere.
                        obj.set("externalItemId", "");
                    }
                });
    }

    private void updateToVersion6(RealmSchema schema) {
        RealmObjectSchema audioBookTemp = schema.get("AudioBookDetail");
        audioBookTemp.addField("publisherName", String.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing rows get an empty publisher name to satisfy the required flag.
                        obj.set("publisherName", "");
                    }
                });

        // A boxed Boolean with REQUIRED is stored as non-nullable, so existing rows need the
        // explicit false below.
        audioBookTemp.addField("abridgement", Boolean.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("abridgement", false);
                    }
                });
    }

    private void updateToVersion5(RealmSchema schema) {
        schema.get("UserInfo")
                .addField("cookie", String.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing users get an empty cookie, since the required field cannot stay
                        // unset.
                        obj.set("cookie", "");
                    }
                });
    }

    private void updateToVersion4(RealmSchema schema) {
        schema.get("PlayingContent")
                .addField("hasIntro", boolean.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing rows are marked as having an intro (true) rather than taking
                        // the default of false.
                        obj.set("hasIntro", true);
                    }
                });

        schema.get("AudioBookCopyStatus")
                .addField("availableCopies", Integer.class, FieldAttribute.REQUIRED)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing rows start with zero available copies.
                        obj.set("availableCopies", 0);
                    }
                });
    }
}
