/*
 * Previews a single address before it is saved. create() hides the main banner and packs the
 * address into the arguments. onViewCreated reads the address back, shows it as the title, wires
 * the back button and both add buttons, and embeds a HomesSubFragment for it. addLocation may
 * redirect free users to premium content or show an interstitial ad, then passes the address to
 * ManageLocationFragmentPage.instance. onDestroy refreshes the banner that create() hid.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.manage_location

import app.ads2.AdManager
import alvirix.module.common.utils.setThrottledClickLogListener
import alvirix.module.common.views.CommActivity
import android.os.Bundle
import android.view.View
import app.base.PagerFragment
import com.weather.radar_maps.accurate.chanel.R
import app.binding.ManageLocationDemoBinding
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import config.FeatureFlags
import app.ads4.PremiumManager

class ManageLocationDemoFragment : PagerFragment<ManageLocationDemoBinding>(ManageLocationDemoBinding::inflate) {

    companion object {
        /**
         * The "address" key must match the one read in onViewCreated. A null entity is stored as
         * given.
         */
        fun create(addressEntity: AddressEntity?): ManageLocationDemoFragment {
            MainActivity.activityRef.get()?.hideBanner()
            val fragment = ManageLocationDemoFragment()
            val bundle = Bundle()
            bundle.putParcelable("address", addressEntity)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var address: AddressEntity? = null

    override fun onDestroy() {
        super.onDestroy()
        val mainActivity = MainActivity.activityRef.get()
        mainActivity?.refreshBanner()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // A missing or null address makes the later non-null assertions throw.
        address = requireArguments().getParcelable("address")
        super.onViewCreated(view, bundle)
        binding.llytBack.setThrottledClickLogListener( "LocationDemoScreen", "BackButton") {
            scrollToFirstPage()
        }

        setAddressText(address!!.formatted_address)
        binding.llytAdd.setThrottledClickLogListener("LocationDemoScreen", "AddSmallButton") {
            addLocation(it)
        }
        binding.bttnAdd.setThrottledClickLogListener( "LocationDemoScreen", "AddBigButton") {
            addLocation(it)
        }
        // The embedded fragment is added, not replaced, into llyt_content under the tag
        // "HomesSubFragment".
        childFragmentManager.beginTransaction()
            .add(
                R.id.llyt_content,
                HomesSubFragment.newInstance(address!!, false),
                "HomesSubFragment"
            )
            .commit()
    }

    fun addLocation(view: View) {
        // Free users with at least two saved locations are sent to the premium screen instead
        if (FeatureFlags.isEnabled("IS_PREMIUM_LOCK_CONTENT")) {
            if (!PremiumManager.isProUser() && LocationStore.loadAddressList(context!!).size >= 2) {
                FragmentNavigator.openPremiumContent()
                return
            }
        }

        // When the ad flag is on and the host is a BaseActivity, the address is saved only in the
        // onSkip callback. onDismiss shows SuggestIapDialog and does not save it. In every other
        // case the address is saved directly. If ManageLocationFragmentPage.instance is null,
        // nothing is saved.
        if (address != null) {
            val activity = activity
            if (activity != null && activity is BaseActivity) {
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_ADD_LOCATION")) {
                    AdManager.showAd(activity as CommActivity, onSkip =  {
                        ManageLocationFragmentPage.instance?.addLocation(address!!)
                    }, onDismiss ={
                        SuggestIapDialog.show(activity,"LocationDemoScreen")
                    })
                } else {
                    ManageLocationFragmentPage.instance?.addLocation(address!!)
                }
            } else {
                ManageLocationFragmentPage.instance?.addLocation(address!!)
            }
        }
        // This runs on every path except the premium redirect, right after showAd returns rather
        // than after its callbacks fire.
        scrollToFirstPage()
    }

    fun setAddressText(str: String?) {
        binding.txtvTitle.text = str
    }
}
