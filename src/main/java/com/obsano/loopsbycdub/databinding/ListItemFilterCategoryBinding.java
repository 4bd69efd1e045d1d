/*
 * Declares the typed binding for the filter category row, with a TextView for the name and a
 * SwitchCompat for its on/off state. It holds two bindable values: the LoopFilterCategoryState to
 * show and a FilterCategoryItemClickListener. The static inflate and bind overloads all resolve
 * list_item_filter_category and return this abstract type. The setters are left to a subclass that
 * applies the values to the views.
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
import com.obsano.loopsbycdub.adapters.FilterCategoryItemClickListener;
import com.obsano.loopsbycdub.model.LoopFilterCategoryState;

public abstract class ListItemFilterCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryName;

  @NonNull
  public final SwitchCompat enabled;

  /**
   * Returned as is by getCategory; null is allowed.
   */
  @Bindable
  protected LoopFilterCategoryState mCategory;

  @Bindable
  protected FilterCategoryItemClickListener mListener;

  protected ListItemFilterCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView categoryName, SwitchCompat enabled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
    this.enabled = enabled;
  }

  public abstract void setCategory(@Nullable LoopFilterCategoryState Category);

  @Nullable
  public LoopFilterCategoryState getCategory() {
    return mCategory;
  }

  public abstract void setListener(@Nullable FilterCategoryItemClickListener Listener);

  @Nullable
  public FilterCategoryItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null component can supply custom binding adapters; the overloads without one use
    // DataBindingUtil's default.
    return ViewDataBinding.<ListItemFilterCategoryBinding>inflateInternal(inflater, R.layout.list_item_filter_category, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is created without layout parameters from one and is not attached.
    return ViewDataBinding.<ListItemFilterCategoryBinding>inflateInternal(inflater, R.layout.list_item_filter_category, null, false, component);
  }

  public static ListItemFilterCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFilterCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_filter_category.
    return (ListItemFilterCategoryBinding)bind(component, view, R.layout.list_item_filter_category);
  }
}
