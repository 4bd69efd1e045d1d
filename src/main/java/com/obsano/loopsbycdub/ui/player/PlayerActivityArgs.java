/*
 * Carries the three navigation arguments for the player screen, loopIds, index and isSubscribed,
 * in a raw HashMap keyed by argument name. Instances come from a Bundle or a SavedStateHandle, and
 * both readers reject a missing key and a null loopIds. Builder is the other source, and its main
 * constructor demands all three values. The typed getters cast and unbox map entries, so they rely
 * on those keys being present. toBundle and toSavedStateHandle write back only the keys that
 * exist, under the same names the readers use.
 */
package com.obsano.loopsbycdub.ui.player;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerActivityArgs implements NavArgs {
  /**
   * Values are stored boxed (String[], Integer, Boolean) and untyped, so every getter must cast.
   * The keys "loopIds", "index" and "isSubscribed" must match the strings used in the readers, the
   * writers and the Builder.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; the factory methods fill every key or throw before returning the
   * instance.
   */
  private PlayerActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  private PlayerActivityArgs(HashMap argumentsMap) {
    // Copies the entries, so later Builder changes don't alter this instance; the loopIds array
    // inside is still the same object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PlayerActivityArgs fromBundle(@NonNull Bundle bundle) {
    PlayerActivityArgs __result = new PlayerActivityArgs();
    // Sets the class loader before any read, so values in the bundle are unmarshalled with this
    // class's loader.
    bundle.setClassLoader(PlayerActivityArgs.class.getClassLoader());
    // Each argument is required: a missing key throws IllegalArgumentException, so a partly filled
    // bundle never yields an instance.
    if (bundle.containsKey("loopIds")) {
      String[] loopIds;
      loopIds = bundle.getStringArray("loopIds");
      // A key holding null still counts as present, so this separate check is what enforces a
      // non-null array.
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loopIds", loopIds);
    } else {
      throw new IllegalArgumentException("Required argument \"loopIds\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("index")) {
      int index;
      // getInt cannot signal absence, which is why containsKey is checked first; the value is
      // autoboxed into the map.
      index = bundle.getInt("index");
      __result.arguments.put("index", index);
    } else {
      throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isSubscribed")) {
      boolean isSubscribed;
      isSubscribed = bundle.getBoolean("isSubscribed");
      __result.arguments.put("isSubscribed", isSubscribed);
    } else {
      throw new IllegalArgumentException("Required argument \"isSubscribed\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PlayerActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    PlayerActivityArgs __result = new PlayerActivityArgs();
    // Mirrors fromBundle against a SavedStateHandle, which needs no class loader setup; the same
    // three keys are required and a null loopIds is rejected.
    if (savedStateHandle.contains("loopIds")) {
      String[] loopIds;
      loopIds = savedStateHandle.get("loopIds");
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loopIds", loopIds);
    } else {
      throw new IllegalArgumentException("Required argument \"loopIds\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("index")) {
      int index;
      // The explicit type argument makes get return an Integer, which is then unboxed into the int
      // local.
      index = savedStateHandle.<Integer>get("index");
      __result.arguments.put("index", index);
    } else {
      throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isSubscribed")) {
      boolean isSubscribed;
      isSubscribed = savedStateHandle.<Boolean>get("isSubscribed");
      __result.arguments.put("isSubscribed", isSubscribed);
    } else {
      throw new IllegalArgumentException("Required argument \"isSubscribed\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String[] getLoopIds() {
    // No null check here: fromBundle, fromSavedStateHandle and the Builder's main constructor all
    // reject a null array.
    return (String[]) arguments.get("loopIds");
  }

  @SuppressWarnings("unchecked")
  public int getIndex() {
    // The cast to int unboxes the stored Integer, so a missing key would throw
    // NullPointerException; the required-argument checks keep that key present.
    return (int) arguments.get("index");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsSubscribed() {
    return (boolean) arguments.get("isSubscribed");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Keys are written only when present, so an absent entry is left out rather than written as a
    // default. With all three set, for example loopIds {"a","b"}, index 1 and isSubscribed true,
    // the bundle gets putStringArray, putInt(1) and putBoolean(true).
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
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Same key-by-key copy as toBundle, into a fresh SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("loopIds")) {
      String[] loopIds = (String[]) arguments.get("loopIds");
      __result.set("loopIds", loopIds);
    }
    if (arguments.containsKey("index")) {
      int index = (int) arguments.get("index");
      __result.set("index", index);
    }
    if (arguments.containsKey("isSubscribed")) {
      boolean isSubscribed = (boolean) arguments.get("isSubscribed");
      __result.set("isSubscribed", isSubscribed);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Comparing getClass rather than using instanceof keeps equality symmetric if a subclass
    // exists.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PlayerActivityArgs that = (PlayerActivityArgs) object;
    // The presence of each key is compared before its value, so an instance that lacks a key never
    // equals one that has it.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the fields with the 31-multiplier scheme, and Arrays.hashCode hashes the array by
    // content. Example: an empty loopIds array hashes to 1, so result becomes 31 + 1 = 32. Index 2
    // then gives 31 * 32 + 2 = 994, and isSubscribed false gives 31 * 994 + 0 = 30814.
    result = 31 * result + java.util.Arrays.hashCode(getLoopIds());
    result = 31 * result + getIndex();
    result = 31 * result + (getIsSubscribed() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlayerActivityArgs{"
        + "loopIds=" + getLoopIds()
        + ", index=" + getIndex()
        + ", isSubscribed=" + getIsSubscribed()
        + "}";
  }

  @SuppressWarnings("CodeBlock2Expr")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PlayerActivityArgs original) {
      // Starts from a copy of another instance's entries, so the setters change only the copy; the
      // loopIds array itself is shared.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String[] loopIds, int index, boolean isSubscribed) {
      // This runtime check backs @NonNull, which by itself does not stop a null at runtime.
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopIds", loopIds);
      this.arguments.put("index", index);
      this.arguments.put("isSubscribed", isSubscribed);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PlayerActivityArgs build() {
      PlayerActivityArgs result = new PlayerActivityArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLoopIds(@NonNull String[] loopIds) {
      if (loopIds == null) {
        throw new IllegalArgumentException("Argument \"loopIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopIds", loopIds);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIndex(int index) {
      // Overwrites any earlier value. There is no range check, so a negative index is stored as
      // given.
      this.arguments.put("index", index);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsSubscribed(boolean isSubscribed) {
      this.arguments.put("isSubscribed", isSubscribed);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getLoopIds() {
      // Reads the builder's current value, which reflects any setter calls made since
      // construction.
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
  }
}
