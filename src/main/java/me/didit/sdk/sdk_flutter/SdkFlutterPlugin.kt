package me.didit.sdk.sdk_flutter

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.didit.sdk.Configuration
import me.didit.sdk.ContactDetails
import me.didit.sdk.DiditSdk
import me.didit.sdk.DiditVerificationCallback
import me.didit.sdk.VerificationResult
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.transactions.DiditTransactionException
import me.didit.sdk.transactions.DiditTransactionOptions
import me.didit.sdk.transactions.DiditTransactionPayload
import me.didit.sdk.transactions.DiditTransactionResult
import me.didit.sdk.transactions.TransactionApi

/**
 * The Flutter plugin: the Dart wrapper calls it on [CHANNEL] to start a verification, submit a
 * transaction or run a bank link, and gets the results back over the same channel.
 */
class SdkFlutterPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /** A bank link the Dart side waits on. */
    class BankLinkCall(val result: MethodChannel.Result)

    private var channel: MethodChannel? = null
    private var activity: Activity? = null
    private val bankLink: BankLinkBridge = BankLinkBridgeFactoryKt.newBankLinkBridge()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        DiditSdk.setContext(binding.applicationContext)
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) { activity = binding.activity }
    override fun onDetachedFromActivityForConfigChanges() { activity = null }
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) { activity = binding.activity }
    override fun onDetachedFromActivity() { activity = null }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startVerification" -> handleStartVerification(call, result)
            "startVerificationWithWorkflow" -> handleStartVerificationWithWorkflow(call, result)
            "submitTransaction" -> handleSubmitTransaction(call, result)
            "presentBankLink" -> handleBankLink(result) { onResult, onError ->
                bankLink.present(activity ?: return@handleBankLink false, call.argument<String>("linkUrl").orEmpty(), configurationOf(call), onResult, onError)
            }
            "resumeBankLink" -> handleBankLink(result) { onResult, onError ->
                bankLink.resume(activity ?: return@handleBankLink false, configurationOf(call), onResult, onError)
            }
            "handleBankLinkReturn" -> result.success(bankLink.handleReturn(call.argument<String>("uri").orEmpty()))
            else -> result.notImplemented()
        }
    }

    private fun handleStartVerification(call: MethodCall, result: MethodChannel.Result) {
        val context: Context = activity ?: return result.error(NO_ACTIVITY, "No activity to show the verification in.", null)
        val adapter = VerificationStartAdapter(result, this, 0)
        DiditSdk.presentVerificationFlow(context, DiditVerificationCallback { adapter.invoke(it) }, configurationOf(call))
    }

    private fun handleStartVerificationWithWorkflow(call: MethodCall, result: MethodChannel.Result) {
        val context: Context = activity ?: return result.error(NO_ACTIVITY, "No activity to show the verification in.", null)
        val adapter = VerificationStartAdapter(result, this, 1)
        val contact = ContactDetails(call.argument("email"), call.argument("phone"))
            .takeIf { it.email != null || it.phone != null }
        // The workflow the session is made from; without one, the configured workflow stays.
        call.argument<String>("workflowId")?.let { ApiConfig.workflowId = it }
        DiditSdk.startVerification(
            context,
            DiditVerificationCallback { adapter.invoke(it) },
            configurationOf(call),
            call.argument<String>("vendorData").orEmpty(),
            contact,
        )
    }

    private fun handleSubmitTransaction(call: MethodCall, result: MethodChannel.Result) {
        val baseUrl = call.argument<String>("baseUrl")
        val token = call.argument<String>("transactionToken")
        if (baseUrl == null || token == null) return result.error(INVALID_ARGUMENTS, "baseUrl and transactionToken are required.", null)
        val payload = DiditTransactionPayload(call.argument<Map<String, Any?>>("payload").orEmpty())
        val updates = SdkFlutterResultAdapter(this, call.argument<String>("requestId").orEmpty(), 2)
        submitTransaction(baseUrl, token, payload, result, updates)
    }

    /** Submits the transaction, answers the Dart call with it, then runs its required action, if any. */
    private fun submitTransaction(
        baseUrl: String,
        token: String,
        payload: DiditTransactionPayload,
        result: MethodChannel.Result,
        updates: SdkFlutterResultAdapter,
    ) {
        scope.launch {
            val submitted = try {
                TransactionApi.submit(baseUrl, token, payload)
            } catch (e: DiditTransactionException) {
                return@launch result.error(e.javaClass.simpleName, e.message, null)
            }
            result.success(transactionMap(submitted))
            TransactionApi.launchAction(submitted, token, baseUrl, DiditTransactionOptions(onTransactionUpdated = { updates.invoke(it) }))
        }
    }

    private fun handleBankLink(
        result: MethodChannel.Result,
        start: (SdkFlutterResultAdapter, SdkFlutterResultAdapter) -> Boolean,
    ) {
        val pending = BankLinkCall(result)
        if (!start(SdkFlutterResultAdapter(this, pending, 0), SdkFlutterResultAdapter(this, pending, 1))) {
            result.error(BANK_LINK_UNAVAILABLE, "Bank link is not available.", null)
        }
    }

    /** Sends [method] with [arguments] to the Dart side. */
    fun send(method: String, arguments: Any?) {
        channel?.invokeMethod(method, arguments)
    }

    companion object {
        const val CHANNEL = "didit_sdk"
        private const val NO_ACTIVITY = "no_activity"
        private const val INVALID_ARGUMENTS = "invalid_arguments"
        private const val BANK_LINK_UNAVAILABLE = "bank_link_unavailable"

        @JvmStatic
        @JvmName("onBankLinkResult")
        internal fun onBankLinkResult(plugin: SdkFlutterPlugin, call: BankLinkCall, outcome: BankLinkWire.Outcome): Any {
            call.result.success(outcome.toMap())
            return Unit
        }

        @JvmStatic
        @JvmName("onBankLinkError")
        internal fun onBankLinkError(plugin: SdkFlutterPlugin, call: BankLinkCall, outcome: BankLinkWire.Outcome): Any {
            call.result.error("bank_link_failed", "The bank link could not finish.", outcome.toMap())
            return Unit
        }

        /** The [Configuration] the Dart side sends as `configuration`; missing keys keep the defaults. */
        @JvmStatic
        fun configurationOf(call: MethodCall): Configuration {
            val map = call.argument<Map<String, Any?>>("configuration") ?: return Configuration.DEFAULT
            val defaults = Configuration.DEFAULT
            return defaults.copy(
                languageLocale = (map["languageLocale"] as? String)?.let(SupportedLanguage::fromCode),
                fontFamily = map["fontFamily"] as? String,
                loggingEnabled = map["loggingEnabled"] as? Boolean ?: defaults.loggingEnabled,
                showCloseButton = map["showCloseButton"] as? Boolean ?: defaults.showCloseButton,
                showExitConfirmation = map["showExitConfirmation"] as? Boolean ?: defaults.showExitConfirmation,
                closeOnComplete = map["closeOnComplete"] as? Boolean ?: defaults.closeOnComplete,
                showLanguageSelector = map["showLanguageSelector"] as? Boolean ?: defaults.showLanguageSelector,
            )
        }

        /** A verification result as the Dart side reads it. */
        @JvmStatic
        fun resultMap(result: VerificationResult): Map<String, Any?> = mapOf(
            "type" to when (result) {
                is VerificationResult.Completed -> "completed"
                is VerificationResult.Cancelled -> "cancelled"
                is VerificationResult.Failed -> "failed"
            },
            "sessionId" to result.session?.sessionId,
            "status" to result.session?.status?.name,
            "error" to (result as? VerificationResult.Failed)?.cause?.toString(),
        )

        /** A transaction result as the Dart side reads it. */
        @JvmStatic
        fun transactionMap(result: DiditTransactionResult): Map<String, Any?> = mapOf(
            "transactionId" to result.transactionId,
            "status" to result.status,
            "travelRuleStatus" to result.travelRuleStatus,
            "actionRequired" to result.actionRequired?.type,
        )
    }
}
