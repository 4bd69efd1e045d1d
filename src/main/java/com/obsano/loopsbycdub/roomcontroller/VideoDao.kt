/*
 * Holds the VideoModel table. getAll exposes the videos newest first as a Flow, while single-field
 * updates change favorite or position in place. resetData swaps the whole table's contents in one
 * transaction.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.obsano.loopsbycdub.model.VideoModel
import kotlinx.coroutines.flow.Flow

@Dao
interface VideoDao {
    /**
     * REPLACE, so inserting a stored id again (each start re-inserts every video) overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideo(video: VideoModel): Long

    /**
     * A blocking update that changes nothing when the id is absent; the position update works the
     * same way.
     */
    @Query("UPDATE VideoModel SET favorite = :favorite where id = :id")
    fun updateVideoFavorite(id: String, favorite: Boolean)

    @Query("UPDATE VideoModel SET position = :position where id = :id")
    fun updateVideoPosition(id: String, position: Int)

    @Query("SELECT * from VideoModel ORDER BY datePublished DESC")
    fun getAll(): Flow<List<VideoModel>>

    @Delete
    suspend fun deleteVideo(video: VideoModel)

    @Query("DELETE FROM VideoModel")
    suspend fun deleteAll()

    @Query("SELECT * from VideoModel WHERE id = :id")
    suspend fun getVideo(id: String): VideoModel

    // Replaces all stored videos with the given list
    @Transaction
    suspend fun resetData(dataList: List<VideoModel>) {
        deleteAll()
        dataList.forEach { insertVideo(it) }
    }

}
