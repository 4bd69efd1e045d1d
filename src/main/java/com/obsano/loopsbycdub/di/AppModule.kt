package com.obsano.loopsbycdub.di

import com.google.firebase.Firebase
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.firestore

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * The base query of the browse pages. It has no orderBy: FirestorePagingSource adds the order
     * of the selected tab and the startAfter cursor. Its limit is the page size.
     */
    @Provides
    fun queryLoops(): Query = Firebase.firestore
        .collection("AlgoliaLoops")
        .limit(33)
}
