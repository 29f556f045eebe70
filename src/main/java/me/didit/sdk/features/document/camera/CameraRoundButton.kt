package me.didit.sdk.features.document.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Round 44-unit camera button with [content] centred on a [containerColor] disc; [label] is its
 * content description. The Kotlin form of [CameraSwitchKt.CameraRoundButton_cf5BqRc].
 */
@Composable
internal fun CameraRoundButton(
    onClick: () -> Unit,
    label: String,
    containerColor: Color,
    content: @Composable () -> Unit,
) {
    val click = remember(onClick) { object : Function0<Unit> { override fun invoke() = onClick() } }
    val lambda = rememberComposableLambda(501087297, true, content)
    val body = remember(lambda) {
        object : Function2<Any?, Any?, Any?> {
            override fun invoke(composer: Any?, changed: Any?): Any? = lambda.invoke(composer as Composer, changed as Int)
        }
    }
    CameraSwitchKt.CameraRoundButton_cf5BqRc(click, label, containerColor.value.toLong(), body, currentComposer, 0, 0)
}
