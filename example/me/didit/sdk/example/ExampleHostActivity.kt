package me.didit.sdk.example

import android.content.Intent
import android.os.Bundle
import java.util.Locale
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.VerificationResult
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.features.bank.link.BankLinkPresenter
import me.didit.sdk.features.bank.link.BankLinkResult
import me.didit.sdk.features.investigator.InvestigatorActivity
import me.didit.sdk.features.investigator.InvestigatorLink
import me.didit.sdk.features.investigator.InvestigatorLinkKind

/**
 * Example host app (not part of the SDK): one button starts a verification from the workflow that
 * `-Ddidit.workflow` names, on the server that `-Ddidit.server` points at; the text shows the result.
 * Started with the extras `request_id` and `request_token`, a second button opens that reviewer's
 * request (the investigator link); with `bank_link_token`, "Link a bank" presents that Bank Link
 * session, and the bank's return link (this app's deep link) is handed back to it.
 */
class ExampleHostActivity : ComponentActivity() {
    var result by mutableStateOf("No verification yet")
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiditSdk.setContext(application)
        setContent {
            Column {
                Text(result)
                Button(onClick = ::startVerification) { Text("Verify me") }
                intent.getStringExtra("bank_link_token")?.let { token ->
                    Button(onClick = { linkBank(token) }) { Text("Link a bank") }
                }
                intent.getStringExtra("request_id")?.let { id ->
                    Button(onClick = { openRequest(id, intent.getStringExtra("request_token").orEmpty()) }) { Text("Open request") }
                }
            }
        }
    }

    private fun startVerification() {
        DiditSdk.startVerification(this, { result = describe(it) }, Configuration.DEFAULT, "example-user")
    }

    private fun linkBank(token: String) {
        val events = mutableListOf<String>()
        BankLinkPresenter.present(this, token, Locale.getDefault(), SupportedLanguage.fromDeviceLocale(), { events += it.name.name }) {
            result = when (it) {
                is BankLinkResult.Success -> "Bank linked: ${it.success.linkId}"
                is BankLinkResult.Exit -> "Bank link closed"
            } + " after " + events.joinToString()
        }
    }

    /** The bank's return link comes back to this app; the SDK picks the Bank Link up again. */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { BankLinkPresenter.handleReturn(it.toString()) }
    }

    private fun openRequest(id: String, token: String) {
        val link = InvestigatorLink.of(InvestigatorLinkKind.REQUEST, id, token)
        InvestigatorActivity.Companion.present(this, link, ApiConfig.baseUrl) { result = "Request closed" }
    }

    private fun describe(result: VerificationResult): String = when (result) {
        is VerificationResult.Completed -> "Completed: ${result.session.sessionId} ${result.session.status}"
        is VerificationResult.Cancelled -> "Cancelled"
        is VerificationResult.Failed -> "Failed: ${result.cause}"
    }
}
