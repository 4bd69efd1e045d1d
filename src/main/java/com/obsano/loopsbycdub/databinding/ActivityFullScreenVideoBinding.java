/*
 * Data-binding base for the full-screen video screen. Its static factories either inflate the
 * layout or attach to an existing view, and they return the concrete generated subclass. That
 * subclass exposes the three views as final fields and the listeners variable through an abstract
 * setter. The non-deprecated overloads delegate to the deprecated ones, passing DataBindingUtil's
 * default component.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.ui.videos.FullScreenVideoListeners;

/**
 * Binding for the activity_full_screen_video layout: the back icon, the VideoView, the anchor of
 * its MediaController and the FullScreenVideoListeners variable.
 */
public abstract class ActivityFullScreenVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout videoAnchor;

  @NonNull
  public final VideoView videoview;

  @Bindable
  protected FullScreenVideoListeners mListeners;

  protected ActivityFullScreenVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, FrameLayout videoAnchor, VideoView videoview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.videoAnchor = videoAnchor;
    this.videoview = videoview;
  }

  /**
   * Implementations store the value, which may be null, and schedule a rebind.
   */
  public abstract void setListeners(@Nullable FullScreenVideoListeners Listeners);

  @Nullable
  public FullScreenVideoListeners getListeners() {
    return mListeners;
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the activity_full_screen_video layout and returns the binding
    // created for it.
    return ViewDataBinding.<ActivityFullScreenVideoBinding>inflateInternal(inflater, R.layout.activity_full_screen_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFullScreenVideoBinding>inflateInternal(inflater, R.layout.activity_full_screen_video, null, false, component);
  }

  public static ActivityFullScreenVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullScreenVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_full_screen_video; bind looks the
    // binding up by that layout id.
    return (ActivityFullScreenVideoBinding)bind(component, view, R.layout.activity_full_screen_video);
  }
}
