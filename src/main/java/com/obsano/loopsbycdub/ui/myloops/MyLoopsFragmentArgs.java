/*
 * Carries the single optional loopId argument for the my-loops screen and converts it between a
 * Bundle, a SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle always store
 * the loopId key, mapping it to null when the source lacks it, while the Builder stores it only
 * once setLoopId is called. toBundle and toSavedStateHandle write loopId whether or not the map
 * holds it, so a missing value and an explicit null both come out as null. equals checks key
 * presence as well as the value.
 */
package com.obsano.loopsbycdub.ui.myloops;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MyLoopsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; the only key ever put here is loopId.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private MyLoopsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private MyLoopsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MyLoopsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MyLoopsFragmentArgs __result = new MyLoopsFragmentArgs();
    // Points the bundle at this app's class loader before any value is read from it.
    bundle.setClassLoader(MyLoopsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("loopId")) {
      String loopId;
      loopId = bundle.getString("loopId");
      __result.arguments.put("loopId", loopId);
    } else {
      // An absent key is still stored, as null, so getLoopId returns null and containsKey reports
      // true.
      __result.arguments.put("loopId", null);
    }
    return __result;
  }

  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @SuppressWarnings("unchecked")
  public static MyLoopsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    MyLoopsFragmentArgs __result = new MyLoopsFragmentArgs();
    if (savedStateHandle.contains("loopId")) {
      String loopId;
      loopId = savedStateHandle.get("loopId");
      __result.arguments.put("loopId", loopId);
    } else {
      __result.arguments.put("loopId", null);
    }
    return __result;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public String getLoopId() {
    return (String) arguments.get("loopId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("loopId")) {
      String loopId = (String) arguments.get("loopId");
      __result.putString("loopId", loopId);
    } else {
      // A map with no loopId entry still yields a bundle holding loopId as null, matching what
      // fromBundle expects to read back.
      __result.putString("loopId", null);
    }
    return __result;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("loopId")) {
      String loopId = (String) arguments.get("loopId");
      __result.set("loopId", loopId);
    } else {
      __result.set("loopId", null);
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
    MyLoopsFragmentArgs that = (MyLoopsFragmentArgs) object;
    // Key presence counts here: Builder().build() with no setLoopId call is unequal to fromBundle
    // on an empty bundle, though both return null from getLoopId.
    if (arguments.containsKey("loopId") != that.arguments.containsKey("loopId")) {
      return false;
    }
    if (getLoopId() != null ? !getLoopId().equals(that.getLoopId()) : that.getLoopId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null loopId gives 31 * 1 + 0 = 31.
    result = 31 * result + (getLoopId() != null ? getLoopId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MyLoopsFragmentArgs{"
        + "loopId=" + getLoopId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(MyLoopsFragmentArgs original) {
      // Copies the entries into this builder's own map, so setLoopId here leaves the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public MyLoopsFragmentArgs build() {
      // The private constructor copies this map, so setters called on the builder afterwards do
      // not change the built object.
      MyLoopsFragmentArgs result = new MyLoopsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLoopId(@Nullable String loopId) {
      this.arguments.put("loopId", loopId);
      return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getLoopId() {
      return (String) arguments.get("loopId");
    }
  }
}
