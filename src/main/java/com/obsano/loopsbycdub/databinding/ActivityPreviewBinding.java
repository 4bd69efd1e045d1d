/*
 * Gives typed access to the preview screen built from the activity_preview layout: final fields
 * for its text views and buttons, and two bindable variables, a PreviewListeners set and the loop
 * being previewed. Instances come from inflate, which builds a new tree from
 * R.layout.activity_preview, or from bind, which wraps an existing one; both use DataBindingUtil's
 * default component unless another is passed. Setting a variable is abstract, and the getters
 * return the stored fields.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.model.LoopModel;
import com.obsano.loopsbycdub.ui.player.PreviewListeners;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView artist;

  @NonNull
  public final MaterialButton btnLoop1;

  @NonNull
  public final MaterialButton btnLoop2;

  @NonNull
  public final AppCompatButton btnPlay;

  @NonNull
  public final MaterialButton btnVolumeDown;

  @NonNull
  public final MaterialButton btnVolumeUp;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView volume;

  @NonNull
  public final TextView volumeTitle;

  /**
   * Holds the click receivers for the preview buttons; it may be null and is changed only through
   * setListeners.
   */
  @Bindable
  protected PreviewListeners mListeners;

  /**
   * The loop whose details the preview shows; it may be null.
   */
  @Bindable
  protected LoopModel mLoop;

  /**
   * Views are passed in already located, in the order of this parameter list, and each is fixed in
   * a final field for the life of the binding.
   */
  protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artist, MaterialButton btnLoop1, MaterialButton btnLoop2, AppCompatButton btnPlay,
      MaterialButton btnVolumeDown, MaterialButton btnVolumeUp, TextView previewTitle, TextView title,
      TextView volume, TextView volumeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artist = artist;
    this.btnLoop1 = btnLoop1;
    this.btnLoop2 = btnLoop2;
    this.btnPlay = btnPlay;
    this.btnVolumeDown = btnVolumeDown;
    this.btnVolumeUp = btnVolumeUp;
    this.previewTitle = previewTitle;
    this.title = title;
    this.volume = volume;
    this.volumeTitle = volumeTitle;
  }

  /**
   * Abstract so the concrete binding can pair storing the value with scheduling a rebind.
   */
  public abstract void setListeners(@Nullable PreviewListeners Listeners);

  @Nullable
  public PreviewListeners getListeners() {
    return mListeners;
  }

  public abstract void setLoop(@Nullable LoopModel Loop);

  @Nullable
  public LoopModel getLoop() {
    return mLoop;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new tree stays detached.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewBinding>inflateInternal(inflater, R.layout.activity_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewBinding>inflateInternal(inflater, R.layout.activity_preview, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_preview instead of inflating a new one.
   */
  public static ActivityPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPreviewBinding)bind(component, view, R.layout.activity_preview);
  }
}
