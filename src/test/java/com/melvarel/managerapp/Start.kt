package com.melvarel.managerapp

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.system.exitProcess

/**
 * The start command (see README): starts the stand-in backend, points the app at it, runs the app under Robolectric
 * from its manifest (its application, then its launcher) and prints what the screen shows.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        // Started before JUnitCore, so the application that StartScreen builds reads the backend's
        // address.
        val backend = AppTest.serve()
        val result = JUnitCore.runClasses(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        backend.close()
        // Exits with 0 on success and 1 on any failure. Its traces were printed above, and the
        // backend is closed first.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@Config(shadows = [ShadowRootDetector::class])
@RunWith(RobolectricTestRunner::class)
class StartScreen {
    @Test
    fun show() {
        Screens.signPackage()
        println(Screens.describe(Screens.follow(Screens.launch())))
    }
}
