/*
 * Binds nine child views of R.layout.dialog_iap_vip_membership under a LinearLayout root, among
 * them a CheckBox, a TopCropImageView and a NativeTemplateView. The inflate overloads create that
 * layout and pass its root to bind. bind resolves each ID in a fixed order and either returns a
 * binding with every field set or throws NullPointerException naming the first missing ID. All
 * fields are final and assigned only in the constructor.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;
import alvirix.module.common.views_custom.TopCropImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipMembershipBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout bttnUpgradeMonthly;

    public final CheckBox checkBox;

    public final ImageView closeButton;

    public final TopCropImageView imgvBackground;

    public final LinearLayout linearLayout;

    public final NativeTemplateView llytDialogAds;

    public final LinearLayout llytNativeAdsContainer;

    /**
     * Bound from llyt_title as a TextView, so only TextView members are available on it.
     */
    public final TextView llytTitle;

    /**
     * Bound from the ID txtv_price_monthly_amount_each_month, whose name is longer than this
     * field's.
     */
    public final TextView txtvPriceMonthlyAmount;

    public VipMembershipBinding(LinearLayout rootView, LinearLayout bttnUpgradeMonthly,
            CheckBox checkBox, ImageView closeButton, TopCropImageView imgvBackground,
            LinearLayout linearLayout, NativeTemplateView llytDialogAds,
            LinearLayout llytNativeAdsContainer, TextView llytTitle, TextView txtvPriceMonthlyAmount
    ) {
        this.rootView = rootView;
        this.bttnUpgradeMonthly = bttnUpgradeMonthly;
        this.checkBox = checkBox;
        this.closeButton = closeButton;
        this.imgvBackground = imgvBackground;
        this.linearLayout = linearLayout;
        this.llytDialogAds = llytDialogAds;
        this.llytNativeAdsContainer = llytNativeAdsContainer;
        this.llytTitle = llytTitle;
        this.txtvPriceMonthlyAmount = txtvPriceMonthlyAmount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VipMembershipBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent-derived layout params and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static VipMembershipBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching still returns the dialog root itself, which
        // bind needs; adding it to parent happens afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_iap_vip_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipMembershipBinding bind(View rootView) {
        int id;
        // id tracks the ID being looked up so the exception can name it after a break. For
        // example, a layout lacking closeButton fails at the third lookup, and imgv_background
        // through txtv_price_monthly_amount_each_month are never searched.
        missingId: {
            id = R.id.bttn_upgrade_monthly;
            LinearLayout bttnUpgradeMonthly = ViewBindings.findChildViewById(rootView, id);
            if (bttnUpgradeMonthly == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.imgv_background;
            TopCropImageView imgvBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgvBackground == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.llyt_dialog_ads;
            NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
            if (llytDialogAds == null) {
                break missingId;
            }

            // The lookup uses the generated R.id constant, so this camel-case ID has to match the
            // layout's android:id spelling exactly.
            id = R.id.llytNativeAdsContainer;
            LinearLayout llytNativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llytNativeAdsContainer == null) {
                break missingId;
            }

            id = R.id.llyt_title;
            TextView llytTitle = ViewBindings.findChildViewById(rootView, id);
            if (llytTitle == null) {
                break missingId;
            }

            id = R.id.txtv_price_monthly_amount_each_month;
            TextView txtvPriceMonthlyAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtvPriceMonthlyAmount == null) {
                break missingId;
            }

            // rootView fills the root field after a cast that throws ClassCastException if it is
            // not a LinearLayout.
            return new VipMembershipBinding((LinearLayout) rootView, bttnUpgradeMonthly, checkBox,
                    closeButton, imgvBackground, linearLayout, llytDialogAds, llytNativeAdsContainer,
                    llytTitle, txtvPriceMonthlyAmount);
        }
        // The missing integer ID is turned into its package:id/name string before the exception is
        // thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
