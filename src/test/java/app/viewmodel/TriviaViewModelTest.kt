/*
 * Drives TriviaViewModel through a resume, an answer and a second resume, with a session saved by
 * storedSession. The observer's ON_RESUME loads the day's game, and playTrivia posts an answer
 * whose result code lands in uiState. The next resume reports the day as done, and a second answer
 * then ends with the server's refusal message. awaitMain polls the main thread until each
 * condition holds, so the steps depend on this order.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.ui.common.TriviaLifecycleObserver
import auth.TokenStore
import com.milenex.JobTest
import com.milenex.awaitMain
import com.milenex.storedSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Today's trivia through the view model: an answer is recorded once, and the day then counts as played. */
@RunWith(RobolectricTestRunner::class)
class TriviaViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A bare LifecycleOwner whose registry is never moved. The observer is called directly with
     * the event, so the owner only fills the argument.
     */
    private val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }

    @Test
    fun anAnsweredGameMarksTheDayPlayed() {
        storedSession(app, "ivmada")
        val vm = TriviaViewModel(TokenStore(app), app, JobTest.api)

        TriviaLifecycleObserver(vm, 1).onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        awaitMain("game") { !vm.uiState.value.isLoading }
        assertFalse(vm.uiState.value.isDoneToday)
        val options = vm.game.value.trivia_question.options
        // At least two options are needed, because the second answer below uses options[1].
        assertTrue(options.size > 1)

        vm.playTrivia(options[0], "0xivmada")
        awaitMain("answer") { vm.uiState.value.answerResult.isNotEmpty() }
        // The result depends on which option the server counts as right, so any of the three
        // result codes is accepted.
        assertTrue(vm.uiState.value.answerResult in listOf("W", "C", "CSW"))

        // isDoneToday is read right after this resume with no awaitMain, so the resume must set it
        // before returning.
        TriviaLifecycleObserver(vm, 1).onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        assertTrue(vm.uiState.value.isDoneToday)
        // the server refuses a second answer the same day and its message is shown
        vm.playTrivia(options[1], "0xivmada")
        // isPlaying drops whether the answer succeeds or fails; the message then shows it was
        // refused.
        awaitMain("refused") { !vm.uiState.value.isPlaying }
        assertEquals("You have already played today's game", vm.uiState.value.message)
    }
}
