/*
 * Implements AppDatabase on Room: it creates, checks and tracks the tables loops, ConfigModel,
 * VideoModel and RoomPlaylistModel, and hands out one DAO per kind. Room gets the open delegate
 * from createOpenDelegate. On a new file, createAllTables builds the tables and stores the
 * identity hash. onValidateSchema compares each table on disk with the columns listed here.
 * createInvalidationTracker names the tables whose writes notify observing queries, and each DAO
 * getter builds its implementation lazily on first use.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Room.databaseBuilder finds this class by the name AppDatabase_Impl next to AppDatabase. The
 * schema below must match the entities' columns, or onValidateSchema rejects the file on open.
 */
public class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO is built on the first call of its getter, and the same instance is returned
     * afterwards. Kotlin lazy's default mode synchronizes that first build.
     */
    private val _loopDao: Lazy<LoopDao> = lazy {
        LoopDao_Impl(this)
    }

    private val _configDao: Lazy<ConfigDao> = lazy {
        ConfigDao_Impl(this)
    }

    private val _videoDao: Lazy<VideoDao> = lazy {
        VideoDao_Impl(this)
    }

    private val _playlistDao: Lazy<PlaylistDao> = lazy {
        PlaylistDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // 2 is the schema version. The identity hash is passed twice, as the current and the
        // legacy hash, and is the same string written into room_master_table below.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "301d9c268d1df45186fc388812f21341", "301d9c268d1df45186fc388812f21341") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Only id and title are NOT NULL; every other column accepts null, matching
                // notNull=false for them in onValidateSchema. IF NOT EXISTS leaves an existing
                // table untouched even if its columns differ.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `loops` (`id` TEXT NOT NULL, `bpm` REAL, `title` TEXT NOT NULL, " +
                    "`artist` TEXT, `category` TEXT, `customBPM` REAL, `customTitle` TEXT, " +
                    "`primaryLoopFileName` TEXT, `secondaryLoopFileName` TEXT, `primaryLoopURL` TEXT, " +
                    "`secondaryLoopURL` TEXT, `publishDate` INTEGER, `timeSignatureUpper` INTEGER, " +
                    "`timeSignatureLower` INTEGER, PRIMARY KEY(`id`))"
                )
                // This is a key-value table: both columns are required and id is the key, so
                // ConfigDao_Impl's INSERT OR REPLACE overwrites a row with the same id.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ConfigModel` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))"
                )
                // As in loops, only id and title are NOT NULL, and id is the single key column.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `VideoModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, " +
                    "`artist` TEXT, `datePublished` INTEGER, `fileName` TEXT, `pathThumbnail` TEXT, `url` TEXT, " +
                    "`urlPreview` TEXT, `urlThumbnail` TEXT, `category` TEXT, `duration` INTEGER, " +
                    "`position` INTEGER, `favorite` INTEGER, PRIMARY KEY(`id`))"
                )
                // All three columns are NOT NULL, so an insert with a null title or playlist
                // fails.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `RoomPlaylistModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, " +
                    "`playlist` TEXT NOT NULL, PRIMARY KEY(`id`))"
                )
                // This is Room's own bookkeeping table. It appears neither in dropAllTables nor in
                // the invalidation tracker's table list.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps a single row. Running creation again
                // overwrites the stored hash instead of adding a row.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '301d9c268d1df45186fc388812f21341')")
            }

            // Drops only the four entity tables; room_master_table stays.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `loops`")
                connection.execSQL("DROP TABLE IF EXISTS `ConfigModel`")
                connection.execSQL("DROP TABLE IF EXISTS `VideoModel`")
                connection.execSQL("DROP TABLE IF EXISTS `RoomPlaylistModel`")
            }

            // onCreate and onPostMigrate are empty: no seed rows or post-migration steps are
            // defined.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            // Sets up the invalidation tracker on this connection so that writes to the four
            // tables can reach observers.
            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Removes FTS sync triggers before migrations run. The empty shadow table map below
            // shows that none of these tables is an FTS table.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Expected shape of loops. Column arguments are name, SQL type, notNull, primary
                // key position and default value. id has position 1 as the only key column, every
                // other column has 0, and no column has a default.
                val _columnsLoops: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsLoops.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("bpm", TableInfo.Column("bpm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("artist", TableInfo.Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("category", TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("customBPM", TableInfo.Column("customBPM", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("customTitle", TableInfo.Column("customTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("primaryLoopFileName", TableInfo.Column("primaryLoopFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("secondaryLoopFileName", TableInfo.Column("secondaryLoopFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("primaryLoopURL", TableInfo.Column("primaryLoopURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("secondaryLoopURL", TableInfo.Column("secondaryLoopURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("publishDate", TableInfo.Column("publishDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("timeSignatureUpper", TableInfo.Column("timeSignatureUpper", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoops.put("timeSignatureLower", TableInfo.Column("timeSignatureLower", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Both sets are empty: no foreign keys or indices are expected for loops.
                val _foreignKeysLoops: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesLoops: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoLoops: TableInfo = TableInfo("loops", _columnsLoops, _foreignKeysLoops, _indicesLoops)
                // read builds the TableInfo of the table as it exists in the file, so it can be
                // compared with the expected one.
                val _existingLoops: TableInfo = read(connection, "loops")
                // The first mismatching table ends validation, and later tables are not checked.
                // The message carries both the expected and the found description.
                if (!_infoLoops.equals(_existingLoops)) {
                    return RoomOpenDelegate.ValidationResult(false, """loops(com.obsano.loopsbycdub.model.LoopModel).
                        | Expected:
                        |""".trimMargin() + _infoLoops + """
                        |
                        | Found:
                        |""".trimMargin() + _existingLoops)
                }
                // ConfigModel expects id (key position 1) and value, both not null.
                val _columnsConfigModel: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsConfigModel.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsConfigModel.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysConfigModel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesConfigModel: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoConfigModel: TableInfo = TableInfo("ConfigModel", _columnsConfigModel, _foreignKeysConfigModel, _indicesConfigModel)
                val _existingConfigModel: TableInfo = read(connection, "ConfigModel")
                if (!_infoConfigModel.equals(_existingConfigModel)) {
                    return RoomOpenDelegate.ValidationResult(false, """ConfigModel(com.obsano.loopsbycdub.model.ConfigModel).
                        | Expected:
                        |""".trimMargin() + _infoConfigModel + """
                        |
                        | Found:
                        |""".trimMargin() + _existingConfigModel)
                }
                // VideoModel expects only id and title to be not null, with id as the single key
                // column.
                val _columnsVideoModel: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsVideoModel.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("artist", TableInfo.Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("datePublished", TableInfo.Column("datePublished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("fileName", TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("pathThumbnail", TableInfo.Column("pathThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("url", TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("urlPreview", TableInfo.Column("urlPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("urlThumbnail", TableInfo.Column("urlThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("category", TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("position", TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsVideoModel.put("favorite", TableInfo.Column("favorite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysVideoModel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesVideoModel: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoVideoModel: TableInfo = TableInfo("VideoModel", _columnsVideoModel, _foreignKeysVideoModel, _indicesVideoModel)
                val _existingVideoModel: TableInfo = read(connection, "VideoModel")
                if (!_infoVideoModel.equals(_existingVideoModel)) {
                    return RoomOpenDelegate.ValidationResult(false, """VideoModel(com.obsano.loopsbycdub.model.VideoModel).
                        | Expected:
                        |""".trimMargin() + _infoVideoModel + """
                        |
                        | Found:
                        |""".trimMargin() + _existingVideoModel)
                }
                // RoomPlaylistModel expects all three columns to be not null, with id as the key.
                val _columnsRoomPlaylistModel: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsRoomPlaylistModel.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomPlaylistModel.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomPlaylistModel.put("playlist", TableInfo.Column("playlist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRoomPlaylistModel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesRoomPlaylistModel: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoRoomPlaylistModel: TableInfo = TableInfo("RoomPlaylistModel", _columnsRoomPlaylistModel, _foreignKeysRoomPlaylistModel, _indicesRoomPlaylistModel)
                val _existingRoomPlaylistModel: TableInfo = read(connection, "RoomPlaylistModel")
                if (!_infoRoomPlaylistModel.equals(_existingRoomPlaylistModel)) {
                    return RoomOpenDelegate.ValidationResult(false, """RoomPlaylistModel(com.obsano.loopsbycdub.model.RoomPlaylistModel).
                        | Expected:
                        |""".trimMargin() + _infoRoomPlaylistModel + """
                        |
                        | Found:
                        |""".trimMargin() + _existingRoomPlaylistModel)
                }
                // Reached only when all four tables matched.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty: there are no FTS shadow tables and no database views.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // A write to any of these four tables invalidates the queries observing it.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "loops", "ConfigModel", "VideoModel", "RoomPlaylistModel")
    }

    public override fun clearAllTables() {
        // The false flag states that the schema declares no foreign keys, matching the empty
        // foreign key sets in onValidateSchema.
        super.performClear(false, "loops", "ConfigModel", "VideoModel", "RoomPlaylistModel")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Maps each DAO interface to the converter classes its implementation reports;
        // ConfigDao_Impl reports none.
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(LoopDao::class, LoopDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ConfigDao::class, ConfigDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(VideoDao::class, VideoDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(PlaylistDao::class, PlaylistDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No auto-migration specs are declared, and createAutoMigrations below returns an empty
        // list.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each getter returns the lazily built DAO, the same instance on every call.
     */
    public override fun loopDao(): LoopDao = _loopDao.value

    public override fun configDao(): ConfigDao = _configDao.value

    public override fun videoDao(): VideoDao = _videoDao.value

    public override fun playlistDao(): PlaylistDao = _playlistDao.value
}
