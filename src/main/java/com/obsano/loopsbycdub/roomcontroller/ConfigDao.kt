/*
 * Reads and writes ConfigModel rows by string id. insertValue overwrites a row with the same
 * primary key, and getValue returns null when no row matches.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obsano.loopsbycdub.model.ConfigModel

@Dao
interface ConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertValue(config: ConfigModel): Long

    @Query("SELECT * from ConfigModel WHERE id = :id")
    suspend fun getValue(id: String): ConfigModel?
}
