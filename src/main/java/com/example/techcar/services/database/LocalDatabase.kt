/*
 * Declares the Room database over ten entity classes at schema version 24 and gives out one shared
 * instance through getDatabase. That instance is built on the first call with the migration chain
 * from DatabaseMigrations, and the DAO accessors are called on it. closeAndClearInstance closes
 * the instance and drops the reference, so the next getDatabase call opens a fresh one from the
 * same file.
 */
package com.example.techcar.services.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.example.techcar.data.database.CallLog
import com.example.techcar.data.database.CaseDetailCache
import com.example.techcar.data.database.DownloadedFile
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.data.database.Photo.PhotoTextDB
import com.example.techcar.data.database.QuickNote
import com.example.techcar.data.database.QuickNoteSyncMetadata
import com.example.techcar.data.database.User
import com.example.techcar.data.database.VehicleDocument

import com.example.techcar.services.database.DaoInterfaces.CallLogDao
import com.example.techcar.services.database.DaoInterfaces.CaseDetailCacheDao
import com.example.techcar.services.database.DaoInterfaces.DownloadedFileDao
import com.example.techcar.services.database.DaoInterfaces.InsuranceEventDao
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoDao
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoTextDao
import com.example.techcar.services.database.DaoInterfaces.QuickNoteDao
import com.example.techcar.services.database.DaoInterfaces.UserDao
import com.example.techcar.services.database.DaoInterfaces.VehicleDocumentDao

/**
 * version must match the end of the last migration (23→24). With exportSchema = false, Room writes
 * no schema file at build time.
 */
@Database(
    entities = [
        CallLog::class,
        PhotoDB::class,
        PhotoTextDB::class,
        InsuranceEvent::class,
        VehicleDocument::class,
        CaseDetailCache::class,
        QuickNote::class,
        QuickNoteSyncMetadata::class,
        DownloadedFile::class,
        User::class,
    ],
    version = 24,
    exportSchema = false
)
abstract class LocalDatabase : RoomDatabase() {
    abstract fun callLogDao(): CallLogDao
    abstract fun photoDao(): PhotoDao
    abstract fun photoTextDao(): PhotoTextDao
    abstract fun insuranceEventDao(): InsuranceEventDao
    abstract fun vehicleDocumentDao(): VehicleDocumentDao
    abstract fun caseDetailCacheDao(): CaseDetailCacheDao
    abstract fun downloadedFileDao(): DownloadedFileDao

    abstract fun quickNoteDao(): QuickNoteDao

    abstract fun userDao(): UserDao


    companion object {
        @Volatile
        private var INSTANCE: LocalDatabase? = null

        fun getDatabase(context: Context): LocalDatabase {
            // Once built, the cached instance is returned without locking. Only a null INSTANCE
            // leads into the lock on the companion object, which closeAndClearInstance also takes.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the long-lived database from holding on to whatever
                // Activity or Service passed its context in.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    LocalDatabase::class.java,
                    "techcar_db"
                )
                    .addMigrations(*DatabaseMigrations.ALL_MIGRATIONS)
                    // Destruktívna migrácia pre staré verzie 1–17
                    .fallbackToDestructiveMigrationFrom(false, *(1..17).toList().toIntArray())
                    .fallbackToDestructiveMigration(false)
                    .build()
                // The instance is stored before it is returned, so later calls take the unlocked
                // path.
                INSTANCE = instance
                instance
            }
        }

        /**
         * This takes the same lock as getDatabase, so a build and a close cannot interleave.
         * Callers still holding the old reference are left with a closed database, and the next
         * getDatabase call builds a new one.
         */
        fun closeAndClearInstance() {
            synchronized(this) {
                INSTANCE?.close()
                INSTANCE = null
            }
        }
    }
}
