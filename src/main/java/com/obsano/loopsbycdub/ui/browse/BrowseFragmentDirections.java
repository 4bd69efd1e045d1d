/*
 * Builds the navigation actions that leave the browse screen, each as a NavDirections object
 * holding its action resource id and its typed arguments. A static factory creates each action
 * from its required values, setters may replace those values later, and getArguments copies them
 * into a Bundle under the same key names. Each action keeps its values in a private map keyed by
 * argument name. Every constructor fills every key and nothing removes one, so the getters and
 * getArguments always find a value for each argument. equals and hashCode are built from the
 * stored arguments plus the action id.
 */
package com.obsano.loopsbycdub.ui.browse;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.obsano.loopsbycdub.R;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Each factory returns a NavDirections, the form NavController.navigate accepts, so callers never
 * build the action classes directly.
 */
public class BrowseFragmentDirections {
  private BrowseFragmentDirections() {
  }

  /**
   * Opens the player with the loop id list, a position and the subscription flag; for example
   * (ids, 2, true) stores all three, and getArguments then yields loopIds, index 2 and
   * isSubscribed true. A null ids array throws IllegalArgumentException.
   */
  @NonNull
  public static ActionNavigationBrowseToPlayerActivity actionNavigationBrowseToPlayerActivity(
      @NonNull String[] loopIds, int index, boolean isSubscribed) {
    return new ActionNavigationBrowseToPlayerActivity(loopIds, index, isSubscribed);
  }

  /**
   * Both strings are required; a null loopId or loopTitle throws IllegalArgumentException before
   * any action is returned.
   */
  @NonNull
  public static ActionNavigationBrowseToAddToPlaylistFragment actionNavigationBrowseToAddToPlaylistFragment(
      @NonNull String loopId, @NonNull String loopTitle) {
    return new ActionNavigationBrowseToAddToPlaylistFragment(loopId, loopTitle);
  }

  /**
   * Carries the whole loop as one JSON string under the key loopJson; null is rejected with
   * IllegalArgumentException.
   */
  @NonNull
  public static ActionNavigationBrowseToPreviewActivity actionNavigationBrowseToPreviewActivity(
      @NonNull String loopJson) {
    return new ActionNavigationBrowseToPreviewActivity(loopJson);
  }

  /**
   * Goes to the my-loops destination with a single loop id; null is rejected with
   * IllegalArgumentException.
   */
  @NonNull
  public static ActionNavigationBrowseToNavigationMyLoops actionNavigationBrowseToNavigationMyLoops(
      @NonNull String loopId) {
    return new ActionNavigationBrowseToNavigationMyLoops(loopId);
  }

  public static class ActionNavigationBrowseToPlayerActivity implements NavDirections {
    /**
     * Raw map from argument name to value, so one store can hold the String array, the boxed int
     * and the boxed boolean, which the getters cast back. The constructor sets all three keys and
     * setters only overwrite them, so no key is ever missing.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Equal only to an instance of exactly this class. Before each value comparison, the presence
     * of that key is checked on both sides, so a key held by one side and not the other counts as
     * a difference.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionNavigationBrowseToPlayerActivity that = (ActionNavigationBrowseToPlayerActivity) object;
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
      // The action id is a per-class constant, so once the classes match this check always passes;
      // it is kept to mirror hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Starts from 1 and, for each argument and then the action id, multiplies by 31 before adding.
     * isSubscribed adds 1 or 0, so two actions that differ only in that flag get hashes exactly 31
     * apart.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (Arrays.hashCode(getLoopIds()));
      result = 31 * result + getIndex();
      result = 31 * result + (getIsSubscribed() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationBrowseToPlayerActivity(actionId=" + getActionId() + "){"
          + "loopIds=" + getLoopIds()
          + ", index=" + getIndex()
          + ", isSubscribed=" + getIsSubscribed()
          + "}";
    }

    /**
     * loopIds is validated before anything is stored. index and isSubscribed are primitives, so
     * they cannot be null and are boxed into the map as given.
     */
    private ActionNavigationBrowseToPlayerActivity(@NonNull String[] loopIds, int index,
        boolean isSubscribed) {
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopIds", loopIds);
      this.arguments.put("index", index);
      this.arguments.put("isSubscribed", isSubscribed);
    }

    /**
     * Each setter replaces one stored value and returns this, so calls chain, e.g. factory(ids, 0,
     * false).setIndex(3).setIsSubscribed(true).
     */
    @NonNull
    public ActionNavigationBrowseToPlayerActivity setLoopIds(@NonNull String[] loopIds) {
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopIds", loopIds);
      return this;
    }

    @NonNull
    public ActionNavigationBrowseToPlayerActivity setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @NonNull
    public ActionNavigationBrowseToPlayerActivity setIsSubscribed(boolean isSubscribed) {
      this.arguments.put("isSubscribed", isSubscribed);
      return this;
    }

