/*
 * Binds a ConstraintLayout-rooted layout with fifteen required children: seven LinearLayouts, one
 * FrameLayout and seven TextViews. inflate creates the premium_content_frmt layout and passes the
 * result to bind, which looks each child up by id in a fixed order and wraps them in a
 * PremiumContentBinding. A missing child stops the lookup and becomes a NullPointerException
 * naming that id, so callers either get every field set or no binding at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class PremiumContentBinding implements ViewBinding
{
    /**
     * The same view bind received, typed as ConstraintLayout. It is the view getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout bttnUpgradeMonthly;

    @NonNull
    public final LinearLayout bttnUpgradeTrial;

    @NonNull
    public final LinearLayout bttnUpgradeYearly;

    @NonNull
    public final FrameLayout flytUpgradeTrial;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final LinearLayout llytBack;

    @NonNull
    public final LinearLayout llytPremiumBenefitLockedContent;

    @NonNull
    public final LinearLayout llytTitle;

    @NonNull
    public final TextView txtMonthlyPercentOff;

    @NonNull
    public final TextView txtYearlyPercentOff;

    @NonNull
    public final TextView txtvEachMonth;

    @NonNull
    public final TextView txtvEachYear;

    @NonNull
    public final TextView txtvMonthlyTrialPrice;

    @NonNull
    public final TextView txtvPriceMonthlyNoTrialAmountEachMonth;

    @NonNull
    public final TextView txtvPriceYearlyAmountEachYear;

    /**
     * Assigns fields in parameter order. Since many parameters share the types LinearLayout and
     * TextView, a caller that swaps two of them still compiles and binds the wrong view to a
     * field.
     */
    public PremiumContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bttnUpgradeMonthly,
            @NonNull LinearLayout bttnUpgradeTrial,
            @NonNull LinearLayout bttnUpgradeYearly,
            @NonNull FrameLayout flytUpgradeTrial,
            @NonNull LinearLayout linearLayout5,
            @NonNull LinearLayout llytBack,
            @NonNull LinearLayout llytPremiumBenefitLockedContent,
            @NonNull LinearLayout llytTitle,
            @NonNull TextView txtMonthlyPercentOff,
            @NonNull TextView txtYearlyPercentOff,
            @NonNull TextView txtvEachMonth,
            @NonNull TextView txtvEachYear,
            @NonNull TextView txtvMonthlyTrialPrice,
            @NonNull TextView txtvPriceMonthlyNoTrialAmountEachMonth,
            @NonNull TextView txtvPriceYearlyAmountEachYear)
    {
        this.root = rootView;
        this.bttnUpgradeMonthly = bttnUpgradeMonthly;
        this.bttnUpgradeTrial = bttnUpgradeTrial;
        this.bttnUpgradeYearly = bttnUpgradeYearly;
        this.flytUpgradeTrial = flytUpgradeTrial;
        this.linearLayout5 = linearLayout5;
        this.llytBack = llytBack;
        this.llytPremiumBenefitLockedContent = llytPremiumBenefitLockedContent;
        this.llytTitle = llytTitle;
        this.txtMonthlyPercentOff = txtMonthlyPercentOff;
        this.txtYearlyPercentOff = txtYearlyPercentOff;
        this.txtvEachMonth = txtvEachMonth;
        this.txtvEachYear = txtvEachYear;
        this.txtvMonthlyTrialPrice = txtvMonthlyTrialPrice;
        this.txtvPriceMonthlyNoTrialAmountEachMonth = txtvPriceMonthlyNoTrialAmountEachMonth;
        this.txtvPriceYearlyAmountEachYear = txtvPriceYearlyAmountEachYear;
    }

    /**
     * Returns the stored root, which for a binding made by inflate is the view created there.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Produces a binding for a freshly inflated premium_content_frmt view. parent may be null only
     * when attachToParent is false, because the attach step calls parent.addView.
     */
    @NonNull
    public static PremiumContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false lets the inflater build layout params from
        // parent without adding the view, so this method decides below whether to add it.
        View root = inflater.inflate(R.layout.premium_content_frmt, parent, false);
        // Adding comes before binding, so when a child is missing the view is already attached to
        // parent at the moment the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding's root is the inflated view, the same one that was or was not added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static PremiumContentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so leaving the block by break carries the failed id to
        // the message code.
        missingId: {
            id = R.id.bttn_upgrade_monthly;
            LinearLayout bttnUpgradeMonthly = ViewBindings.findChildViewById(rootView, id);
            if (bttnUpgradeMonthly == null) {
                break missingId;
            }

            id = R.id.bttn_upgrade_trial;
            LinearLayout bttnUpgradeTrial = ViewBindings.findChildViewById(rootView, id);
            if (bttnUpgradeTrial == null) {
                break missingId;
            }

            id = R.id.bttn_upgrade_yearly;
            LinearLayout bttnUpgradeYearly = ViewBindings.findChildViewById(rootView, id);
            if (bttnUpgradeYearly == null) {
                break missingId;
            }

            id = R.id.flytUpgradeTrial;
            FrameLayout flytUpgradeTrial = ViewBindings.findChildViewById(rootView, id);
            if (flytUpgradeTrial == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.llyt_back;
            LinearLayout llytBack = ViewBindings.findChildViewById(rootView, id);
            if (llytBack == null) {
                break missingId;
            }

            id = R.id.llyt_premium_benefit_locked_content;
            LinearLayout llytPremiumBenefitLockedContent = ViewBindings.findChildViewById(rootView, id);
            if (llytPremiumBenefitLockedContent == null) {
                break missingId;
            }

            id = R.id.llyt_title;
            LinearLayout llytTitle = ViewBindings.findChildViewById(rootView, id);
            if (llytTitle == null) {
                break missingId;
            }

            id = R.id.txtMonthlyPercentOff;
            TextView txtMonthlyPercentOff = ViewBindings.findChildViewById(rootView, id);
            if (txtMonthlyPercentOff == null) {
                break missingId;
            }

            id = R.id.txtYearlyPercentOff;
            TextView txtYearlyPercentOff = ViewBindings.findChildViewById(rootView, id);
            if (txtYearlyPercentOff == null) {
                break missingId;
            }

            id = R.id.txtvEachMonth;
            TextView txtvEachMonth = ViewBindings.findChildViewById(rootView, id);
            if (txtvEachMonth == null) {
                break missingId;
            }

            id = R.id.txtvEachYear;
            TextView txtvEachYear = ViewBindings.findChildViewById(rootView, id);
            if (txtvEachYear == null) {
                break missingId;
            }

            id = R.id.txtvMonthlyTrialPrice;
            TextView txtvMonthlyTrialPrice = ViewBindings.findChildViewById(rootView, id);
            if (txtvMonthlyTrialPrice == null) {
                break missingId;
            }

            id = R.id.txtvPriceMonthlyNoTrialAmountEachMonth;
            TextView txtvPriceMonthlyNoTrialAmountEachMonth = ViewBindings.findChildViewById(rootView, id);
            if (txtvPriceMonthlyNoTrialAmountEachMonth == null) {
                break missingId;
            }

            id = R.id.txtvPriceYearlyAmountEachYear;
            TextView txtvPriceYearlyAmountEachYear = ViewBindings.findChildViewById(rootView, id);
            if (txtvPriceYearlyAmountEachYear == null) {
                break missingId;
            }

            // The root is cast only after all fifteen lookups succeed, so a root that is not a
            // ConstraintLayout fails with ClassCastException rather than NullPointerException.
            return new PremiumContentBinding((ConstraintLayout) rootView, bttnUpgradeMonthly,
                    bttnUpgradeTrial, bttnUpgradeYearly, flytUpgradeTrial, linearLayout5, llytBack,
                    llytPremiumBenefitLockedContent, llytTitle, txtMonthlyPercentOff,
                    txtYearlyPercentOff, txtvEachMonth, txtvEachYear, txtvMonthlyTrialPrice,
                    txtvPriceMonthlyNoTrialAmountEachMonth, txtvPriceYearlyAmountEachYear);
        }
        // Example: if the three bttn_upgrade ids resolve but flytUpgradeTrial does not, id equals
        // R.id.flytUpgradeTrial and the message ends with id/flytUpgradeTrial. The views after it
        // are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name from getResourceName,
        // which includes the package and the id type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
