/*
 * Shared harness for the Robolectric UI tests. The companion holds one Backend for the whole JVM
 * and an API client that points at it. JobTest launches the app as the launcher does, walks to
 * menu screens, and collects the paths requested during an action. The top-level functions do the
 * device's startup work, sign a user in and store its session, and build the launch intent,
 * optionally deep-linked to a route. A test signs in before launching so that the session is
 * stored when the app starts.
 */
package com.milenex

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.os.bundleOf
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.security.SharedPrefsHelper
import backend.Backend
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.general.data.APIService
import com.milenex.general.data.ApiClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the job tests: the backend stand-in on the port the app's settings name, and the app
 * started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Every scenario started through launch(); closeLaunched closes them after each test.
     */
    private val launched = mutableListOf<ActivityScenario<Activity>>()

    /** Starts the app as the launcher does; closed after the test. */
    fun launch(): ActivityScenario<Activity> {
        keystore.FakeAndroidKeyStore.install()
        startProviders()
        // waitForIdle lets the first composition settle before the test looks for nodes.
        return ActivityScenario.launch<Activity>(launchIntent()).also { launched += it; rule.waitForIdle() }
    }

    /** Starts the app at home (a session stored) and taps [row] on its Menu tab, as a user opens the screens that the menu leads to. */
    fun openFromMenu(row: String): ActivityScenario<Activity> = launch().also {
        // Waits up to ten seconds because the Menu icon appears only once home has been composed.
        rule.waitUntil(10_000) { rule.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasContentDescription("Menu")).performClick()
        tapMenuRow(row)
    }

    /** Scrolls home's menu (the innermost list of the pager) to [row] and taps it. */
    fun tapMenuRow(row: String) {
        val button = hasText(row) and hasClickAction()
        // More than one scrollable node means the pager and at least one list inside it exist; the
        // last match is taken as the menu's list.
        rule.waitUntil(10_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().size > 1 }
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(button)
        rule.onNode(button).performClick()
    }

    /** The paths requested while [action] runs, until no request has come for half a second. */
    fun requestsDuring(action: () -> Unit): List<String> {
        // settle() repeats until a half-second pause, with the UI idled, brings no new request, so
        // late follow-up requests still count.
        fun settle() { do { val n = backend.server.requestCount; Thread.sleep(500); rule.waitForIdle() } while (n != backend.server.requestCount) }
        settle()
        // Drains requests that came before the action, so the result holds only the action's own.
        // takeRequest with a zero timeout returns null at once when the queue is empty.
        while (backend.server.takeRequest(0, TimeUnit.SECONDS) != null) continue
        action()
        settle()
        // Paths come in the order the server received them; only encodedPath is read, so query
        // strings are not included.
        return generateSequence { backend.server.takeRequest(0, TimeUnit.SECONDS)?.requestUrl?.encodedPath }.toList()
    }

    /** An activity left open would go on running into the next test class. */
    @After
    fun closeLaunched() = launched.forEach { it.close() }

    /** Signs up, confirms and logs in [userName] through the API, and stores the session as login does. */
    fun signIn(userName: String, password: String = "secret1"): String = signInUser(userName, password)

    companion object {
        /** One stand-in for the whole run, on the app's port (src/main/res/values/strings.xml). */
        val backend: Backend by lazy { Backend().start(Backend.DEFAULT_PORT) }
        // Touching backend first makes sure the server is listening before the client is built.
        val api: APIService by lazy { backend; ApiClient.create("http://127.0.0.1:${Backend.DEFAULT_PORT}/") }
    }
}

/**
 * What a device does before the app's first activity and Robolectric does not: the manifest's startup provider
 * (WorkManager, process lifecycle), once per test JVM, where WorkManager's instance lives (unit tests may have made it).
 */
fun startProviders() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // The guard matters because WorkManager can be initialized only once per process, and earlier
    // tests in the same JVM may already have done it.
    if (!androidx.work.WorkManager.isInitialized()) org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${context.packageName}.androidx-startup")
}

/** Signs up, confirms and logs in [userName] on the stand-in through the API, and stores the session as login does. */
fun signInUser(userName: String, password: String = "secret1"): String = runBlocking {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val api = JobTest.api
    keystore.FakeAndroidKeyStore.install()
    api.signup(SignupReq(userName, password, USER_TYPE.User, "$userName@mail.test", null))
    // The confirmation code is read from the backend's users map rather than from an email.
    api.verifyAccount(ConfirmAccountReq(JobTest.backend.users.getValue(userName).code, "$userName@mail.test"))
    // The !! operators throw if login returns no body or no data, for example after a wrong
    // password.
    val token = api.login(LoginReq(userName, password)).body()!!.data!!.token
    val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    // commit() writes synchronously, so the token is stored before the app is launched and looks
    // for it.
    SharedPrefsHelper.encryptedPreferences(context, masterKey).edit().putString("auth_token", token).commit()
    context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putString("user_name", userName).commit()
    token
}

/**
 * The launcher's intent; with [route] (as NavGraphRoutes names it, "shop_coins/{address}") and [args]
 * its arguments, it opens that route. Navigation 2.8 matches no intent against a route's own deep link,
 * so the intent carries the explicit deep link that the controller reads: the ids of the graph (0) and
 * of the route's destination.
 */
fun launchIntent(route: String? = null, vararg args: Pair<String, String>): Intent {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // CLEAR_TASK starts a fresh task for the deep link. For example, route "shop_coins/{address}"
    // with the pair address to X puts {address=X} in the extras. The ids are 0 for the graph, then
    // the hash code of the route's deep-link URI string.
    if (route != null) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("android-support-nav:controller:deepLinkExtras", bundleOf(*args))
        .putExtra("android-support-nav:controller:deepLinkIds", intArrayOf(0, "android-app://androidx.navigation/$route".hashCode()))
    return intent
}
