/*
 * Checks, under Robolectric on a plain View, that setThrottledClickLogListener calls its handler
 * with the clicked view for the first click. It also checks that a second click inside the 300 ms
 * window is dropped, and that a click after the window runs again.
 */
package alvirix.module.common.utils

import alvirix.module.common.CommApplication
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class ThrottledClickLogListenerTest {

    @Test
    fun aClickInsideTheThrottleWindowIsDroppedAndALaterOneRunsWithTheView() {
        val button = View(ApplicationProvider.getApplicationContext())
        val clicked = mutableListOf<View>()
        button.setThrottledClickLogListener("UnitSettingsScreen", "DoneButton", 300) { clicked.add(it) }

        Thread.sleep(350) // clear the window an earlier click may have opened
        button.performClick()
        // This click comes right after the first, inside the window, so the count stays 1.
        button.performClick()
        assertEquals(1, clicked.size)
        assertSame(button, clicked[0])

        Thread.sleep(350)
        button.performClick()
        assertEquals(2, clicked.size)
    }
}
