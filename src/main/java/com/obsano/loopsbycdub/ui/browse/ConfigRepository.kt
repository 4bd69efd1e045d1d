/*
 * Stores and reads config values by key through ConfigDao, wrapping each key/value pair in a
 * ConfigModel on write and returning only its value on read.
 */
package com.obsano.loopsbycdub.ui.browse

import com.obsano.loopsbycdub.model.ConfigModel
import com.obsano.loopsbycdub.roomcontroller.ConfigDao

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigRepository @Inject constructor(private val configDao: ConfigDao) {
    val TAG = "ConfigRepository"

    suspend fun insertValue(id: String, value: String) =
        configDao.insertValue(ConfigModel(id, value))

    /**
     * Yields null when the DAO returns no entry for this id.
     */
    suspend fun getValue(id: String) = configDao.getValue(id)?.value

    companion object {
        @Volatile
        private var instance: ConfigRepository? = null
        /**
         * The first unlocked read skips locking once an instance exists; the second read inside
         * the lock stops two threads that both saw null from each building one.
         */
        fun getInstance(configDao: ConfigDao) =
            instance ?: synchronized(this) {
                instance
                    ?: ConfigRepository(configDao).also { instance = it }
            }
    }
}
