/*
 * Holds Firebase Analytics event names, parameter keys, user property keys and enums of allowed
 * values, and passes logging calls to one shared FirebaseAnalytics instance. The firebaseAnalytics
 * field must be assigned before logEvent or setUserId have any effect. Until then both return
 * without doing anything, so early calls are lost instead of throwing. Callers pass one of the
 * event names here, with an optional Bundle keyed by the parameter names.
 */
package com.obsano.loopsbycdub.utilities

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
  /**
   * Reading this before it is assigned would throw, which is why both methods below check
   * isInitialized first.
   */
  lateinit var firebaseAnalytics: FirebaseAnalytics

  /********* EVENTS *********/
  val appOpen = FirebaseAnalytics.Event.APP_OPEN
  val signedIn = FirebaseAnalytics.Event.LOGIN
  val tutorialBegin = FirebaseAnalytics.Event.TUTORIAL_BEGIN
  val tutorialComplete = FirebaseAnalytics.Event.TUTORIAL_COMPLETE

  // Search
  val searchContent = FirebaseAnalytics.Event.SEARCH
  val selectLoop = FirebaseAnalytics.Event.SELECT_CONTENT

  // Param: FirebaseAnalytics.Param.ITEM_ID
  val playLoop = FirebaseAnalytics.Event.SELECT_ITEM

  /********* Parameters *********/
  val selectLoopId = FirebaseAnalytics.Param.CONTENT_TYPE

  val playLoopId = FirebaseAnalytics.Param.ITEM_ID
  /********* CUSTOM EVENTS *********/
  // Main
  val playLoop2 = "play_loop_2"

  // Test
  val abletonLink = "ableton_link"
  val cloudSync = "cloud_sync"
  val newLoopDownload = "new_loop_downloads"
  val supportFAQ = "support_faq"
  val supportEmail = "support_email"

  // Support
  val videoPlayed = "video_played"
  val videoFilter = "video_filter"
  val videoAddFavorite = "video_add_favorite"
  val videoRemoveFavorite = "video_remove_favorite"

  // Loop
  val popularLoopArtist = "popular_loop_artist"
  val popularLoopCategory = "popular_loop_category"
  val popularLoopTitle = "popular_loop_title"

  // User
  val freeTrialNoSubs = "free_trial_no_subs"
  val playlistLoopsCount = "playlist_loops_count"
  val addLoopToPlaylist = "add_loop_to_playlist"
  val numLoops = "num_loops"
  val numPlaylists = "num_playlists"

  // Player
  val bpmChanged = "bpm_changed"

  /********* CUSTOM PARAMETERS *********/
  val loopId = "loop_id"
  val loopTitle = "loop_title"
  val loopArtist = "loop_artist"
  val loopCategory = "loop_category"
  val playlistCount = "playlist_count"
  val numPlaylistLoops = "num_playlist_loops"
  val videoId = "video_id"
  val videoFilterItem = "video_filter_item"
  val bpmDefault = "bpm_default"
  val bpmRatio = "bpm_ratio"
  val loopCount = "loop_count"

  // USER PROPERTIES
  val subscription = "subscription"

  /********* VALID VALUES *********/
  enum class planTier {
    monthly, yearly, unknown
  }

  enum class subscriptionType {
    free, trial, paid
  }

  enum class trialState {
    active, available, unavailable
  }

  /**
   * The Bundle defaults to null, so an event can be logged with no parameters. An event sent
   * before firebaseAnalytics is set is not queued or retried.
   */
  fun logEvent(name: String, parameters: Bundle? = null) {
    if (::firebaseAnalytics.isInitialized) {
      firebaseAnalytics.logEvent(name, parameters)
    }
  }

  /**
   * The same guard as logEvent applies here: the id is only passed on once the instance exists.
   */
  fun setUserId(userId: String) {
    if (::firebaseAnalytics.isInitialized) {
      firebaseAnalytics.setUserId(userId)
    }
  }
}
