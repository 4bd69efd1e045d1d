/*
 * Tells Hilt how to build the Room database and its DAOs in the app-wide singleton component. One
 * AppDatabase is created from the application context and kept by Hilt. Each DAO is taken from
 * that shared database.
 */
package com.obsano.loopsbycdub.di

import android.content.Context

import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.roomcontroller.ConfigDao
import com.obsano.loopsbycdub.roomcontroller.LoopDao
import com.obsano.loopsbycdub.roomcontroller.PlaylistDao
import com.obsano.loopsbycdub.roomcontroller.VideoDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
    @Singleton
    @Provides
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase = AppDatabase.getInstance(context)

    /**
     * Unscoped, so every injection calls loopDao() again on the single database instance. The same
     * holds for the other DAO providers.
     */
    @Provides
    fun provideLoopDao(
        appDatabase: AppDatabase
    ): LoopDao = appDatabase.loopDao()

    @Provides
    fun providePlaylistDao(
        appDatabase: AppDatabase
    ): PlaylistDao = appDatabase.playlistDao()

    @Provides
    fun provideVideoDao(
        appDatabase: AppDatabase
    ): VideoDao = appDatabase.videoDao()

    @Provides
    fun provideConfigDao(
        appDatabase: AppDatabase
    ): ConfigDao = appDatabase.configDao()
}