    /**
     * Builds a fresh Bundle on every call, writing each value with its type-specific put method
     * under the argument's own name. The receiving screen must read the same keys and types, and
     * later edits to the returned Bundle do not reach this action.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("loopIds")) {
        String[] loopIds = (String[]) arguments.get("loopIds");
        __result.putStringArray("loopIds", loopIds);
      }
      if (arguments.containsKey("index")) {
        // The cast unboxes the stored Integer; the key is always present because the constructor
        // sets it.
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
    @NonNull
    public String[] getLoopIds() {
      return (String[]) arguments.get("loopIds");
    }

    /**
     * The unboxing cast depends on the index key always being set; if the key were missing, the
     * null unboxing would throw NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public int getIndex() {
      return (int) arguments.get("index");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSubscribed() {
      return (boolean) arguments.get("isSubscribed");
    }

    /**
     * Resource id of this route in the navigation graph; equals and hashCode include it.
     */
    @Override
    public int getActionId() {
      return R.id.action_navigation_browse_to_playerActivity;
    }
  }

  public static class ActionNavigationBrowseToAddToPlaylistFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Compares loopId, then loopTitle, each after the key-presence check, and then the action id.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionNavigationBrowseToAddToPlaylistFragment that = (ActionNavigationBrowseToAddToPlaylistFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * The null guards add 0 for an absent string. After construction they never apply, because
     * both keys always hold non-null strings.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getLoopId() != null ? getLoopId().hashCode() : 0);
      result = 31 * result + (getLoopTitle() != null ? getLoopTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationBrowseToAddToPlaylistFragment(actionId=" + getActionId() + "){"
          + "loopId=" + getLoopId()
          + ", loopTitle=" + getLoopTitle()
          + "}";
    }

    /**
     * loopId is stored before loopTitle is checked, but a null loopTitle still throws out of the
     * constructor, so no half-filled instance is ever returned.
     */
    private ActionNavigationBrowseToAddToPlaylistFragment(@NonNull String loopId,
        @NonNull String loopTitle) {
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopId", loopId);
      if (loopTitle == null) {
        throw new IllegalArgumentException("Argument \"loopTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopTitle", loopTitle);
    }

    @NonNull
    public ActionNavigationBrowseToAddToPlaylistFragment setLoopId(@NonNull String loopId) {
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopId", loopId);
      return this;
    }

    @NonNull
    public ActionNavigationBrowseToAddToPlaylistFragment setLoopTitle(@NonNull String loopTitle) {
      if (loopTitle == null) {
        throw new IllegalArgumentException("Argument \"loopTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopTitle", loopTitle);
      return this;
    }

    /**
     * Both strings go into the Bundle through putString under loopId and loopTitle.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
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
    public int getActionId() {
      return R.id.action_navigation_browse_to_addToPlaylistFragment;
    }
  }

  public static class ActionNavigationBrowseToPreviewActivity implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Equality depends only on the JSON string and the action id, so two previews of identical
     * JSON text are equal.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionNavigationBrowseToPreviewActivity that = (ActionNavigationBrowseToPreviewActivity) object;
      if (arguments.containsKey("loopJson") != that.arguments.containsKey("loopJson")) {
        return false;
      }
      if (getLoopJson() != null ? !getLoopJson().equals(that.getLoopJson()) : that.getLoopJson() != null) {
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
      result = 31 * result + (getLoopJson() != null ? getLoopJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationBrowseToPreviewActivity(actionId=" + getActionId() + "){"
          + "loopJson=" + getLoopJson()
          + "}";
    }

    /**
     * The JSON text is stored as given; this action does not parse or validate it.
     */
    private ActionNavigationBrowseToPreviewActivity(@NonNull String loopJson) {
      if (loopJson == null) {
        throw new IllegalArgumentException("Argument \"loopJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopJson", loopJson);
    }

    @NonNull
    public ActionNavigationBrowseToPreviewActivity setLoopJson(@NonNull String loopJson) {
      if (loopJson == null) {
        throw new IllegalArgumentException("Argument \"loopJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopJson", loopJson);
      return this;
    }

    /**
     * The Bundle holds the single loopJson string.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("loopJson")) {
        String loopJson = (String) arguments.get("loopJson");
        __result.putString("loopJson", loopJson);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLoopJson() {
      return (String) arguments.get("loopJson");
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_browse_to_previewActivity;
    }
  }

  public static class ActionNavigationBrowseToNavigationMyLoops implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionNavigationBrowseToNavigationMyLoops that = (ActionNavigationBrowseToNavigationMyLoops) object;
      if (arguments.containsKey("loopId") != that.arguments.containsKey("loopId")) {
        return false;
      }
      if (getLoopId() != null ? !getLoopId().equals(that.getLoopId()) : that.getLoopId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * With the starting value 1, this works out to 31 * (31 + loopId.hashCode()) + the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getLoopId() != null ? getLoopId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationBrowseToNavigationMyLoops(actionId=" + getActionId() + "){"
          + "loopId=" + getLoopId()
          + "}";
    }

    /**
     * Rejects a null id before storing it, so getLoopId never returns null.
     */
    private ActionNavigationBrowseToNavigationMyLoops(@NonNull String loopId) {
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopId", loopId);
    }

    @NonNull
    public ActionNavigationBrowseToNavigationMyLoops setLoopId(@NonNull String loopId) {
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopId", loopId);
      return this;
    }

    /**
     * The Bundle holds the single loopId string under the same key.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("loopId")) {
        String loopId = (String) arguments.get("loopId");
        __result.putString("loopId", loopId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLoopId() {
      return (String) arguments.get("loopId");
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_browse_to_navigation_my_loops;
    }
  }
}
