/*
 * Implements PlaylistDao on a RoomDatabase by running fixed SQL against the RoomPlaylistModel
 * table, which has the columns id, title and playlist. Writes go through two reusable adapters or
 * through statements prepared on each call. Every read turns rows back into RoomPlaylistModel
 * through the one shared Converters instance, so a list written by one method is parsed the same
 * way by all the others. Suspending methods and the flows run through Room's coroutine helpers,
 * while the non-suspending methods block the calling thread. Each prepared statement is closed in
 * a finally block, even when binding or stepping throws.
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
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * The loop id list of a playlist is stored in the `playlist` column as one text value written by
 * Converters, and read back through the same converter.
 */
public class PlaylistDao_Impl(
    private val db: RoomDatabase,
) : PlaylistDao {
    /**
     * Shared by the insert adapter, updatePlayListLoops and every reader, so writing and parsing
     * always use the same JSON array text. For example, the column text ["1","73"] comes back as a
     * two-element list.
     */
    private val __converters: Converters = Converters()

    /**
     * Used by insertPlaylist and insertAll. With OR REPLACE, a row that clashes with an existing
     * key replaces the stored row instead of raising an error.
     */
    private val insertAdapterOfRoomPlaylistModel: EntityInsertAdapter<RoomPlaylistModel> =
        object : EntityInsertAdapter<RoomPlaylistModel>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `RoomPlaylistModel` (`id`,`title`,`playlist`) VALUES (?,?,?)"

            // Parameter positions follow the column list in createQuery: 1 is id, 2 is title and 3
            // is the loop list as JSON text.
            protected override fun bind(statement: SQLiteStatement, entity: RoomPlaylistModel) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                val _tmp: String = __converters.fromStringList(entity.loops)
                statement.bindText(3, _tmp)
            }
        }

    /**
     * Matches on id alone, so the title and loops of the passed object have no effect on which row
     * is deleted.
     */
    private val deleteAdapterOfRoomPlaylistModel: EntityDeleteOrUpdateAdapter<RoomPlaylistModel> =
        object : EntityDeleteOrUpdateAdapter<RoomPlaylistModel>() {
            protected override fun createQuery(): String = "DELETE FROM `RoomPlaylistModel` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: RoomPlaylistModel) {
                statement.bindText(1, entity.id)
            }
        }

    /**
     * Returns the SQLite rowid of the written row, not the text id. The two flags passed to
     * performSuspending ask for a writable connection inside a transaction.
     */
    public override suspend fun insertPlaylist(playlist: RoomPlaylistModel): Long = performSuspending(db, false, true) { _connection ->
        insertAdapterOfRoomPlaylistModel.insertAndReturnId(_connection, playlist)
    }

    /**
     * An id with no stored row deletes nothing and raises no error. The count of deleted rows is
     * discarded.
     */
    public override suspend fun deletePlaylist(playlist: RoomPlaylistModel): Unit = performSuspending(db, false, true) { _connection ->
        deleteAdapterOfRoomPlaylistModel.handle(_connection, playlist)
    }

    /**
     * All rows are written inside the one transaction opened here, so a failure part way through
     * leaves none of them stored. An empty list writes nothing.
     */
    public override suspend fun insertAll(playlists: List<RoomPlaylistModel>): Unit = performSuspending(db, false, true) { _connection ->
        insertAdapterOfRoomPlaylistModel.insert(_connection, playlists)
    }

    /**
     * Replaces the whole stored list with the given one rather than appending to it. An id with no
     * row changes nothing and raises no error.
     */
    public override suspend fun updatePlayListLoops(id: String, loops: List<String>): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = "UPDATE RoomPlaylistModel SET playlist = ? WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            val _tmp: String = __converters.fromStringList(loops)
            // Placeholders are bound in SQL order: the JSON list fills SET playlist = ? and the id
            // fills WHERE id = ?.
            _stmt.bindText(_argIndex, _tmp)
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Unlike the loop update, this method does not suspend, so it holds the calling thread until
     * the update has finished.
     */
    public override fun updatePlayListName(id: String, name: String): Unit = performBlocking(db, false, true) { _connection ->
        val _sql: String = "UPDATE RoomPlaylistModel SET title = ? WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, name)
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns null when no playlist has this id.
     */
    public override fun getPlayList(id: String): RoomPlaylistModel? = performBlocking(db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM RoomPlaylistModel WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // Columns are found by name, so the mapping does not depend on column order. A missing
            // column makes getColumnIndexOrThrow throw before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfLoops: Int = getColumnIndexOrThrow(_stmt, "playlist")
            val _result: RoomPlaylistModel?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpLoops: List<String>
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfLoops)
                // If the stored text is not a JSON array, the JSONArray parse throws a
                // JSONException, which ends the whole call.
                _tmpLoops = __converters.toStringList(_tmp)
                _result = RoomPlaylistModel(_tmpId, _tmpTitle, _tmpLoops)
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * ORDER BY title uses SQLite's default binary comparison, which is case-sensitive, so "Zed"
     * sorts before "apple".
     */
    public override fun getAllOrderByTitle(): Flow<List<RoomPlaylistModel>> {
        val _sql: String = "SELECT * FROM RoomPlaylistModel ORDER BY title"
        // The flow runs the query when it is collected and runs it again after each change to
        // RoomPlaylistModel, emitting a fresh full list each time.
        return createFlow(db, false, arrayOf("RoomPlaylistModel")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfLoops: Int = getColumnIndexOrThrow(_stmt, "playlist")
                val _result: MutableList<RoomPlaylistModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: RoomPlaylistModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpLoops: List<String>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfLoops)
                    _tmpLoops = __converters.toStringList(_tmp)
                    _item = RoomPlaylistModel(_tmpId, _tmpTitle, _tmpLoops)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Takes one snapshot instead of returning a flow. The query has no ORDER BY, so row order is
     * whatever SQLite returns.
     */
    public override fun getPlayLists(): List<RoomPlaylistModel> {
        val _sql: String = "SELECT * FROM RoomPlaylistModel "
        return performBlocking(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfLoops: Int = getColumnIndexOrThrow(_stmt, "playlist")
                val _result: MutableList<RoomPlaylistModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: RoomPlaylistModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpLoops: List<String>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfLoops)
                    _tmpLoops = __converters.toStringList(_tmp)
                    _item = RoomPlaylistModel(_tmpId, _tmpTitle, _tmpLoops)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads rows the same way as getAllOrderByTitle but has no ORDER BY, so the query does not fix
     * the order of the emitted lists.
     */
    public override fun getAll(): Flow<List<RoomPlaylistModel>> {
        val _sql: String = "SELECT * FROM RoomPlaylistModel "
        return createFlow(db, false, arrayOf("RoomPlaylistModel")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfLoops: Int = getColumnIndexOrThrow(_stmt, "playlist")
                val _result: MutableList<RoomPlaylistModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: RoomPlaylistModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpLoops: List<String>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfLoops)
                    _tmpLoops = __converters.toStringList(_tmp)
                    _item = RoomPlaylistModel(_tmpId, _tmpTitle, _tmpLoops)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every playlist row. Any flow from getAll or getAllOrderByTitle that is being
     * collected then emits an empty list.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = "DELETE FROM RoomPlaylistModel"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * COUNT(*) always yields exactly one row, so the branch that returns 0 is reached only if
     * step() reports no row.
     */
    public override fun getPlayListsCount(): Int = performBlocking(db, true, false) { _connection ->
        val _sql: String = "SELECT COUNT(*) FROM RoomPlaylistModel"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _result: Int
            if (_stmt.step()) {
                val _tmp: Int
                // The count arrives as a Long and is narrowed to Int with toInt().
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
     * Counts the rows whose id equals the argument. The result is 0 when no row matches, so
     * callers can test for presence with a check above zero.
     */
    public override fun hasLoopCount(id: String): Int = performBlocking(db, true, false) { _connection ->
        val _sql: String = "SELECT COUNT() FROM RoomPlaylistModel WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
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

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
