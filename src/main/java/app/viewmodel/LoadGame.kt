/*
 * Adds a TriviaViewModel extension that loads the game away from the caller's thread.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends the caller while fetchGame runs on the IO dispatcher.
 */
suspend inline fun TriviaViewModel.loadGame() {
  return withContext(Dispatchers.IO) {
    fetchGame()
  }
}
