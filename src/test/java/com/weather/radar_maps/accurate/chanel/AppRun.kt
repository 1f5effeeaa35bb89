package com.weather.radar_maps.accurate.chanel

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.DialogFragment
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
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.server.WeatherStandInServer
import weather.request.WeatherUrls
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap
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
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the device's clock (Robolectric's starts near 1970) shows the time
        RuntimeEnvironment.setQualifiers("+w411dp-h891dp") // a phone's screen
        ShadowChoreographer.setPaused(true) // frames come with the clock, instead of each frame moving the clock on
        server = WeatherStandInServer.start(0)
        val base = "http://localhost:${server.port()}"
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("API_WEATHER" to "$base/weather/", "API_AQI" to "$base/aqi/", "API_IP_FIND" to "$base/ip/", "API_RADAR" to "$base/radar/"))
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    fun tearDown() = server.stop()

    /**
     * What onboarding leaves: language and units chosen, location allowed, and the place it located (the first of
     * [places], found by the server's geocoder) saved as the current location, as the permission screen saves it.
     * Further places are added to the saved list, as the manage-location page's search adds them.
     */
    fun returningUser(vararg places: String) {
        PrefsStore.putBoolean("IS_CHANGE_LANGUAGE_CHOSE", true)
        PrefsStore.putBoolean("KEY_CHOSE_UNIT_SETTINGS", true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        places.forEachIndexed { i, place ->
            val found = Gson().fromJson(URL(WeatherUrls.buildAddressGeocodeUrl(place)).readText(), ResultSearch::class.java).results!!.firstOrNull()
                ?: throw AssertionError("$place: not a place of the stand-in server; its places are listed in stubs/server/stubs/server/Places.java")
                    .apply { stackTrace = emptyArray() } // this line alone says why the run stops
            val address = AddressEntity(found.formatted_address).apply { geometry = Geometry(Location(found.lat, found.lng)) }
            if (i == 0) LocationStore.saveObjectAddress(address) else LocationStore.addAddress(app, address)
        }
    }

    /**
     * Starts the launcher activity as the home screen does, hands its intent on to MainActivity, lets the app run
     * until its splash is gone (at most 20 s) and returns MainActivity.
     */
    fun launch(extras: Map<String, String> = emptyMap()): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        val next = shadowOf(app).nextStartedActivity
        splash.pause().stop().destroy()
        // The splash starts MainActivity in a cleared task: the activities of an earlier run go.
        if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) running.removeAll { it.pause().stop().destroy(); true }
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        running.add(controller)
        val main = controller.get()
        for (i in 1..80) if (main.findViewById<View>(R.id.splash_view) != null) run(250) // the splash shows until the first screen is ready
        run(500)
        return main
    }
    private val running = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Lets [ms] of app time pass on the main looper, giving the server's answers real time to arrive. Each step does
     * what the device's host does meanwhile: it draws the windows (scrolls and drawer slides move on while they are
     * drawn) and loads the pages web views were given (finished, or an error when the page can't be had).
     */
    fun run(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            looper.idleFor(Duration.ofMillis(50))
            val roots = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }
            roots.filter { it.isShown && it.width > 0 && !it.isLayoutRequested }.forEach { Picture().apply { it.draw(beginRecording(it.width, it.height)); endRecording() } }
            roots.flatMap { all(it) }.filterIsInstance<WebView>().forEach { load(it) }
            Thread.sleep(2)
        }
        looper.idle()
    }

    private val pages = WeakHashMap<WebView, String>()

    private fun load(web: WebView) {
        val url = web.url ?: return
        if (pages.put(web, url) == url) return
        val client = shadowOf(web).webViewClient
        val found = url.startsWith("about:") || runCatching { (URL(url).openConnection() as HttpURLConnection).responseCode < 400 }.getOrDefault(false)
        if (found) return client.onPageFinished(web, url)
        client.onReceivedError(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        })
    }

    /** The texts shown on screen (with [scrolled], also those scrolled out of it), top window last. */
    fun texts(activity: Activity, scrolled: Boolean = false): List<String> = windows(activity).flatMap { all(it) }.filterIsInstance<TextView>()
        .filter { (if (scrolled) it.isShown else onScreen(it)) && it.text.isNotBlank() }.map { it.text.toString() }

    fun view(activity: Activity, text: String): View? =
        windows(activity).flatMap { all(it) }.lastOrNull { it is TextView && onScreen(it) && it.text.toString() == text }

    /** The on-screen view with this id (the top one), and its text. */
    fun view(activity: Activity, id: Int): View? = windows(activity).flatMap { all(it) }.lastOrNull { it.id == id && onScreen(it) }

    fun text(activity: Activity, id: Int): String = (checkNotNull(view(activity, id)) { "no view ${activity.resources.getResourceEntryName(id)} on screen" } as TextView).text.toString()

    /** Shown, inside the window, not transparent and not under a later drawn view with a background (a screen on top). */
    fun onScreen(v: View): Boolean {
        val r = Rect()
        if (!v.isShown || !v.getGlobalVisibleRect(r) || generateSequence(v) { it.parent as? View }.any { it.alpha == 0f }) return false
        for (child in generateSequence(v) { it.parent as? View }) {
            val p = child.parent as? ViewGroup ?: break
            for (i in p.indexOfChild(child) + 1 until p.childCount) {
                val s = p.getChildAt(i)
                val sr = Rect()
                if (s.isShown && s.background != null && s.alpha == 1f && s.getGlobalVisibleRect(sr) && sr.contains(r)) return false
            }
        }
        return true
    }

    /** Taps the view showing [text] (the clickable view holding it, as a finger would), scrolling to it first. */
    fun click(activity: Activity, text: String) {
        val found = view(activity, text) ?: windows(activity).flatMap { all(it) }.lastOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?.also { it.requestRectangleOnScreen(Rect(0, -it.rootView.height / 3, it.width, it.height), true); run(300) }
        click(checkNotNull(found) { "no \"$text\" on screen: ${texts(activity)}" })
    }

    /** Taps [v]: the clickable view holding it takes the tap. The app drops taps within 950 ms (its clock) of the last. */
    fun click(v: View) {
        check(onScreen(v)) { "not on screen: $v" }
        Thread.sleep((lastTap + 1000 - System.currentTimeMillis()).coerceAtLeast(0))
        lastTap = System.currentTimeMillis()
        generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick()
        run(500)
    }
    private var lastTap = 0L

    /** Answers the app's last permission request as the system's dialog does: all allowed, or all denied. */
    fun answerPermissions(activity: Activity, allow: Boolean) {
        val asked = checkNotNull(shadowOf(activity).lastRequestedPermission) { "no permission asked" }
        if (allow) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The system's answer also ends the request, so that the activity may ask again (Activity.dispatchRequestPermissionsResult).
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        run(500)
    }

    /** The activity the app started last (through the host), since the last call; null when none. */
    fun started(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()

    /** The dialogs showing, the one shown last at the end. */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    fun dialog(): Dialog? = dialogs().lastOrNull()

    /** What is open in the main activity, by class name: its screens, dialog fragments and dialogs. */
    fun opened(activity: MainActivity): List<String> =
        activity.supportFragmentManager.fragments.map { it.javaClass.simpleName } + dialogs().map { it.javaClass.simpleName }

    /** The device loses its network. */
    fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /** Presses the device's Back button. */
    fun back(activity: Activity) {
        activity.onBackPressed()
        run(500)
    }

    /** The screens (fragments, dialogs aside) in the main activity, bottom first. */
    fun screens(activity: MainActivity): List<String> = activity.supportFragmentManager.fragments.filter { it !is DialogFragment }.map { it.javaClass.simpleName }

    /** A returning user in [place]: the app launched and its home page given six seconds to settle. */
    fun home(place: String = "Paris"): MainActivity {
        returningUser(place)
        return launch().also { run(6000) }
    }

    /** Opens the home drawer with its menu button and taps [row], which closes it. */
    fun drawerRow(main: MainActivity, row: String) {
        click(view(main, R.id.imgv_appbar_start)!!)
        click(main, row)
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

/**
 * The runner of app runs: each test gets its own sandbox, so the app's statics start empty as in a new process
 * (Robolectric otherwise shares one between tests of the same configuration).
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquireClass("process.${method.declaringClass.name}.${method.name}").build()
}
