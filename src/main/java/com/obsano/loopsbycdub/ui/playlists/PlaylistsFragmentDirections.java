/*
 * Builds the navigation actions that leave the playlists screen. One action opens a playlist's
 * loop list and carries a playlist id. The other opens the player activity and carries loop ids, a
 * start index and a subscription flag. Every constructor is private, so the static factory methods
 * are the only entry points, and each returned action can still be adjusted through its setters
 * before it is handed to navigation. Each action keeps its arguments in its own raw HashMap keyed
 * by argument name, and getArguments copies them into a Bundle under the same keys, while
 * getActionId supplies the resource id of the graph edge.
 */
package com.obsano.loopsbycdub.ui.playlists;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.obsano.loopsbycdub.R;

import java.util.Arrays;
import java.util.HashMap;

public class PlaylistsFragmentDirections {
  /**
   * Private so the class serves only as a holder for its static factory methods.
   */
  private PlaylistsFragmentDirections() {
  }

  /**
   * Entry point for opening one playlist's loops; a null id fails at once with
   * IllegalArgumentException.
   */
  @NonNull
  public static ActionNavigationPlaylistsToPlaylistLoopsFragment actionNavigationPlaylistsToPlaylistLoopsFragment(
      @NonNull String playlistId) {
    return new ActionNavigationPlaylistsToPlaylistLoopsFragment(playlistId);
  }

  /**
   * Entry point for the player; index is stored as given, and nothing here checks it against the
   * length of loopIds.
   */
  @NonNull
  public static ActionNavigationPlaylistsToPlayerActivity actionNavigationPlaylistsToPlayerActivity(
      @NonNull String[] loopIds, int index, boolean isSubscribed) {
    return new ActionNavigationPlaylistsToPlayerActivity(loopIds, index, isSubscribed);
  }

  public static class ActionNavigationPlaylistsToPlaylistLoopsFragment implements NavDirections {
    /**
     * Raw map from argument name to value; the constructor always fills its single key, so the
     * containsKey checks below are true for any instance built through the factory.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationPlaylistsToPlaylistLoopsFragment(@NonNull String playlistId) {
      // Runtime guard, because the @NonNull annotation alone does not stop a null passed from
      // Java.
      if (playlistId == null) {
        throw new IllegalArgumentException("Argument \"playlistId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playlistId", playlistId);
    }

    @NonNull
    public ActionNavigationPlaylistsToPlaylistLoopsFragment setPlaylistId(@NonNull String playlistId) {
      if (playlistId == null) {
        throw new IllegalArgumentException("Argument \"playlistId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playlistId", playlistId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so changes made to it do not reach the map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("playlistId")) {
        String playlistId = (String) arguments.get("playlistId");
        __result.putString("playlistId", playlistId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // equals and hashCode include this id as well as the arguments.
      return R.id.action_navigation_playlists_to_playlistLoopsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPlaylistId() {
      // Cannot yield null for a factory-built action, because both the constructor and the setter
      // reject null.
      return (String) arguments.get("playlistId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationPlaylistsToPlaylistLoopsFragment that = (ActionNavigationPlaylistsToPlaylistLoopsFragment) object;
      // Two actions match when they hold the same keys, equal ids by String.equals and the same
      // action id.
      if (arguments.containsKey("playlistId") != that.arguments.containsKey("playlistId")) {
        return false;
      }
      if (getPlaylistId() != null ? !getPlaylistId().equals(that.getPlaylistId()) : that.getPlaylistId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: for id "a" (hash 97), 31*1+97 gives 128, and the next step gives 128*31+actionId,
      // which is 3968+actionId.
      result = 31 * result + (getPlaylistId() != null ? getPlaylistId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationPlaylistsToPlaylistLoopsFragment(actionId=" + getActionId() + "){"
          + "playlistId=" + getPlaylistId()
          + "}";
    }
  }

  public static class ActionNavigationPlaylistsToPlayerActivity implements NavDirections {
    /**
     * Same keyed map as above; here the constructor always stores all three keys.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationPlaylistsToPlayerActivity(@NonNull String[] loopIds, int index,
        boolean isSubscribed) {
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopIds", loopIds);
      // index and isSubscribed are boxed to Integer and Boolean here, and the getters unbox them;
      // this works only because every construction path stores both keys.
      this.arguments.put("index", index);
      this.arguments.put("isSubscribed", isSubscribed);
    }

    @NonNull
    public ActionNavigationPlaylistsToPlayerActivity setLoopIds(@NonNull String[] loopIds) {
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopIds", loopIds);
      return this;
    }

    @NonNull
    public ActionNavigationPlaylistsToPlayerActivity setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @NonNull
    public ActionNavigationPlaylistsToPlayerActivity setIsSubscribed(boolean isSubscribed) {
      this.arguments.put("isSubscribed", isSubscribed);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("loopIds")) {
        // Typed puts (string array, int, boolean) let the receiver read each value back with the
        // matching Bundle getter.
        String[] loopIds = (String[]) arguments.get("loopIds");
        __result.putStringArray("loopIds", loopIds);
      }
      if (arguments.containsKey("index")) {
        int index = (int) arguments.get("index");
        __result.putInt("index", index);
      }
      if (arguments.containsKey("isSubscribed")) {
        boolean isSubscribed = (boolean) arguments.get("isSubscribed");
        __result.putBoolean("isSubscribed", isSubscribed);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_playlists_to_playerActivity;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getLoopIds() {
      return (String[]) arguments.get("loopIds");
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      return (int) arguments.get("index");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSubscribed() {
      return (boolean) arguments.get("isSubscribed");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationPlaylistsToPlayerActivity that = (ActionNavigationPlaylistsToPlayerActivity) object;
      if (arguments.containsKey("loopIds") != that.arguments.containsKey("loopIds")) {
        return false;
      }
      if (getLoopIds() != null ? !getLoopIds().equals(that.getLoopIds()) : that.getLoopIds() != null) {
        return false;
      }
      if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
        return false;
      }
      if (getIndex() != that.getIndex()) {
        return false;
      }
      if (arguments.containsKey("isSubscribed") != that.arguments.containsKey("isSubscribed")) {
        return false;
      }
      if (getIsSubscribed() != that.getIsSubscribed()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: loopIds {"a"} hashes to 31+97=128, so result is 159; index 0 gives 4929, true
      // adds 1 to give 152800, and the last step gives 4736800+actionId.
      result = 31 * result + Arrays.hashCode(getLoopIds());
      result = 31 * result + getIndex();
      result = 31 * result + (getIsSubscribed() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationPlaylistsToPlayerActivity(actionId=" + getActionId() + "){"
          + "loopIds=" + getLoopIds()
          + ", index=" + getIndex()
          + ", isSubscribed=" + getIsSubscribed()
          + "}";
    }
  }
}
