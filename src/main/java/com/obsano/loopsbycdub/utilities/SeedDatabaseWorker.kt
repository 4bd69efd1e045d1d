/*
 * Runs as a WorkManager coroutine job that opens the shared AppDatabase and waits for the loop
 * DAO's getAll flow to emit once, then reports success.
 */
package com.obsano.loopsbycdub.utilities

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.obsano.loopsbycdub.roomcontroller.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Reads the stored loops on the IO dispatcher
 */
class SeedDatabaseWorker(
  context: Context,
  workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

  companion object {
    private const val TAG = "SeedDatabaseWorker"
  }

  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    val database: AppDatabase = AppDatabase.getInstance(applicationContext)
    // first() suspends until the flow's first list arrives, then stops collecting.
    val loops = database.loopDao().getAll().first()
    loops.isEmpty()
    // Success is returned whatever number of loops was read.
    Result.success()
  }
}
