/*
 * Starts the app in Robolectric outside the normal test run and reports what each screen shows.
 * RunApp turns command-line words into app.* system properties and runs AppLauncher through
 * JUnitCore. launch() then reads those properties to sign a user in, build the launcher intent
 * with an optional route, and perform the clicks in order. After the start and after every click,
 * show() prints all texts and writes a PNG of the window.
 */
package com.milenex

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * Not a test (surefire skips the name): [RunApp] runs it through JUnitCore to start the app in Robolectric
 * as its users start it: the launcher activity of the manifest, optionally opened on a route (the
 * navigation deep link that every route has), then clicks on texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun launch() {
        // The keystore must be installed before signInUser, because signInUser builds a MasterKey.
        keystore.FakeAndroidKeyStore.install()
        startProviders()
        // Reading the lazy property starts the backend before the app can send its first request.
        JobTest.backend // the backend stand-in, on the port the app's settings name
        val out = File(System.getProperty("app.screenshot", "target/screen.png"))
        // user=NAME: that user signed up and logged in on the stand-in, the session stored as login stores it
        System.getProperty("app.user")?.takeIf { it.isNotEmpty() }?.let { signInUser(it) }
        // route=ROUTE [arg=NAME:VALUE,...]: the route as NavGraphRoutes names it, with its arguments
        val args = System.getProperty("app.arg").orEmpty().split(',').filter { ':' in it }
            .map { it.substringBefore(':') to it.substringAfter(':') }.toTypedArray()
        // For example, app.arg "address:abc,junk" gives the single pair address to abc, because
        // entries without a colon are dropped. A blank or missing app.route launches without a
        // deep link.
        val intent = launchIntent(System.getProperty("app.route")?.takeIf { it.isNotEmpty() }, *args)
        ActivityScenario.launch<android.app.Activity>(intent).use { scenario ->
            rule.waitForIdle()
            show("start", out, scenario)
            // Texts are split on '|' and clicked in order; empty entries, as in "a||b", are
            // dropped.
            System.getProperty("app.click").orEmpty().split('|').filter { it.isNotEmpty() }.forEachIndexed { i, text ->
                // what a finger on that text or icon would press: the button that holds it, else the text itself
                val buttons = rule.onAllNodes((hasText(text) or hasContentDescription(text)) and hasClickAction())
                (if (buttons.fetchSemanticsNodes().isNotEmpty()) buttons[0] else rule.onNodeWithText(text)).performClick()
                rule.waitForIdle()
                // After-click shots are numbered from 2: with out "screen.png", the first click
                // writes "screen-2.png" and the second "screen-3.png".
                show("after click on '$text'", File(out.path.replace(".png", "-${i + 2}.png")), scenario)
            }
        }
    }

    private fun show(label: String, png: File, scenario: ActivityScenario<android.app.Activity>) {
        println("== screen ($label): visible texts")
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root -> texts(root).forEach { println("  $it") } }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // Draws the decor view at its current size into an ARGB_8888 bitmap; this relies on
            // the native graphics mode set on the class.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot ${bitmap.width}x${bitmap.height} -> ${png.absolutePath}")
        }
    }

    /**
     * Depth-first: a node's Text entries, then its editable text in brackets so fields stand apart
     * from labels, then its children's texts.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[${it.text}]") } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}

/** `RunApp SCREENSHOT [user=NAME] [route=ROUTE] [click=TEXT|TEXT...]` */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // Keeps any value already given and otherwise sets it to false.
        System.setProperty("robolectric.usePreinstrumentedJars", System.getProperty("robolectric.usePreinstrumentedJars", "false"))
        if (args.isNotEmpty()) System.setProperty("app.screenshot", args[0])
        args.drop(1).flatMap { it.split(' ') }.filter { '=' in it }.forEach {
            val value = it.substringAfter('=')
            // For example, "click=Add_Image|Post" becomes app.click "Add Image|Post".
            System.setProperty("app." + it.substringBefore('='), if (it.startsWith("click=")) value.replace('_', ' ') else value) // "_" is a space in texts, not in routes
        }
        val result = JUnitCore.runClasses(AppLauncher::class.java)
        result.failures.forEach { println(it.trace) }
        // The exit code is 0 only when every test passed.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
