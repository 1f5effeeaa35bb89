/*
 * Binds seven child views of R.layout.dialog_iap_vip_membership_new under a LinearLayout root. It
 * shares IDs such as bttn_upgrade_monthly, closeButton, llyt_dialog_ads, llytNativeAdsContainer
 * and llyt_title with VipMembershipBinding. It lacks that binding's checkBox, imgv_background and
 * linearLayout lookups and adds imgv_pro_decorate. inflate creates the layout and hands its root
 * to bind, which resolves each view in order and throws NullPointerException naming the first ID
 * it cannot find. Only the three-argument inflate exists here.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding cho layout dialog_iap_vip_membership_new.xml
 */
public final class VipMembershipNewBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout bttnUpgradeMonthly;
    public final ImageView closeButton;
    /**
     * Looked up from imgv_pro_decorate, the one ID this binding resolves that VipMembershipBinding
     * does not.
     */
    public final ImageView imgvProDecorate;
    public final NativeTemplateView llytDialogAds;
    public final LinearLayout llytNativeAdsContainer;
    /**
     * Bound as a TextView from the llyt_title ID.
     */
    public final TextView llytTitle;
    /**
     * Filled from the ID txtv_price_monthly_amount_each_month.
     */
    public final TextView txtvPriceMonthlyAmount;

    public VipMembershipNewBinding(LinearLayout rootView,
                                     LinearLayout bttnUpgradeMonthly,
                                     ImageView closeButton,
                                     ImageView imgvProDecorate,
                                     NativeTemplateView llytDialogAds,
                                     LinearLayout llytNativeAdsContainer,
                                     TextView llytTitle,
                                     TextView txtvPriceMonthlyAmount) {
        // Fields are assigned only here and are final, so the binding keeps the views it was built
        // with.
        this.rootView = rootView;
        this.bttnUpgradeMonthly = bttnUpgradeMonthly;
        this.closeButton = closeButton;
        this.imgvProDecorate = imgvProDecorate;
        this.llytDialogAds = llytDialogAds;
        this.llytNativeAdsContainer = llytNativeAdsContainer;
        this.llytTitle = llytTitle;
        this.txtvPriceMonthlyAmount = txtvPriceMonthlyAmount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VipMembershipNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps the returned view as the dialog root; a
        // true attachToParent then adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.dialog_iap_vip_membership_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipMembershipNewBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup so the failure path reports exactly which view was
        // absent; for example, without imgv_pro_decorate the block exits at the third lookup and
        // the message names that ID.
        missingId: {
            id = R.id.bttn_upgrade_monthly;
            LinearLayout bttnUpgradeMonthly = ViewBindings.findChildViewById(rootView, id);
            if (bttnUpgradeMonthly == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.imgv_pro_decorate;
            ImageView imgvProDecorate = ViewBindings.findChildViewById(rootView, id);
            if (imgvProDecorate == null) {
                break missingId;
            }

            id = R.id.llyt_dialog_ads;
            NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
            if (llytDialogAds == null) {
                break missingId;
            }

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

            // The cast throws ClassCastException unless the inflated or supplied root is a
            // LinearLayout.
            return new VipMembershipNewBinding((LinearLayout) rootView,
                    bttnUpgradeMonthly,
                    closeButton,
                    imgvProDecorate,
                    llytDialogAds,
                    llytNativeAdsContainer,
                    llytTitle,
                    txtvPriceMonthlyAmount);
        }
        // getResourceName converts the failing ID to package:id/name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
