package config

import alvirix.module.common.utils.ConnectionState

/**
 * Build-time switches, set once at start by BuildFlags.setup(isDebug, flavor), and the last connection
 * state the activity's connectivity listener reported. With debug off every switch is off, except that
 * the daily screen opens on its week tab.
 */
object BuildFlags {

    private var debug = false

    val isLoggingEnabled: Boolean
        get() = debug

    private var connectionState = ConnectionState.CONNECTED

    fun setup(isDebug: Boolean, flavor: String) {
        debug = isDebug
    }

    fun isDebugBuild(): Boolean = debug

    fun isLiteMode(): Boolean = false

    fun isAnimationDisabled(): Boolean = false

    fun shouldHideHomeAds(): Boolean = false

    fun isWeekTabDefault(): Boolean = true

    fun useBackgroundExecutor(): Boolean = false

    fun isDailyResetEnabled(): Boolean = false

    fun getConnectionState(): ConnectionState = connectionState

    fun updateConnectionState(state: ConnectionState) {
        connectionState = state
    }
}
