package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote-config switches and values. The defaults come from R.xml.remote_config_defaults (set by
 * AnalyticsHelper.fetchRemoteConfig), fetched values replace them once activated, and a switch set on
 * the debug screen (setEnabled, kept in PrefsStore under the same key) wins over both.
 */
object FeatureFlags {

    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    fun isEnabled(key: String): Boolean =
        if (PrefsStore.containsKey(key)) PrefsStore.getBoolean(key) else remoteConfig.getBoolean(key)

    fun setEnabled(key: String, enabled: Boolean) = PrefsStore.putBoolean(key, enabled)

    fun getString(key: String): String = remoteConfig.getString(key)

    fun getLong(key: String): Long = remoteConfig.getLong(key)

    fun getInt(key: String): Int = remoteConfig.getLong(key).toInt()
}
