/*
 * Reacts to ON_RESUME by resetting the trivia ViewModel's UI state and ignores every other event.
 * Kind 0 stops at the reset. Any other kind also marks the state as loading, launches loadGame in
 * the ViewModel's scope and sets isDoneToday from a date-keyed shared preference.
 */
package app.ui.common

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.viewmodel.TriviaViewModel
import app.viewmodel.loadGame
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Observes the lifecycle and refreshes the trivia state on resume.
 */
internal class TriviaLifecycleObserver(private val triviaViewModel: TriviaViewModel, private val kind: Int) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (kind) {
      0 -> {
        if (event == Lifecycle.Event.ON_RESUME) {
          triviaViewModel.resetUiState()
        }
        return
      }

      else -> {
        if (event == Lifecycle.Event.ON_RESUME) {
          triviaViewModel.resetUiState()
          val currentState = triviaViewModel.mutableUiState
          // Retries the copy until compareAndSet succeeds, so a concurrent change made between
          // reading and writing the state is not overwritten.
          while (true) {
            val state = currentState.value
            if (currentState.compareAndSet(state, state.copy(isLoading = true))) {
              break
            }
          }

          // launch returns at once, so the isDoneToday writes below run without waiting for
          // loadGame to finish.
          triviaViewModel.viewModelScope.launch { triviaViewModel.loadGame() }
          val today = LocalDate.now()
          val todayAsString = today.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
          // The preference stored under today's date is "1" once today's trivia is done.
          val prefs = triviaViewModel.application.getSharedPreferences("Trivia", Context.MODE_PRIVATE)
          // A missing key counts as "0", so a date that was never recorded reads as not done.
          val playedToday = prefs.getString(todayAsString, "0") ?: "0"
          val backingField = triviaViewModel.uiState
          if (playedToday.equals("1")) {
            currentState.value = backingField.value.copy(isDoneToday = true)
          }

          // Any stored value other than "0" or "1" leaves isDoneToday as it was.
          if (playedToday.equals("0")) {
            currentState.value = backingField.value.copy(isDoneToday = false)
          }

          return
        } else return
      }
    }
  }
}
