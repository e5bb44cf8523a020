/*
 * Exercises the trivia endpoints through the app's API client. One user's first answer uses up
 * that user's daily game and reveals the answer, which later players then submit, changing the
 * result code the server returns. signedIn signs the user up, marks them confirmed directly on the
 * backend and mints a token, skipping email verification.
 */
package app.trivia

import app.trivia.model.TriviaGameReq
import backend.Backend
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.general.data.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Today's trivia through the app's APIService against the backend stand-in. */
class TriviaApiTest {
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())

    @After
    fun stop() = backend.stop()

    private fun signedIn(name: String): Map<String, String> = runBlocking {
        api.signup(SignupReq(name, "secret1", USER_TYPE.User, "$name@example.com", null))
        backend.users[name]!!.confirmed = true
        mapOf("Authorization" to backend.newToken(name))
    }

    @Test
    fun todaysGameIsAnsweredOncePerUser() = runBlocking {
        val ada = signedIn("ada")
        val game = api.getTriviaGame(ada).body()!!.data!!
        val question = game.trivia_question
        assertTrue(question.question.isNotEmpty() && question.options.size > 1)
        assertEquals("", question.answer) // revealed only after playing

        // Any answer counts as the user's one play, so after "W" the second attempt gets 400.
        val wrong = api.playTriviaGame(TriviaGameReq("no such option", "0xada"), ada)
        assertEquals("W", wrong.body()!!.data)
        val again = api.playTriviaGame(TriviaGameReq(question.options[0], "0xada"), ada)
        assertEquals(400, again.code())

        // Once ada has played, the game returns the real answer. bob is the first to submit it and
        // becomes the winner, and cy, answering correctly after that, gets a different code.
        val right = api.getTriviaGame(ada).body()!!.data!!.trivia_question.answer
        val bob = signedIn("bob")
        assertEquals("C", api.playTriviaGame(TriviaGameReq(right, "0xbob"), bob).body()!!.data)
        assertEquals("bob", api.getTriviaGame(bob).body()!!.data!!.winner_user_name)
        assertEquals("CSW", api.playTriviaGame(TriviaGameReq(right, "0xcy"), signedIn("cy")).body()!!.data)
    }

    @Test
    fun noTokenIsRefused() = runBlocking {
        // Both a missing header and an unknown token are refused with 401.
        assertEquals(401, api.getTriviaGame(emptyMap()).code())
        assertEquals(401, api.playTriviaGame(TriviaGameReq("x", "0x1"), mapOf("Authorization" to "nope")).code())
    }
}
