/*
 * Holds the single required string argument, "playlistId", for a navigation destination.
 * fromBundle and fromSavedStateHandle throw IllegalArgumentException when the key is missing or
 * mapped to null, so the instances they return always carry a non-null id. toBundle and
 * toSavedStateHandle write it back under the same key. The nested Builder keeps the same non-null
 * rule and copies its map into each instance it builds.
 */
package com.obsano.loopsbycdub.ui.playlists;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PlaylistLoopsFragmentArgs implements NavArgs {
  /**
   * Holds only the "playlistId" entry, always a non-null String once an instance has been
   * returned.
   */
  private final HashMap arguments = new HashMap();

  private PlaylistLoopsFragmentArgs() {
  }

  /**
   * Copies the builder's entries, so later builder changes do not reach this instance.
   */
  private PlaylistLoopsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PlaylistLoopsFragmentArgs fromBundle(Bundle bundle) {
    PlaylistLoopsFragmentArgs __result = new PlaylistLoopsFragmentArgs();
    // Set before containsKey, because that lookup is what unpacks a parceled bundle.
    bundle.setClassLoader(PlaylistLoopsFragmentArgs.class.getClassLoader());
    // getString returns null for both an absent key and a null value, so containsKey decides which
    // of the two messages is thrown.
    if (bundle.containsKey("playlistId")) {
      String playlistId;
      playlistId = bundle.getString("playlistId");
      if (playlistId == null) {
        throw new IllegalArgumentException("Argument \"playlistId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("playlistId", playlistId);
    } else {
      throw new IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Same rule as fromBundle, applied to a SavedStateHandle.
   */
  @SuppressWarnings("unchecked")
  public static PlaylistLoopsFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    PlaylistLoopsFragmentArgs __result = new PlaylistLoopsFragmentArgs();
    if (savedStateHandle.contains("playlistId")) {
      String playlistId;
      playlistId = savedStateHandle.get("playlistId");
      if (playlistId == null) {
        throw new IllegalArgumentException("Argument \"playlistId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("playlistId", playlistId);
    } else {
      throw new IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPlaylistId() {
    // Non-null for instances from the static readers or the Builder, since both reject null.
    return (String) arguments.get("playlistId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Written under the key fromBundle reads, so the two round-trip to an equal instance.
    if (arguments.containsKey("playlistId")) {
      String playlistId = (String) arguments.get("playlistId");
      __result.putString("playlistId", playlistId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Mirrors toBundle so fromSavedStateHandle can read the result back.
    if (arguments.containsKey("playlistId")) {
      String playlistId = (String) arguments.get("playlistId");
      __result.set("playlistId", playlistId);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PlaylistLoopsFragmentArgs that = (PlaylistLoopsFragmentArgs) object;
    // Key presence is compared first, then the id with a null-safe equals.
    if (arguments.containsKey("playlistId") != that.arguments.containsKey("playlistId")) {
      return false;
    }
    if (getPlaylistId() != null ? !getPlaylistId().equals(that.getPlaylistId()) : that.getPlaylistId() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // With playlistId "p" (hash 112), the result is 31*1+112 = 143; a null id would contribute 0.
    int result = 1;
    result = 31 * result + (getPlaylistId() != null ? getPlaylistId().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "PlaylistLoopsFragmentArgs{"
        + "playlistId=" + getPlaylistId()
        + "}";
  }

  /**
   * Mutable way to assemble the argument in code, either from a fresh id or by copying an existing
   * instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PlaylistLoopsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String playlistId) {
      if (playlistId == null) {
        throw new IllegalArgumentException("Argument \"playlistId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playlistId", playlistId);
    }

    public PlaylistLoopsFragmentArgs build() {
      // Passes its map to the copying constructor, so the builder can be reused after build.
      PlaylistLoopsFragmentArgs result = new PlaylistLoopsFragmentArgs(arguments);
      return result;
    }

    /**
     * Null is rejected here as in the constructor, keeping the stored id non-null; returns this
     * for chaining.
     */
    public Builder setPlaylistId(String playlistId) {
      if (playlistId == null) {
        throw new IllegalArgumentException("Argument \"playlistId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playlistId", playlistId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getPlaylistId() {
      return (String) arguments.get("playlistId");
    }
  }
}
