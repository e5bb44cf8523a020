/*
 * Calls onSearchClick with a blank and a non-blank query against a fresh backend. Blank text must
 * toast and leave searchState not loading, while other text must end with the matching users in
 * searchState.results. The searcher chann is stored as login does before the ProfileViewModel is
 * built; chbob only has to exist to be found.
 */
package app.ui

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.profile.ProfileViewModel
import app.security.SharedPrefsHelper
import auth.TokenStore
import backend.Backend
import com.milenex.general.data.ApiClient
import com.milenex.general.data.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The search button: blank text is refused with a toast; other text searches the users. */
@RunWith(RobolectricTestRunner::class)
class ClickHandlerTest {
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = backend.stop()

    @Test
    fun blankSearchTextIsRefusedAndOtherTextFindsTheUsers() {
        keystore.FakeAndroidKeyStore.install()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // Only the account is needed here, so these headers are dropped.
        backend.signedIn(api, "chbob")
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit()
            .putString("auth_token", backend.signedIn(api, "chann").getValue("Authorization")).commit()
        val profileViewModel = ProfileViewModel(TokenStore(app), app, api)

        // Two spaces count as blank text.
        onSearchClick(app, mutableStateOf("  "), profileViewModel)
        assertEquals("Empty text", ShadowToast.getTextOfLatestToast())
        assertEquals(false, profileViewModel.searchState.value.isLoading)

        onSearchClick(app, mutableStateOf("chbo"), profileViewModel)
        // Polls up to 100 times, 50 ms apart, idling the main looper on each pass. return@repeat
        // ends just the current pass, so once loading has stopped the remaining passes idle
        // without sleeping.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!profileViewModel.searchState.value.isLoading) return@repeat
            Thread.sleep(50)
        }
        assertEquals(listOf("chbob"), profileViewModel.searchState.value.results.map { it.userName })
    }
}
