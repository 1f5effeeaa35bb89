/*
 * Loads the remote-config defaults from the app's XML, under which IS_SHOW_EXIT_TYPE_2 is on. It
 * then flips the flag through FeatureFlags the way the debug screen does.
 */
package config

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AnalyticsHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weather.radar_maps.accurate.chanel.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class FeatureFlagsTest {

    @Test
    fun aFlagSetOnTheDebugScreenWinsOverRemoteConfig() {
        AnalyticsHelper.getInstance().fetchRemoteConfig(R.xml.remote_config_defaults, null, null)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        assertTrue(FeatureFlags.isEnabled("IS_SHOW_EXIT_TYPE_2"))

        // What TsstFragment does on a tap: store the inverse, then read it back from the prefs.
        FeatureFlags.setEnabled("IS_SHOW_EXIT_TYPE_2", !FeatureFlags.isEnabled("IS_SHOW_EXIT_TYPE_2"))

        // setEnabled writes the pref, which FeatureFlags now reads in place of remote config,
        // while remote config itself still returns true.
        assertFalse(PrefsStore.getBoolean("IS_SHOW_EXIT_TYPE_2"))
        assertFalse(FeatureFlags.isEnabled("IS_SHOW_EXIT_TYPE_2"))
        assertTrue(remoteConfig.getBoolean("IS_SHOW_EXIT_TYPE_2"))
    }
}
