/*
 * Gives typed access to the player screen built from the activity_player layout: one final field
 * per view the screen works with, plus two bindable variables, the click listener set and the loop
 * whose artist and title are shown. Callers get an instance from inflate, which builds a new view
 * tree from R.layout.activity_player, or from bind, which wraps a tree already inflated from it.
 * Both paths end in ViewDataBinding helpers, with DataBindingUtil's default component unless one
 * is passed. Setting either variable is abstract, so a concrete subclass decides how a change
 * turns into a rebind; the getters only return the stored fields.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.model.LoopModel;
import com.obsano.loopsbycdub.ui.player.PlayerListeners;
import com.obsano.loopsbycdub.ui.player.QueuedBeatSyncButton;
import com.obsano.loopsbycdub.ui.player.QueuedBeatSyncPlayButton;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView artist;

  @NonNull
  public final TextView bpm;

  @NonNull
  public final ConstraintLayout bpmLayout;

  @NonNull
  public final TextView bpmTitle;

  @NonNull
  public final MaterialButton btnBpmDown;

  @NonNull
  public final Button btnBpmLock;

  @NonNull
  public final MaterialButton btnBpmUp;

  @NonNull
  public final ToggleButton btnDim;

  @NonNull
  public final AppCompatButton btnFade;

  @NonNull
  public final AppCompatButton btnLink;

  @NonNull
  public final QueuedBeatSyncButton btnLoop1;

  @NonNull
  public final QueuedBeatSyncButton btnLoop2;

  @NonNull
  public final MaterialButton btnNextLoop;

  @NonNull
  public final QueuedBeatSyncPlayButton btnPlay;

  @NonNull
  public final MaterialButton btnPrevLoop;

  @NonNull
  public final MaterialButton btnTap;

  @NonNull
  public final MaterialButton btnVolumeDown;

  @NonNull
  public final MaterialButton btnVolumeUp;

  @NonNull
  public final ProgressBar playProgress;

  @NonNull
  public final LinearLayoutCompat song;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView volume;

  @NonNull
  public final ConstraintLayout volumeLayout;

  @NonNull
  public final TextView volumeTitle;

  /**
   * Receives every button click on the player screen; null is allowed and leaves clicks without
   * effect. It is written only through setListeners, so the subclass can flag the change.
   */
  @Bindable
  protected PlayerListeners mListeners;

  /**
   * Source of the artist and title text shown on screen; it is read again on the next rebind after
   * setLoop marks it changed.
   */
  @Bindable
  protected LoopModel mLoop;

  /**
   * The views arrive already located and cast by the subclass, in the same order as this parameter
   * list. Each is stored once in a final field, so the view references stay the same for the life
   * of the binding.
   */
  protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artist, TextView bpm, ConstraintLayout bpmLayout, TextView bpmTitle,
      MaterialButton btnBpmDown, Button btnBpmLock, MaterialButton btnBpmUp, ToggleButton btnDim,
      AppCompatButton btnFade, AppCompatButton btnLink, QueuedBeatSyncButton btnLoop1,
      QueuedBeatSyncButton btnLoop2, MaterialButton btnNextLoop, QueuedBeatSyncPlayButton btnPlay,
      MaterialButton btnPrevLoop, MaterialButton btnTap, MaterialButton btnVolumeDown,
      MaterialButton btnVolumeUp, ProgressBar playProgress, LinearLayoutCompat song, TextView title,
      TextView volume, ConstraintLayout volumeLayout, TextView volumeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artist = artist;
    this.bpm = bpm;
    this.bpmLayout = bpmLayout;
    this.bpmTitle = bpmTitle;
    this.btnBpmDown = btnBpmDown;
    this.btnBpmLock = btnBpmLock;
    this.btnBpmUp = btnBpmUp;
    this.btnDim = btnDim;
    this.btnFade = btnFade;
    this.btnLink = btnLink;
    this.btnLoop1 = btnLoop1;
    this.btnLoop2 = btnLoop2;
    this.btnNextLoop = btnNextLoop;
    this.btnPlay = btnPlay;
    this.btnPrevLoop = btnPrevLoop;
    this.btnTap = btnTap;
    this.btnVolumeDown = btnVolumeDown;
    this.btnVolumeUp = btnVolumeUp;
    this.playProgress = playProgress;
    this.song = song;
    this.title = title;
    this.volume = volume;
    this.volumeLayout = volumeLayout;
    this.volumeTitle = volumeTitle;
  }

  /**
   * Abstract so the implementation can store the value, flag it dirty and schedule a rebind in one
   * step; assigning mListeners directly would skip that step.
   */
  public abstract void setListeners(@Nullable PlayerListeners Listeners);

  @Nullable
  public PlayerListeners getListeners() {
    return mListeners;
  }

  public abstract void setLoop(@Nullable LoopModel Loop);

  @Nullable
  public LoopModel getLoop() {
    return mLoop;
  }

  /**
   * Inflates a new player view tree. With attachToRoot true the tree is added to root; with false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form but without a parent, so the result is not attached anywhere.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_player instead of creating a new one.
   */
  public static ActivityPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPlayerBinding)bind(component, view, R.layout.activity_player);
  }
}
