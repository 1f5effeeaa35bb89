/*
 * Wraps the views of the customize_background_frmt layout in one object, so callers reach each
 * theme panel, apply button, check mark, slider and nested item binding through typed final fields
 * instead of repeated id lookups. inflate creates the layout from its resource and hands the root
 * to bind, and bind can also be called on a view that already holds this layout. bind resolves
 * every required id in a fixed order, wraps included sub-layouts in their own binding objects, and
 * passes everything by position to the constructor, which only stores the references. If any id is
 * absent, binding stops at the first gap and throws a NullPointerException naming that id. The
 * fields are set once and never change.
 */
package app.binding;

import alvirix.module.common.views_custom.AutoScrollViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per required view of the layout. Instances come from bind, either directly
 * or through inflate, and because every field is final a binding keeps the views it was built
 * with, so a layout inflated again needs a fresh binding.
 */
public final class CustomizeBackgroundFrmtBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind casts the view it receives to FrameLayout, so this is that
   * same view, and getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Three TextViews with bttn_apply ids, one for each theme kind (color, default, simple). Like
   * every field here, none is null after a successful bind.
   */
  @NonNull
  public final TextView bttnApplyColorTheme;

  @NonNull
  public final TextView bttnApplyDefaultTheme;

  @NonNull
  public final TextView bttnApplySimpleTheme;

  /**
   * ConstraintLayout containers matched by the clyt_ ids, again one for each of the three theme
   * kinds.
   */
  @NonNull
  public final ConstraintLayout clytColorTheme;

  @NonNull
  public final ConstraintLayout clytDefaultTheme;

  @NonNull
  public final ConstraintLayout clytSimpleTheme;

  /**
   * Not a raw view: bind finds the view under this id and wraps it with TabBarBinding.bind, so
   * callers reach its inner views through this nested binding.
   */
  @NonNull
  public final TabBarBinding customizeBackgroundBoxTransparentSelector;

  /**
   * First of twelve ColorThemeItemBinding fields, suffixed 0 through 11, each wrapping the view
   * with the matching color_theme_item id. The suffixes are sorted as text, so 10 and 11 sit
   * between 1 and 2, and bind and the constructor follow that same order.
   */
  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem0;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem1;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem10;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem11;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem2;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem3;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem4;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem5;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem6;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem7;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem8;

  @NonNull
  public final ColorThemeItemBinding customizeBackgroundColorThemeItem9;

  /**
   * Five ImageBackgroundBinding fields follow, each wrapping the view found under the
   * customize_background_item id of the same name.
   */
  @NonNull
  public final ImageBackgroundBinding customizeBackgroundItemColorTheme;

  @NonNull
  public final ImageBackgroundBinding customizeBackgroundItemColorThemePreview;

  @NonNull
  public final ImageBackgroundBinding customizeBackgroundItemDefault;

  @NonNull
  public final ImageBackgroundBinding customizeBackgroundItemDefaultThemePreview;

  @NonNull
  public final ImageBackgroundBinding customizeBackgroundItemSimpleTheme;

  /**
   * Three ImageView check marks, paired by name with the three theme kinds.
   */
  @NonNull
  public final ImageView imgvCheckColorTheme;

  @NonNull
  public final ImageView imgvCheckDefaultTheme;

  @NonNull
  public final ImageView imgvCheckSimpleTheme;

  /**
   * Looked up by the id linearLayout8 and required like every other field.
   */
  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout llytColorTheme;

  @NonNull
  public final LinearLayout llytDefault;

  @NonNull
  public final LinearLayout llytSimpleTheme;

  /**
   * Four LinearLayouts with llyt_ ids: color theme, default, simple theme and type theme
   * selectors.
   */
  @NonNull
  public final LinearLayout llytTypeThemeSelectors;

  /**
   * TabLayout found under slider_indicator_layout. Nothing in this class links it to the pager
   * below; they are separate fields.
   */
  @NonNull
  public final TabLayout sliderIndicatorLayout;

  /**
   * bind casts the found view to this custom pager type, so the layout must hold this class or a
   * subclass of it at that id.
   */
  @NonNull
  public final AutoScrollViewPager sliderViewSimpleTheme;

  /**
   * Three TextViews looked up by the textView3, textView4 and textView5 ids.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  public CustomizeBackgroundFrmtBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bttnApplyColorTheme, @NonNull TextView bttnApplyDefaultTheme,
      @NonNull TextView bttnApplySimpleTheme, @NonNull ConstraintLayout clytColorTheme,
      @NonNull ConstraintLayout clytDefaultTheme, @NonNull ConstraintLayout clytSimpleTheme,
      @NonNull TabBarBinding customizeBackgroundBoxTransparentSelector,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem0,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem1,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem10,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem11,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem2,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem3,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem4,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem5,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem6,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem7,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem8,
      @NonNull ColorThemeItemBinding customizeBackgroundColorThemeItem9,
      @NonNull ImageBackgroundBinding customizeBackgroundItemColorTheme,
      @NonNull ImageBackgroundBinding customizeBackgroundItemColorThemePreview,
      @NonNull ImageBackgroundBinding customizeBackgroundItemDefault,
      @NonNull ImageBackgroundBinding customizeBackgroundItemDefaultThemePreview,
      @NonNull ImageBackgroundBinding customizeBackgroundItemSimpleTheme,
      @NonNull ImageView imgvCheckColorTheme, @NonNull ImageView imgvCheckDefaultTheme,
      @NonNull ImageView imgvCheckSimpleTheme, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout llytColorTheme, @NonNull LinearLayout llytDefault,
      @NonNull LinearLayout llytSimpleTheme, @NonNull LinearLayout llytTypeThemeSelectors,
      @NonNull TabLayout sliderIndicatorLayout, @NonNull AutoScrollViewPager sliderViewSimpleTheme,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.bttnApplyColorTheme = bttnApplyColorTheme;
    this.bttnApplyDefaultTheme = bttnApplyDefaultTheme;
    this.bttnApplySimpleTheme = bttnApplySimpleTheme;
    this.clytColorTheme = clytColorTheme;
    this.clytDefaultTheme = clytDefaultTheme;
    this.clytSimpleTheme = clytSimpleTheme;
    // The field keeps the nested binding object, not the view it wraps.
    this.customizeBackgroundBoxTransparentSelector = customizeBackgroundBoxTransparentSelector;
    this.customizeBackgroundColorThemeItem0 = customizeBackgroundColorThemeItem0;
    this.customizeBackgroundColorThemeItem1 = customizeBackgroundColorThemeItem1;
    this.customizeBackgroundColorThemeItem10 = customizeBackgroundColorThemeItem10;
    this.customizeBackgroundColorThemeItem11 = customizeBackgroundColorThemeItem11;
    this.customizeBackgroundColorThemeItem2 = customizeBackgroundColorThemeItem2;
    this.customizeBackgroundColorThemeItem3 = customizeBackgroundColorThemeItem3;
    this.customizeBackgroundColorThemeItem4 = customizeBackgroundColorThemeItem4;
    this.customizeBackgroundColorThemeItem5 = customizeBackgroundColorThemeItem5;
    this.customizeBackgroundColorThemeItem6 = customizeBackgroundColorThemeItem6;
    this.customizeBackgroundColorThemeItem7 = customizeBackgroundColorThemeItem7;
    this.customizeBackgroundColorThemeItem8 = customizeBackgroundColorThemeItem8;
    this.customizeBackgroundColorThemeItem9 = customizeBackgroundColorThemeItem9;
    this.customizeBackgroundItemColorTheme = customizeBackgroundItemColorTheme;
    this.customizeBackgroundItemColorThemePreview = customizeBackgroundItemColorThemePreview;
    this.customizeBackgroundItemDefault = customizeBackgroundItemDefault;
    this.customizeBackgroundItemDefaultThemePreview = customizeBackgroundItemDefaultThemePreview;
    this.customizeBackgroundItemSimpleTheme = customizeBackgroundItemSimpleTheme;
    this.imgvCheckColorTheme = imgvCheckColorTheme;
    this.imgvCheckDefaultTheme = imgvCheckDefaultTheme;
    this.imgvCheckSimpleTheme = imgvCheckSimpleTheme;
    this.linearLayout8 = linearLayout8;
    this.llytColorTheme = llytColorTheme;
    this.llytDefault = llytDefault;
    this.llytSimpleTheme = llytSimpleTheme;
    this.llytTypeThemeSelectors = llytTypeThemeSelectors;
    this.sliderIndicatorLayout = sliderIndicatorLayout;
    this.sliderViewSimpleTheme = sliderViewSimpleTheme;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  /**
   * Returns the FrameLayout given at construction. The narrowed return type means callers need no
   * cast to use it as a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false; if it
   * is true, parent.addView runs on a null parent and throws NullPointerException.
   */
  @NonNull
  public static CustomizeBackgroundFrmtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the result is the layout's own root rather than parent.
    // A non-null parent still supplies layout parameters for that root, and attaching is done by
    // hand afterwards.
    View root = inflater.inflate(R.layout.customize_background_frmt, parent, false);
    // With attachToParent true, the root is added to parent before bind runs. If an id is then
    // missing, bind throws after the view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing view that holds this layout. rootView must be a FrameLayout and contain
   * every required id. Lookups run top to bottom, so the first missing id decides the error and
   * later ids are never checked. A view of the wrong type at an id throws ClassCastException at
   * its cast, not the missing-view message.
   */
  @NonNull
  public static CustomizeBackgroundFrmtBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds exactly the id that was not found. It
    // is read only on that failure path.
    int id;
    // Each lookup records its id first, so a missing view can be reported by name below.
    missingId: {
      id = R.id.bttn_apply_color_theme;
      // ViewBindings.findChildViewById searches inside rootView for the id. A null result means
      // the layout lacks it, and the break jumps past the whole block to the error.
      TextView bttnApplyColorTheme = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bttnApplyColorTheme == null) {
        break missingId;
      }

      id = R.id.bttn_apply_default_theme;
      TextView bttnApplyDefaultTheme = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bttnApplyDefaultTheme == null) {
        break missingId;
      }

      id = R.id.bttn_apply_simple_theme;
      TextView bttnApplySimpleTheme = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bttnApplySimpleTheme == null) {
        break missingId;
      }

      id = R.id.clyt_color_theme;
      ConstraintLayout clytColorTheme = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytColorTheme == null) {
        break missingId;
      }

      id = R.id.clyt_default_theme;
      ConstraintLayout clytDefaultTheme = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytDefaultTheme == null) {
        break missingId;
      }

      id = R.id.clyt_simple_theme;
      ConstraintLayout clytSimpleTheme = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytSimpleTheme == null) {
        break missingId;
      }

      id = R.id.customize_background_box_transparent_selector;
      // Kept as a plain View because it is not stored itself; once it is known to be non-null, it
      // is handed to TabBarBinding.bind.
      View customizeBackgroundBoxTransparentSelector = ViewBindings.findChildViewById(rootView, id);
      TabBarBinding binding_customizeBackgroundBoxTransparentSelector;
      if (customizeBackgroundBoxTransparentSelector == null) {
        break missingId;
      }
      // Runs the nested binding's own bind. Anything it throws leaves this method at once, before
      // the remaining ids are looked up.
      binding_customizeBackgroundBoxTransparentSelector = TabBarBinding.bind(customizeBackgroundBoxTransparentSelector);

      id = R.id.customize_background_color_theme_item_0;
      View customizeBackgroundColorThemeItem0 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem0;
      if (customizeBackgroundColorThemeItem0 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem0 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem0);

      id = R.id.customize_background_color_theme_item_1;
      View customizeBackgroundColorThemeItem1 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem1;
      if (customizeBackgroundColorThemeItem1 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem1 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem1);

      // Item 10 is looked up right after item 1, not after item 9, following the text order of the
      // names. When several items are missing the error names the first in this order: with items
      // 2 and 10 both absent, the message names item_10.
      id = R.id.customize_background_color_theme_item_10;
      View customizeBackgroundColorThemeItem10 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem10;
      if (customizeBackgroundColorThemeItem10 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem10 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem10);

      id = R.id.customize_background_color_theme_item_11;
      View customizeBackgroundColorThemeItem11 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem11;
      if (customizeBackgroundColorThemeItem11 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem11 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem11);

      id = R.id.customize_background_color_theme_item_2;
      View customizeBackgroundColorThemeItem2 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem2;
      if (customizeBackgroundColorThemeItem2 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem2 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem2);

      id = R.id.customize_background_color_theme_item_3;
      View customizeBackgroundColorThemeItem3 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem3;
      if (customizeBackgroundColorThemeItem3 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem3 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem3);

      id = R.id.customize_background_color_theme_item_4;
      View customizeBackgroundColorThemeItem4 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem4;
      if (customizeBackgroundColorThemeItem4 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem4 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem4);

      id = R.id.customize_background_color_theme_item_5;
      View customizeBackgroundColorThemeItem5 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem5;
      if (customizeBackgroundColorThemeItem5 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem5 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem5);

      id = R.id.customize_background_color_theme_item_6;
      View customizeBackgroundColorThemeItem6 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem6;
      if (customizeBackgroundColorThemeItem6 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem6 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem6);

      id = R.id.customize_background_color_theme_item_7;
      View customizeBackgroundColorThemeItem7 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem7;
      if (customizeBackgroundColorThemeItem7 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem7 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem7);

      id = R.id.customize_background_color_theme_item_8;
      View customizeBackgroundColorThemeItem8 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem8;
      if (customizeBackgroundColorThemeItem8 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem8 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem8);

      id = R.id.customize_background_color_theme_item_9;
      View customizeBackgroundColorThemeItem9 = ViewBindings.findChildViewById(rootView, id);
      ColorThemeItemBinding binding_customizeBackgroundColorThemeItem9;
      if (customizeBackgroundColorThemeItem9 == null) {
        break missingId;
      }
      binding_customizeBackgroundColorThemeItem9 = ColorThemeItemBinding.bind(customizeBackgroundColorThemeItem9);

      // The five image background lookups follow the same find, check and wrap steps as the color
      // items.
      id = R.id.customize_background_item_color_theme;
      View customizeBackgroundItemColorTheme = ViewBindings.findChildViewById(rootView, id);
      ImageBackgroundBinding binding_customizeBackgroundItemColorTheme;
      if (customizeBackgroundItemColorTheme == null) {
        break missingId;
      }
      binding_customizeBackgroundItemColorTheme = ImageBackgroundBinding.bind(customizeBackgroundItemColorTheme);

      id = R.id.customize_background_item_color_theme_preview;
      View customizeBackgroundItemColorThemePreview = ViewBindings.findChildViewById(rootView, id);
      ImageBackgroundBinding binding_customizeBackgroundItemColorThemePreview;
      if (customizeBackgroundItemColorThemePreview == null) {
        break missingId;
      }
      binding_customizeBackgroundItemColorThemePreview = ImageBackgroundBinding.bind(customizeBackgroundItemColorThemePreview);

      id = R.id.customize_background_item_default;
      View customizeBackgroundItemDefault = ViewBindings.findChildViewById(rootView, id);
      ImageBackgroundBinding binding_customizeBackgroundItemDefault;
      if (customizeBackgroundItemDefault == null) {
        break missingId;
      }
      binding_customizeBackgroundItemDefault = ImageBackgroundBinding.bind(customizeBackgroundItemDefault);

      id = R.id.customize_background_item_default_theme_preview;
      View customizeBackgroundItemDefaultThemePreview = ViewBindings.findChildViewById(rootView, id);
      ImageBackgroundBinding binding_customizeBackgroundItemDefaultThemePreview;
      if (customizeBackgroundItemDefaultThemePreview == null) {
        break missingId;
      }
      binding_customizeBackgroundItemDefaultThemePreview = ImageBackgroundBinding.bind(customizeBackgroundItemDefaultThemePreview);

      id = R.id.customize_background_item_simple_theme;
      View customizeBackgroundItemSimpleTheme = ViewBindings.findChildViewById(rootView, id);
      ImageBackgroundBinding binding_customizeBackgroundItemSimpleTheme;
      if (customizeBackgroundItemSimpleTheme == null) {
        break missingId;
      }
      binding_customizeBackgroundItemSimpleTheme = ImageBackgroundBinding.bind(customizeBackgroundItemSimpleTheme);

      id = R.id.imgv_check_color_theme;
      ImageView imgvCheckColorTheme = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgvCheckColorTheme == null) {
        break missingId;
      }

      id = R.id.imgv_check_default_theme;
      ImageView imgvCheckDefaultTheme = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgvCheckDefaultTheme == null) {
        break missingId;
      }

      id = R.id.imgv_check_simple_theme;
      ImageView imgvCheckSimpleTheme = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgvCheckSimpleTheme == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.llyt_color_theme;
      LinearLayout llytColorTheme = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytColorTheme == null) {
        break missingId;
      }

      id = R.id.llyt_default;
      LinearLayout llytDefault = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytDefault == null) {
        break missingId;
      }

      id = R.id.llyt_simple_theme;
      LinearLayout llytSimpleTheme = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytSimpleTheme == null) {
        break missingId;
      }

      id = R.id.llyt_type_theme_selectors;
      LinearLayout llytTypeThemeSelectors = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytTypeThemeSelectors == null) {
        break missingId;
      }

      id = R.id.slider_indicator_layout;
      TabLayout sliderIndicatorLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (sliderIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.slider_view_simple_theme;
      // A view of any other class at this id throws ClassCastException here, before the null check
      // is reached.
      AutoScrollViewPager sliderViewSimpleTheme = (AutoScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (sliderViewSimpleTheme == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to FrameLayout here, last, so a
      // root of another type is reported only after all children were found. Arguments must keep
      // the constructor's order.
      return new CustomizeBackgroundFrmtBinding((FrameLayout) rootView, bttnApplyColorTheme,
          bttnApplyDefaultTheme, bttnApplySimpleTheme, clytColorTheme, clytDefaultTheme,
          clytSimpleTheme, binding_customizeBackgroundBoxTransparentSelector,
          binding_customizeBackgroundColorThemeItem0, binding_customizeBackgroundColorThemeItem1,
          binding_customizeBackgroundColorThemeItem10, binding_customizeBackgroundColorThemeItem11,
          binding_customizeBackgroundColorThemeItem2, binding_customizeBackgroundColorThemeItem3,
          binding_customizeBackgroundColorThemeItem4, binding_customizeBackgroundColorThemeItem5,
          binding_customizeBackgroundColorThemeItem6, binding_customizeBackgroundColorThemeItem7,
          binding_customizeBackgroundColorThemeItem8, binding_customizeBackgroundColorThemeItem9,
          binding_customizeBackgroundItemColorTheme, binding_customizeBackgroundItemColorThemePreview,
          binding_customizeBackgroundItemDefault, binding_customizeBackgroundItemDefaultThemePreview,
          binding_customizeBackgroundItemSimpleTheme, imgvCheckColorTheme, imgvCheckDefaultTheme,
          imgvCheckSimpleTheme, linearLayout8, llytColorTheme, llytDefault, llytSimpleTheme,
          llytTypeThemeSelectors, sliderIndicatorLayout, sliderViewSimpleTheme, textView3, textView4,
          textView5);
    }
    // Reached only through a break, since the success path returns inside the block.
    // getResourceName turns the id into its full package:type/entry name, for example one ending
    // in id/textView5 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly built binding. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
