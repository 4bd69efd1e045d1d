/*
 * Implements VideoDao over the VideoModel table by mapping thirteen columns to the VideoModel
 * constructor arguments with fixed SQL. Inserts and deletes go through two reusable adapters,
 * while single-field updates and reads prepare a statement on each call and close it in a finally
 * block. Each nullable property is written as SQL NULL and read back as null, with a separate
 * check for every column. The Boolean favorite flag is encoded to and decoded from an integer the
 * same way in the insert adapter, in updateVideoFavorite and in both readers. getAll returns a
 * Flow that re-queries when the table changes, getVideo reads one row, and resetData runs the
 * interface's own implementation inside a transaction.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obsano.loopsbycdub.model.VideoModel
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * VideoModel's publishDate, currentPosition and isFavorite are stored in the columns
 * datePublished, position and favorite. The favorite flag is stored as 1 or 0.
 */
public class VideoDao_Impl(
    private val db: RoomDatabase,
) : VideoDao {
    /**
     * INSERT OR REPLACE: a second insert with a stored id overwrites the row.
     */
    private val insertAdapterOfVideoModel: EntityInsertAdapter<VideoModel> =
        object : EntityInsertAdapter<VideoModel>() {
            // The column order here sets the parameter positions used in bind: datePublished is 4,
            // duration 11, position 12 and favorite 13.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `VideoModel` (`id`,`title`,`artist`,`datePublished`,`fileName`,`pathThumbnail`,`url`," +
                    "`urlPreview`,`urlThumbnail`,`category`,`duration`,`position`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Each nullable property has its own null check, because storing NULL needs bindNull
            // rather than a bound value. The id and title are bound directly as non-null text.
            protected override fun bind(statement: SQLiteStatement, entity: VideoModel) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                val _tmpArtist: String? = entity.artist
                if (_tmpArtist == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpArtist)
                }
                // publishDate is bound as a Long with no conversion, so the column holds exactly
                // the number the model carries.
                val _tmpPublishDate: Long? = entity.publishDate
                if (_tmpPublishDate == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpPublishDate)
                }
                val _tmpFileName: String? = entity.fileName
                if (_tmpFileName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpFileName)
                }
                val _tmpPathThumbnail: String? = entity.pathThumbnail
                if (_tmpPathThumbnail == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpPathThumbnail)
                }
                val _tmpUrl: String? = entity.url
                if (_tmpUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpUrl)
                }
                val _tmpUrlPreview: String? = entity.urlPreview
                if (_tmpUrlPreview == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpUrlPreview)
                }
                val _tmpUrlThumbnail: String? = entity.urlThumbnail
                if (_tmpUrlThumbnail == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpUrlThumbnail)
                }
                val _tmpCategory: String? = entity.category
                if (_tmpCategory == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpCategory)
                }
                // duration and currentPosition are Int values widened to Long for binding. The
                // readers narrow them back with toInt().
                val _tmpDuration: Int? = entity.duration
                if (_tmpDuration == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpDuration.toLong())
                }
                val _tmpCurrentPosition: Int? = entity.currentPosition
                if (_tmpCurrentPosition == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmpCurrentPosition.toLong())
                }
                val _tmpIsFavorite: Boolean? = entity.isFavorite
                // The write keeps all three states: true becomes 1, false becomes 0 and null
                // becomes SQL NULL, so an unknown flag is not stored as false.
                val _tmp: Int? = _tmpIsFavorite?.let { if (it) 1 else 0 }
                if (_tmp == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, _tmp.toLong())
                }
            }
        }

    private val deleteAdapterOfVideoModel: EntityDeleteOrUpdateAdapter<VideoModel> =
        object : EntityDeleteOrUpdateAdapter<VideoModel>() {
            // Only the id takes part in matching. The other fields of the passed VideoModel are
            // ignored.
            protected override fun createQuery(): String = "DELETE FROM `VideoModel` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: VideoModel) {
                statement.bindText(1, entity.id)
            }
        }

    /**
     * Returns the SQLite rowid of the inserted row, not the text id. With OR REPLACE, a repeated
     * id deletes the old row before inserting the new one, so a column that is null in the new
     * model does not keep its old value.
     */
    public override suspend fun insertVideo(video: VideoModel): Long = performSuspending(db, false, true) { _connection ->
        insertAdapterOfVideoModel.insertAndReturnId(_connection, video)
    }

    /**
     * A missing row is not an error, and the number of deleted rows is discarded.
     */
    public override suspend fun deleteVideo(video: VideoModel): Unit = performSuspending(db, false, true) { _connection ->
        deleteAdapterOfVideoModel.handle(_connection, video)
    }

    /**
     * Uses the same 1/0 encoding as the insert adapter, so getAll and getVideo decode it the same
     * way. This method blocks the caller instead of suspending.
     */
    public override fun updateVideoFavorite(id: String, favorite: Boolean): Unit = performBlocking(db, false, true) { _connection ->
        val _sql: String = "UPDATE VideoModel SET favorite = ? where id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            val _tmp: Int = if (favorite) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Sets only the position column and leaves every other field of the row as stored. An unknown
     * id updates nothing.
     */
    public override fun updateVideoPosition(id: String, position: Int): Unit = performBlocking(db, false, true) { _connection ->
        val _sql: String = "UPDATE VideoModel SET position = ? where id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, position.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public override fun getAll(): Flow<List<VideoModel>> {
        // SQLite treats NULL as smaller than any value, so with DESC the undated videos come after
        // all dated ones. For example, the dates 300, NULL and 100 come out as 300, 100, NULL.
        val _sql: String = "SELECT * from VideoModel ORDER BY datePublished DESC"
        // The query runs again after each change to VideoModel, so a write such as
        // updateVideoPosition or updateVideoFavorite sends a new full list to collectors.
        return createFlow(db, false, arrayOf("VideoModel")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are resolved by column name once per query run, before the row loop, and
                // then reused for every row.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "datePublished")
                val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfPathThumbnail: Int = getColumnIndexOrThrow(_stmt, "pathThumbnail")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfUrlPreview: Int = getColumnIndexOrThrow(_stmt, "urlPreview")
                val _columnIndexOfUrlThumbnail: Int = getColumnIndexOrThrow(_stmt, "urlThumbnail")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfCurrentPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _result: MutableList<VideoModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: VideoModel
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    // Each nullable column is tested with isNull before it is read, because
                    // reading a NULL integer column with getLong gives 0 instead of null.
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpPublishDate: Long?
                    if (_stmt.isNull(_columnIndexOfPublishDate)) {
                        _tmpPublishDate = null
                    } else {
                        _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    }
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpPathThumbnail: String?
                    if (_stmt.isNull(_columnIndexOfPathThumbnail)) {
                        _tmpPathThumbnail = null
                    } else {
                        _tmpPathThumbnail = _stmt.getText(_columnIndexOfPathThumbnail)
                    }
                    val _tmpUrl: String?
                    if (_stmt.isNull(_columnIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    }
                    val _tmpUrlPreview: String?
                    if (_stmt.isNull(_columnIndexOfUrlPreview)) {
                        _tmpUrlPreview = null
                    } else {
                        _tmpUrlPreview = _stmt.getText(_columnIndexOfUrlPreview)
                    }
                    val _tmpUrlThumbnail: String?
                    if (_stmt.isNull(_columnIndexOfUrlThumbnail)) {
                        _tmpUrlThumbnail = null
                    } else {
                        _tmpUrlThumbnail = _stmt.getText(_columnIndexOfUrlThumbnail)
                    }
                    val _tmpCategory: String?
                    if (_stmt.isNull(_columnIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    }
                    val _tmpDuration: Int?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        // The value is read as a Long and narrowed to Int. Values written through
                        // insertVideo or updateVideoPosition started as Int, so they come back
                        // unchanged.
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                    }
                    val _tmpCurrentPosition: Int?
                    if (_stmt.isNull(_columnIndexOfCurrentPosition)) {
                        _tmpCurrentPosition = null
                    } else {
                        _tmpCurrentPosition = _stmt.getLong(_columnIndexOfCurrentPosition).toInt()
                    }
                    val _tmpIsFavorite: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                    }
                    // Any nonzero stored value reads as true, not only 1: a stored 2 decodes to
                    // true, 0 to false and NULL to null.
                    _tmpIsFavorite = _tmp?.let { it != 0 }
                    _item =
                        VideoModel(
                            id = _tmpId,
                            title = _tmpTitle,
                            artist = _tmpArtist,
                            publishDate = _tmpPublishDate,
                            fileName = _tmpFileName,
                            pathThumbnail = _tmpPathThumbnail,
                            url = _tmpUrl,
                            urlPreview = _tmpUrlPreview,
                            urlThumbnail = _tmpUrlThumbnail,
                            category = _tmpCategory,
                            duration = _tmpDuration,
                            currentPosition = _tmpCurrentPosition,
                            isFavorite = _tmpIsFavorite,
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
     * The interface's default resetData runs entirely inside one transaction here, so if it throws
     * part way through, none of its writes are kept.
     */
    public override suspend fun resetData(dataList: List<VideoModel>): Unit = performInTransactionSuspending(db) {
        super@VideoDao_Impl.resetData(dataList)
    }

    /**
     * Clears the table with one statement. A getAll flow that is being collected then emits an
     * empty list.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = "DELETE FROM VideoModel"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * The return type is non-null, so an id with no stored row throws.
     */
    public override suspend fun getVideo(id: String): VideoModel = performSuspending(db, true, false) { _connection ->
        val _sql: String = "SELECT * from VideoModel WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // Columns are looked up by name before step() runs, so a renamed column fails here
            // whether or not the id exists.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
            val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "datePublished")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfPathThumbnail: Int = getColumnIndexOrThrow(_stmt, "pathThumbnail")
            val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
            val _columnIndexOfUrlPreview: Int = getColumnIndexOrThrow(_stmt, "urlPreview")
            val _columnIndexOfUrlThumbnail: Int = getColumnIndexOrThrow(_stmt, "urlThumbnail")
            val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
            val _columnIndexOfCurrentPosition: Int = getColumnIndexOrThrow(_stmt, "position")
            val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
            val _result: VideoModel
            // Only the first row is used. When step() returns false, the else branch calls
            // error(), which throws an IllegalStateException.
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpArtist: String?
                if (_stmt.isNull(_columnIndexOfArtist)) {
                    _tmpArtist = null
                } else {
                    _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                }
                val _tmpPublishDate: Long?
                if (_stmt.isNull(_columnIndexOfPublishDate)) {
                    _tmpPublishDate = null
                } else {
                    _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                }
                val _tmpFileName: String?
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                }
                val _tmpPathThumbnail: String?
                if (_stmt.isNull(_columnIndexOfPathThumbnail)) {
                    _tmpPathThumbnail = null
                } else {
                    _tmpPathThumbnail = _stmt.getText(_columnIndexOfPathThumbnail)
                }
                val _tmpUrl: String?
                if (_stmt.isNull(_columnIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                }
                val _tmpUrlPreview: String?
                if (_stmt.isNull(_columnIndexOfUrlPreview)) {
                    _tmpUrlPreview = null
                } else {
                    _tmpUrlPreview = _stmt.getText(_columnIndexOfUrlPreview)
                }
                val _tmpUrlThumbnail: String?
                if (_stmt.isNull(_columnIndexOfUrlThumbnail)) {
                    _tmpUrlThumbnail = null
                } else {
                    _tmpUrlThumbnail = _stmt.getText(_columnIndexOfUrlThumbnail)
                }
                val _tmpCategory: String?
                if (_stmt.isNull(_columnIndexOfCategory)) {
                    _tmpCategory = null
                } else {
                    _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                }
                val _tmpDuration: Int?
                if (_stmt.isNull(_columnIndexOfDuration)) {
                    _tmpDuration = null
                } else {
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                }
                val _tmpCurrentPosition: Int?
                if (_stmt.isNull(_columnIndexOfCurrentPosition)) {
                    _tmpCurrentPosition = null
                } else {
                    _tmpCurrentPosition = _stmt.getLong(_columnIndexOfCurrentPosition).toInt()
                }
                val _tmpIsFavorite: Boolean?
                val _tmp: Int?
                if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                }
                // Decodes favorite exactly as getAll does, so both readers agree on any stored
                // value.
                _tmpIsFavorite = _tmp?.let { it != 0 }
                _result =
                    VideoModel(
                        id = _tmpId,
                        title = _tmpTitle,
                        artist = _tmpArtist,
                        publishDate = _tmpPublishDate,
                        fileName = _tmpFileName,
                        pathThumbnail = _tmpPathThumbnail,
                        url = _tmpUrl,
                        urlPreview = _tmpUrlPreview,
                        urlThumbnail = _tmpUrlThumbnail,
                        category = _tmpCategory,
                        duration = _tmpDuration,
                        currentPosition = _tmpCurrentPosition,
                        isFavorite = _tmpIsFavorite,
                    )
            } else {
                error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.obsano.loopsbycdub.model.VideoModel>.")
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * No type converters are listed here. Every column of this class maps directly to text,
         * integer or NULL.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
