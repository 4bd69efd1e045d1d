/*
 * Maps LoopModel objects to and from rows of the SQLite table loops through Room's connection API.
 * Writes go through three adapter objects, built once per instance, that hold the SQL text and
 * bind an entity's properties into numbered placeholders. Reads follow one pattern: prepare a
 * statement, find each column's position by name, step through the rows and rebuild a LoopModel
 * from each. Observable queries wrap that read in createFlow keyed on loops, so any write to the
 * table makes them run again. The suspend and blocking methods run their statement once inside
 * performSuspending or performBlocking, and every statement is closed in a finally block.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obsano.loopsbycdub.model.LoopModel
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Holds only the RoomDatabase it was built with and three adapters. No statement outlives a single
 * method call, because each one is prepared and closed inside the block handed to
 * performSuspending, performBlocking or createFlow, and each call borrows a connection just for
 * that block.
 */
public class LoopDao_Impl(
    private val db: RoomDatabase,
) : LoopDao {
    /**
     * Adapter used by insertLoop. Its INSERT OR REPLACE means a row whose key collides with a
     * stored one first removes the old row, then writes the new one. Every column, customTitle and
     * customBPM included, therefore takes the values of the passed entity, and a null there clears
     * an earlier custom edit.
     */
    private val insertAdapterOfLoopModel: EntityInsertAdapter<LoopModel> =
        object : EntityInsertAdapter<LoopModel>() {
            // The column list and the fourteen placeholders follow the same order as the bind
            // calls below: placeholder n receives the value bound at index n. Adding a column
            // means extending the list, the VALUES tuple and bind together, or values land in the
            // wrong columns.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `loops` (`id`,`bpm`,`title`,`artist`,`category`,`customBPM`,`customTitle`," +
                    "`primaryLoopFileName`,`secondaryLoopFileName`,`primaryLoopURL`,`secondaryLoopURL`,`publishDate`," +
                    "`timeSignatureUpper`,`timeSignatureLower`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds one entity into the prepared statement. The non-null properties id and title
            // go straight to bindText. Each nullable property is read into a local once, then
            // bound either as SQL NULL or as its value, so a Kotlin null is stored as NULL rather
            // than as some default.
            protected override fun bind(statement: SQLiteStatement, entity: LoopModel) {
                // id fills placeholder 1; it is a non-null String, so it needs no null branch.
                statement.bindText(1, entity.id)
                // bpm is a nullable Double, stored as REAL or as NULL when absent.
                val _tmpBpm: Double? = entity.bpm
                if (_tmpBpm == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindDouble(2, _tmpBpm)
                }
                // title is non-null, so it is bound directly to placeholder 3 with no branch.
                statement.bindText(3, entity.title)
                val _tmpArtist: String? = entity.artist
                // A missing artist is stored as NULL. getAllOrderByArtist sorts such rows before
                // every named artist, and getMoreByArtist's GROUP BY gathers all of them into one
                // group of their own.
                if (_tmpArtist == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpArtist)
                }
                // category is bound at 5, but no query in this class filters or sorts on it; it
                // only travels back out through the row mapping.
                val _tmpCategory: String? = entity.category
                if (_tmpCategory == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpCategory)
                }
                // customBPM at 6 is the column updateLoopBPM later overwrites. bpm at 2 keeps the
                // value the entity arrived with.
                val _tmpCustomBPM: Double? = entity.customBPM
                if (_tmpCustomBPM == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindDouble(6, _tmpCustomBPM)
                }
                // customTitle at 7 is the column updateLoopName writes, and one of the text fields
                // the search queries scan.
                val _tmpCustomTitle: String? = entity.customTitle
                if (_tmpCustomTitle == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpCustomTitle)
                }
                // The two file-name columns, 8 and 9, are plain nullable text with no query of
                // their own in this class.
                val _tmpPrimaryLoopFileName: String? = entity.primaryLoopFileName
                if (_tmpPrimaryLoopFileName == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpPrimaryLoopFileName)
                }
                val _tmpSecondaryLoopFileName: String? = entity.secondaryLoopFileName
                if (_tmpSecondaryLoopFileName == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpSecondaryLoopFileName)
                }
                // The two URL columns, 10 and 11, follow the same null-or-text pattern as the file
                // names.
                val _tmpPrimaryLoopURL: String? = entity.primaryLoopURL
                if (_tmpPrimaryLoopURL == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpPrimaryLoopURL)
                }
                val _tmpSecondaryLoopURL: String? = entity.secondaryLoopURL
                if (_tmpSecondaryLoopURL == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpSecondaryLoopURL)
                }
                // publishDate is a Long bound as INTEGER and is the sort key for the date-ordered
                // queries. A row stored with NULL here sorts after every dated row under their
                // DESC order, because SQLite ranks NULL below any number.
                val _tmpPublishDate: Long? = entity.publishDate
                if (_tmpPublishDate == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmpPublishDate)
                }
                // The Int time-signature parts are widened to Long because SQLiteStatement offers
                // only bindLong for integers. Reading back narrows them with toInt, which is
                // lossless for any value that started as an Int.
                val _tmpTimeSignatureUpper: Int? = entity.timeSignatureUpper
                if (_tmpTimeSignatureUpper == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, _tmpTimeSignatureUpper.toLong())
                }
                val _tmpTimeSignatureLower: Int? = entity.timeSignatureLower
                if (_tmpTimeSignatureLower == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, _tmpTimeSignatureLower.toLong())
                }
            }
        }

    /**
     * Adapter used by insertAll. Its SQL differs from the replace adapter only in OR IGNORE: a row
     * whose key already exists is left untouched, and the new entity is dropped without error. A
     * bulk load therefore does not overwrite customTitle or customBPM set on a stored loop. For
     * example, with id "a" stored with customTitle "Mine", inserting id "a" with customTitle null
     * plus id "b" leaves "a" as it was and adds "b".
     */
    private val insertAllAdapterOfLoopModel: EntityInsertAdapter<LoopModel> =
        object : EntityInsertAdapter<LoopModel>() {
            // The same fourteen columns in the same order as the replace adapter, so the bind body
            // below mirrors that one placeholder for placeholder.
            protected override fun createQuery(): String =
                "INSERT OR IGNORE INTO `loops` (`id`,`bpm`,`title`,`artist`,`category`,`customBPM`,`customTitle`," +
                    "`primaryLoopFileName`,`secondaryLoopFileName`,`primaryLoopURL`,`secondaryLoopURL`,`publishDate`," +
                    "`timeSignatureUpper`,`timeSignatureLower`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds exactly as the replace adapter does, so a LoopModel is stored the same way
            // whichever insert path writes it. A change to one bind body has to be made in the
            // other as well.
            protected override fun bind(statement: SQLiteStatement, entity: LoopModel) {
                // The bulk path binds id the same way; a duplicate id in this placeholder is what
                // triggers the IGNORE.
                statement.bindText(1, entity.id)
                val _tmpBpm: Double? = entity.bpm
                if (_tmpBpm == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindDouble(2, _tmpBpm)
                }
                statement.bindText(3, entity.title)
                val _tmpArtist: String? = entity.artist
                if (_tmpArtist == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpArtist)
                }
                val _tmpCategory: String? = entity.category
                if (_tmpCategory == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpCategory)
                }
                val _tmpCustomBPM: Double? = entity.customBPM
                if (_tmpCustomBPM == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindDouble(6, _tmpCustomBPM)
                }
                val _tmpCustomTitle: String? = entity.customTitle
                if (_tmpCustomTitle == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpCustomTitle)
                }
                val _tmpPrimaryLoopFileName: String? = entity.primaryLoopFileName
                if (_tmpPrimaryLoopFileName == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpPrimaryLoopFileName)
                }
                val _tmpSecondaryLoopFileName: String? = entity.secondaryLoopFileName
                if (_tmpSecondaryLoopFileName == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpSecondaryLoopFileName)
                }
                val _tmpPrimaryLoopURL: String? = entity.primaryLoopURL
                if (_tmpPrimaryLoopURL == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpPrimaryLoopURL)
                }
                val _tmpSecondaryLoopURL: String? = entity.secondaryLoopURL
                if (_tmpSecondaryLoopURL == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpSecondaryLoopURL)
                }
                // A null publishDate is bound as NULL. Such a row sorts last in the newest-first
                // order, so getNewOrderByDate only returns it when fewer than ten dated rows
                // exist.
                val _tmpPublishDate: Long? = entity.publishDate
                if (_tmpPublishDate == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmpPublishDate)
                }
                // The upper and lower time-signature parts, for instance 6 and 8 for a 6/8 loop,
                // go in as 6L and 8L at placeholders 13 and 14.
                val _tmpTimeSignatureUpper: Int? = entity.timeSignatureUpper
                if (_tmpTimeSignatureUpper == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, _tmpTimeSignatureUpper.toLong())
                }
                val _tmpTimeSignatureLower: Int? = entity.timeSignatureLower
                if (_tmpTimeSignatureLower == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, _tmpTimeSignatureLower.toLong())
                }
            }
        }

    /**
     * Adapter used by deleteLoop. It matches on id alone, so only the key of the passed entity
     * matters. A LoopModel with an outdated title or bpm still deletes the stored row with that
     * id, and an id with no row deletes nothing without raising an error.
     */
    private val deleteAdapterOfLoopModel: EntityDeleteOrUpdateAdapter<LoopModel> =
        object : EntityDeleteOrUpdateAdapter<LoopModel>() {
            protected override fun createQuery(): String = "DELETE FROM `loops` WHERE `id` = ?"

            // Only id is bound, at the single placeholder; every other property of the entity is
            // ignored by this statement.
            protected override fun bind(statement: SQLiteStatement, entity: LoopModel) {
                statement.bindText(1, entity.id)
            }
        }

    /**
     * Writes one loop through the replace adapter inside a write transaction on a suspending
     * connection; the flags are read-only false and transaction true. insertAndReturnId returns
     * the SQLite rowid of the row just written. Because OR REPLACE deletes and reinserts on a key
     * collision, saving an existing id again can return a different rowid than the first save did.
     */
    public override suspend fun insertLoop(loop: LoopModel): Long = performSuspending(db, false, true) { _connection ->
        insertAdapterOfLoopModel.insertAndReturnId(_connection, loop)
    }

    /**
     * Inserts the whole list in one transaction through the ignore adapter, binding and stepping
     * once per element. When ids repeat, whether already stored or repeated inside the list, the
     * first row written is kept. For a list of x and y that both carry id 1, on an empty table,
     * only x is stored. An empty list writes nothing.
     */
    public override suspend fun insertAll(loops: List<LoopModel>): Unit = performSuspending(db, false, true) { _connection ->
        insertAllAdapterOfLoopModel.insert(_connection, loops)
    }

    /**
     * Runs the delete adapter for one entity in a write transaction. The number of removed rows
     * that handle reports is discarded, so a caller cannot tell a hit from a miss.
     */
    public override suspend fun deleteLoop(loop: LoopModel): Unit = performSuspending(db, false, true) { _connection ->
        deleteAdapterOfLoopModel.handle(_connection, loop)
    }

    /**
     * Returns a Flow that runs SELECT * over the whole table when collected, and again after each
     * change to loops, emitting a fresh list every time. No ORDER BY is given, so the row order is
     * whatever SQLite produces and carries no guarantee. The ordered variants below are the ones
     * to use when order matters.
     */
    public override fun getAll(): Flow<List<LoopModel>> {
        val _sql: String = "SELECT * FROM loops"
        // createFlow is told the query reads only loops, and the false flag runs it without a
        // wrapping transaction. If this query ever read another table, that table's name would
        // have to join this array, or writes to it would not trigger a new emission.
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The try/finally closes the statement even when a column lookup or a row read throws,
            // so a failed emission does not leave the statement open.
            try {
                // Column positions are resolved once, by name, before stepping, so the mapping
                // does not depend on the order in which SELECT * returns columns. A column missing
                // from the table makes getColumnIndexOrThrow throw before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                // The list starts empty, so an empty table yields an empty list rather than null.
                val _result: MutableList<LoopModel> = mutableListOf()
                // step() advances to the next row and returns false after the last one, which ends
                // the loop.
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    // id is read with getText and no null check, which matches the non-null id
                    // property; the insert adapters above only write a non-null id.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    // title is non-null in LoopModel, so it is read without an isNull check, just
                    // as it is bound without one.
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        // After the isNull check, getLong gives back the same Long that was bound
                        // for publishDate.
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        // Time-signature values come back as Long and are narrowed to Int,
                        // mirroring the widening done at bind time; a 4 stored as 4L reads back as
                        // 4.
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    // Named arguments tie each local to its property. A new column needs a local,
                    // a read and an argument here, as well as a column index above.
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    // Rows are appended in the order step() delivers them, which this query does
                    // not fix.
                    _result.add(_item)
                }
                // The completed list is the block's result, and createFlow emits it to the
                // collector.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Uses the same row mapping as getAll, with rows sorted newest publishDate first. Loops with
     * no publishDate come after all dated ones. Equal dates get no tiebreak here, unlike
     * getAllOrderByDateAndTitleAndArtist.
     */
    public override fun getAllOrderByDate(): Flow<List<LoopModel>> {
        val _sql: String = "SELECT * FROM loops ORDER BY publishDate DESC"
        // The flow is registered on loops, so writes from insertLoop, insertAll, deleteLoop,
        // deleteAll and the two update methods all lead this flow to query again.
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column indices are looked up on each run of the block, not cached across
                // emissions.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        // publishDate comes back as a Long exactly as it was bound. The query has
                        // already used it for ordering, so the list arrives sorted and needs no
                        // sorting in Kotlin.
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    // Appending in step() order preserves the SQL ordering, newest to oldest.
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed after each run, and createFlow's block prepares a new
                // one on the next invalidation.
                _stmt.close()
            }
        }
    }

    /**
     * Runs the same newest-first query as getAllOrderByDate once and returns the list directly,
     * blocking the calling thread until all rows are read. The result is a fixed list and does not
     * update when the table changes later.
     */
    public override fun getAllOrderByDateSnapshot(): List<LoopModel> {
        val _sql: String = "SELECT * FROM loops ORDER BY publishDate DESC"
        // The flags are read-only true and transaction false. The block runs to completion before
        // performBlocking returns, and the list built below becomes the method's result.
        return performBlocking(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                // An empty table returns an empty list, not null.
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    _result.add(_item)
                }
                // This list goes straight back to the snapshot's caller, not through a flow.
                _result
            } finally {
                // close runs before performBlocking returns, so the caller gets a plain list with
                // no statement left open.
                _stmt.close()
            }
        }
    }

    /**
     * Orders by title ascending. Under SQLite's default BINARY collation that compares byte
     * values, so every title starting with an uppercase letter sorts before any starting with a
     * lowercase one: "Zed" comes before "alpha". Only title is compared; customTitle, which
     * updateLoopName sets, plays no part in the order.
     */
    public override fun getAllOrderByTitle(): Flow<List<LoopModel>> {
        val _sql: String = "SELECT * FROM loops ORDER BY title ASC"
        // The flow runs again after any write to loops, including updateLoopName. That method
        // changes customTitle and not title, so the order of rows stays the same after a rename.
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    // The ordering column is read like any other column; nothing in this loop
                    // sorts again.
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    // Append order equals the title order SQLite produced.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Orders by artist ascending. artist is nullable, and SQLite places NULL before every text
     * value in ascending order, so loops with no artist come first. Rows with the same artist have
     * no defined order among themselves.
     */
    public override fun getAllOrderByArtist(): Flow<List<LoopModel>> {
        val _sql: String = "SELECT * FROM loops ORDER BY artist ASC"
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        // isNull guards the read, so a NULL artist, which this query sorts first,
                        // arrives as a Kotlin null.
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits at most ten loops, newest publishDate first; with fewer than ten rows the list is
     * simply shorter. Because NULL dates sort last under DESC, an undated loop appears only when
     * fewer than ten dated loops exist. Each write to loops makes the query run again, so the
     * window moves with new inserts.
     */
    public override fun getNewOrderByDate(): Flow<List<LoopModel>> {
        // LIMIT applies after ORDER BY, so the ten rows are the ten newest, not the first ten
        // stored.
        val _sql: String = "SELECT * FROM loops ORDER BY publishDate DESC LIMIT 10"
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                // The list holds at most ten elements, because the LIMIT caps the rows step() can
                // return.
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Filters loops by a free-text term and emits the matches newest first. The same search string
     * is bound to all four placeholders, and a row matches when any of the four INSTR tests holds.
     * For example, the term "Funk" becomes "funk" under lower() and matches the title "Deep funk",
     * where INSTR returns 6. A row whose title misses but whose customTitle contains the term
     * still matches.
     */
    public override fun searchOrderByDate(search: String): Flow<List<LoopModel>> {
        // title and customTitle are tested with > 0. The artist and bpm tests rely on SQLite
        // treating any non-zero INSTR position as true, which has the same effect. A NULL column
        // makes its INSTR yield NULL, which OR treats as no match, so a loop with no customTitle
        // can still match on title, artist or bpm.
        val _sql: String =
            "SELECT * FROM loops  WHERE INSTR(lower(title), lower(?)) > 0 OR INSTR(lower(customTitle), lower(?)) > 0 " +
                "OR INSTR(lower(artist), lower(?)) OR INSTR(CAST(bpm as String), ?) ORDER BY publishDate DESC"
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Placeholders are numbered from 1 in the order they appear in the SQL. All four
                // receive the same text, so reordering the WHERE terms needs no change here as
                // long as there are still four.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, search)
                _argIndex = 2
                _stmt.bindText(_argIndex, search)
                _argIndex = 3
                _stmt.bindText(_argIndex, search)
                _argIndex = 4
                // The fourth value feeds the bpm test. INSTR compares the text forms of its
                // arguments, so a term made of digits can be found inside a stored bpm.
                _stmt.bindText(_argIndex, search)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                // No match yields an empty list, which is emitted like any other result.
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    // Each matching row is mapped in full, all fourteen columns, even though only
                    // four columns took part in the test.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Applies the same four-way filter as searchOrderByDate, but orders matches by title ascending
     * instead of by date. A term that matches only through customTitle still places the row by its
     * title, so a renamed loop appears where its stored title puts it.
     */
    public override fun searchOrderByTitle(search: String): Flow<List<LoopModel>> {
        // The WHERE clause is the same text as in the two sibling search methods, so the three
        // return the same set of rows in different orders.
        val _sql: String =
            "SELECT * FROM loops  WHERE INSTR(lower(title), lower(?)) > 0 OR INSTR(lower(customTitle), " +
                "lower(?)) > 0 OR INSTR(lower(artist), lower(?)) OR INSTR(CAST(bpm as String), ?) ORDER BY title ASC"
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Four bindings for four placeholders. A placeholder left unbound would be NULL in
                // SQLite, and its test would then match no row.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, search)
                _argIndex = 2
                _stmt.bindText(_argIndex, search)
                _argIndex = 3
                _stmt.bindText(_argIndex, search)
                _argIndex = 4
                _stmt.bindText(_argIndex, search)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Applies the same filter again, ordered by artist ascending. Matches whose artist is NULL can
     * still appear through the title, customTitle or bpm tests, and they then come first because
     * NULL sorts lowest.
     */
    public override fun searchOrderByArtist(search: String): Flow<List<LoopModel>> {
        val _sql: String =
            "SELECT * FROM loops  WHERE INSTR(lower(title), lower(?)) > 0 OR INSTR(lower(customTitle), " +
                "lower(?)) > 0 OR INSTR(lower(artist), lower(?)) OR INSTR(CAST(bpm as String), ?) ORDER BY artist ASC"
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, search)
                _argIndex = 2
                _stmt.bindText(_argIndex, search)
                _argIndex = 3
                _stmt.bindText(_argIndex, search)
                _argIndex = 4
                // Binding happens inside the block, so each run after an invalidation binds search
                // again on a newly prepared statement. The search value itself is fixed when the
                // method is called.
                _stmt.bindText(_argIndex, search)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sorts by publishDate newest first, then breaks ties by title ascending and then by artist
     * ascending. For example, two loops dated 100 and titled "B" and "A" come out as A, B, both
     * ahead of any loop dated 50. Undated loops still trail the list, ordered among themselves by
     * title.
     */
    public override fun getAllOrderByDateAndTitleAndArtist(): Flow<List<LoopModel>> {
        val _sql: String = "SELECT * FROM loops ORDER BY publishDate DESC, title ASC, artist ASC"
        return createFlow(db, false, arrayOf("loops")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
                val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
                val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
                val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
                val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
                val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
                val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
                val _result: MutableList<LoopModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LoopModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpBpm: Double?
                    if (_stmt.isNull(_columnIndexOfBpm)) {
                        _tmpBpm = null
                    } else {
                        _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpCustomBPM: Double?
                    if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                        _tmpCustomBPM = null
                    } else {
                        _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                    }
                    val _tmpCustomTitle: String?
                    if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                        _tmpCustomTitle = null
                    } else {
                        _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                    }
                    val _tmpPrimaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                        _tmpPrimaryLoopFileName = null
                    } else {
                        _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                    }
                    val _tmpSecondaryLoopFileName: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                        _tmpSecondaryLoopFileName = null
                    } else {
                        _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                    }
                    val _tmpPrimaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                        _tmpPrimaryLoopURL = null
                    } else {
                        _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                    }
                    val _tmpSecondaryLoopURL: String?
                    if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                        _tmpSecondaryLoopURL = null
                    } else {
                        _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpTimeSignatureUpper: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                        _tmpTimeSignatureUpper = null
                    } else {
                        _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                    }
                    val _tmpTimeSignatureLower: Int?
                    if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                        _tmpTimeSignatureLower = null
                    } else {
                        _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                    }
                    _item =
                        LoopModel(
                            id = _tmpId,
                            bpm = _tmpBpm,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            category = _tmpCategory,
                            customBPM = _tmpCustomBPM,
                            customTitle = _tmpCustomTitle,
                            primaryLoopFileName = _tmpPrimaryLoopFileName,
                            secondaryLoopFileName = _tmpSecondaryLoopFileName,
                            primaryLoopURL = _tmpPrimaryLoopURL,
                            secondaryLoopURL = _tmpSecondaryLoopURL,
                            publishDate = _tmpPublishDate,
                            timeSignatureUpper = _tmpTimeSignatureUpper,
                            timeSignatureLower = _tmpTimeSignatureLower,
                        )
                    // Appending in step() order keeps the three-key ordering intact.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Suspends until the row with the given id is read, on a read-only connection without a
     * transaction. Only the first row step() yields is mapped, and with id as the key there is at
     * most one. An id that matches nothing returns null, as does any lookup on an empty table.
     */
    public override suspend fun getLoop(id: String): LoopModel? = performSuspending(db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM loops WHERE id=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The id is bound as text, so under the default BINARY collation matching is an exact,
            // case-sensitive string comparison.
            _stmt.bindText(_argIndex, id)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
            val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
            val _columnIndexOfCustomBPM: Int = getColumnIndexOrThrow(_stmt, "customBPM")
            val _columnIndexOfCustomTitle: Int = getColumnIndexOrThrow(_stmt, "customTitle")
            val _columnIndexOfPrimaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "primaryLoopFileName")
            val _columnIndexOfSecondaryLoopFileName: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopFileName")
            val _columnIndexOfPrimaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "primaryLoopURL")
            val _columnIndexOfSecondaryLoopURL: Int = getColumnIndexOrThrow(_stmt, "secondaryLoopURL")
            val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
            val _columnIndexOfTimeSignatureUpper: Int = getColumnIndexOrThrow(_stmt, "timeSignatureUpper")
            val _columnIndexOfTimeSignatureLower: Int = getColumnIndexOrThrow(_stmt, "timeSignatureLower")
            val _result: LoopModel?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpBpm: Double?
                if (_stmt.isNull(_columnIndexOfBpm)) {
                    _tmpBpm = null
                } else {
                    _tmpBpm = _stmt.getDouble(_columnIndexOfBpm)
                }
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpArtist: String?
                if (_stmt.isNull(_columnIndexOfArtist)) {
                    _tmpArtist = null
                } else {
                    _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                }
                val _tmpCategory: String?
                if (_stmt.isNull(_columnIndexOfCategory)) {
                    _tmpCategory = null
                } else {
                    _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                }
                val _tmpCustomBPM: Double?
                if (_stmt.isNull(_columnIndexOfCustomBPM)) {
                    _tmpCustomBPM = null
                } else {
                    _tmpCustomBPM = _stmt.getDouble(_columnIndexOfCustomBPM)
                }
                val _tmpCustomTitle: String?
                if (_stmt.isNull(_columnIndexOfCustomTitle)) {
                    _tmpCustomTitle = null
                } else {
                    _tmpCustomTitle = _stmt.getText(_columnIndexOfCustomTitle)
                }
                val _tmpPrimaryLoopFileName: String?
                if (_stmt.isNull(_columnIndexOfPrimaryLoopFileName)) {
                    _tmpPrimaryLoopFileName = null
                } else {
                    _tmpPrimaryLoopFileName = _stmt.getText(_columnIndexOfPrimaryLoopFileName)
                }
                val _tmpSecondaryLoopFileName: String?
                if (_stmt.isNull(_columnIndexOfSecondaryLoopFileName)) {
                    _tmpSecondaryLoopFileName = null
                } else {
                    _tmpSecondaryLoopFileName = _stmt.getText(_columnIndexOfSecondaryLoopFileName)
                }
                val _tmpPrimaryLoopURL: String?
                if (_stmt.isNull(_columnIndexOfPrimaryLoopURL)) {
                    _tmpPrimaryLoopURL = null
                } else {
                    _tmpPrimaryLoopURL = _stmt.getText(_columnIndexOfPrimaryLoopURL)
                }
                val _tmpSecondaryLoopURL: String?
                if (_stmt.isNull(_columnIndexOfSecondaryLoopURL)) {
                    _tmpSecondaryLoopURL = null
                } else {
                    _tmpSecondaryLoopURL = _stmt.getText(_columnIndexOfSecondaryLoopURL)
                }
                val _tmpPublishDate: Long?
                if (_stmt.isNull(_columnIndexOfPublishDate)) {
                    _tmpPublishDate = null
                } else {
                    _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                }
                val _tmpTimeSignatureUpper: Int?
                if (_stmt.isNull(_columnIndexOfTimeSignatureUpper)) {
                    _tmpTimeSignatureUpper = null
                } else {
                    _tmpTimeSignatureUpper = _stmt.getLong(_columnIndexOfTimeSignatureUpper).toInt()
                }
                val _tmpTimeSignatureLower: Int?
                if (_stmt.isNull(_columnIndexOfTimeSignatureLower)) {
                    _tmpTimeSignatureLower = null
                } else {
                    _tmpTimeSignatureLower = _stmt.getLong(_columnIndexOfTimeSignatureLower).toInt()
                }
                // The one found row is mapped with the same field-by-field reads as the list
                // queries.
                _result =
                    LoopModel(
                        id = _tmpId,
                        bpm = _tmpBpm,
                        title = _tmpTitle,
                        artist = _tmpArtist,
                        category = _tmpCategory,
                        customBPM = _tmpCustomBPM,
                        customTitle = _tmpCustomTitle,
                        primaryLoopFileName = _tmpPrimaryLoopFileName,
                        secondaryLoopFileName = _tmpSecondaryLoopFileName,
                        primaryLoopURL = _tmpPrimaryLoopURL,
                        secondaryLoopURL = _tmpSecondaryLoopURL,
                        publishDate = _tmpPublishDate,
                        timeSignatureUpper = _tmpTimeSignatureUpper,
                        timeSignatureLower = _tmpTimeSignatureLower,
                    )
            } else {
                // null is the not-found signal; an unknown id raises no exception.
                _result = null
            }
            _result
        } finally {
            // The statement closes whether or not a row was found, before performSuspending hands
            // the result back.
            _stmt.close()
        }
    }

    /**
     * Counts the rows with a non-null id, blocking the caller. An aggregate without GROUP BY
     * returns exactly one row even on an empty table, where the count is 0. The else branch is
     * therefore only a fallback that this query does not reach under SQL's aggregate rules.
     */
    public override fun getLoopsCount(): Int = performBlocking(db, true, false) { _connection ->
        val _sql: String = "SELECT COUNT(id) FROM loops"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _result: Int
            if (_stmt.step()) {
                val _tmp: Int
                // COUNT comes back as a Long in column 0 and is narrowed with toInt, which keeps
                // only the low 32 bits of any count past Int.MAX_VALUE.
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp
            } else {
                _result = 0
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Runs the same COUNT(id) query as getLoopsCount and returns the same value; both block the
     * calling thread.
     */
    public override fun getLoopCount(): Int = performBlocking(db, true, false) { _connection ->
        val _sql: String = "SELECT COUNT(id) FROM loops"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _result: Int
            if (_stmt.step()) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp
            } else {
                _result = 0
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns one ArtistCount per distinct artist with its number of loops, largest count first,
     * as a one-off blocking read. For example, artists A, B, A give [(A, 2), (B, 1)]. Artists with
     * equal counts have no defined order between them.
     */
    public override fun getMoreByArtist(): List<ArtistCount> {
        val _sql: String = "SELECT artist, count(*) as artist_count FROM loops GROUP BY artist  ORDER BY artist_count DESC"
        return performBlocking(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are fixed at 0 and 1 rather than looked up by name, matching
                // the order of artist and artist_count in the SELECT list. Reordering that list
                // would swap the values read here.
                val _columnIndexOfArtist: Int = 0
                val _columnIndexOfArtistCount: Int = 1
                val _result: MutableList<ArtistCount> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ArtistCount
                    val _tmpArtist: String
                    _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    val _tmpCount: Int
                    // count(*) counts every row in the group, so it is at least 1 for any group
                    // returned.
                    _tmpCount = _stmt.getLong(_columnIndexOfArtistCount).toInt()
                    // ArtistCount is built positionally, with the artist first and the count
                    // second.
                    _item = ArtistCount(_tmpArtist,_tmpCount)
                    _result.add(_item)
                }
                // An empty table gives an empty list, since GROUP BY forms no groups when there
                // are no rows.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets customTitle for one id in a write transaction, blocking the caller. title is left as
     * stored, so search can still find the loop under either name. An unknown id updates zero rows
     * and returns normally, and a second call for the same id simply overwrites the first name.
     */
    public override fun updateLoopName(id: String, name: String): Unit = performBlocking(db, false, true) { _connection ->
        val _sql: String = "UPDATE loops SET customTitle=? WHERE id=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // Placeholder 1 is customTitle and placeholder 2 is the id, in SQL order. Swapping
            // these binds would write the id as the name and match no row.
            _stmt.bindText(_argIndex, name)
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            // A single step() executes the UPDATE; it produces no rows, so its return value is not
            // used.
            _stmt.step()
        } finally {
            // The statement is closed before the transaction that performBlocking opened ends.
            _stmt.close()
        }
    }

    /**
     * Sets customBPM for one id in a write transaction, blocking the caller. bpm keeps its stored
     * value, so a LoopModel read afterwards carries both numbers. A missing id changes nothing and
     * raises no error.
     */
    public override fun updateLoopBPM(id: String, bpm: Double): Unit = performBlocking(db, false, true) { _connection ->
        val _sql: String = "UPDATE loops SET customBPM=? WHERE id=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The new bpm binds as REAL at placeholder 1, and the id at placeholder 2 selects the
            // row.
            _stmt.bindDouble(_argIndex, bpm)
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Removes every row from loops in a suspending write transaction. Afterwards every list query
     * here returns an empty list and both counts return 0. Deleting from an already empty table
     * also completes without error.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = "DELETE FROM loops"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // step() runs the DELETE; the statement has no WHERE clause and no placeholders, so
            // nothing is bound.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * Reports the type-converter classes this DAO needs. The list is empty because every
         * LoopModel property is stored directly as text, REAL or INTEGER, as the bind and read
         * code above shows.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
