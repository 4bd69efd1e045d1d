/*
 * Plain view binding for the videos_bottom_sheet_filter layout. bind looks up the category list,
 * the done and reset buttons and the title by id under the root. It returns a holder of them only
 * if all four are found, and otherwise it throws. The inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root to bind.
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

public final class VideosBottomSheetFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final Button done;

  @NonNull
  public final Button reset;

  @NonNull
  public final TextView title;

  private VideosBottomSheetFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView categoryList, @NonNull Button done, @NonNull Button reset,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.done = done;
    this.reset = reset;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideosBottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosBottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself afterwards, so both cases
    // go through the same bind path.
    View root = inflater.inflate(R.layout.videos_bottom_sheet_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideosBottomSheetFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's id.
    // The code after the block turns that id into a resource name for the error message.
    missingId: {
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

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast requires the layout's root to be a
      // RelativeLayout.
      return new VideosBottomSheetFilterBinding((RelativeLayout) rootView, categoryList, done,
          reset, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first view found missing, in lookup order: category_list, done, reset,
    // title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
