/*
 * Builds and checks the SQLite schema for ten tables and gives out one lazily created DAO per
 * table group. When the database opens, Room uses the delegate from createOpenDelegate: a new file
 * gets createAllTables, and an existing one that was migrated must pass onValidateSchema, which
 * compares each table with the description hard-coded there. The same ten table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means changing each of them together. Each DAO accessor builds its
 * implementation on the first call, passing this database, and returns that instance afterwards.
 */
package com.example.techcar.services.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.example.techcar.services.database.DaoInterfaces.CallLogDao;
import com.example.techcar.services.database.DaoInterfaces.CallLogDao_Impl;
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoDao;
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoDao_Impl;
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoTextDao;
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoTextDao_Impl;
import com.example.techcar.services.database.DaoInterfaces.InsuranceEventDao;
import com.example.techcar.services.database.DaoInterfaces.InsuranceEventDao_Impl;
import com.example.techcar.services.database.DaoInterfaces.VehicleDocumentDao;
import com.example.techcar.services.database.DaoInterfaces.VehicleDocumentDao_Impl;
import com.example.techcar.services.database.DaoInterfaces.CaseDetailCacheDao;
import com.example.techcar.services.database.DaoInterfaces.CaseDetailCacheDao_Impl;
import com.example.techcar.services.database.DaoInterfaces.DownloadedFileDao;
import com.example.techcar.services.database.DaoInterfaces.DownloadedFileDao_Impl;
import com.example.techcar.services.database.DaoInterfaces.QuickNoteDao;
import com.example.techcar.services.database.DaoInterfaces.QuickNoteDao_Impl;
import com.example.techcar.services.database.DaoInterfaces.UserDao;
import com.example.techcar.services.database.DaoInterfaces.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of {@link LocalDatabase}: creates the version-24 schema that the DAO
 * implementations and DatabaseMigrations use, checks it after a migration, and hands out the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDatabase_Impl extends LocalDatabase {
  // The nine DAO fields start null and are filled by their accessors below; volatile makes the
  // unlocked first check in each accessor see an instance only after it is fully built.
  private volatile CallLogDao _callLogDao;

  private volatile PhotoDao _photoDao;

  private volatile PhotoTextDao _photoTextDao;

  private volatile InsuranceEventDao _insuranceEventDao;

  private volatile VehicleDocumentDao _vehicleDocumentDao;

  private volatile CaseDetailCacheDao _caseDetailCacheDao;

  private volatile DownloadedFileDao _downloadedFileDao;

  private volatile QuickNoteDao _quickNoteDao;

  private volatile UserDao _userDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Room receives version 24 and the identity hash twice, as current and legacy hash, both
    // identical here. createAllTables stores the same string in room_master_table, and on later
    // opens Room compares the stored value with this one to notice a schema that changed without a
    // version change.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(24, "50b99ad074072c59a9818f5ca330ab56", "50b99ad074072c59a9818f5ca330ab56") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // call_logs gets its id from AUTOINCREMENT; isSynced, callSource, wasConnected and
        // callDurationSeconds carry defaults (0, 'cases', 0, 0), so an insert that omits them
        // still satisfies NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `puId` INTEGER NOT NULL, `puInternal` INTEGER NOT NULL, `isInsured` INTEGER NOT NULL, `phone` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `userId` INTEGER NOT NULL, `userName` TEXT NOT NULL, `insuranceType` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `callSource` TEXT NOT NULL DEFAULT 'cases', `wasConnected` INTEGER NOT NULL DEFAULT 0, `callDurationSeconds` INTEGER NOT NULL DEFAULT 0)");
        // photo is keyed by the text UniqueId, so several photos may share the same puId,
        // puInternal and isInsured; the next statement indexes that triple without UNIQUE for
        // lookups by it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `photo` (`puId` INTEGER NOT NULL, `puInternal` INTEGER NOT NULL, `isInsured` INTEGER NOT NULL, `name` TEXT NOT NULL, `photoName` TEXT NOT NULL, `count` INTEGER NOT NULL, `uri` TEXT NOT NULL, `UniqueId` TEXT NOT NULL, `serverConfirmed` INTEGER NOT NULL DEFAULT 0, `uploaded` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`UniqueId`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_photo_puId_puInternal_isInsured` ON `photo` (`puId`, `puInternal`, `isInsured`)");
        // photoText has the same key and index shape as photo; its id is a plain NOT NULL integer
        // outside the key, so two rows may carry the same id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `photoText` (`id` INTEGER NOT NULL, `puId` INTEGER NOT NULL, `puInternal` INTEGER NOT NULL, `isInsured` INTEGER NOT NULL, `name` TEXT NOT NULL, `option` TEXT NOT NULL, `UniqueId` TEXT NOT NULL, PRIMARY KEY(`UniqueId`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_photoText_puId_puInternal_isInsured` ON `photoText` (`puId`, `puInternal`, `isInsured`)");
        // insurance_events has no single id: its composite key allows one row per (puId,
        // pu_internal, isInsured), e.g. (5, 0, 1) and (5, 0, 0) are two rows. This table spells
        // the middle column pu_internal, unlike puInternal in the photo tables, and queries must
        // use each table's own name. Columns declared without NOT NULL, such as pu_insurance_id,
        // city and reassignedAt, may hold NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `insurance_events` (`puId` INTEGER NOT NULL, `pu_internal` INTEGER NOT NULL, `isInsured` INTEGER NOT NULL, `insuranceType` TEXT NOT NULL, `pu_insurance_id` INTEGER, `dateTimeInspection` TEXT NOT NULL, `city` TEXT, `city_zip` TEXT, `city_stret` TEXT, `insuranceStatus` TEXT NOT NULL, `latitude` REAL NOT NULL, `longtitude` REAL NOT NULL, `status_send` INTEGER, `createdDateTime` TEXT NOT NULL DEFAULT '', `phone` TEXT, `insuranceName` TEXT DEFAULT '', `claimId` TEXT NOT NULL DEFAULT '', `insuredCompany` TEXT, `insuredSurname` TEXT, `claimantCompany` TEXT, `claimantSurname` TEXT, `ownershipStatus` TEXT NOT NULL DEFAULT 'active', `reassignedAt` INTEGER, `autoRetryCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`puId`, `pu_internal`, `isInsured`))");
        // vehicle_documents rows get an AUTOINCREMENT id, while the unique index created next
        // forbids a second row with the same documentType and apiId pair, so repeating a pair
        // raises a constraint conflict.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vehicle_documents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentType` TEXT NOT NULL, `apiId` INTEGER NOT NULL, `poradie` INTEGER NOT NULL, `mandatory` INTEGER, `moznosti` TEXT, `name` TEXT, `nameFile` TEXT, `rozsah` TEXT, `version` INTEGER NOT NULL DEFAULT 0, `lastUpdated` INTEGER NOT NULL DEFAULT 0)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_vehicle_documents_documentType_apiId` ON `vehicle_documents` (`documentType`, `apiId`)");
        // case_detail_cache is keyed by the text cacheKey alone; puId, isInsured and caseType are
        // stored beside it without an index.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `case_detail_cache` (`cacheKey` TEXT NOT NULL, `puId` INTEGER NOT NULL, `isInsured` INTEGER NOT NULL, `caseType` TEXT NOT NULL, `detailJson` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL DEFAULT 0, `lastFetchedAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`cacheKey`))");
        // quick_notes keeps a local AUTOINCREMENT id plus serverId; the unique index on serverId
        // below allows at most one local row per serverId, and the plain index on (noteStatus,
        // sortOrder) serves lookups by that pair.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `quick_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `noteStatus` INTEGER NOT NULL, `noteText` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `isActive` INTEGER NOT NULL DEFAULT 1, `createdAt` INTEGER NOT NULL DEFAULT 0, `updatedAt` INTEGER NOT NULL DEFAULT 0)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_quick_notes_noteStatus_sortOrder` ON `quick_notes` (`noteStatus`, `sortOrder`)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_quick_notes_serverId` ON `quick_notes` (`serverId`)");
        // quick_notes_sync_metadata is keyed by a plain INTEGER primary key without AUTOINCREMENT;
        // its other three columns default to 0, 0 and empty text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `quick_notes_sync_metadata` (`id` INTEGER NOT NULL, `lastSyncTimestamp` INTEGER NOT NULL DEFAULT 0, `dataVersion` INTEGER NOT NULL DEFAULT 0, `dataHash` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        // downloaded_files allows one row per fileId through the unique index below, while puId
        // gets a non-unique index because many files may share one puId; serverCreatedAt is its
        // only nullable column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloaded_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `puId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `typeName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `localPath` TEXT NOT NULL, `downloadedAt` INTEGER NOT NULL DEFAULT 0, `serverCreatedAt` TEXT, `isOrder` INTEGER NOT NULL DEFAULT 0)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_downloaded_files_puId` ON `downloaded_files` (`puId`)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_files_fileId` ON `downloaded_files` (`fileId`)");
        // These six columns are the ones UserDao_Impl inserts and reads; isAdmin defaults to 0
        // when an insert leaves it out.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `isLoged` INTEGER NOT NULL, `token` TEXT NOT NULL, `isAdmin` INTEGER NOT NULL DEFAULT 0)");
        // Room's bookkeeping table is created here but left out of dropAllTables, the invalidation
        // tracker and clearAllTables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that Room reads back on later opens; OR REPLACE keeps it
        // a single row if this runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50b99ad074072c59a9818f5ca330ab56')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Only the ten app tables are dropped, and SQLite removes their indexes with them;
        // room_master_table stays. Order does not matter because no table declares a foreign key.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `call_logs`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `photo`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `photoText`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `insurance_events`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vehicle_documents`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `case_detail_cache`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `quick_notes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `quick_notes_sync_metadata`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloaded_files`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_table`");
      }

      // No extra step runs after createAllTables on a new file.
      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Starts change tracking each time the database opens, which lets observers such as
        // UserDao_Impl.getUser re-run when a tracked table is written.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Removes Room's full-text content sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
        // The map is sized to the 16 columns of call_logs; keys are the column names the
        // comparison matches on.
        final Map<String, TableInfo.Column> _columnsCallLogs = new HashMap<String, TableInfo.Column>(16);
        // Column arguments are name, type affinity, NOT NULL flag, primary-key position and
        // default. Position 1 makes id the sole key column, and 0 means the column is outside the
        // key. Every default passed here is null, even where the SQL declares one.
        _columnsCallLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("puId", new TableInfo.Column("puId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("puInternal", new TableInfo.Column("puInternal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("isInsured", new TableInfo.Column("isInsured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("insuranceType", new TableInfo.Column("insuranceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("callSource", new TableInfo.Column("callSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("wasConnected", new TableInfo.Column("wasConnected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogs.put("callDurationSeconds", new TableInfo.Column("callDurationSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // call_logs is expected to have no foreign keys and no indexes; its AUTOINCREMENT key
        // needs no separate index entry.
        final Set<TableInfo.ForeignKey> _foreignKeysCallLogs = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCallLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallLogs = new TableInfo("call_logs", _columnsCallLogs, _foreignKeysCallLogs, _indicesCallLogs);
        // Reads the on-disk description of call_logs from this connection for the comparison
        // below.
        final TableInfo _existingCallLogs = TableInfo.Companion.read(connection, "call_logs");
        // Any difference in the described columns, keys or indexes fails the check for this table.
        if (!_infoCallLogs.equals(_existingCallLogs)) {
          // The message names the table and its entity class, then prints both descriptions so the
          // differing part can be found.
          return new RoomOpenDelegate.ValidationResult(false, "call_logs(com.example.techcar.data.database.CallLog).\n"
              + " Expected:\n" + _infoCallLogs + "\n"
              + " Found:\n" + _existingCallLogs);
        }
        // Sized for photo's ten columns.
        final Map<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(10);
        _columnsPhoto.put("puId", new TableInfo.Column("puId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("puInternal", new TableInfo.Column("puInternal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("isInsured", new TableInfo.Column("isInsured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("photoName", new TableInfo.Column("photoName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // UniqueId at position 1 is the whole primary key, matching PRIMARY KEY(`UniqueId`) in
        // createAllTables.
        _columnsPhoto.put("UniqueId", new TableInfo.Column("UniqueId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("serverConfirmed", new TableInfo.Column("serverConfirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPhoto = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders; false matches the plain
        // CREATE INDEX above, and the columns must appear in the order puId, puInternal,
        // isInsured.
        _indicesPhoto.add(new TableInfo.Index("index_photo_puId_puInternal_isInsured", false, Arrays.asList("puId", "puInternal", "isInsured"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoPhoto = new TableInfo("photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
        final TableInfo _existingPhoto = TableInfo.Companion.read(connection, "photo");
        if (!_infoPhoto.equals(_existingPhoto)) {
          return new RoomOpenDelegate.ValidationResult(false, "photo(com.example.techcar.data.database.Photo.PhotoDB).\n"
              + " Expected:\n" + _infoPhoto + "\n"
              + " Found:\n" + _existingPhoto);
        }
        final Map<String, TableInfo.Column> _columnsPhotoText = new HashMap<String, TableInfo.Column>(7);
        // id is NOT NULL but has key position 0, because photoText is keyed by UniqueId alone.
        _columnsPhotoText.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoText.put("puId", new TableInfo.Column("puId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoText.put("puInternal", new TableInfo.Column("puInternal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoText.put("isInsured", new TableInfo.Column("isInsured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoText.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoText.put("option", new TableInfo.Column("option", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoText.put("UniqueId", new TableInfo.Column("UniqueId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPhotoText = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPhotoText = new HashSet<TableInfo.Index>(1);
        // Same non-unique triple index as photo, under photoText's own index name.
        _indicesPhotoText.add(new TableInfo.Index("index_photoText_puId_puInternal_isInsured", false, Arrays.asList("puId", "puInternal", "isInsured"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoPhotoText = new TableInfo("photoText", _columnsPhotoText, _foreignKeysPhotoText, _indicesPhotoText);
        final TableInfo _existingPhotoText = TableInfo.Companion.read(connection, "photoText");
        if (!_infoPhotoText.equals(_existingPhotoText)) {
          return new RoomOpenDelegate.ValidationResult(false, "photoText(com.example.techcar.data.database.Photo.PhotoTextDB).\n"
              + " Expected:\n" + _infoPhotoText + "\n"
              + " Found:\n" + _existingPhotoText);
        }
        // Sized for 24 columns, the widest table in this schema.
        final Map<String, TableInfo.Column> _columnsInsuranceEvents = new HashMap<String, TableInfo.Column>(24);
        // Positions 1, 2 and 3 fix the order of the composite key PRIMARY KEY(puId, pu_internal,
        // isInsured); a table with the same columns keyed in another order would not match.
        _columnsInsuranceEvents.put("puId", new TableInfo.Column("puId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("pu_internal", new TableInfo.Column("pu_internal", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("isInsured", new TableInfo.Column("isInsured", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("insuranceType", new TableInfo.Column("insuranceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A false NOT NULL flag marks columns that may hold NULL, matching those declared without
        // NOT NULL, such as pu_insurance_id and status_send.
        _columnsInsuranceEvents.put("pu_insurance_id", new TableInfo.Column("pu_insurance_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("dateTimeInspection", new TableInfo.Column("dateTimeInspection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("city_zip", new TableInfo.Column("city_zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("city_stret", new TableInfo.Column("city_stret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("insuranceStatus", new TableInfo.Column("insuranceStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("longtitude", new TableInfo.Column("longtitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("status_send", new TableInfo.Column("status_send", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("createdDateTime", new TableInfo.Column("createdDateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // insuranceName may hold NULL even though the SQL gives it a default of empty text; a
        // default fills only omitted values, not explicit NULLs.
        _columnsInsuranceEvents.put("insuranceName", new TableInfo.Column("insuranceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("claimId", new TableInfo.Column("claimId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("insuredCompany", new TableInfo.Column("insuredCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("insuredSurname", new TableInfo.Column("insuredSurname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("claimantCompany", new TableInfo.Column("claimantCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("claimantSurname", new TableInfo.Column("claimantSurname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ownershipStatus is NOT NULL with default 'active' in the SQL, so an insert that omits it
        // stores 'active'.
        _columnsInsuranceEvents.put("ownershipStatus", new TableInfo.Column("ownershipStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsuranceEvents.put("reassignedAt", new TableInfo.Column("reassignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // autoRetryCount is NOT NULL with default 0, so rows inserted without it start at 0.
        _columnsInsuranceEvents.put("autoRetryCount", new TableInfo.Column("autoRetryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysInsuranceEvents = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesInsuranceEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInsuranceEvents = new TableInfo("insurance_events", _columnsInsuranceEvents, _foreignKeysInsuranceEvents, _indicesInsuranceEvents);
        final TableInfo _existingInsuranceEvents = TableInfo.Companion.read(connection, "insurance_events");
        if (!_infoInsuranceEvents.equals(_existingInsuranceEvents)) {
          return new RoomOpenDelegate.ValidationResult(false, "insurance_events(com.example.techcar.data.database.InsuranceEvent).\n"
              + " Expected:\n" + _infoInsuranceEvents + "\n"
              + " Found:\n" + _existingInsuranceEvents);
        }
        // Sized for vehicle_documents' eleven columns.
        final Map<String, TableInfo.Column> _columnsVehicleDocuments = new HashMap<String, TableInfo.Column>(11);
        // id is the AUTOINCREMENT key; apiId is unique only in combination with documentType.
        _columnsVehicleDocuments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("documentType", new TableInfo.Column("documentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("apiId", new TableInfo.Column("apiId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("poradie", new TableInfo.Column("poradie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("mandatory", new TableInfo.Column("mandatory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("moznosti", new TableInfo.Column("moznosti", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("nameFile", new TableInfo.Column("nameFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("rozsah", new TableInfo.Column("rozsah", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDocuments.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVehicleDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVehicleDocuments = new HashSet<TableInfo.Index>(1);
        // true marks this index unique, matching CREATE UNIQUE INDEX, with documentType before
        // apiId.
        _indicesVehicleDocuments.add(new TableInfo.Index("index_vehicle_documents_documentType_apiId", true, Arrays.asList("documentType", "apiId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoVehicleDocuments = new TableInfo("vehicle_documents", _columnsVehicleDocuments, _foreignKeysVehicleDocuments, _indicesVehicleDocuments);
        final TableInfo _existingVehicleDocuments = TableInfo.Companion.read(connection, "vehicle_documents");
        if (!_infoVehicleDocuments.equals(_existingVehicleDocuments)) {
          return new RoomOpenDelegate.ValidationResult(false, "vehicle_documents(com.example.techcar.data.database.VehicleDocument).\n"
              + " Expected:\n" + _infoVehicleDocuments + "\n"
              + " Found:\n" + _existingVehicleDocuments);
        }
        // Sized for case_detail_cache's seven columns.
        final Map<String, TableInfo.Column> _columnsCaseDetailCache = new HashMap<String, TableInfo.Column>(7);
        // cacheKey is the TEXT primary key at position 1; the other six columns are outside the
        // key.
        _columnsCaseDetailCache.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseDetailCache.put("puId", new TableInfo.Column("puId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseDetailCache.put("isInsured", new TableInfo.Column("isInsured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseDetailCache.put("caseType", new TableInfo.Column("caseType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseDetailCache.put("detailJson", new TableInfo.Column("detailJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseDetailCache.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseDetailCache.put("lastFetchedAt", new TableInfo.Column("lastFetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCaseDetailCache = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCaseDetailCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCaseDetailCache = new TableInfo("case_detail_cache", _columnsCaseDetailCache, _foreignKeysCaseDetailCache, _indicesCaseDetailCache);
        final TableInfo _existingCaseDetailCache = TableInfo.Companion.read(connection, "case_detail_cache");
        if (!_infoCaseDetailCache.equals(_existingCaseDetailCache)) {
          return new RoomOpenDelegate.ValidationResult(false, "case_detail_cache(com.example.techcar.data.database.CaseDetailCache).\n"
              + " Expected:\n" + _infoCaseDetailCache + "\n"
              + " Found:\n" + _existingCaseDetailCache);
        }
        // Sized for quick_notes' eight columns.
        final Map<String, TableInfo.Column> _columnsQuickNotes = new HashMap<String, TableInfo.Column>(8);
        _columnsQuickNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotes.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotes.put("noteStatus", new TableInfo.Column("noteStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotes.put("noteText", new TableInfo.Column("noteText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotes.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotes.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotes.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotes.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQuickNotes = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQuickNotes = new HashSet<TableInfo.Index>(2);
        // Both quick_notes indexes are listed: the plain (noteStatus, sortOrder) one here and the
        // unique serverId one next.
        _indicesQuickNotes.add(new TableInfo.Index("index_quick_notes_noteStatus_sortOrder", false, Arrays.asList("noteStatus", "sortOrder"), Arrays.asList("ASC", "ASC")));
        _indicesQuickNotes.add(new TableInfo.Index("index_quick_notes_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
        final TableInfo _infoQuickNotes = new TableInfo("quick_notes", _columnsQuickNotes, _foreignKeysQuickNotes, _indicesQuickNotes);
        final TableInfo _existingQuickNotes = TableInfo.Companion.read(connection, "quick_notes");
        if (!_infoQuickNotes.equals(_existingQuickNotes)) {
          return new RoomOpenDelegate.ValidationResult(false, "quick_notes(com.example.techcar.data.database.QuickNote).\n"
              + " Expected:\n" + _infoQuickNotes + "\n"
              + " Found:\n" + _existingQuickNotes);
        }
        // Sized for the four columns of quick_notes_sync_metadata.
        final Map<String, TableInfo.Column> _columnsQuickNotesSyncMetadata = new HashMap<String, TableInfo.Column>(4);
        _columnsQuickNotesSyncMetadata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotesSyncMetadata.put("lastSyncTimestamp", new TableInfo.Column("lastSyncTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotesSyncMetadata.put("dataVersion", new TableInfo.Column("dataVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickNotesSyncMetadata.put("dataHash", new TableInfo.Column("dataHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQuickNotesSyncMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQuickNotesSyncMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuickNotesSyncMetadata = new TableInfo("quick_notes_sync_metadata", _columnsQuickNotesSyncMetadata, _foreignKeysQuickNotesSyncMetadata, _indicesQuickNotesSyncMetadata);
        final TableInfo _existingQuickNotesSyncMetadata = TableInfo.Companion.read(connection, "quick_notes_sync_metadata");
        if (!_infoQuickNotesSyncMetadata.equals(_existingQuickNotesSyncMetadata)) {
          return new RoomOpenDelegate.ValidationResult(false, "quick_notes_sync_metadata(com.example.techcar.data.database.QuickNoteSyncMetadata).\n"
              + " Expected:\n" + _infoQuickNotesSyncMetadata + "\n"
              + " Found:\n" + _existingQuickNotesSyncMetadata);
        }
        // Sized for downloaded_files' eleven columns.
        final Map<String, TableInfo.Column> _columnsDownloadedFiles = new HashMap<String, TableInfo.Column>(11);
        _columnsDownloadedFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("puId", new TableInfo.Column("puId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("downloadedAt", new TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // serverCreatedAt is the only column of downloaded_files with a false NOT NULL flag.
        _columnsDownloadedFiles.put("serverCreatedAt", new TableInfo.Column("serverCreatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFiles.put("isOrder", new TableInfo.Column("isOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDownloadedFiles = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDownloadedFiles = new HashSet<TableInfo.Index>(2);
        _indicesDownloadedFiles.add(new TableInfo.Index("index_downloaded_files_puId", false, Arrays.asList("puId"), Arrays.asList("ASC")));
        // true makes fileId unique, so a second row with the same fileId conflicts, while the puId
        // index above allows repeats.
        _indicesDownloadedFiles.add(new TableInfo.Index("index_downloaded_files_fileId", true, Arrays.asList("fileId"), Arrays.asList("ASC")));
        final TableInfo _infoDownloadedFiles = new TableInfo("downloaded_files", _columnsDownloadedFiles, _foreignKeysDownloadedFiles, _indicesDownloadedFiles);
        final TableInfo _existingDownloadedFiles = TableInfo.Companion.read(connection, "downloaded_files");
        if (!_infoDownloadedFiles.equals(_existingDownloadedFiles)) {
          return new RoomOpenDelegate.ValidationResult(false, "downloaded_files(com.example.techcar.data.database.DownloadedFile).\n"
              + " Expected:\n" + _infoDownloadedFiles + "\n"
              + " Found:\n" + _existingDownloadedFiles);
        }
        // Sized for user_table's six columns.
        final Map<String, TableInfo.Column> _columnsUserTable = new HashMap<String, TableInfo.Column>(6);
        // These names are the ones UserDao_Impl binds in its insert and looks up in __readUser, so
        // a rename must change the table SQL, this check and the DAO together.
        _columnsUserTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTable.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTable.put("isLoged", new TableInfo.Column("isLoged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTable.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTable.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTable = new TableInfo("user_table", _columnsUserTable, _foreignKeysUserTable, _indicesUserTable);
        final TableInfo _existingUserTable = TableInfo.Companion.read(connection, "user_table");
        if (!_infoUserTable.equals(_existingUserTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "user_table(com.example.techcar.data.database.User).\n"
              + " Expected:\n" + _infoUserTable + "\n"
              + " Found:\n" + _existingUserTable);
        }
        // Reached only after all ten tables matched their descriptions.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no full-text shadow tables and no views.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes are tracked only on the ten tables named here; a table missing from this list would
    // never notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "call_logs", "photo", "photoText", "insurance_events", "vehicle_documents", "case_detail_cache", "quick_notes", "quick_notes_sync_metadata", "downloaded_files", "user_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all ten tables; false tells Room no foreign keys need handling,
    // consistent with the empty foreign-key sets in onValidateSchema.
    super.performClear(false, "call_logs", "photo", "photoText", "insurance_events", "vehicle_documents", "case_detail_cache", "quick_notes", "quick_notes_sync_metadata", "downloaded_files", "user_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports; UserDao_Impl
    // reports an empty list, and the other lists come from their own classes.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CallLogDao.class, CallLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoDao.class, PhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoTextDao.class, PhotoTextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InsuranceEventDao.class, InsuranceEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDocumentDao.class, VehicleDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CaseDetailCacheDao.class, CaseDetailCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadedFileDao.class, DownloadedFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuickNoteDao.class, QuickNoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CallLogDao callLogDao() {
    // Once the field is set, the DAO is returned without taking the lock.
    if (_callLogDao != null) {
      return _callLogDao;
    } else {
      // Locks on the database so that two threads arriving together build only one
      // CallLogDao_Impl; the second null check inside the lock sees the instance the first thread
      // stored.
      synchronized(this) {
        if(_callLogDao == null) {
          _callLogDao = new CallLogDao_Impl(this);
        }
        return _callLogDao;
      }
    }
  }

  @Override
  public PhotoDao photoDao() {
    // Same pattern as callLogDao, holding one PhotoDao_Impl per database.
    if (_photoDao != null) {
      return _photoDao;
    } else {
      synchronized(this) {
        if(_photoDao == null) {
          // Each DAO implementation is built with this database as its only argument.
          _photoDao = new PhotoDao_Impl(this);
        }
        return _photoDao;
      }
    }
  }

  @Override
  public PhotoTextDao photoTextDao() {
    // One PhotoTextDao_Impl per database, created on first call.
    if (_photoTextDao != null) {
      return _photoTextDao;
    } else {
      synchronized(this) {
        if(_photoTextDao == null) {
          _photoTextDao = new PhotoTextDao_Impl(this);
        }
        return _photoTextDao;
      }
    }
  }

  @Override
  public InsuranceEventDao insuranceEventDao() {
    // One InsuranceEventDao_Impl per database, created on first call.
    if (_insuranceEventDao != null) {
      return _insuranceEventDao;
    } else {
      synchronized(this) {
        if(_insuranceEventDao == null) {
          _insuranceEventDao = new InsuranceEventDao_Impl(this);
        }
        return _insuranceEventDao;
      }
    }
  }

  @Override
  public VehicleDocumentDao vehicleDocumentDao() {
    // One VehicleDocumentDao_Impl per database, created on first call.
    if (_vehicleDocumentDao != null) {
      return _vehicleDocumentDao;
    } else {
      synchronized(this) {
        if(_vehicleDocumentDao == null) {
          _vehicleDocumentDao = new VehicleDocumentDao_Impl(this);
        }
        return _vehicleDocumentDao;
      }
    }
  }

  @Override
  public CaseDetailCacheDao caseDetailCacheDao() {
    // One CaseDetailCacheDao_Impl per database, created on first call.
    if (_caseDetailCacheDao != null) {
      return _caseDetailCacheDao;
    } else {
      synchronized(this) {
        if(_caseDetailCacheDao == null) {
          _caseDetailCacheDao = new CaseDetailCacheDao_Impl(this);
        }
        return _caseDetailCacheDao;
      }
    }
  }

  @Override
  public DownloadedFileDao downloadedFileDao() {
    // One DownloadedFileDao_Impl per database, created on first call.
    if (_downloadedFileDao != null) {
      return _downloadedFileDao;
    } else {
      synchronized(this) {
        if(_downloadedFileDao == null) {
          _downloadedFileDao = new DownloadedFileDao_Impl(this);
        }
        return _downloadedFileDao;
      }
    }
  }

  @Override
  public QuickNoteDao quickNoteDao() {
    // One QuickNoteDao_Impl per database, created on first call.
    if (_quickNoteDao != null) {
      return _quickNoteDao;
    } else {
      synchronized(this) {
        if(_quickNoteDao == null) {
          _quickNoteDao = new QuickNoteDao_Impl(this);
        }
        return _quickNoteDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // One UserDao_Impl per database. Its insert adapter is created once in its constructor and
    // reused for every upsert.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          // Passing this database gives UserDao_Impl the invalidation tracker built by
          // createInvalidationTracker, which getUser uses to observe user_table.
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
