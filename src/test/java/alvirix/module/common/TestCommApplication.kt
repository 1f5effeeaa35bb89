package alvirix.module.common

import androidx.startup.StartupException

/**
 * The app's CommApplication for tests. Robolectric runs no content providers, so the androidx.startup
 * provider never discovers ProcessLifecycleInitializer and CommApplication.onCreate throws after it has
 * set the application context; only that last step is left out here.
 */
class TestCommApplication : CommApplication() {
    override fun onCreate() = try { super.onCreate() } catch (e: StartupException) {}
}
