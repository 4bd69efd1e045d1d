/*
 * Gives access to the loops table. Most reads return a Flow, which emits again whenever the table
 * changes, while a few return one-shot lists or counts. The three search queries share one filter
 * and differ only in sort order. Writes cover inserts, deletes and updates to the user-set
 * customTitle and customBPM columns.
 */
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

    /**
     * IGNORE skips any loop whose key already exists, so existing rows keep their current values,
     * including customTitle and customBPM.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(loops: List<LoopModel>)

    @Query("SELECT * FROM loops ORDER BY publishDate DESC")
    fun getAllOrderByDate(): Flow<List<LoopModel>>

    /**
     * Not suspend and not a Flow, so it blocks the caller. AppDatabase's builder does not allow
     * main-thread queries, so this must run off the main thread, as must the other plain methods
     * here.
     */
    @Query("SELECT * FROM loops ORDER BY publishDate DESC")
    fun getAllOrderByDateSnapshot(): List<LoopModel>

    /**
     * Only the 10 most recent loops by publishDate.
     */
    @Query("SELECT * FROM loops ORDER BY publishDate DESC LIMIT 10")
    fun getNewOrderByDate(): Flow<List<LoopModel>>

    /**
     * One row per distinct artist with its loop count, the most frequent artist first.
     */
    @Query("SELECT artist, count(*) as artist_count FROM loops GROUP BY artist  ORDER BY artist_count DESC")
    fun getMoreByArtist(): List<ArtistCount>

    /**
     * Sorts by newest date first, then title, then artist.
     */
    @Query("SELECT * FROM loops ORDER BY publishDate DESC, title ASC, artist ASC")
    fun getAllOrderByDateAndTitleAndArtist(): Flow<List<LoopModel>>

    /**
     * Matches the text anywhere, ignoring case, in title, customTitle, artist or the text of bpm.
     */
    @Query("SELECT * FROM loops  WHERE INSTR(lower(title), lower(:search)) > 0 OR INSTR(lower(customTitle), lower(:search)) > 0 " +
            "OR INSTR(lower(artist), lower(:search)) OR INSTR(CAST(bpm as String), :search) ORDER BY publishDate DESC")
    /**
     * The artist and bpm terms lack "> 0", but INSTR returns 0 on no match, which SQLite treats as
     * false, so all four terms act alike. A NULL column yields NULL and never matches. The bpm
     * term is not lowercased.
     */
    fun searchOrderByDate(search: String): Flow<List<LoopModel>>

    @Query("SELECT * FROM loops ORDER BY title ASC")
    fun getAllOrderByTitle(): Flow<List<LoopModel>>

    @Query("SELECT * FROM loops  WHERE INSTR(lower(title), lower(:search)) > 0 OR INSTR(lower(customTitle), " +
            "lower(:search)) > 0 OR INSTR(lower(artist), lower(:search)) OR INSTR(CAST(bpm as String), :search) ORDER BY title ASC")
    /**
     * Same filter as searchOrderByDate, ordered by title.
     */
    fun searchOrderByTitle(search: String): Flow<List<LoopModel>>

    @Query("SELECT * FROM loops ORDER BY artist ASC")
    fun getAllOrderByArtist(): Flow<List<LoopModel>>

    @Query("SELECT * FROM loops  WHERE INSTR(lower(title), lower(:search)) > 0 OR INSTR(lower(customTitle), " +
            "lower(:search)) > 0 OR INSTR(lower(artist), lower(:search)) OR INSTR(CAST(bpm as String), :search) ORDER BY artist ASC")
    /**
     * Same filter as searchOrderByDate, ordered by artist.
     */
    fun searchOrderByArtist(search: String): Flow<List<LoopModel>>

    @Query("SELECT * FROM loops")
    fun getAll(): Flow<List<LoopModel>>

    @Query("DELETE FROM loops")
    suspend fun deleteAll()

    @Delete
    suspend fun deleteLoop(loop: LoopModel)

    /**
     * getLoopsCount and getLoopCount run the identical query and always return the same number.
     */
    @Query("SELECT COUNT(id) FROM loops")
    fun getLoopsCount(): Int

    @Query("SELECT COUNT(id) FROM loops")
    fun getLoopCount(): Int

    /**
     * A blocking update that changes no row when the id is absent; customBPM is set the same way
     * below.
     */
    @Query("UPDATE loops SET customTitle = :name WHERE id = :id")
    fun updateLoopName(id: String, name: String)

    @Query("UPDATE loops SET customBPM = :bpm WHERE id = :id")
    fun updateLoopBPM(id: String, bpm: Double)

    /**
     * Returns null when no loop has this id.
     */
    @Query("SELECT * FROM loops WHERE id = :id")
    suspend fun getLoop(id: String): LoopModel?
}
