/*
 * Defines the app's Room database over four entity tables and hands out one shared instance per
 * process, built lazily on the first getInstance call. Each DAO accessor gives typed access to one
 * table. A database callback enqueues a one-time SeedDatabaseWorker through WorkManager whenever
 * the file is created or opened, so the worker is scheduled on every launch that opens the
 * database.
 */
package com.obsano.loopsbycdub.roomcontroller

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.obsano.loopsbycdub.model.ConfigModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.model.VideoModel
import com.obsano.loopsbycdub.utilities.SeedDatabaseWorker

@Database(
    entities = [LoopModel::class, ConfigModel::class, VideoModel::class, RoomPlaylistModel::class],
    version = 2,
    exportSchema = false
)
/**
 * Converters supplies the conversions Room applies to column types it cannot store directly, such
 * as the List<String> bound in PlaylistDao.updatePlayListLoops.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun loopDao(): LoopDao
    abstract fun configDao(): ConfigDao
    abstract fun videoDao(): VideoDao
    abstract fun playlistDao(): PlaylistDao

    companion object {
        // For Singleton instantiation
        @Volatile private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        // Create and pre-populate the database.
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, "Loops")
                .addCallback(object : RoomDatabase.Callback() {
                    // Room calls onCreate only when the database file is first created, and then
                    // calls onOpen as well, so a fresh install enqueues two seed requests.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        val request = OneTimeWorkRequestBuilder<SeedDatabaseWorker>().build()
                        WorkManager.getInstance(context).enqueue(request)
                    }
                    // Runs on every open of the database, so a seed request is queued each time a
                    // process first uses it.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        val request = OneTimeWorkRequestBuilder<SeedDatabaseWorker>().build()
                        WorkManager.getInstance(context).enqueue(request)
                    }
                })
                .build()
        }
    }
}
