package alvirix.module.common

import alvirix.module.common.utils.AnalyticsHelper
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp

/**
 * Base of the app's Application: holds the application context for code that has none, watches the
 * process lifecycle to know whether the app is in the foreground, and runs the app's own one-time
 * initialize() on the first ensureInitialized().
 */
open class CommApplication : Application(), DefaultLifecycleObserver {

    private var initialized = false

    override fun onCreate() {
        super<Application>.onCreate()
        instance = this
        appOpenTime = System.currentTimeMillis() / 1000
        previousScreenTime = appOpenTime
        FirebaseApp.initializeApp(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** The app's own start-up work; runs once, from ensureInitialized. */
    open fun initialize() {}

    fun ensureInitialized() {
        if (initialized) return
        initialized = true
        initialize()
    }

    override fun onStart(owner: LifecycleOwner) {
        inForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        inForeground = false
    }

    companion object {
        private lateinit var instance: CommApplication
        private var inForeground = false
        private var appOpenTime = 0L
        private var previousScreenTime = 0L

        fun getInstance(): CommApplication = instance

        fun getAppContext(): Context = instance

        fun isAppInForeground(): Boolean = inForeground

        /** Seconds since the epoch at which the process started. */
        fun getAppOpenTime(): Long = appOpenTime

        /** Seconds since the epoch of the previous screen view; this one becomes the previous. */
        fun getPreviousScreenTime(): Long {
            val previous = previousScreenTime
            previousScreenTime = System.currentTimeMillis() / 1000
            return previous
        }

        /** True while the user's Do Not Disturb setting holds back notifications. */
        fun isNotificationSilent(): Boolean {
            val manager = instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            return manager.currentInterruptionFilter > NotificationManager.INTERRUPTION_FILTER_ALL
        }

        /** Starts the services that wait for the user's consent: ads and analytics. */
        fun initServices() {
            MobileAds.initialize(instance)
            AnalyticsHelper.getInstance().initFirebase()
        }
    }
}
