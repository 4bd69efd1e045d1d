package com.obsano.loopsbycdub;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.databinding.ActivityFullScreenVideoBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemContactOptionBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemSupportOptionBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes by layout id and root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFULLSCREENVIDEO = 1;

  private static final int LAYOUT_LISTITEMCONTACTOPTION = 2;

  private static final int LAYOUT_LISTITEMSUPPORTOPTION = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.activity_full_screen_video, LAYOUT_ACTIVITYFULLSCREENVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_contact_option, LAYOUT_LISTITEMCONTACTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_support_option, LAYOUT_LISTITEMSUPPORTOPTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFULLSCREENVIDEO: {
          if ("layout/activity_full_screen_video_0".equals(tag)) {
            return new ActivityFullScreenVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_screen_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTACTOPTION: {
          if ("layout/list_item_contact_option_0".equals(tag)) {
            return new ListItemContactOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_contact_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSUPPORTOPTION: {
          if ("layout/list_item_support_option_0".equals(tag)) {
            return new ListItemSupportOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_support_option is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_full_screen_video_0": return com.obsano.loopsbycdub.R.layout.activity_full_screen_video;
      case "layout/list_item_contact_option_0": return com.obsano.loopsbycdub.R.layout.list_item_contact_option;
      case "layout/list_item_support_option_0": return com.obsano.loopsbycdub.R.layout.list_item_support_option;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case 0: return "_all";
      case 1: return "listener";
      case 3: return "option";
      case 9: return "listeners";
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
