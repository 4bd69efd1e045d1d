/*
 * Describes the navigation from a playlist's loop list to the player screen, carrying an array of
 * loop ids, an index and a subscription flag. The only way to get an action is the static factory
 * method, because the action's constructor is private; the constructor requires a non-null loopIds
 * array, and setters can change any value afterwards. Navigation reads getActionId for the action
 * resource and getArguments for the Bundle handed to the destination.
 */
package com.obsano.loopsbycdub.ui.playlists;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.obsano.loopsbycdub.R;

import java.util.Arrays;
import java.util.HashMap;

public class PlaylistLoopsFragmentDirections {
  /**
   * Private, so the class serves only as a holder for its factory method.
   */
  private PlaylistLoopsFragmentDirections() {
  }

  /**
   * Nothing ties index to the length of loopIds; for example, index 5 with a three-element array
   * is accepted as it is.
   */
  public static ActionPlaylistLoopsFragmentToPlayerActivity actionPlaylistLoopsFragmentToPlayerActivity(
      String[] loopIds, int index, boolean isSubscribed) {
    return new ActionPlaylistLoopsFragmentToPlayerActivity(loopIds, index, isSubscribed);
  }

  public static class ActionPlaylistLoopsFragmentToPlayerActivity implements NavDirections {
    /**
     * Primitive arguments are stored boxed, index as Integer and isSubscribed as Boolean, and the
     * getters unbox them with casts.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPlaylistLoopsFragmentToPlayerActivity(String[] loopIds, int index,
        boolean isSubscribed) {
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      // The array reference itself is stored, so later changes to the caller's array show up in
      // getArguments.
      this.arguments.put("loopIds", loopIds);
      // All three keys are put here, so getIndex and getIsSubscribed never unbox a missing value.
      this.arguments.put("index", index);
      this.arguments.put("isSubscribed", isSubscribed);
    }

    @SuppressWarnings("unchecked")
    public ActionPlaylistLoopsFragmentToPlayerActivity setLoopIds(String[] loopIds) {
      // Same null rule as the constructor; returns this so setters can be chained.
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopIds", loopIds);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionPlaylistLoopsFragmentToPlayerActivity setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionPlaylistLoopsFragmentToPlayerActivity setIsSubscribed(boolean isSubscribed) {
      this.arguments.put("isSubscribed", isSubscribed);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Each value goes into the Bundle under its argument name with a typed put; loopIds
      // {"a","b"}, index 1 and isSubscribed true become a string array, the int 1 and the boolean
      // true.
      Bundle __result = new Bundle();
      if (arguments.containsKey("loopIds")) {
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

    @SuppressWarnings("unchecked")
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
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      // Checks each argument's presence and value in turn, then the action id, and returns false
      // at the first difference.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPlaylistLoopsFragmentToPlayerActivity that = (ActionPlaylistLoopsFragmentToPlayerActivity) object;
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      // Arrays.hashCode combines the array elements; for loopIds {"a"} it is 31*1+97 = 128, so the
      // result is 31+128 = 159, then 31*159+0 = 4929 for index 0, then 31*4929 = 152799 for false,
      // and finally 31*152799 plus the action id.
      result = 31 * result + Arrays.hashCode(getLoopIds());
      result = 31 * result + getIndex();
      result = 31 * result + (getIsSubscribed() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionPlaylistLoopsFragmentToPlayerActivity(actionId=" + getActionId() + "){"
          + "loopIds=" + getLoopIds()
          + ", index=" + getIndex()
          + ", isSubscribed=" + getIsSubscribed()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; it also takes part in equals, hashCode and toString.
      return R.id.action_playlistLoopsFragment_to_playerActivity;
    }
  }
}
