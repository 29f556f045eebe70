package me.didit.sdk.features.location.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.FlowColors

/**
 * Placeholder blocks shown while the location step loads: a mark, two text lines, then (with
 * [withStats]) two stat boxes side by side and (with [withMarket]) a wide block for the place.
 */
@Composable
internal fun LocationSkeleton(withStats: Boolean, withMarket: Boolean) {
    val fill = FlowColors.current.surface2
    Column(
        Modifier.fillMaxWidth().testTag("location_skeleton"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(Modifier.size(56.dp).background(fill, CircleShape))
        Box(Modifier.fillMaxWidth(0.7f).height(24.dp).background(fill, RoundedCornerShape(6.dp)))
        Box(Modifier.fillMaxWidth().height(16.dp).background(fill, RoundedCornerShape(6.dp)))
        if (withStats) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Box(Modifier.weight(1f).height(64.dp).background(fill, RoundedCornerShape(14.dp)))
                Box(Modifier.weight(1f).height(64.dp).background(fill, RoundedCornerShape(14.dp)))
            }
        }
        if (withMarket) {
            Box(Modifier.fillMaxWidth().height(96.dp).background(fill, RoundedCornerShape(14.dp)))
        }
    }
}
