/*
 * Loads the day's trivia game and sends the player's answer. fetchGame and playTrivia both call
 * the API with the stored session token as the Authorization header. They put the answer into the
 * game flow or the UI state flow, and every outcome clears its busy flag. playTrivia launches its
 * own IO coroutine, while fetchGame suspends and leaves the dispatcher to its caller.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.trivia.model.TriviaGame
import app.trivia.model.TriviaGameReq
import app.trivia.model.TriviaUiState
import auth.TokenStore
import com.google.gson.Gson
import com.milenex.general.data.APIService
import com.milenex.general.domain.GenericResp
import com.milenex.trivia.data.GetTriviaGameGenericType
import com.milenex.trivia.data.PlayTriviaGameGenericType
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TriviaViewModel(
  internal val repository: TokenStore,
  internal val application: Application,
  internal val apiService: APIService
): ViewModel() {

  /**
   * Mutable flows stay private (mutableUiState is internal for TriviaLifecycleObserver); callers
   * only see read-only views, so state changes go through this class.
   */
  internal val mutableUiState = MutableStateFlow(TriviaUiState())
  val uiState: StateFlow<TriviaUiState> = mutableUiState.asStateFlow()
  private val gameState = MutableStateFlow(TriviaGame())
  val game: StateFlow<TriviaGame> = gameState.asStateFlow()

  private val searchQueryState = MutableStateFlow("")
  val searchQuery : StateFlow<String> = searchQueryState.asStateFlow()

  /**
   * Resets to a fresh default state rather than editing the current one.
   */
  internal fun resetUiState() {
    mutableUiState.value = TriviaUiState()
  }

  /**
   * Fetches today's game into game. Only status 200 counts as success; an error body carries
   * the message shown.
   */
  suspend fun fetchGame() {
    try {
      // The token is read from TokenStore on each call, so a new login is used at once.
      val response = apiService.getTriviaGame(mapOf("Authorization" to repository.token()))
      if (response.code() == 200) {
        // A 200 with no body or no data resets the game to an empty TriviaGame instead of keeping
        // the old one.
        gameState.value = response.body()?.data ?: TriviaGame()
        mutableUiState.update { it.copy(isLoading = false) }
      } else {
        // An error body that Gson cannot turn into the envelope throws here and ends in the catch,
        // which shows Network Error.
        val resp: GenericResp<String> = Gson().fromJson(response.errorBody()?.string() ?: "", GetTriviaGameGenericType().type)
        mutableUiState.update { it.copy(isLoading = false, message = resp.message) }
      }
    } catch (e: Exception) {
      mutableUiState.update { it.copy(isLoading = false, message = "Network Error") }
    }
  }

  /**
   * Sends the chosen answer with the wallet that takes the prize. A recorded answer marks today
   * done in the "Trivia" preferences, keyed by the device date as TriviaLifecycleObserver reads it.
   */
  fun playTrivia(answer: String, walletAddress: String) {
    // isPlaying is set and the old message cleared before the request starts, so the screen shows
    // progress at once.
    mutableUiState.update { it.copy(isPlaying = true, message = "") }
    viewModelScope.launch(Dispatchers.IO) {
      try {
        val response = apiService.playTriviaGame(TriviaGameReq(answer, walletAddress), mapOf("Authorization" to repository.token()))
        if (response.code() == 200) {
          // The key is the device's local date in month/day/year form with leading zeros, and
          // apply writes it in the background.
          val today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
          application.getSharedPreferences("Trivia", Context.MODE_PRIVATE).edit().putString(today, "1").apply()
          // A missing body leaves answerResult and message empty.
          mutableUiState.update { it.copy(isPlaying = false, answerResult = response.body()?.data ?: "", message = response.body()?.message ?: "") }
        } else {
          val resp: GenericResp<String> = Gson().fromJson(response.errorBody()?.string() ?: "", PlayTriviaGameGenericType().type)
          mutableUiState.update { it.copy(isPlaying = false, message = resp.message) }
        }
      } catch (e: Exception) {
        mutableUiState.update { it.copy(isPlaying = false, message = "Network Error") }
      }
    }
  }

}
