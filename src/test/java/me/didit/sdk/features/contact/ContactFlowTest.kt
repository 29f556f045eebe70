package me.didit.sdk.features.contact

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.stub.ContactRoutes
import me.didit.sdk.ui.components.OTP_CODE_FIELD_TAG
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The contact steps' jobs from the SDK's start, through the host Activity and the flow. */
@RunWith(RobolectricTestRunner::class)
class ContactFlowTest {
    private val compose = createEmptyComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private fun waitForTag(tag: String) = compose.waitUntil(10_000) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun phoneNumberIsRefusedWhenShortThenTheCodeIsSentCheckedAndTheFlowMovesOn() {
        flow.start("PHONE", "EMAIL")

        compose.onNodeWithTag("phone_country_button").performClick()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("+34")
        compose.onNodeWithText("(+34)", substring = true).performClick()
        compose.onNodeWithTag("phone_number_field").performTextInput("612")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForTag(CONTACT_FIELD_ERROR_TAG)

        compose.onNodeWithTag("phone_number_field").performTextInput("345678")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)
        assertEquals("+34612345678", flow.session.requests.last { it.path == "/v1/phone/verify/" }.json.get("phone_number").asString)

        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput("000000")
        waitForTag(CONTACT_WRONG_CODE_TAG)
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextClearance()
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(ContactRoutes.PHONE_CODE)
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Verify your email")).fetchSemanticsNodes().isNotEmpty() }
    }
}
