package com.weather.radar_maps.accurate.chanel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.shared.models.location.ResultSearch
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.PrefsStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.WeatherStandInServer
import weather.request.WeatherUrls
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * Runs the app the way its users start it, for tests and the start command (StartApp).
 *
 * In a Robolectric test (the app's own MyApplication, from the manifest):
 *   AppRun.setUp()                 stand-in server on a free port, API_* pointed at it, and what the host
 *                                  gives an app at start (androidx.startup's provider, WorkManager for tests)
 *   AppRun.returningUser("Paris")  the state onboarding leaves: units chosen, location allowed, the place saved
 *   val main = AppRun.launch()     SplashActivity from the launcher intent (extras optional) -> MainActivity
 *   AppRun.run(5000)               lets 5 s of app time pass (looper, Volley answers)
 *   AppRun.texts(main), AppRun.view(main, "text"), AppRun.click(main, "text"), AppRun.screenshot(main, file)
 *   AppRun.tearDown()              stops the server
 */
object AppRun {
    lateinit var server: WeatherStandInServer
    val app: MyApplication get() = ApplicationProvider.getApplicationContext()

    fun setUp() {
        server = WeatherStandInServer.start(0)
        val base = "http://localhost:${server.port()}"
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("API_WEATHER" to "$base/weather/", "API_AQI" to "$base/aqi/", "API_IP_FIND" to "$base/ip/", "API_RADAR" to "$base/radar/"))
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    fun tearDown() = server.stop()

    /**
     * What onboarding leaves: language and units chosen, location allowed, and the place it located (here [place], found
     * by the server's geocoder) saved as the current location, as the permission screen saves it.
     */
    fun returningUser(place: String) {
        PrefsStore.putBoolean("IS_CHANGE_LANGUAGE_CHOSE", true)
        PrefsStore.putBoolean("KEY_CHOSE_UNIT_SETTINGS", true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val found = Gson().fromJson(URL(WeatherUrls.buildAddressGeocodeUrl(place)).readText(), ResultSearch::class.java).results!!.first()
        LocationStore.saveObjectAddress(AddressEntity(found.formatted_address).apply { geometry = Geometry(Location(found.lat, found.lng)) })
    }

    /** Starts the launcher activity as the home screen does, hands its intent on to MainActivity, and returns that. */
    fun launch(extras: Map<String, String> = emptyMap()): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        val next = shadowOf(app).nextStartedActivity
        splash.pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        run(100)
        return main
    }

    /** Lets [ms] of app time pass on the main looper, giving the server's answers real time to arrive. */
    fun run(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(2)
        }
        looper.idle()
    }

    /** The texts shown on screen, top window last. */
    fun texts(activity: Activity): List<String> =
        windows(activity).flatMap { all(it) }.filterIsInstance<TextView>().filter { onScreen(it) && it.text.isNotBlank() }.map { it.text.toString() }

    fun view(activity: Activity, text: String): View? =
        windows(activity).flatMap { all(it) }.lastOrNull { it is TextView && onScreen(it) && it.text.toString() == text }

    fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(Rect()) && generateSequence(v) { it.parent as? View }.all { it.alpha > 0f }

    fun click(activity: Activity, text: String) {
        view(activity, text)!!.performClick()
        run(500)
    }

    /** The activity's window and the windows shown over it (dialogs, sheets), in the order they were added. */
    fun windows(activity: Activity): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }
        .filter { it.isShown }.ifEmpty { listOf(activity.window.decorView) }

    fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
