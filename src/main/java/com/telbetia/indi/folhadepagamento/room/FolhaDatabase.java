/*
 * Holds one shared Room database in the static INSTANCE field and hands it out through
 * provider.getDatabase, which builds it on the first call with double-checked locking on the
 * provider. The database exposes two DAOs and registers MIGRATION_1_2, so a version 1 file is
 * upgraded when it is opened.
 */
package com.telbetia.indi.folhadepagamento.room;

import android.content.Context;

import app.dao.ContrachequeDao;
import app.dao.RegistroDeHorasDao;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

public abstract class FolhaDatabase extends RoomDatabase {

    /**
     * Volatile so that the unlocked read in getDatabase sees a fully built database once another
     * thread has stored it.
     */
    private static volatile FolhaDatabase INSTANCE = null;

    public abstract ContrachequeDao getContrachequeDao();
    public abstract RegistroDeHorasDao getRegistroDeHorasDao();

    public static final InstanceProvider provider = new InstanceProvider();


    public static final class InstanceProvider {
        private InstanceProvider() {
        }

        // Returns the shared database, building it on first use.
        public final FolhaDatabase getDatabase(Context context) {

            FolhaDatabase databaseEntryPoint = INSTANCE;

            if (databaseEntryPoint != null) {
                return databaseEntryPoint;
            }
            FolhaDatabase instance;
            synchronized (this) {
                // Another thread may have built the database while this one waited for the lock.
                instance = INSTANCE;
                if (instance == null) {
                    // The application context is used so the database does not hold on to a
                    // shorter-lived context such as an activity.
                    instance = Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    FolhaDatabase.class,
                                    "contracheque_database")
                            .addMigrations(MIGRATION_1_2)
                            .build();
                    setInstance(instance);
                }
            }
            return instance;
        }
    }

    public static final FolhaDatabase peekInstance() {
        return INSTANCE;
    }

    // Schema version 1 to 2: adds the calculoProporcional column.
    private static final Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite requires a non-null default when a NOT NULL column is added, so existing rows
            // get the empty string.
            database.execSQL("ALTER TABLE contracheque ADD COLUMN calculoProporcional TEXT DEFAULT '' NOT NULL");
        }
    };

    public static final Migration getMigration() {
        return MIGRATION_1_2;
    }

    /**
     * getDatabase builds a database only while this field is null, so passing null here makes the
     * next call build a new one.
     */
    public static final void setInstance(FolhaDatabase instance) {
        INSTANCE = instance;
    }
}
