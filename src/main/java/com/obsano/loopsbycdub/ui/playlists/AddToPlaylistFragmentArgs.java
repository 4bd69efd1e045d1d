/*
 * Carries the two string arguments a navigation destination needs, a loop id and a loop title,
 * stored under "loopId" and "loopTitle" in a private map. fromBundle and fromSavedStateHandle read
 * both keys and throw IllegalArgumentException when either is missing or null, so the instances
 * they return always hold both values. toBundle and toSavedStateHandle write the values back under
 * the same names. The nested Builder applies the same non-null rule and copies its map into each
 * instance it builds.
 */
package com.obsano.loopsbycdub.ui.playlists;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddToPlaylistFragmentArgs implements NavArgs {
  /**
   * Only "loopId" and "loopTitle" are ever put here, each with a non-null String, so the getters'
   * casts to String hold.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty; the static readers fill it and throw before returning if a value is absent, so
   * an empty instance never escapes.
   */
  private AddToPlaylistFragmentArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map, so later setter calls on the
   * builder leave an instance that is already built unchanged.
   */
  private AddToPlaylistFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AddToPlaylistFragmentArgs fromBundle(Bundle bundle) {
    AddToPlaylistFragmentArgs __result = new AddToPlaylistFragmentArgs();
    // The class loader is set before the first key lookup, which is when a parceled bundle is
    // unpacked.
    bundle.setClassLoader(AddToPlaylistFragmentArgs.class.getClassLoader());
    // Presence and null are checked separately because getString returns null both for an absent
    // key and for a key mapped to null; containsKey decides which error message is thrown.
    if (bundle.containsKey("loopId")) {
      String loopId;
      loopId = bundle.getString("loopId");
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loopId", loopId);
    } else {
      throw new IllegalArgumentException("Required argument \"loopId\" is missing and does not have an android:defaultValue");
    }
    // Checked only after loopId passes, so a bundle missing both keys reports loopId.
    if (bundle.containsKey("loopTitle")) {
      String loopTitle;
      loopTitle = bundle.getString("loopTitle");
      if (loopTitle == null) {
        throw new IllegalArgumentException("Argument \"loopTitle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loopTitle", loopTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"loopTitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Same checks and messages as fromBundle, read from a SavedStateHandle instead, with no class
   * loader step.
   */
  @SuppressWarnings("unchecked")
  public static AddToPlaylistFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    AddToPlaylistFragmentArgs __result = new AddToPlaylistFragmentArgs();
    if (savedStateHandle.contains("loopId")) {
      String loopId;
      loopId = savedStateHandle.get("loopId");
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loopId", loopId);
    } else {
      throw new IllegalArgumentException("Required argument \"loopId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("loopTitle")) {
      String loopTitle;
      loopTitle = savedStateHandle.get("loopTitle");
      if (loopTitle == null) {
        throw new IllegalArgumentException("Argument \"loopTitle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loopTitle", loopTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"loopTitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getLoopId() {
    // Never null for instances from the static readers or from Builder, because every path that
    // fills the map rejects null.
    return (String) arguments.get("loopId");
  }

  @SuppressWarnings("unchecked")
  public String getLoopTitle() {
    return (String) arguments.get("loopTitle");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Each key is written only if it is present, under the names fromBundle reads, so toBundle
    // followed by fromBundle gives an equal instance.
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
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle for a SavedStateHandle, so fromSavedStateHandle can read the result back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("loopId")) {
      String loopId = (String) arguments.get("loopId");
      __result.set("loopId", loopId);
    }
    if (arguments.containsKey("loopTitle")) {
      String loopTitle = (String) arguments.get("loopTitle");
      __result.set("loopTitle", loopTitle);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    // For each key, compares whether it is present and then its value with a null-safe String
    // equals, returning false at the first difference.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AddToPlaylistFragmentArgs that = (AddToPlaylistFragmentArgs) object;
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
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Folds both values with multiplier 31, with null counting as 0; loopId "a" (97) and loopTitle
    // "b" (98) give 31*1+97 = 128, then 31*128+98 = 4066.
    int result = 1;
    result = 31 * result + (getLoopId() != null ? getLoopId().hashCode() : 0);
    result = 31 * result + (getLoopTitle() != null ? getLoopTitle().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "AddToPlaylistFragmentArgs{"
        + "loopId=" + getLoopId()
        + ", loopTitle=" + getLoopTitle()
        + "}";
  }

  /**
   * Mutable way to assemble arguments in code: start from both values, or copy an existing
   * instance and replace one value with a setter.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(AddToPlaylistFragmentArgs original) {
      // The copied map already passed the non-null checks, so the builder starts out valid.
      this.arguments.putAll(original.arguments);
    }

    /**
     * loopId is stored before loopTitle is checked, but a throw here discards the partly filled
     * builder.
     */
    public Builder(String loopId, String loopTitle) {
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopId", loopId);
      if (loopTitle == null) {
        throw new IllegalArgumentException("Argument \"loopTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopTitle", loopTitle);
    }

    /**
     * Because the constructor copies the map, one builder can be changed and built again without
     * touching instances built earlier.
     */
    public AddToPlaylistFragmentArgs build() {
      AddToPlaylistFragmentArgs result = new AddToPlaylistFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejecting null keeps every stored value non-null; returns this so calls can be chained.
     */
    public Builder setLoopId(String loopId) {
      if (loopId == null) {
        throw new IllegalArgumentException("Argument \"loopId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopId", loopId);
      return this;
    }

    public Builder setLoopTitle(String loopTitle) {
      if (loopTitle == null) {
        throw new IllegalArgumentException("Argument \"loopTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopTitle", loopTitle);
      return this;
    }

    /**
     * Reads the builder's current values, which may differ from those of instances built earlier.
     */
    @SuppressWarnings("unchecked")
    public String getLoopId() {
      return (String) arguments.get("loopId");
    }

    @SuppressWarnings("unchecked")
    public String getLoopTitle() {
      return (String) arguments.get("loopTitle");
    }
  }
}
