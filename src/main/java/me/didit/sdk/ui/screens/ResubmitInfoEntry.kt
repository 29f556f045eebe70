package me.didit.sdk.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import me.didit.sdk.ui.flow.FeatureType
import unnamed.Callback2

/**
 * The resubmission screen for Kotlin callers: hands the composer on to the compiled
 * ResubmitInfoScreenKt.ResubmitInfoScreen. A null [onTryDifferent] leaves it out.
 */
@Composable
fun ResubmitInfoScreen(
    features: List<FeatureType>,
    onContinue: () -> Unit,
    onTryDifferent: (() -> Unit)? = null,
) {
    ResubmitInfoScreenKt.ResubmitInfoScreen(
        features,
        Callback2 { onContinue() },
        onTryDifferent?.let { tryDifferent -> Callback2 { tryDifferent() } },
        currentComposer,
        0,
        0,
    )
}
