package config

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AnalyticsHelper
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weather.radar_maps.accurate.chanel.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class FeatureFlagsTest {

    /** Firebase finds Remote Config through the registrars the library manifests would merge in. */
    @Before
    fun startFirebase() {
        val app = ApplicationProvider.getApplicationContext<CommApplication>()
        if (FirebaseApp.getApps(app).isNotEmpty()) return
        val registrars = Bundle()
        listOf(
            "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
            "com.google.firebase.installations.FirebaseInstallationsRegistrar",
            "com.google.firebase.abt.component.AbtRegistrar"
        ).forEach { registrars.putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            name = ComponentDiscoveryService::class.java.name
            packageName = app.packageName
            metaData = registrars
        })
        FirebaseApp.initializeApp(
            app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("weather").build()
        )
    }

    @Test
    fun aFlagSetOnTheDebugScreenWinsOverRemoteConfig() {
        AnalyticsHelper.getInstance().fetchRemoteConfig(R.xml.remote_config_defaults, null, null)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        var waited = 0
        while (!remoteConfig.getBoolean("IS_SHOW_EXIT_TYPE_2") && waited++ < 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(FeatureFlags.isEnabled("IS_SHOW_EXIT_TYPE_2"))

        // What TsstFragment does on a tap: store the inverse, then read it back from the prefs.
        FeatureFlags.setEnabled("IS_SHOW_EXIT_TYPE_2", !FeatureFlags.isEnabled("IS_SHOW_EXIT_TYPE_2"))

        assertFalse(PrefsStore.getBoolean("IS_SHOW_EXIT_TYPE_2"))
        assertFalse(FeatureFlags.isEnabled("IS_SHOW_EXIT_TYPE_2"))
        assertTrue(remoteConfig.getBoolean("IS_SHOW_EXIT_TYPE_2"))
    }
}
