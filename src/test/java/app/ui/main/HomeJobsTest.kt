/*
 * Runs the home screen's two jobs directly with mutable states. VersionCheckJob compares the
 * server's version with the app's and sets the update flag. EarningsSyncJob turns the time saved
 * in plain shared preferences into earnings on the server. The earnings test signs a user up,
 * verifies and logs in through the API, and stores the token as login does before building
 * EarningsViewModel.
 */
package app.ui.main

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import app.earnings.EarningsViewModel
import app.model.CurrencyRate
import app.security.SharedPrefsHelper
import auth.TokenStore
import backend.Backend
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.general.data.ApiClient
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's jobs: the new-version check and the earnings accrued from the time spent in the app. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val server = Backend().start(0)
    private val api = ApiClient.create(server.server.url("/").toString())
    private val app = ApplicationProvider.getApplicationContext<Application>().also { keystore.FakeAndroidKeyStore.install() }
    /**
     * Holds time_spent, the value the earnings job reads and, once it has run with true, removes.
     */
    private val prefs = app.getSharedPreferences("app", Context.MODE_PRIVATE)

    @After
    fun stop() = server.stop()

    @Test
    fun anUpdateIsOfferedWhenTheServersVersionIsNotTheApps() {
        val system = mutableStateOf(CurrencyRate(version = "2.0"))
        val update = mutableStateOf(false)
        // The first argument says whether system data is loaded; a version different from "1.0"
        // must set the flag.
        VersionCheckJob(true, system, "1.0", update).run()
        assertTrue(update.value)
        // an older server version counts too: only equality means up to date
        system.value = CurrencyRate(version = "0.9")
        update.value = false
        VersionCheckJob(true, system, "1.0", update).run()
        assertTrue(update.value)
        system.value = CurrencyRate(version = "1.0")
        VersionCheckJob(true, system, "1.0", update).run()
        assertFalse(update.value)
        // system data not loaded yet: nothing is decided
        update.value = true
        VersionCheckJob(false, mutableStateOf(CurrencyRate()), "1.0", update).run()
        assertTrue(update.value)
    }

    @Test
    fun theTimeSpentTimesTheRateIsRecordedOnceOnTheServer() {
        val token = runBlocking {
            api.signup(SignupReq("ada", "pw1", USER_TYPE.User, "ada@x.io", null))
            api.verifyAccount(ConfirmAccountReq(server.users.getValue("ada").code, "ada@x.io"))
            api.login(LoginReq("ada", "pw1")).body()!!.data!!.token
        }
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit().putString("auth_token", token).commit()
        val earnings = EarningsViewModel(TokenStore(app), app, api)
        val rate = mutableStateOf(CurrencyRate(rate = BigDecimal("0.5"), version = "1.0"))
        // Reads the total earnings the server holds; compareTo is used because BigDecimal equals
        // also compares scale, so 0 and 0.00 would differ.
        fun recorded() = runBlocking { api.getEarnings(mapOf("Authorization" to token)).body()!!.data!!.earnings }

        // nothing saved: nothing is sent
        EarningsSyncJob(true, app, rate, earnings).run()
        shadowOf(Looper.getMainLooper()).idle()
        // With no saved time, the total must stay zero.
        assertEquals(0, recorded().compareTo(BigDecimal.ZERO))

        prefs.edit().putLong("time_spent", 120L).commit()
        // With false as the first argument the job does nothing, so the saved time must still be
        // there.
        EarningsSyncJob(false, app, rate, earnings).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.contains("time_spent"))

        // Polls until the job removes time_spent; the server must then hold 120 × 0.5 = 60.
        EarningsSyncJob(true, app, rate, earnings).run()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!prefs.contains("time_spent")) return@repeat
            Thread.sleep(50)
        }
        assertFalse(prefs.contains("time_spent"))
        assertEquals(0, recorded().compareTo(BigDecimal("60")))
    }
}
