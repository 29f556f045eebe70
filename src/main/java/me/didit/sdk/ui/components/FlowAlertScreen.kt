package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A centred alert screen: [mark], [title] and [description] with [extra] below them
 * ([FlowAlertScreenLambda]); at the bottom the [primaryAction], its [primaryActionExtra] note and
 * the [closeAction]. With [onClose] the top bar offers a close button.
 */
@Composable
fun FlowAlertScreen(
    title: String,
    description: String? = null,
    modifier: Modifier = Modifier,
    mark: (@Composable () -> Unit)? = null,
    extra: @Composable ColumnScope.() -> Unit = {},
    onClose: (() -> Unit)? = null,
    primaryAction: @Composable ColumnScope.() -> Unit = {},
    primaryActionExtra: @Composable ColumnScope.() -> Unit = {},
    closeAction: @Composable ColumnScope.() -> Unit = {},
) {
    val body = FlowAlertScreenLambda(mark, extra, title, description)
    FlowScaffold(
        modifier = modifier,
        topBar = onClose?.let { close -> { FlowTopBar(null, close) } },
        centerContent = true,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = { body(this) },
        footer = {
            primaryAction()
            primaryActionExtra()
            closeAction()
        },
    )
}
