package me.didit.sdk.features.poa

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.didit.sdk.DiditSdk
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.POADocumentType
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.ui.components.VfFile

/**
 * Proof-of-address step: the chosen country, document type and file, and the upload through
 * [uploadManager]. The finished step is handed on through [onResponse], else [onComplete].
 */
internal class PoaCoordinator {

    val uploadManager = PoaUploadManager(requireNotNull(DiditSdk.applicationContext) { "SDK not initialized" })

    private val _selectedCountryCode = MutableStateFlow<String?>(null)
    val selectedCountryCode: StateFlow<String?> = _selectedCountryCode.asStateFlow()

    private val _selectedDocumentType = MutableStateFlow<POADocumentType?>(null)
    val selectedDocumentType: StateFlow<POADocumentType?> = _selectedDocumentType.asStateFlow()

    private val _chosenFile = MutableStateFlow<VfFile?>(null)
    val chosenFile: StateFlow<VfFile?> = _chosenFile.asStateFlow()

    var onComplete: ((SessionCurrentStep) -> Unit)? = null
    var onResponse: ((NextStepResponse) -> Unit)? = null

    /** Screen-display id of the flow when this step appeared. */
    var userCallbackScreenDisplayUuid: String? = null
        private set

    /** A new PoA step starts from an empty choice. */
    fun onStepAppeared(userCallbackScreenDisplayUuid: String?) {
        this.userCallbackScreenDisplayUuid = userCallbackScreenDisplayUuid
        _chosenFile.value = null
        uploadManager.reset()
    }

    /** Starts the step (setUpPoaFlow): from an empty choice; the session data is read where it is used. */
    fun start(@Suppress("UNUSED_PARAMETER") data: SessionStepData?) {
        _chosenFile.value = null
        uploadManager.reset()
    }

    /** A new country drops a document type it doesn't offer. */
    fun selectCountry(code: String) {
        _selectedCountryCode.value = code
        uploadManager.selectedCountryCode = code
        val type = _selectedDocumentType.value
        val offered = DiditSdk.sessionStepData?.poaDocumentsAllowed?.enabledDocuments(code)
        if (type != null && offered != null && type !in offered) selectDocumentType(null)
    }

    fun selectDocument(type: POADocumentType) = selectDocumentType(type)

    private fun selectDocumentType(type: POADocumentType?) {
        _selectedDocumentType.value = type
        uploadManager.selectedDocumentType = type
    }

    /** Takes [file] for the next send; an earlier failure no longer applies. */
    fun choose(file: VfFile) {
        _chosenFile.value = file
        uploadManager.reset()
    }

    fun clearFile() {
        _chosenFile.value = null
        uploadManager.reset()
    }

    /** Uploads the chosen file (with its PDF password, when it has one). */
    suspend fun send() {
        val file = _chosenFile.value ?: return
        uploadManager.uploadDocument(file.data, file.mimeType, file.password)
    }

    /** Sends the last upload again. */
    suspend fun resend() = uploadManager.resend()

    fun complete(response: NextStepResponse) {
        onResponse?.invoke(response) ?: onComplete?.invoke(response.nextStepEnum)
    }

    fun complete(nextStep: SessionCurrentStep) {
        onComplete?.invoke(nextStep)
    }
}
