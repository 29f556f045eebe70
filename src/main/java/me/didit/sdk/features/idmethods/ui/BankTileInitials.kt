/*
 * Draws a placeholder bank tile: a box of the given size and shape, filled with the theme's
 * surface3 colour, with the bank's initials centred inside. The initials and the font size are
 * both worked out from the constructor values each time it composes.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.features.idmethods.ConnectIdBank
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

internal class BankTileInitials(
    private val size: Dp,
    private val shape: Shape,
    private val bank: ConnectIdBank,
) {
    @Composable
    fun Content() {
        // Keeps the first character of the first two non-blank words split on spaces. "First
        // National Bank" gives "FN", a one-word name gives one letter, and a blank name gives
        // empty text.
        val initials = bank.name.split(' ')
            .filter { it.isNotBlank() }
            .take(2)
            .joinToString("") { it.take(1) }
            .uppercase()
        Box(
            modifier = Modifier
                .size(size)
                .background(FlowColors.current.surface3, shape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = initials,
                style = FlowType.small.copy(
                    fontSize = (size.value * 11f / 32f).sp,
                    fontWeight = FontWeight.Bold,
                ),
                color = FlowColors.current.heading,
            )
        }
    }
}
