/*
 * Maps layout resource ids and layout tag strings to the binding classes for twenty screens and
 * fragments, and maps binding variable ids back to their names. getDataBinder translates a
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP into a small internal number, checks the root
 * view's tag, and builds the matching binding. getLayoutId goes the other way, from tag string to
 * resource id, through InnerLayoutIdLookup. The two tables and the switch must list the same
 * layouts with the same tag strings, or a layout found in one place will be rejected or missed in
 * another. collectDependencies hands back further mappers for layouts outside this set.
 */
package com.prilania.ai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilania.ai.databinding.ActivityAiBindingImpl;
import com.prilania.ai.databinding.ActivityIdphotoBindingImpl;
import com.prilania.ai.databinding.ActivityIdphotoMakeBindingImpl;
import com.prilania.ai.databinding.ActivityImageMakeBindingImpl;
import com.prilania.ai.databinding.ActivityLauncherBindingImpl;
import com.prilania.ai.databinding.ActivityMainBindingImpl;
import com.prilania.ai.databinding.ActivityPicToolBindingImpl;
import com.prilania.ai.databinding.ActivityPictureAnimBindingImpl;
import com.prilania.ai.databinding.ActivityPictureShowBindingImpl;
import com.prilania.ai.databinding.ActivityPrepareBindingImpl;
import com.prilania.ai.databinding.ActivityRepairBindingImpl;
import com.prilania.ai.databinding.ActivityVideoAnimBindingImpl;
import com.prilania.ai.databinding.ActivityVideoShowBindingImpl;
import com.prilania.ai.databinding.ActivityVipBindingImpl;
import com.prilania.ai.databinding.ActivityVipPayBindingImpl;
import com.prilania.ai.databinding.ActivityWallpaperDetailBindingImpl;
import com.prilania.ai.databinding.FraMainMyBindingImpl;
import com.prilania.ai.databinding.FraMainOneBindingImpl;
import com.prilania.ai.databinding.FraMainThreeBindingImpl;
import com.prilania.ai.databinding.FraMainTwoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean an unknown layout; each constant is a case label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYAI = 1;

  private static final int LAYOUT_ACTIVITYIDPHOTO = 2;

  private static final int LAYOUT_ACTIVITYIDPHOTOMAKE = 3;

  private static final int LAYOUT_ACTIVITYIMAGEMAKE = 4;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYPICTOOL = 7;

  private static final int LAYOUT_ACTIVITYPICTUREANIM = 8;

  private static final int LAYOUT_ACTIVITYPICTURESHOW = 9;

  private static final int LAYOUT_ACTIVITYPREPARE = 10;

  private static final int LAYOUT_ACTIVITYREPAIR = 11;

  private static final int LAYOUT_ACTIVITYVIDEOANIM = 12;

  private static final int LAYOUT_ACTIVITYVIDEOSHOW = 13;

  private static final int LAYOUT_ACTIVITYVIP = 14;

  private static final int LAYOUT_ACTIVITYVIPPAY = 15;

  private static final int LAYOUT_ACTIVITYWALLPAPERDETAIL = 16;

  private static final int LAYOUT_FRAMAINMY = 17;

  private static final int LAYOUT_FRAMAINONE = 18;

  private static final int LAYOUT_FRAMAINTHREE = 19;

  private static final int LAYOUT_FRAMAINTWO = 20;

  /**
   * Keyed by R.layout resource id and valued by the internal numbers above; it is sized for the
   * twenty layouts and filled once when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each entry pairs a resource id with its internal number; a layout added here also needs a
    // case in getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai, LAYOUT_ACTIVITYAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_idphoto, LAYOUT_ACTIVITYIDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_idphoto_make, LAYOUT_ACTIVITYIDPHOTOMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_make, LAYOUT_ACTIVITYIMAGEMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pic_tool, LAYOUT_ACTIVITYPICTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_anim, LAYOUT_ACTIVITYPICTUREANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_show, LAYOUT_ACTIVITYPICTURESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prepare, LAYOUT_ACTIVITYPREPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repair, LAYOUT_ACTIVITYREPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_anim, LAYOUT_ACTIVITYVIDEOANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_show, LAYOUT_ACTIVITYVIDEOSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_pay, LAYOUT_ACTIVITYVIPPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallpaper_detail, LAYOUT_ACTIVITYWALLPAPERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_my, LAYOUT_FRAMAINMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_one, LAYOUT_FRAMAINONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_three, LAYOUT_FRAMAINTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_two, LAYOUT_FRAMAINTWO);
  }

  /**
   * Builds the binding for a single root view. An unknown resource id falls through to null, a
   * known id whose view has no tag throws RuntimeException, and a tag that is not the expected
   * string throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 here means the resource id belongs to none of this mapper's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the string for that layout, for example "layout/activity_vip_0"; a tag
      // from any other layout means the view does not fit this binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.activity_vip maps to 14, so case LAYOUT_ACTIVITYVIP runs; a view tagged
      // "layout/activity_vip_0" yields an ActivityVipBindingImpl, while a view tagged
      // "layout/activity_main_0" throws with that tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAI: {
          // equals is called on the string literal, so a tag that is not a String fails the match
          // and reaches the throw rather than causing a ClassCastException.
          if ("layout/activity_ai_0".equals(tag)) {
            return new ActivityAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDPHOTO: {
          if ("layout/activity_idphoto_0".equals(tag)) {
            return new ActivityIdphotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_idphoto is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDPHOTOMAKE: {
          if ("layout/activity_idphoto_make_0".equals(tag)) {
            return new ActivityIdphotoMakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_idphoto_make is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEMAKE: {
          if ("layout/activity_image_make_0".equals(tag)) {
            return new ActivityImageMakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_make is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if ("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTOOL: {
          if ("layout/activity_pic_tool_0".equals(tag)) {
            return new ActivityPicToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pic_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTUREANIM: {
          if ("layout/activity_picture_anim_0".equals(tag)) {
            return new ActivityPictureAnimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTURESHOW: {
          if ("layout/activity_picture_show_0".equals(tag)) {
            return new ActivityPictureShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREPARE: {
          if ("layout/activity_prepare_0".equals(tag)) {
            return new ActivityPrepareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prepare is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPAIR: {
          if ("layout/activity_repair_0".equals(tag)) {
            return new ActivityRepairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repair is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOANIM: {
          if ("layout/activity_video_anim_0".equals(tag)) {
            return new ActivityVideoAnimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOSHOW: {
          if ("layout/activity_video_show_0".equals(tag)) {
            return new ActivityVideoShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPPAY: {
          if ("layout/activity_vip_pay_0".equals(tag)) {
            return new ActivityVipPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLPAPERDETAIL: {
          if ("layout/activity_wallpaper_detail_0".equals(tag)) {
            return new ActivityWallpaperDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallpaper_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINMY: {
          if ("layout/fra_main_my_0".equals(tag)) {
            return new FraMainMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINONE: {
          if ("layout/fra_main_one_0".equals(tag)) {
            return new FraMainOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINTHREE: {
          if ("layout/fra_main_three_0".equals(tag)) {
            return new FraMainThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_three is invalid. Received: " + tag);
        }
        // Last of the twenty cases; the lookup only stores the numbers 1 to 20, so no other value
        // can reach this switch and it needs no default.
        case  LAYOUT_FRAMAINTWO: {
          if ("layout/fra_main_two_0".equals(tag)) {
            return new FraMainTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_two is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // case either returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root is several views; a null or empty array returns null before
   * any lookup, and only the first view's tag is checked.
   */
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
      // No layout has a case here, so a known id with a tagged first view ends at the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a tag string back into its R.layout id; a null tag and an unrecognized tag both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fra_main_my_0" returns R.layout.fra_main_my, while "layout/fra_main_my_1"
    // is not a key and returns 0. The null check avoids unboxing a missing entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id, or null for an id not in InnerBrLookup, since
   * SparseArray.get yields null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Two further mappers are returned so that layouts and variable ids outside this set can be
   * resolved by them; the list is built anew on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.viterbi.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the same id-to-name pairs as the BR constants. As a nested holder class, its table is
   * filled only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These ids must match BR.OnClickListener and BR._all, or names will be reported for the
      // wrong variable.
      sKeys.put(1, "OnClickListener");
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag string, loaded on first use by getLayoutId.
   * Its strings must equal the literals compared in getDataBinder, so that a tag resolved here is
   * accepted there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_ai_0", R.layout.activity_ai);
      sKeys.put("layout/activity_idphoto_0", R.layout.activity_idphoto);
      sKeys.put("layout/activity_idphoto_make_0", R.layout.activity_idphoto_make);
      sKeys.put("layout/activity_image_make_0", R.layout.activity_image_make);
      sKeys.put("layout/activity_launcher_0", R.layout.activity_launcher);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pic_tool_0", R.layout.activity_pic_tool);
      sKeys.put("layout/activity_picture_anim_0", R.layout.activity_picture_anim);
      sKeys.put("layout/activity_picture_show_0", R.layout.activity_picture_show);
      sKeys.put("layout/activity_prepare_0", R.layout.activity_prepare);
      sKeys.put("layout/activity_repair_0", R.layout.activity_repair);
      sKeys.put("layout/activity_video_anim_0", R.layout.activity_video_anim);
      sKeys.put("layout/activity_video_show_0", R.layout.activity_video_show);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_vip_pay_0", R.layout.activity_vip_pay);
      sKeys.put("layout/activity_wallpaper_detail_0", R.layout.activity_wallpaper_detail);
      sKeys.put("layout/fra_main_my_0", R.layout.fra_main_my);
      sKeys.put("layout/fra_main_one_0", R.layout.fra_main_one);
      sKeys.put("layout/fra_main_three_0", R.layout.fra_main_three);
      sKeys.put("layout/fra_main_two_0", R.layout.fra_main_two);
    }
  }
}
