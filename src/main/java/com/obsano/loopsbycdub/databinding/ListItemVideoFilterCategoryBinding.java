/*
 * Declares the typed handle for the list_item_video_filter_category layout. It keeps the category
 * name TextView and the enabled SwitchCompat. It exposes a VideoFilterCategoryState and a
 * VideoFilterCategoryItemClickListener as bindable variables with abstract setters, which a
 * concrete subclass implements to move the state into the two views. Static factories inflate the
 * layout or bind an existing view.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.adapters.VideoFilterCategoryItemClickListener;
import com.obsano.loopsbycdub.model.VideoFilterCategoryState;

public abstract class ListItemVideoFilterCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryName;

  @NonNull
  public final SwitchCompat enabled;

  /**
   * getCategory returns this as it is, and it is null until setCategory runs.
   */
  @Bindable
  protected VideoFilterCategoryState mCategory;

  /**
   * Holds the last value passed to setListener, and getListener returns it unchanged.
   */
  @Bindable
  protected VideoFilterCategoryItemClickListener mListener;

  protected ListItemVideoFilterCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView categoryName, SwitchCompat enabled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
    this.enabled = enabled;
  }

  public abstract void setCategory(@Nullable VideoFilterCategoryState category);

  @Nullable
  public VideoFilterCategoryState getCategory() {
    return mCategory;
  }

  public abstract void setListener(@Nullable VideoFilterCategoryItemClickListener listener);

  @Nullable
  public VideoFilterCategoryItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemVideoFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only DataBindingUtil's default component before delegating. The four-argument form is
    // where the layout id is supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVideoFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemVideoFilterCategoryBinding>inflateInternal(inflater, R.layout.list_item_video_filter_category, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemVideoFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVideoFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller must place the returned root
    // view.
    return ViewDataBinding.<ListItemVideoFilterCategoryBinding>inflateInternal(inflater, R.layout.list_item_video_filter_category, null, false, component);
  }

  public static ListItemVideoFilterCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemVideoFilterCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout. The lookup is keyed on its layout
    // id, which is why the cast holds.
    return (ListItemVideoFilterCategoryBinding)bind(component, view, R.layout.list_item_video_filter_category);
  }
}
