/*
 * Checks the lookup order in PrefsStore: a stored value comes first, then a default passed at the
 * call, then the provider registered for that value type.
 */
package config

import alvirix.module.common.CommApplication
import app.ads4.PrefDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MyApplication is not in the build yet, so its base application runs and the test registers the
// default providers the way MyApplication.onCreate does.
@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class PrefsStoreTest {

    @Test
    fun unsetKeysFallBackToTheRegisteredDefaultsAndStoredValuesWin() {
        // Providers are registered per type, so each getter below falls back to its own provider:
        // boolean to isKeyEnabled, int to getPrefIndex, long to getSuggestThreshold.
        PrefsStore.setDefStringProvider(PrefDefaults::getPrefString)
        PrefsStore.setDefBooleanProvider(PrefDefaults::isKeyEnabled)
        PrefsStore.setDefIntProvider(PrefDefaults::getPrefIndex)
        PrefsStore.setDefLongProvider(PrefDefaults::getSuggestThreshold)

        assertTrue(PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION_NIGHT"))
        assertEquals(8, PrefsStore.getInt("BG_HOME_COLOR_THEME"))
        assertEquals(5L, PrefsStore.getLong("SUGGEST_IAP_CONDITION"))
        assertFalse(PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING"))
        assertEquals(0, PrefsStore.getInt("KEY_CURRENT_LOCATION"))
        // A default passed by the caller replaces the provider's.
        assertEquals(-1, PrefsStore.getInt("BG_HOME_COLOR_THEME", -1))

        // Once stored, 3 and false replace the provider defaults 8 and true, and containsKey
        // reports the stored key.
        PrefsStore.putInt("BG_HOME_COLOR_THEME", 3)
        PrefsStore.putBoolean("KEY_DAILY_NOTIFICATION_NIGHT", false)
        assertEquals(3, PrefsStore.getInt("BG_HOME_COLOR_THEME"))
        assertFalse(PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION_NIGHT"))
        assertTrue(PrefsStore.containsKey("BG_HOME_COLOR_THEME"))
    }
}
