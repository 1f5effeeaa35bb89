/*
 * Checks that by the time AdManager.requestAd runs its callback, isInterstitialReady is already
 * true, so the callback can act on readiness.
 */
package app.ads2

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AnalyticsHelper
import android.os.Looper
import com.weather.radar_maps.accurate.chanel.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class AdManagerTest {

    @Test
    fun theLoadCallbackSeesTheInterstitialReady() {
        AnalyticsHelper.getInstance().fetchRemoteConfig(R.xml.remote_config_defaults, null, null)
        var readyInCallback = false

        // What MainActivity.hideSplash does: its callback shows the gift button when the ad is ready.
        AdManager.requestAd(arrayOf("ca-app-pub-0000000000000000/0000000004"), false) {
            readyInCallback = AdManager.isInterstitialReady
        }
        // Runs the tasks queued on the main looper, so the callback has run before the assertion;
        // without it readyInCallback would still be false.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(readyInCallback)
    }
}
