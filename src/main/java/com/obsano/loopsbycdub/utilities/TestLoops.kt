/*
 * Fixed sample data: three LoopModel entries, three RoomPlaylistModel entries with empty loop
 * lists, and shortcuts to the first of each. The loops differ in which nullable fields are filled,
 * so code can be run against missing fields. Each loop's timestamp is read from the clock when
 * these properties are initialized, so it changes from run to run.
 */
package com.obsano.loopsbycdub.utilities

import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.RoomPlaylistModel

import java.util.Calendar

val testLoops = arrayListOf(
    LoopModel(
      "1",
      60.0,
      "Test Loop 1",
      "Sample Artist",
      "test1",
      50.0,
      "Loop 1",
      "loop1.mp3",
      "loop1.mp3",
      "https://www.google.com",
      "https://www.google.com",
      Calendar.getInstance().timeInMillis,
      4,
      4
    ),
    LoopModel(
      "2",
      60.0,
      "Test Loop 2",
      "Sample Artist",
      "test2",
      50.0,
      null,
      "loop2.mp3",
      "loop2.mp3",
      "https://www.google.com",
      "https://www.google.com",
      Calendar.getInstance().timeInMillis,
      4,
      4
    ),
    LoopModel(
      "3",
      60.0,
      "Test Loop 3",
      "Sample Artist",
      "test3",
      50.0,
      "Loop 3",
      "loop3.mp3",
      null,
      "https://www.google.com",
      null,
      Calendar.getInstance().timeInMillis,
      4,
      4
    )
)

/**
 * This is the same object as testLoops[0], so a change through one reference shows through the
 * other.
 */
val testLoop = testLoops[0]

val testPlaylists = arrayListOf(
    RoomPlaylistModel("1", "Playlist 1", listOf()),
    RoomPlaylistModel("2", "Playlist 2", listOf()),
    RoomPlaylistModel("3", "Playlist 3", listOf())
)

val testPlaylist = testPlaylists[0]
