package app.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import app.security.SharedPrefsHelper
import app.ui.common.TriviaLifecycleObserver
import auth.TokenStore
import com.milenex.JobTest
import com.milenex.general.data.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Today's trivia through the view model: an answer is recorded once, and the day then counts as played. */
@RunWith(RobolectricTestRunner::class)
class ItemsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }

    private fun await(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what")
    }

    @Test
    fun anAnsweredGameMarksTheDayPlayed() {
        keystore.FakeAndroidKeyStore.install()
        val headers = JobTest.backend.signedIn(JobTest.api, "ivmada")
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit().putString("auth_token", headers.getValue("Authorization")).commit()
        val vm = ItemsViewModel(TokenStore(app), app, JobTest.api)

        TriviaLifecycleObserver(vm, 1).onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        await("game") { !vm.items.value.isLoading }
        assertFalse(vm.items.value.isDoneToday)
        val options = vm.details.value.trivia_question.options
        assertTrue(options.size > 1)

        vm.playTrivia(options[0], "0xivmada")
        await("answer") { vm.items.value.answerResult.isNotEmpty() }
        assertTrue(vm.items.value.answerResult in listOf("W", "C", "CSW"))

        TriviaLifecycleObserver(vm, 1).onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        assertTrue(vm.items.value.isDoneToday)
        // the server refuses a second answer the same day and its message is shown
        vm.playTrivia(options[1], "0xivmada")
        await("refused") { !vm.items.value.isPlaying }
        assertEquals("You have already played today's game", vm.items.value.message)
    }
}
