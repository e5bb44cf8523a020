/*
 * Raises a shared boolean flag when a trivia answer code held in Compose state is one of the
 * recognised codes.
 */
package app.ui.common

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the result flag when the answer state matches one of the accepted values.
 */
internal class AnswerResultCheck(private val answerState: MutableState<String>, private val resultFlag: Ref.BooleanRef) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope is unused; the state is read when invoked, so a later change is seen only on the
   * next invocation.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // The match is exact and case-sensitive against three accepted codes. The flag is only ever
    // set to true here and is never reset.
    if (answerState.value == "W" || answerState.value == "CSW" || answerState.value == "C") {
      resultFlag.element = true
    }
  }
}
