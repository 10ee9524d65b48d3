package com.example.techcar.services.database

import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    private const val TAG = "RoomMigration"

    /**
     * The 18→19 step adds the insurance_events and user_table columns, then creates six tables
     * with their indexes. Every statement is idempotent, so a version-18 database ends with the
     * same objects whether or not some of them already existed.
     */
    val MIGRATION_18_19 = object : Migration(18, 19) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "Migracia v18 -> v19: Baseline checkpoint")

            // insurance_events — nové stĺpce
            // Použijeme safe pridanie stĺpcov (ignoruje ak už existuje)
            addColumnIfNotExists(db, "insurance_events", "insuranceName", "TEXT DEFAULT ''")
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, and
            // that DEFAULT fills the column in every existing row. The same holds for every NOT
            // NULL column added in this file.
            addColumnIfNotExists(db, "insurance_events", "claimId", "TEXT NOT NULL DEFAULT ''")
            addColumnIfNotExists(db, "insurance_events", "insuredCompany", "TEXT")
            addColumnIfNotExists(db, "insurance_events", "insuredSurname", "TEXT")
            addColumnIfNotExists(db, "insurance_events", "claimantCompany", "TEXT")
            addColumnIfNotExists(db, "insurance_events", "claimantSurname", "TEXT")
            // Existing events get ownershipStatus 'active'. reassignedAt on the next line has no
            // default, so it stays NULL for them.
            addColumnIfNotExists(db, "insurance_events", "ownershipStatus", "TEXT NOT NULL DEFAULT 'active'")
            addColumnIfNotExists(db, "insurance_events", "reassignedAt", "INTEGER")

            // user_table — nový stĺpec isAdmin
            addColumnIfNotExists(db, "user_table", "isAdmin", "INTEGER NOT NULL DEFAULT 0")

            // Nové tabuľky — CREATE TABLE IF NOT EXISTS je bezpečné

            // Tabuľka 1: call_logs
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS `call_logs` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `puId` INTEGER NOT NULL,
                    `puInternal` INTEGER NOT NULL,
                    `isInsured` INTEGER NOT NULL,
                    `phone` TEXT NOT NULL,
                    `timestamp` INTEGER NOT NULL,
                    `latitude` REAL NOT NULL,
                    `longitude` REAL NOT NULL,
                    `userId` INTEGER NOT NULL,
                    `userName` TEXT NOT NULL,
                    `insuranceType` TEXT NOT NULL,
                    `deviceId` TEXT NOT NULL,
                    `isSynced` INTEGER NOT NULL DEFAULT 0,
                    `callSource` TEXT NOT NULL DEFAULT 'cases'
                )
            """.trimIndent())

            // Tabuľka 2: vehicle_documents
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS `vehicle_documents` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `documentType` TEXT NOT NULL,
                    `apiId` INTEGER NOT NULL,
                    `poradie` INTEGER NOT NULL,
                    `mandatory` INTEGER,
                    `moznosti` TEXT,
                    `name` TEXT,
                    `nameFile` TEXT,
                    `rozsah` TEXT,
                    `version` INTEGER NOT NULL DEFAULT 0,
                    `lastUpdated` INTEGER NOT NULL DEFAULT 0
                )
            """.trimIndent())
            // The unique index makes (documentType, apiId) a key. A second row with the same pair
            // raises a constraint error under SQLite's default conflict handling.
            db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_vehicle_documents_documentType_apiId`
                ON `vehicle_documents` (`documentType`, `apiId`)
            """.trimIndent())

            // Tabuľka 3: case_detail_cache
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS `case_detail_cache` (
                    `cacheKey` TEXT NOT NULL PRIMARY KEY,
                    `puId` INTEGER NOT NULL,
                    `isInsured` INTEGER NOT NULL,
                    `caseType` TEXT NOT NULL,
                    `detailJson` TEXT NOT NULL,
                    `cachedAt` INTEGER NOT NULL DEFAULT 0,
                    `lastFetchedAt` INTEGER NOT NULL DEFAULT 0
                )
            """.trimIndent())

            // Tabuľka 4: downloaded_files
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS `downloaded_files` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `fileId` INTEGER NOT NULL,
                    `puId` INTEGER NOT NULL,
                    `fileName` TEXT NOT NULL,
                    `typeName` TEXT NOT NULL,
                    `mimeType` TEXT NOT NULL,
                    `fileSize` INTEGER NOT NULL,
                    `localPath` TEXT NOT NULL,
                    `downloadedAt` INTEGER NOT NULL DEFAULT 0,
                    `serverCreatedAt` TEXT,
                    `isOrder` INTEGER NOT NULL DEFAULT 0
                )
            """.trimIndent())
            // This is a non-unique index that speeds up queries filtering downloaded_files by
            // puId.
            db.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_downloaded_files_puId`
                ON `downloaded_files` (`puId`)
            """.trimIndent())
            // Because fileId is unique, each fileId value maps to at most one local row.
            db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_files_fileId`
                ON `downloaded_files` (`fileId`)
            """.trimIndent())

            // Tabuľka 5: quick_notes
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS `quick_notes` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `serverId` INTEGER NOT NULL,
                    `noteStatus` INTEGER NOT NULL,
                    `noteText` TEXT NOT NULL,
                    `sortOrder` INTEGER NOT NULL,
                    `isActive` INTEGER NOT NULL DEFAULT 1,
                    `createdAt` INTEGER NOT NULL DEFAULT 0,
                    `updatedAt` INTEGER NOT NULL DEFAULT 0
                )
            """.trimIndent())
            // The composite index serves queries that filter by noteStatus and sort by sortOrder,
            // without a separate sort.
            db.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_quick_notes_noteStatus_sortOrder`
                ON `quick_notes` (`noteStatus`, `sortOrder`)
            """.trimIndent())
            // Because serverId is unique, a note can be stored only once per serverId value.
            db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_quick_notes_serverId`
                ON `quick_notes` (`serverId`)
            """.trimIndent())

            // Tabuľka 6: quick_notes_sync_metadata
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS `quick_notes_sync_metadata` (
                    `id` INTEGER NOT NULL PRIMARY KEY,
                    `lastSyncTimestamp` INTEGER NOT NULL DEFAULT 0,
                    `dataVersion` INTEGER NOT NULL DEFAULT 0,
                    `dataHash` TEXT NOT NULL DEFAULT ''
                )
            """.trimIndent())

            // This log line is reached only if every statement above succeeded. An exception from
            // any execSQL propagates out of migrate and stops the upgrade.
            Log.d(TAG, "Migracia v18 -> v19: Dokoncena uspesne")
        }
    }

    /**
     * Photos that exist before this step get serverConfirmed = 0.
     */
    val MIGRATION_19_20 = object : Migration(19, 20) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "Migracia v19 -> v20: Pridanie serverConfirmed do photo")
            addColumnIfNotExists(db, "photo", "serverConfirmed", "INTEGER NOT NULL DEFAULT 0")
            Log.d(TAG, "Migracia v19 -> v20: Dokoncena uspesne")
        }
    }

    /**
     * Photos that exist before this step get uploaded = 0, in the same way as serverConfirmed one
     * step earlier.
     */
    val MIGRATION_20_21 = object : Migration(20, 21) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "Migracia v20 -> v21: Pridanie uploaded do photo")
            addColumnIfNotExists(db, "photo", "uploaded", "INTEGER NOT NULL DEFAULT 0")
            Log.d(TAG, "Migracia v20 -> v21: Dokoncena uspesne")
        }
    }

    /**
     * The 18→19 step created call_logs without these two columns. Rows already present get 0 for
     * both wasConnected and callDurationSeconds.
     */
    val MIGRATION_21_22 = object : Migration(21, 22) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "Migracia v21 -> v22: Pridanie wasConnected a callDurationSeconds do call_logs")
            addColumnIfNotExists(db, "call_logs", "wasConnected", "INTEGER NOT NULL DEFAULT 0")
            addColumnIfNotExists(db, "call_logs", "callDurationSeconds", "INTEGER NOT NULL DEFAULT 0")
            Log.d(TAG, "Migracia v21 -> v22: Dokoncena uspesne")
        }
    }

    /**
     * This step changes no columns, only indexes over the same three columns of photo and
     * photoText. IF NOT EXISTS skips only an existing index; if either table is missing, execSQL
     * throws.
     */
    val MIGRATION_22_23 = object : Migration(22, 23) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "Migracia v22 -> v23: Pridanie indexov na photo a photoText")
            db.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_photo_puId_puInternal_isInsured`
                ON `photo` (`puId`, `puInternal`, `isInsured`)
            """.trimIndent())
            db.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_photoText_puId_puInternal_isInsured`
                ON `photoText` (`puId`, `puInternal`, `isInsured`)
            """.trimIndent())
            Log.d(TAG, "Migracia v22 -> v23: Dokoncena uspesne")
        }
    }

    /**
     * Existing insurance events start with autoRetryCount 0.
     */
    val MIGRATION_23_24 = object : Migration(23, 24) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "Migracia v23 -> v24: Pridanie autoRetryCount do insurance_events")
            addColumnIfNotExists(db, "insurance_events", "autoRetryCount", "INTEGER NOT NULL DEFAULT 0")
            Log.d(TAG, "Migracia v23 -> v24: Dokoncena uspesne")
        }
    }

    /**
     * Room chooses which migrations to run from each object's start and end versions, not from the
     * array order. The highest end version here (24) must equal the version declared on
     * LocalDatabase.
     */
    val ALL_MIGRATIONS = arrayOf(
        MIGRATION_18_19,
        MIGRATION_19_20,
        MIGRATION_20_21,
        MIGRATION_21_22,
        MIGRATION_22_23,
        MIGRATION_23_24
    )

    private fun addColumnIfNotExists(
        db: SupportSQLiteDatabase,
        tableName: String,
        columnName: String,
        columnDefinition: String
    ) {
        val cursor = db.query("PRAGMA table_info(`$tableName`)")
        val columnExists = try {
            val nameIndex = cursor.getColumnIndex("name")
            // The cursor is wrapped in a sequence that advances one row per element, and any stops
            // at the first match. For example, with columns id, puId and serverConfirmed, a search
            // for puId reads only two rows.
            generateSequence { if (cursor.moveToNext()) cursor else null }
                .any { cursor.getString(nameIndex) == columnName }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            cursor.close()
        }

        if (!columnExists) {
            db.execSQL("ALTER TABLE `$tableName` ADD COLUMN `$columnName` $columnDefinition")
            Log.d(TAG, "Pridany stlpec: $tableName.$columnName")
        } else {
            Log.d(TAG, "Stlpec uz existuje: $tableName.$columnName")
        }
    }
}
