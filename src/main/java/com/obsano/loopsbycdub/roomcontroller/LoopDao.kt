package com.obsano.loopsbycdub.roomcontroller

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obsano.loopsbycdub.model.LoopModel
import kotlinx.coroutines.flow.Flow

@Dao
interface LoopDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLoop(loop: LoopModel): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(loops: List<LoopModel>)

    @Query("SELECT * from LoopModel ORDER BY datePublished DESC")
    fun getAllOrderByDate(): Flow<List<LoopModel>>

    @Query("SELECT * from LoopModel ORDER BY datePublished DESC")
    fun getAllOrderByDateSnapshot(): List<LoopModel>

    /**
     * Only the 30 most recent loops by datePublished.
     */
    @Query("SELECT * from LoopModel ORDER BY datePublished DESC LIMIT 30")
    fun getNewOrderByDate(): Flow<List<LoopModel>>

    /**
     * One row per distinct artist with its loop count.
     */
    @Query("SELECT artist, COUNT(*) AS artist_count FROM LoopModel GROUP BY artist")
    fun getMoreByArtist(): List<ArtistCount>

    /**
     * Sorts by title first, then newest date, then artist.
     */
    @Query("SELECT * from LoopModel ORDER BY title, datePublished DESC, artist")
    fun getAllOrderByDateAndTitleAndArtist(): Flow<List<LoopModel>>

    /**
     * The query adds no wildcards, so callers must pass them, e.g. "%dub%". SQLite LIKE ignores
     * case only for ASCII letters.
     */
    @Query("SELECT * from LoopModel  WHERE title like :search OR artist like :search ORDER BY datePublished DESC")
    fun searchOrderByDate(search: String): Flow<List<LoopModel>>

    @Query("SELECT * from LoopModel ORDER BY title, datePublished DESC")
    fun getAllOrderByTitle(): Flow<List<LoopModel>>

    @Query("SELECT * from LoopModel WHERE title like :search OR artist like :search ORDER BY title, datePublished DESC")
    fun searchOrderByTitle(search: String): Flow<List<LoopModel>>

    @Query("SELECT * from LoopModel ORDER BY artist, datePublished DESC")
    fun getAllOrderByArtist(): Flow<List<LoopModel>>

    /**
     * Unlike the other searches, this matches artist only, not title.
     */
    @Query("SELECT * from LoopModel WHERE artist like :search ORDER BY artist, datePublished DESC")
    fun searchOrderByArtist(search: String): Flow<List<LoopModel>>

    @Query("SELECT * from LoopModel ORDER BY datePublished DESC")
    fun getAll(): Flow<List<LoopModel>>

    @Query("DELETE FROM LoopModel")
    suspend fun deleteAll()

    @Delete
    suspend fun deleteLoop(loop: LoopModel)

    /**
     * Same query as getLoopCount. These plain, non-suspend calls block, so Room rejects them on
     * the main thread unless that check is turned off.
     */
    @Query("SELECT COUNT(*) FROM LoopModel")
    fun getLoopsCount(): Int

    @Query("SELECT COUNT(*) FROM LoopModel")
    fun getLoopCount(): Int

    @Query("UPDATE LoopModel SET title = :name where id = :id")
    fun updateLoopName(id: String, name: String)

    @Query("UPDATE LoopModel SET bpm = :bpm where id = :id")
    fun updateLoopBPM(id: String, bpm: Double)

    @Query("SELECT * from LoopModel WHERE id = :id")
    suspend fun getLoop(id: String): LoopModel
}
