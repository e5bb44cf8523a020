/*
 * Small composables for the trivia screens: a top bar with a back arrow, a Lottie animation played
 * once, and a compact button with an icon and a label. The JvmName annotation makes Java callers
 * see them on a class named TriviaUiHelpers. None keeps state of its own beyond what the Lottie
 * calls remember.
 */
@file:JvmName("TriviaUiHelpers")

package app.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.milenex.R

/**
 * Shows a top app bar with the title and a navigation icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(title: String, navController: NavController) {
  // The back arrow pops the navigation back stack; the bar shows no other actions.
  TopAppBar(title = { Text(title) }, navigationIcon = {
    IconButton(onClick = { navController.popBackStack() }) {
      // A null description leaves the arrow unlabelled for accessibility services.
      Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
  })
}

/**
 * Plays the trivia Lottie animation.
 */
@Composable
fun PlayLottieAnimation(modifier: Modifier) {
  // The dynamic properties it returns are discarded, so LottieAnimation draws the file's own
  // colours and values.
  rememberLottieDynamicProperties()
  // Until the raw resource loads, the composition is null and nothing is drawn. With iterations =
  // 1 the animation plays once and stays on its last frame.
  val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.trivia))
  val progress = animateLottieCompositionAsState(composition.value, iterations = 1)
  val inlineItem = composition.value
  // Reading both state values here makes this composable recompose as the composition loads and
  // each time progress advances.
  val progressValue = progress.value
  LottieAnimation(inlineItem, progressValue, modifier)
}

/**
 * Trivia button with an icon and a click action.
 */
@Composable
fun TriviaButton(text: String, icon: ImageVector, onClick: () -> Unit) {
  // The button never grows beyond 74 x 56 dp. With 10 dp of padding on each side, the icon and
  // text get at most 54 x 36 dp.
  Button(
    onClick = { onClick() },
    modifier = Modifier.sizeIn(maxWidth = 74.dp, maxHeight = 56.dp),
    shape = RoundedCornerShape(10.dp),
    colors = ButtonDefaults.buttonColors(
      contentColor = MaterialTheme.colorScheme.surface,
      containerColor = MaterialTheme.colorScheme.primary
    ),
    contentPadding = PaddingValues(10.dp)
  ) {
    Row {
      // The icon's description is the button label, and the same label is also drawn as text
      // beside it.
      Icon(icon, contentDescription = text)
      Text(text)
    }
  }
}
