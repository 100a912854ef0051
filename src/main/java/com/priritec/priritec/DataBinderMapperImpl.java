/*
 * Maps layout resources to their binding classes for the data binding library. A view's layout
 * resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The view's
 * root tag, which names the resource folder and the layout, then picks the default, sw600dp or
 * sw720dp binding class. getLayoutId goes the other way, from a tag to a resource id, and
 * convertBrIdToString turns BR property ids back into names. The static table and the two lookup
 * holder classes are filled once, during class initialization, and after that they are only read.
 */
package com.priritec.priritec;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priritec.priritec.databinding.ActivityAdultsOnlyBindingImpl;
import com.priritec.priritec.databinding.ActivityAdultsOnlyBindingSw600dpImpl;
import com.priritec.priritec.databinding.ActivityAdultsOnlyBindingSw720dpImpl;
import com.priritec.priritec.databinding.ActivityLoginSignupBindingImpl;
import com.priritec.priritec.databinding.ActivityMainBindingImpl;
import com.priritec.priritec.databinding.ActivityMainBindingSw600dpImpl;
import com.priritec.priritec.databinding.ActivityMainBindingSw720dpImpl;
import com.priritec.priritec.databinding.ActivityNoConnectionBindingImpl;
import com.priritec.priritec.databinding.ActivityNowPlayingBindingImpl;
import com.priritec.priritec.databinding.ActivityNowPlayingBindingSw600dpImpl;
import com.priritec.priritec.databinding.ActivityNowPlayingBindingSw720dpImpl;
import com.priritec.priritec.databinding.ActivityStationFiltersBindingImpl;
import com.priritec.priritec.databinding.ActivitySubscriptionBindingImpl;
import com.priritec.priritec.databinding.ActivitySubscriptionBindingSw600dpImpl;
import com.priritec.priritec.databinding.ActivitySubscriptionBindingSw720dpImpl;
import com.priritec.priritec.databinding.ActivityTimeLimitBindingImpl;
import com.priritec.priritec.databinding.ActivityTimeLimitBindingSw600dpImpl;
import com.priritec.priritec.databinding.ActivityTimeLimitBindingSw720dpImpl;
import com.priritec.priritec.databinding.ActivityTimeLimitUpBindingImpl;
import com.priritec.priritec.databinding.FragmentLoginBindingImpl;
import com.priritec.priritec.databinding.FragmentLoginBindingSw600dpImpl;
import com.priritec.priritec.databinding.FragmentLoginBindingSw720dpImpl;
import com.priritec.priritec.databinding.FragmentRegisterBindingImpl;
import com.priritec.priritec.databinding.FragmentRegisterBindingSw600dpImpl;
import com.priritec.priritec.databinding.FragmentRegisterBindingSw720dpImpl;
import com.priritec.priritec.databinding.ItemProgressbarBindingImpl;
import com.priritec.priritec.databinding.StationFiltersItemBindingImpl;
import com.priritec.priritec.databinding.StationItemBindingImpl;
import com.priritec.priritec.databinding.StationItemBindingSw600dpImpl;
import com.priritec.priritec.databinding.StationItemBindingSw720dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout ids run from 1 to 14 with no gaps. 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key, so getDataBinder treats 0 as a layout it does not handle. A new
   * layout needs a fresh number, a put in the static block and a case in the switch.
   */
  private static final int LAYOUT_ACTIVITYADULTSONLY = 1;

  private static final int LAYOUT_ACTIVITYLOGINSIGNUP = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYNOCONNECTION = 4;

  private static final int LAYOUT_ACTIVITYNOWPLAYING = 5;

  private static final int LAYOUT_ACTIVITYSTATIONFILTERS = 6;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 7;

  private static final int LAYOUT_ACTIVITYTIMELIMIT = 8;

  private static final int LAYOUT_ACTIVITYTIMELIMITUP = 9;

  private static final int LAYOUT_FRAGMENTLOGIN = 10;

  private static final int LAYOUT_FRAGMENTREGISTER = 11;

  private static final int LAYOUT_ITEMPROGRESSBAR = 12;

  private static final int LAYOUT_STATIONFILTERSITEM = 13;

  private static final int LAYOUT_STATIONITEM = 14;

  /**
   * Keyed by R.layout resource id, with the local ids above as values. The initial capacity of 14
   * matches the number of puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each resource id appears only once here, even when the layout has several size-qualified
    // variants, because all variants share one R.layout id. The variant is told apart later by the
    // view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_adults_only, LAYOUT_ACTIVITYADULTSONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_signup, LAYOUT_ACTIVITYLOGINSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_connection, LAYOUT_ACTIVITYNOCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_now_playing, LAYOUT_ACTIVITYNOWPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_station_filters, LAYOUT_ACTIVITYSTATIONFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_limit, LAYOUT_ACTIVITYTIMELIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_limit_up, LAYOUT_ACTIVITYTIMELIMITUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_progressbar, LAYOUT_ITEMPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_filters_item, LAYOUT_STATIONFILTERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_item, LAYOUT_STATIONITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id yields 0, which skips the whole tag check, so the method returns null
    // for any layout not listed in the static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only thing that says which folder variant was inflated. Without it no
      // binding class can be chosen, so a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the exact strings for that layout's variants. The strings
      // are all distinct, so the order of the checks does not change which class is built. For
      // example, R.layout.activity_main maps to local id 3. A tag of
      // "layout-sw600dp/activity_main_0" fails the first check and passes the second, returning
      // ActivityMainBindingSw600dpImpl. A tag from another layout, or from an unlisted folder,
      // falls through to the IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADULTSONLY: {
          if ("layout-sw720dp/activity_adults_only_0".equals(tag)) {
            return new ActivityAdultsOnlyBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/activity_adults_only_0".equals(tag)) {
            return new ActivityAdultsOnlyBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_adults_only_0".equals(tag)) {
            return new ActivityAdultsOnlyBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_adults_only is invalid. Received: " + tag);
        }
        // Layouts with a single variant accept only the plain layout/ tag. A size-qualified tag
        // for such a layout is rejected.
        case  LAYOUT_ACTIVITYLOGINSIGNUP: {
          if ("layout/activity_login_signup_0".equals(tag)) {
            return new ActivityLoginSignupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_main_0".equals(tag)) {
            return new ActivityMainBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_main_0".equals(tag)) {
            return new ActivityMainBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOCONNECTION: {
          if ("layout/activity_no_connection_0".equals(tag)) {
            return new ActivityNoConnectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_no_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOWPLAYING: {
          if ("layout-sw600dp/activity_now_playing_0".equals(tag)) {
            return new ActivityNowPlayingBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_now_playing_0".equals(tag)) {
            return new ActivityNowPlayingBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/activity_now_playing_0".equals(tag)) {
            return new ActivityNowPlayingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_now_playing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATIONFILTERS: {
          if ("layout/activity_station_filters_0".equals(tag)) {
            return new ActivityStationFiltersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_station_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIPTION: {
          if ("layout-sw720dp/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMELIMIT: {
          if ("layout-sw720dp/activity_time_limit_0".equals(tag)) {
            return new ActivityTimeLimitBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_time_limit_0".equals(tag)) {
            return new ActivityTimeLimitBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/activity_time_limit_0".equals(tag)) {
            return new ActivityTimeLimitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMELIMITUP: {
          if ("layout/activity_time_limit_up_0".equals(tag)) {
            return new ActivityTimeLimitUpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_limit_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout-sw720dp/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout-sw600dp/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROGRESSBAR: {
          if ("layout/item_progressbar_0".equals(tag)) {
            return new ItemProgressbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_progressbar is invalid. Received: " + tag);
        }
        case  LAYOUT_STATIONFILTERSITEM: {
          if ("layout/station_filters_item_0".equals(tag)) {
            return new StationFiltersItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for station_filters_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STATIONITEM: {
          if ("layout/station_item_0".equals(tag)) {
            return new StationItemBindingImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/station_item_0".equals(tag)) {
            return new StationItemBindingSw720dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/station_item_0".equals(tag)) {
            return new StationItemBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for station_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, since each of the 14 local ids has a case that
    // ends in a return or a throw.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Once that check passes, the method returns null for
      // known layouts as well, so this overload either throws or returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 also stands for an unknown tag, so callers
    // cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys triggers InnerLayoutIdLookup's static block on first use. Every variant tag of
    // a layout resolves to the same resource id: "layout/station_item_0" and
    // "layout-sw720dp/station_item_0" both give R.layout.station_item. The null check avoids
    // unboxing a missing entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Uses the BR id as the key into InnerBrLookup. For example, 7 returns "position", matching
    // BR.position. An id outside 0 to 11 makes SparseArray.get return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call makes a new list and a new base adapters mapper. The list is sized for its single
    // entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: by Java's class initialization rules, its table is built only when
   * convertBrIdToString first reads sKeys. The numbers must stay equal to the constants in BR, or
   * the wrong names come back.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isPlaying");
      sKeys.put(2, "stationsModel");
      sKeys.put(3, "onSelectStationFilterClick");
      sKeys.put(4, "listener");
      sKeys.put(5, "isLikeTrack");
      sKeys.put(6, "stationFiltersModel");
      sKeys.put(7, "position");
      sKeys.put(8, "isVisible");
      sKeys.put(9, "onLikeStationClick");
      sKeys.put(10, "onStationClick");
      sKeys.put(11, "onStationFilterClick");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder, with one entry for each tag string accepted
   * there, 30 in all. Each tag maps to the R.layout id shared by its layout. Adding a layout
   * variant means adding its tag both here and in the matching switch case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      sKeys.put("layout-sw720dp/activity_adults_only_0", R.layout.activity_adults_only);
      sKeys.put("layout/activity_adults_only_0", R.layout.activity_adults_only);
      sKeys.put("layout-sw600dp/activity_adults_only_0", R.layout.activity_adults_only);
      sKeys.put("layout/activity_login_signup_0", R.layout.activity_login_signup);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-sw600dp/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-sw720dp/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_no_connection_0", R.layout.activity_no_connection);
      sKeys.put("layout-sw600dp/activity_now_playing_0", R.layout.activity_now_playing);
      sKeys.put("layout-sw720dp/activity_now_playing_0", R.layout.activity_now_playing);
      sKeys.put("layout/activity_now_playing_0", R.layout.activity_now_playing);
      sKeys.put("layout/activity_station_filters_0", R.layout.activity_station_filters);
      sKeys.put("layout-sw720dp/activity_subscription_0", R.layout.activity_subscription);
      sKeys.put("layout/activity_subscription_0", R.layout.activity_subscription);
      sKeys.put("layout-sw600dp/activity_subscription_0", R.layout.activity_subscription);
      sKeys.put("layout-sw720dp/activity_time_limit_0", R.layout.activity_time_limit);
      sKeys.put("layout-sw600dp/activity_time_limit_0", R.layout.activity_time_limit);
      sKeys.put("layout/activity_time_limit_0", R.layout.activity_time_limit);
      sKeys.put("layout/activity_time_limit_up_0", R.layout.activity_time_limit_up);
      sKeys.put("layout-sw720dp/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout-sw600dp/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout-sw600dp/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout-sw720dp/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout/item_progressbar_0", R.layout.item_progressbar);
      sKeys.put("layout/station_filters_item_0", R.layout.station_filters_item);
      sKeys.put("layout/station_item_0", R.layout.station_item);
      sKeys.put("layout-sw720dp/station_item_0", R.layout.station_item);
      sKeys.put("layout-sw600dp/station_item_0", R.layout.station_item);
    }
  }
}
