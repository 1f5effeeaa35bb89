package com.weather.radar_maps.accurate.chanel

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.weather.radar_maps.accurate.chanel.AppRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): `mvn -B test -Dtest=StartApp [-Dstart.place=Paris]`. Starts the stand-in server,
 * launches SplashActivity, lets the app run into its first screen, prints what that screen shows and saves
 * target/start.png. Without start.place it is a first run; with it, a returning user with that place saved.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
class StartApp {
    @After
    fun tearDown() = AppRun.tearDown()

    @Test
    fun start() {
        AppRun.setUp()
        System.getProperty("start.place")?.takeIf { it.isNotBlank() }?.let { AppRun.returningUser(it) }
        val main = AppRun.launch()
        AppRun.run(3000)
        val shown = AppRun.texts(main)
        println("First screen (" + main.supportFragmentManager.fragments.joinToString { it.javaClass.simpleName } + "):")
        shown.forEach { println("  $it") }
        AppRun.screenshot(main, File("target/start.png"))
        println("Screenshot: target/start.png")
        assertTrue(shown.isNotEmpty())
    }
}
