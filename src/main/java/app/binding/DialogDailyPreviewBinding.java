/*
 * Gives typed access to the children of the dialog_daily_preview layout, rooted in a LinearLayout.
 * It holds two selectable options, each made of a container LinearLayout, a check ImageView and a
 * preview ImageView, plus two TextViews. Either inflate overload builds the tree and passes its
 * root to bind, which looks up all eight children by id and fails on the first one that is absent.
 * The binding only stores references; selecting an option or toggling the checks is left to the
 * code that holds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class DialogDailyPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bigNotificationCheck;

  @NonNull
  public final ImageView topNotificationCheck;

  @NonNull
  public final ImageView bigNotificationPreview;

  @NonNull
  public final ImageView topNotificationPreview;

  @NonNull
  public final LinearLayout bigNotificationOption;

  @NonNull
  public final LinearLayout topNotificationOption;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView viewDemoText;

  public DialogDailyPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bigNotificationCheck, @NonNull ImageView topNotificationCheck,
      @NonNull ImageView bigNotificationPreview, @NonNull ImageView topNotificationPreview,
      @NonNull LinearLayout bigNotificationOption, @NonNull LinearLayout topNotificationOption,
      @NonNull TextView okText, @NonNull TextView viewDemoText) {
    this.rootView = rootView;
    this.bigNotificationCheck = bigNotificationCheck;
    this.topNotificationCheck = topNotificationCheck;
    this.bigNotificationPreview = bigNotificationPreview;
    this.topNotificationPreview = topNotificationPreview;
    this.bigNotificationOption = bigNotificationOption;
    this.topNotificationOption = topNotificationOption;
    this.okText = okText;
    this.viewDemoText = viewDemoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: with no parent the inflated root gets no layout params from a
    // container and is attached nowhere, so the caller must place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is done below when asked, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_daily_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyPreviewBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are missing the error names the
      // earliest one. For example, if both txtv_ok and txtv_view_demo are absent, the message
      // names txtv_ok.
      id = R.id.imgv_check_big_notification;
      ImageView bigNotificationCheck = ViewBindings.findChildViewById(rootView, id);
      if (bigNotificationCheck == null) {
        break missingId;
      }

      id = R.id.imgv_check_notification_on_top;
      ImageView topNotificationCheck = ViewBindings.findChildViewById(rootView, id);
      if (topNotificationCheck == null) {
        break missingId;
      }

      id = R.id.imgv_preview_big_notification;
      ImageView bigNotificationPreview = ViewBindings.findChildViewById(rootView, id);
      if (bigNotificationPreview == null) {
        break missingId;
      }

      id = R.id.imgv_preview_notification_on_top;
      ImageView topNotificationPreview = ViewBindings.findChildViewById(rootView, id);
      if (topNotificationPreview == null) {
        break missingId;
      }

      id = R.id.llyt_choose_big_notification;
      LinearLayout bigNotificationOption = ViewBindings.findChildViewById(rootView, id);
      if (bigNotificationOption == null) {
        break missingId;
      }

      id = R.id.llyt_choose_notification_on_top;
      LinearLayout topNotificationOption = ViewBindings.findChildViewById(rootView, id);
      if (topNotificationOption == null) {
        break missingId;
      }

      id = R.id.txtv_ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.txtv_view_demo;
      TextView viewDemoText = ViewBindings.findChildViewById(rootView, id);
      if (viewDemoText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new DialogDailyPreviewBinding((LinearLayout) rootView, bigNotificationCheck,
          topNotificationCheck, bigNotificationPreview, topNotificationPreview,
          bigNotificationOption, topNotificationOption, okText, viewDemoText);
    }
    // id still holds the lookup that broke out, and getResourceName gives its package:type/name
    // form for the message. The failure surfaces as a NullPointerException rather than as a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
