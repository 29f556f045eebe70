/*
 * Renders a tappable country field with a caption, the chosen country name and a chevron, then
 * shows any nationality validation message beneath it. Tapping only sets showCountries to true,
 * and this composable never sets it back to false.
 */
package me.didit.sdk.features.kyb.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.models.Country
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

@Composable
private fun CountryFieldContent(
    modifier: Modifier,
    showCountries: MutableState<Boolean>,
    countryLabel: String,
    selectedCountry: Country?,
    errors: MutableState<Map<String, String>>,
) {
    Column(modifier) {
        // The clip and border use the same 14dp rounded shape, so the tap ripple matches the
        // outline. Padding comes after clickable, so the padded area also responds to taps.
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).border(1.dp, FlowColors.current.lineStrong, RoundedCornerShape(14.dp)).clickable(role = Role.Button) { showCountries.value = true }.padding(horizontal = 14.dp, vertical = 8.dp)) {
            Text(countryLabel, color = FlowColors.current.textSubtle, style = FlowType.rowText)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With no selection the label appears twice, once as the caption and once as the
                // value. weight(1f) takes the leftover width, which keeps the chevron at the right
                // edge.
                Text(selectedCountry?.name ?: countryLabel, Modifier.weight(1f), color = FlowColors.current.text, style = FlowType.rowTitle.copy(fontWeight = FontWeight.SemiBold))
                Icon(painterResource(R.drawable.didit_ic_vf_chevron_down), null, Modifier.size(16.dp), tint = FlowColors.current.textSubtle)
            }
        }
        // The error is read under the key "nationality", so country validation must store its
        // message under that key; with no entry, null is passed.
        EditorError(errors.value["nationality"])
    }
}
