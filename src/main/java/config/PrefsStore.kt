/*
 * Typed reads and writes of the app's settings over one SharedPreferences file, looked up again on
 * every access through the application context. A getter without a default first asks its type's
 * provider for that key's default, then hands it to the two-argument overload. Each put opens its
 * own editor and saves with apply, which updates the in-memory values at once and writes to disk
 * in the background. A provider setter replaces the current lambda, so the last registration wins
 * and only later reads use it.
 */
package config

import alvirix.module.common.CommApplication
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, over the default SharedPreferences file. A getter without a default
 * falls back to the provider registered for its type (MyApplication registers those of PrefDefaults),
 * or to false, 0 and "" while none is registered.
 */
object PrefsStore {

    /**
     * Providers receive the key, so a registered provider can give each key its own default; these
     * initial ones ignore it.
     */
    private var defStringProvider: (String) -> String = { "" }
    private var defBooleanProvider: (String) -> Boolean = { false }
    private var defIntProvider: (String) -> Int = { 0 }
    private var defLongProvider: (String) -> Long = { 0L }

    private val prefs: SharedPreferences
        get() {
            val context = CommApplication.getAppContext()
            return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    fun setDefStringProvider(provider: (String) -> String) { defStringProvider = provider }

    fun setDefBooleanProvider(provider: (String) -> Boolean) { defBooleanProvider = provider }

    fun setDefIntProvider(provider: (String) -> Int) { defIntProvider = provider }

    fun setDefLongProvider(provider: (String) -> Long) { defLongProvider = provider }

    fun containsKey(key: String): Boolean = prefs.contains(key)

    /**
     * The provider runs even when the key is stored, since the default is computed before the
     * read.
     */
    fun getBoolean(key: String): Boolean = getBoolean(key, defBooleanProvider(key))

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun getInt(key: String): Int = getInt(key, defIntProvider(key))

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun getLong(key: String): Long = getLong(key, defLongProvider(key))

    fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

    fun getString(key: String): String = getString(key, defStringProvider(key))

    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * A null value removes the key, so a later getString falls back to its default.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
