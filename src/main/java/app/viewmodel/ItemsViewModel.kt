package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import app.data.Repository
import app.trivia.model.ItemsUiState
import app.trivia.model.TriviaGame
import com.milenex.general.data.APIService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ItemsViewModel(
  internal val repository: Repository,
  internal val application: Application,
  internal val apiService: APIService
): ViewModel() {

  /**
   * Mutable flows stay private; callers only see read-only views, so state changes go through this
   * class.
   */
  private val itemsState = MutableStateFlow(ItemsUiState())
  val items: StateFlow<ItemsUiState> = itemsState.asStateFlow()
  private val detailsState = MutableStateFlow(TriviaGame())
  val details: StateFlow<TriviaGame> = detailsState.asStateFlow()

  private val searchQueryState = MutableStateFlow("")
  val searchQuery : StateFlow<String> = searchQueryState.asStateFlow()

  /**
   * Resets to a fresh default state rather than editing the current one.
   */
  internal fun clearItems() {
    itemsState.value = ItemsUiState()
  }

}
