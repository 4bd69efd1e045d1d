/*
 * Carries the one required navigation argument of the preview screen, loopJson, stored in a raw
 * HashMap under that name. fromBundle and fromSavedStateHandle both throw IllegalArgumentException
 * if the key is missing or holds null. Builder enforces the same non-null rule, so every instance
 * these paths produce has a non-null loopJson. toBundle and toSavedStateHandle write the string
 * back under the same key, for passing the argument on or restoring it.
 */
package com.obsano.loopsbycdub.ui.player;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PreviewActivityArgs implements NavArgs {
  /**
   * Only the "loopJson" key is used, and that string must stay identical across the readers, the
   * writers and the getters.
   */
  private final HashMap arguments = new HashMap();

  private PreviewActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  private PreviewActivityArgs(HashMap argumentsMap) {
    // A shallow copy of the builder's map, so later builder changes don't reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PreviewActivityArgs fromBundle(@NonNull Bundle bundle) {
    PreviewActivityArgs __result = new PreviewActivityArgs();
    // The class loader is set before any read, so the bundle unmarshals with this class's loader.
    bundle.setClassLoader(PreviewActivityArgs.class.getClassLoader());
    if (bundle.containsKey("loopJson")) {
      String loopJson;
      loopJson = bundle.getString("loopJson");
      // A present key can still map to null; this check turns that case into an exception instead
      // of a null argument.
      if (loopJson == null) {
        throw new IllegalArgumentException("Argument \"loopJson\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loopJson", loopJson);
    } else {
      throw new IllegalArgumentException("Required argument \"loopJson\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PreviewActivityArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PreviewActivityArgs __result = new PreviewActivityArgs();
    // Applies the same checks as fromBundle to a SavedStateHandle, with no class loader setup.
    if (savedStateHandle.contains("loopJson")) {
      String loopJson;
      loopJson = savedStateHandle.get("loopJson");
      if (loopJson == null) {
        throw new IllegalArgumentException("Argument \"loopJson\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loopJson", loopJson);
    } else {
      throw new IllegalArgumentException("Required argument \"loopJson\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getLoopJson() {
    // Non-null for instances from the factory methods or the Builder, because all of them reject
    // null.
    return (String) arguments.get("loopJson");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the key only if it is present; for instances from the factory methods it always is.
    if (arguments.containsKey("loopJson")) {
      String loopJson = (String) arguments.get("loopJson");
      __result.putString("loopJson", loopJson);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("loopJson")) {
      String loopJson = (String) arguments.get("loopJson");
      __result.set("loopJson", loopJson);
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
    PreviewActivityArgs that = (PreviewActivityArgs) object;
    if (arguments.containsKey("loopJson") != that.arguments.containsKey("loopJson")) {
      return false;
    }
    // Compares the strings by content with String.equals, so two args holding the same JSON text
    // are equal even when they are different String objects.
    if (getLoopJson() != null ? !getLoopJson().equals(that.getLoopJson()) : that.getLoopJson() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Equal strings give equal hashes, because result is 31 * 1 + loopJson.hashCode(); this keeps
    // hashCode consistent with equals.
    result = 31 * result + (getLoopJson() != null ? getLoopJson().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PreviewActivityArgs{"
        + "loopJson=" + getLoopJson()
        + "}";
  }

  @SuppressWarnings("CodeBlock2Expr")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PreviewActivityArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String loopJson) {
      if (loopJson == null) {
        // Enforces at runtime what @NonNull only declares.
        throw new IllegalArgumentException("Argument \"loopJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loopJson", loopJson);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PreviewActivityArgs build() {
      PreviewActivityArgs result = new PreviewActivityArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLoopJson(@NonNull String loopJson) {
      if (loopJson == null) {
        throw new IllegalArgumentException("Argument \"loopJson\" is marked as non-null but was passed a null value.");
      }
      // Replaces any previous value and returns the builder, so calls can be chained.
      this.arguments.put("loopJson", loopJson);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLoopJson() {
      return (String) arguments.get("loopJson");
    }
  }
}
