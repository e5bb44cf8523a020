/*
 * Plays the loading Lottie animation; the JvmName annotation fixes the Java class name as
 * UiUtilsKt.
 */
@file:JvmName("UiUtilsKt")

package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.milenex.R

/**
 * It draws whenever composed, so callers hide it by not composing it. It plays once and stays on
 * its last frame.
 */
@Composable
fun showLoadingIndicator(modifier: Modifier) {
    rememberLottieDynamicProperties()
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    val progress = animateLottieCompositionAsState(composition.value, iterations = 1)
    LottieAnimation(composition.value, progress.value, modifier)
}
