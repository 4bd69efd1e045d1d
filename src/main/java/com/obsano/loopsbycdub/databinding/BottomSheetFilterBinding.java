/*
 * Holds typed references to the ten required children of the bottom_sheet_filter layout: a
 * RangeSlider, a TabLayout, a RecyclerView, two Buttons and five TextViews. inflate builds the
 * view tree and hands its root to bind. bind looks up each child by ID and builds the binding only
 * when all ten are found. Fields are final and set once in the private constructor, so a binding
 * always refers to the views of a single inflated tree.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsano.loopsbycdub.R;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.tabs.TabLayout;

public final class BottomSheetFilterBinding implements ViewBinding {
  /**
   * The layout's root view. getRoot returns it, and bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bpmTitle;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView lower;

  @NonNull
  public final Button reset;

  @NonNull
  public final RangeSlider tempoBar;

  @NonNull
  public final TabLayout timeTabs;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upper;

  private BottomSheetFilterBinding(@NonNull RelativeLayout rootView, @NonNull TextView bpmTitle,
      @NonNull RecyclerView categoryList, @NonNull Button done, @NonNull TextView lower,
      @NonNull Button reset, @NonNull RangeSlider tempoBar, @NonNull TabLayout timeTabs,
      @NonNull TextView timeTitle, @NonNull TextView title, @NonNull TextView upper) {
    this.rootView = rootView;
    this.bpmTitle = bpmTitle;
    this.categoryList = categoryList;
    this.done = done;
    this.lower = lower;
    this.reset = reset;
    this.tempoBar = tempoBar;
    this.timeTabs = timeTabs;
    this.timeTitle = timeTitle;
    this.title = title;
    this.upper = upper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root itself afterwards, so bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Each lookup either succeeds and moves on, or leaves the labelled block; the return runs only
    // when all ten views are found. Lookups run in a fixed order, so when several views are
    // missing, the first one in that order is reported.
    missingId: {
      id = R.id.bpm_title;
      TextView bpmTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpmTitle == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.lower;
      TextView lower = ViewBindings.findChildViewById(rootView, id);
      if (lower == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.tempoBar;
      RangeSlider tempoBar = ViewBindings.findChildViewById(rootView, id);
      if (tempoBar == null) {
        break missingId;
      }

      id = R.id.time_tabs;
      TabLayout timeTabs = ViewBindings.findChildViewById(rootView, id);
      if (timeTabs == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upper;
      TextView upper = ViewBindings.findChildViewById(rootView, id);
      if (upper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new BottomSheetFilterBinding((RelativeLayout) rootView, bpmTitle, categoryList, done,
          lower, reset, tempoBar, timeTabs, timeTitle, title, upper);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
