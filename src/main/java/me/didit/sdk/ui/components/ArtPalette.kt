package me.didit.sdk.ui.components

import me.didit.sdk.ui.theme.FlowColors

/** Which set of the intro artwork (light or dark videos and posters) suits the flow's current colours. */
class ArtPalette(val dark: Boolean) {
    companion object {
        fun current(): ArtPalette = ArtPalette(FlowColors.current.isDark)
    }
}
