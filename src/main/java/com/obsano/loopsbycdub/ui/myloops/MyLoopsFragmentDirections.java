/*
 * Builds the navigation requests that leave the my-loops screen: one to an add-to-playlist
 * destination taking a loop id and a title, one to a player destination taking loop ids, a start
 * index and a subscription flag, and one to a browse destination with no arguments. Each request
 * that carries arguments keeps them in a map keyed by name, rejects null for its non-null
 * arguments in both constructor and setters, and turns the map into a Bundle in getArguments
 * alongside a fixed action id from getActionId. Instances come only from the static methods, since
 * the constructors are private, and setters return this for chaining.
 */
package com.obsano.loopsbycdub.ui.myloops;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obsano.loopsbycdub.R;

import java.util.Arrays;
import java.util.HashMap;

public class MyLoopsFragmentDirections {
  /**
   * Private, so the class serves only as a holder of the static factory methods.
   */
  private MyLoopsFragmentDirections() {
  }

  @NonNull
  public static ActionNavigationMyLoopsToAddToPlaylistFragment actionNavigationMyLoopsToAddToPlaylistFragment(
      @NonNull String loopId, @NonNull String loopTitle) {
    return new ActionNavigationMyLoopsToAddToPlaylistFragment(loopId, loopTitle);
  }

  @NonNull
  public static ActionNavigationMyLoopsToPlayerActivity actionNavigationMyLoopsToPlayerActivity(
      @NonNull String[] loopIds, int index, boolean isSubscribed) {
    return new ActionNavigationMyLoopsToPlayerActivity(loopIds, index, isSubscribed);
  }

  @NonNull
  public static NavDirections actionNavigationMyLoopsToNavigationBrowse() {
    // With no arguments to pass, a direction carrying just the action resource id is enough.
    return new ActionOnlyNavDirections(R.id.action_navigation_my_loops_to_navigation_browse);
  }

  public static class ActionNavigationMyLoopsToAddToPlaylistFragment implements NavDirections {
    /**
     * Maps argument name to value; the constructor fills both loopId and loopTitle, so both keys
     * are present from the start.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigationMyLoopsToAddToPlaylistFragment(@NonNull String loopId,
        @NonNull String loopTitle) {
      // Nulls are rejected at runtime as well as by annotation, so getLoopId and getLoopTitle
      // never return null for instances built through this class.
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopId", loopId);
      if (loopTitle == null) {
        throw new IllegalArgumentException("Argument \"loopTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopTitle", loopTitle);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationMyLoopsToAddToPlaylistFragment setLoopId(@NonNull String loopId) {
      // The same null check as the constructor keeps that guarantee after a value is replaced.
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopId", loopId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationMyLoopsToAddToPlaylistFragment setLoopTitle(
        @NonNull String loopTitle) {
      if (loopTitle == null) {
        throw new IllegalArgumentException("Argument \"loopTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopTitle", loopTitle);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are written; because the constructor sets both, both always
      // reach the bundle.
      if (arguments.containsKey("loopId")) {
        String loopId = (String) arguments.get("loopId");
        __result.putString("loopId", loopId);
      }
      if (arguments.containsKey("loopTitle")) {
        String loopTitle = (String) arguments.get("loopTitle");
        __result.putString("loopTitle", loopTitle);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_navigation_my_loops_to_addToPlaylistFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLoopId() {
      return (String) arguments.get("loopId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLoopTitle() {
      return (String) arguments.get("loopTitle");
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
      ActionNavigationMyLoopsToAddToPlaylistFragment that = (ActionNavigationMyLoopsToAddToPlaylistFragment) object;
      if (arguments.containsKey("loopId") != that.arguments.containsKey("loopId")) {
        return false;
      }
      if (getLoopId() != null ? !getLoopId().equals(that.getLoopId()) : that.getLoopId() != null) {
        return false;
      }
      if (arguments.containsKey("loopTitle") != that.arguments.containsKey("loopTitle")) {
        return false;
      }
      if (getLoopTitle() != null ? !getLoopTitle().equals(that.getLoopTitle()) : that.getLoopTitle() != null) {
        return false;
      }
      // Action ids are compared too, even though every instance of this class returns the same id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getLoopId() != null ? getLoopId().hashCode() : 0);
      result = 31 * result + (getLoopTitle() != null ? getLoopTitle().hashCode() : 0);
      // Example: loopId "a" and loopTitle "b" give 31 * 1 + 97 = 128, then 31 * 128 + 98 = 4066,
      // then 31 * 4066 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationMyLoopsToAddToPlaylistFragment(actionId=" + getActionId() + "){"
          + "loopId=" + getLoopId()
          + ", loopTitle=" + getLoopTitle()
          + "}";
    }
  }

  public static class ActionNavigationMyLoopsToPlayerActivity implements NavDirections {
    /**
     * Holds loopIds, index and isSubscribed, all set by the constructor, so the unboxing getters
     * never meet a missing key.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigationMyLoopsToPlayerActivity(@NonNull String[] loopIds, int index,
        boolean isSubscribed) {
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      // The array reference itself is stored, so later changes the caller makes to its elements
      // show through getLoopIds and getArguments.
      this.arguments.put("loopIds", loopIds);
      // index and isSubscribed are autoboxed into the map and unboxed again by getIndex,
      // getIsSubscribed and getArguments.
      this.arguments.put("index", index);
      this.arguments.put("isSubscribed", isSubscribed);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationMyLoopsToPlayerActivity setLoopIds(@NonNull String[] loopIds) {
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopIds", loopIds);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationMyLoopsToPlayerActivity setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationMyLoopsToPlayerActivity setIsSubscribed(boolean isSubscribed) {
      this.arguments.put("isSubscribed", isSubscribed);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("loopIds")) {
        String[] loopIds = (String[]) arguments.get("loopIds");
        __result.putStringArray("loopIds", loopIds);
      }
      if (arguments.containsKey("index")) {
        // The casts unbox the stored Integer and Boolean so the typed Bundle setters receive
        // primitives.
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
    @IdRes
    public int getActionId() {
      return R.id.action_navigation_my_loops_to_playerActivity;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getLoopIds() {
      return (String[]) arguments.get("loopIds");
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      // Unboxing is safe here only because the constructor always puts index; a null entry would
      // throw.
      return (int) arguments.get("index");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSubscribed() {
      return (boolean) arguments.get("isSubscribed");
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
      ActionNavigationMyLoopsToPlayerActivity that = (ActionNavigationMyLoopsToPlayerActivity) object;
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
      // Arrays.hashCode hashes the elements in order; example: loopIds {"a"}, index 0 and
      // isSubscribed true give 31 + 128 = 159, then 4929, then 152800, then 31 * 152800 plus the
      // action id.
      result = 31 * result + Arrays.hashCode(getLoopIds());
      result = 31 * result + getIndex();
      // A boolean adds 1 for true and 0 for false.
      result = 31 * result + (getIsSubscribed() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationMyLoopsToPlayerActivity(actionId=" + getActionId() + "){"
          + "loopIds=" + getLoopIds()
          + ", index=" + getIndex()
          + ", isSubscribed=" + getIsSubscribed()
          + "}";
    }
  }
}
