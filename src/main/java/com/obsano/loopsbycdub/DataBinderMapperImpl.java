/*
 * Resolves the app's own data-binding layouts. A layout resource id is first mapped to a small
 * internal code, and getDataBinder then checks the root view's tag before it builds the matching
 * binding class. Layouts it does not know give null, so the merged mapper in androidx.databinding,
 * which adds this mapper, can go on to the base-adapters mapper that collectDependencies returns.
 * getLayoutId runs the other way, from a root tag back to the resource id. The lookup table, the
 * switch cases and the tag table must list the same twelve layouts with the same spelling.
 */
package com.obsano.loopsbycdub;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.databinding.ActivityFullScreenVideoBindingImpl;
import com.obsano.loopsbycdub.databinding.FragmentAddToPlaylistBindingImpl;
import com.obsano.loopsbycdub.databinding.FragmentPlaylistsBindingImpl;
import com.obsano.loopsbycdub.databinding.FragmentSettingsBindingImpl;
import com.obsano.loopsbycdub.databinding.FragmentVideosBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemBrowseBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemContactOptionBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemMyLoopBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemPlaylistBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemPlaylistLoopBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemSupportOptionBindingImpl;
import com.obsano.loopsbycdub.databinding.ListItemVideoBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes by layout id and root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes for the twelve layouts. They start at 1 because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads 0 as a layout this mapper does not own. Each code
   * must be distinct and must match one case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYFULLSCREENVIDEO = 1;

  private static final int LAYOUT_LISTITEMCONTACTOPTION = 2;

  private static final int LAYOUT_LISTITEMSUPPORTOPTION = 3;

  private static final int LAYOUT_FRAGMENTADDTOPLAYLIST = 4;

  private static final int LAYOUT_FRAGMENTPLAYLISTS = 5;

  private static final int LAYOUT_FRAGMENTSETTINGS = 6;

  private static final int LAYOUT_FRAGMENTVIDEOS = 7;

  private static final int LAYOUT_LISTITEMBROWSE = 8;

  private static final int LAYOUT_LISTITEMMYLOOP = 9;

  private static final int LAYOUT_LISTITEMPLAYLIST = 10;

  private static final int LAYOUT_LISTITEMPLAYLISTLOOP = 11;

  private static final int LAYOUT_LISTITEMVIDEO = 12;

  /**
   * Maps resource ids to internal codes; the capacity of 12 matches the entries put below, so the
   * array never needs to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Filled once at class load, before any lookup. A layout left out here is never bound by this
    // mapper, even though its case exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.activity_full_screen_video, LAYOUT_ACTIVITYFULLSCREENVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_contact_option, LAYOUT_LISTITEMCONTACTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_support_option, LAYOUT_LISTITEMSUPPORTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.fragment_add_to_playlist, LAYOUT_FRAGMENTADDTOPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.fragment_playlists, LAYOUT_FRAGMENTPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.fragment_videos, LAYOUT_FRAGMENTVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_browse, LAYOUT_LISTITEMBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_my_loop, LAYOUT_LISTITEMMYLOOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_playlist, LAYOUT_LISTITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_playlist_loop, LAYOUT_LISTITEMPLAYLISTLOOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obsano.loopsbycdub.R.layout.list_item_video, LAYOUT_LISTITEMVIDEO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_videos gives 7, which selects the FragmentVideosBindingImpl
    // case. An id that is not in the table gives 0 and falls through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag ties the inflated view to its layout file. A view without a tag cannot be
      // checked, so it fails at once instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFULLSCREENVIDEO: {
          // The tag must be exactly layout/<name>_0. A root tagged for list_item_video but bound
          // as activity_full_screen_video throws below rather than getting a binding over the
          // wrong views.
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
        case  LAYOUT_FRAGMENTADDTOPLAYLIST: {
          if ("layout/fragment_add_to_playlist_0".equals(tag)) {
            return new FragmentAddToPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_to_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTS: {
          if ("layout/fragment_playlists_0".equals(tag)) {
            return new FragmentPlaylistsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOS: {
          if ("layout/fragment_videos_0".equals(tag)) {
            return new FragmentVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBROWSE: {
          if ("layout/list_item_browse_0".equals(tag)) {
            return new ListItemBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMYLOOP: {
          if ("layout/list_item_my_loop_0".equals(tag)) {
            return new ListItemMyLoopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_loop is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLAYLIST: {
          if ("layout/list_item_playlist_0".equals(tag)) {
            return new ListItemPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLAYLISTLOOP: {
          if ("layout/list_item_playlist_loop_0".equals(tag)) {
            return new ListItemPlaylistLoopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_playlist_loop is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVIDEO: {
          if ("layout/list_item_video_0".equals(tag)) {
            return new ListItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the merged mapper that this mapper has no binding for the id, so another mapper
    // can answer.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No binding is built from several roots here. A null or empty array gives null at once. For a
    // known layout only the first root's tag is checked, and the result is null either way, unless
    // that tag is missing, which throws.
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
    // Null and unknown tags both give 0, the same value the lookup table uses for a layout that is
    // not one of these.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      // Each tag maps back to the resource id stored for it in the lookup table, so getDataBinder
      // with that id accepts a root carrying this tag.
      case "layout/activity_full_screen_video_0": return com.obsano.loopsbycdub.R.layout.activity_full_screen_video;
      case "layout/list_item_contact_option_0": return com.obsano.loopsbycdub.R.layout.list_item_contact_option;
      case "layout/list_item_support_option_0": return com.obsano.loopsbycdub.R.layout.list_item_support_option;
      case "layout/fragment_add_to_playlist_0": return com.obsano.loopsbycdub.R.layout.fragment_add_to_playlist;
      case "layout/fragment_playlists_0": return com.obsano.loopsbycdub.R.layout.fragment_playlists;
      case "layout/fragment_settings_0": return com.obsano.loopsbycdub.R.layout.fragment_settings;
      case "layout/fragment_videos_0": return com.obsano.loopsbycdub.R.layout.fragment_videos;
      case "layout/list_item_browse_0": return com.obsano.loopsbycdub.R.layout.list_item_browse;
      case "layout/list_item_my_loop_0": return com.obsano.loopsbycdub.R.layout.list_item_my_loop;
      case "layout/list_item_playlist_0": return com.obsano.loopsbycdub.R.layout.list_item_playlist;
      case "layout/list_item_playlist_loop_0": return com.obsano.loopsbycdub.R.layout.list_item_playlist_loop;
      case "layout/list_item_video_0": return com.obsano.loopsbycdub.R.layout.list_item_video;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives names for the four listed binding-variable ids only; any other id gives null.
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
    // The base-adapters mapper is the one dependency, so its bindings are consulted as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
