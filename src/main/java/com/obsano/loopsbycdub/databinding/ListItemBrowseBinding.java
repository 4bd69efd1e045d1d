/*
 * Declares the typed binding for the list_item_browse row layout: @NonNull references to two
 * MaterialButtons and four TextViews, plus two bindable values, the AlgoliaLoop shown and the
 * BrowseItemClickListener for the buttons. Rows are built through the static inflate overloads, or
 * attached to an existing view through bind, and every one of them resolves the same layout id.
 * The setters are abstract, so a subclass decides how values turn into view updates.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.adapters.BrowseItemClickListener;
import com.obsano.loopsbycdub.model.AlgoliaLoop;
import com.google.android.material.button.MaterialButton;

public abstract class ListItemBrowseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final TextView txtBmp;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtLoopArtist;

  @NonNull
  public final TextView txtLoopName;

  /**
   * Holds the loop last given to setLoop; getLoop returns it as is, including null.
   */
  @Bindable
  protected AlgoliaLoop mLoop;

  @Bindable
  protected BrowseItemClickListener mClickListener;

  /**
   * The view arguments arrive already cast from the bindings array; _localFieldCount is passed to
   * ViewDataBinding as the number of observed fields.
   */
  protected ListItemBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAdd, MaterialButton btnPlay, TextView txtBmp, TextView txtCategory,
      TextView txtLoopArtist, TextView txtLoopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnPlay = btnPlay;
    this.txtBmp = txtBmp;
    this.txtCategory = txtCategory;
    this.txtLoopArtist = txtLoopArtist;
    this.txtLoopName = txtLoopName;
  }

  public abstract void setLoop(@Nullable AlgoliaLoop Loop);

  @Nullable
  public BrowseItemClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setClickListener(@Nullable BrowseItemClickListener ClickListener);

  @Nullable
  public AlgoliaLoop getLoop() {
    return mLoop;
  }

  @NonNull
  public static ListItemBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; with attachToRoot false, root only
    // supplies layout parameters and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemBrowseBinding>inflateInternal(inflater, R.layout.list_item_browse, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the row is inflated without any parent's layout parameters.
    return ViewDataBinding.<ListItemBrowseBinding>inflateInternal(inflater, R.layout.list_item_browse, null, false, component);
  }

  public static ListItemBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_browse, the layout id passed to bind.
    return (ListItemBrowseBinding)bind(component, view, R.layout.list_item_browse);
  }
}
