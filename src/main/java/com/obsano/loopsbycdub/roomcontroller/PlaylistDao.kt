/*
 * Stores playlists as RoomPlaylistModel rows whose loop list sits in one converted column. The
 * Flow reads re-emit on every table change, while the plain reads and counts block the caller.
 * Inserts replace rows that share a primary key.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlaylist(playlist: RoomPlaylistModel): Long

    @Delete
    suspend fun deletePlaylist(playlist: RoomPlaylistModel)

    /**
     * Replaces the whole stored list in one write; the List<String> is turned into a single column
     * value by the registered Converters.
     */
    @Query("UPDATE RoomPlaylistModel SET playlist = :loops WHERE id = :id")
    suspend fun updatePlayListLoops(id: String, loops: List<String>)

    @Query("UPDATE RoomPlaylistModel SET title = :name WHERE id = :id")
    fun updatePlayListName(id: String, name: String)

    /**
     * Returns null when no playlist has this id.
     */
    @Query("SELECT * FROM RoomPlaylistModel WHERE id = :id")
    fun getPlayList(id: String): RoomPlaylistModel?

    @Query("SELECT * FROM RoomPlaylistModel ORDER BY title")
    fun getAllOrderByTitle(): Flow<List<RoomPlaylistModel>>

    @Query("SELECT * FROM RoomPlaylistModel ")
    fun getPlayLists(): List<RoomPlaylistModel>

    @Query("SELECT * FROM RoomPlaylistModel ")
    fun getAll(): Flow<List<RoomPlaylistModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(playlists: List<RoomPlaylistModel>)

    @Query("DELETE FROM RoomPlaylistModel")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM RoomPlaylistModel")
    fun getPlayListsCount(): Int

    /**
     * Counts playlists with this id, so 0 means none exists.
     */
    @Query("SELECT COUNT() FROM RoomPlaylistModel WHERE id = :id")
    fun hasLoopCount(id: String): Int
}
