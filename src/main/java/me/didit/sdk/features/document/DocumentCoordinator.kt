package me.didit.sdk.features.document

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.didit.sdk.DiditSdk
import me.didit.sdk.features.consent.BiometricConsent
import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.features.idmethods.IdMethodsCoordinator
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData

/**
 * Drives the document step (OCR / OCR_BACK): biometric consent, choosing the country and the
 * document, capture or upload of each side, and the hand-over of the server's next step to the
 * flow through [onComplete] / [onResponse].
 */
class DocumentCoordinator {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _currentScreen = MutableStateFlow(DocumentScreen.SELECT)
    val currentScreen: StateFlow<DocumentScreen> = _currentScreen.asStateFlow()

    private val _selectedCountryCode = MutableStateFlow<String?>(null)
    val selectedCountryCode: StateFlow<String?> = _selectedCountryCode.asStateFlow()

    private val _selectedDocumentType = MutableStateFlow<DocumentType?>(null)
    val selectedDocumentType: StateFlow<DocumentType?> = _selectedDocumentType.asStateFlow()

    private val _capturedDocument = MutableStateFlow<CapturedDocument?>(null)
    val capturedDocument: StateFlow<CapturedDocument?> = _capturedDocument.asStateFlow()

    private val _countrySheetRequested = MutableStateFlow(false)
    val countrySheetRequested: StateFlow<Boolean> = _countrySheetRequested.asStateFlow()

    /** Upload of the captured or picked sides; made on first use, with the SDK's context. */
    val uploadManager: DocumentUploadManager by lazy {
        DocumentUploadManager(checkNotNull(DiditSdk.applicationContext) { "DiditSdk context not set" })
    }

    /** The alternatives to scanning an ID (lookups, wallets) offered on the selection screen. */
    internal val idMethods: IdMethodsCoordinator by lazy { IdMethodsCoordinator(scope) }

    var onComplete: ((SessionCurrentStep) -> Unit)? = null
    internal var onResponse: ((NextStepResponse) -> Unit)? = null

    private var stepData: SessionStepData? = null
    private var isRepeatable = false
    private var userCallbackScreenDisplayUuid: String? = null

    /** The session fixed the document type: there is no other to choose. */
    val canChooseAnother: Boolean
        get() = stepData?.documentType == null && _currentScreen.value != DocumentScreen.SELECT

    /** The session fixed the country. */
    val canChangeCountry: Boolean
        get() = stepData?.country.isNullOrEmpty()

    val canGoBack: Boolean
        get() = previousScreen(_currentScreen.value) != null

    private val scanAllowed: Boolean
        get() = stepData?.imageCaptureMethodsAllowed?.contains(ImageCaptureMethod.CAMERA_SCAN) ?: true

    /** Starts the step [step] with the session's [data]. */
    fun start(step: SessionCurrentStep, data: SessionStepData?) {
        stepData = data
        _capturedDocument.value = null
        _selectedDocumentType.value = data?.documentType
        _selectedCountryCode.value = listOfNotNull(data?.country, data?.countryExpected).firstOrNull { it.isNotEmpty() }
        _currentScreen.value = when {
            BiometricConsent.isPending -> DocumentScreen.CONSENT
            else -> firstScreen(step)
        }
    }

    /** The flow shows this document step (again); a repeatable step starts over. */
    fun onDocumentStepAppeared(isRepeatable: Boolean, userCallbackScreenDisplayUuid: String?) {
        val repeated = this.isRepeatable && isRepeatable
        this.isRepeatable = isRepeatable
        this.userCallbackScreenDisplayUuid = userCallbackScreenDisplayUuid
        if (repeated) {
            val data = DiditSdk.sessionStepData
            start(data?.currentStep ?: SessionCurrentStep.OCR, data)
        }
    }

    private fun firstScreen(step: SessionCurrentStep): DocumentScreen = when {
        step == SessionCurrentStep.OCR_BACK -> if (scanAllowed) DocumentScreen.BACK_SCAN else DocumentScreen.UPLOAD_BACK
        else -> DocumentScreen.SELECT
    }

    fun consentGiven() {
        _currentScreen.value = firstScreen(DiditSdk.sessionStepData?.currentStep ?: SessionCurrentStep.OCR)
    }

    fun navigate(screen: DocumentScreen) {
        _currentScreen.value = screen
    }

    fun didSelectDocument(documentType: DocumentType, countryCode: String?) {
        _selectedDocumentType.value = documentType
        if (countryCode != null) _selectedCountryCode.value = countryCode
        uploadManager.reset()
        _currentScreen.value = if (scanAllowed) DocumentScreen.GET_READY else DocumentScreen.UPLOAD_FRONT
    }

    fun updateSelection(documentType: DocumentType, countryCode: String) {
        _selectedDocumentType.value = documentType
        _selectedCountryCode.value = countryCode
    }

    fun getReadyDone() {
        _currentScreen.value = DocumentScreen.FRONT_SCAN
    }

    /** A side was captured: show it for the quality check. */
    fun didCaptureForReview(document: CapturedDocument) {
        _capturedDocument.value = document
        _currentScreen.value = when (_currentScreen.value) {
            DocumentScreen.BACK_SCAN, DocumentScreen.BACK_QUALITY_CHECK -> DocumentScreen.BACK_QUALITY_CHECK
            else -> DocumentScreen.FRONT_QUALITY_CHECK
        }
    }

    /** The front was read and the server wants the back: capture it. */
    fun didCaptureFront() {
        _capturedDocument.value = null
        uploadManager.reset()
        _currentScreen.value = when (_currentScreen.value) {
            DocumentScreen.UPLOAD_FRONT, DocumentScreen.UPLOAD_BACK -> DocumentScreen.UPLOAD_BACK
            else -> if (scanAllowed) DocumentScreen.BACK_SCAN else DocumentScreen.UPLOAD_BACK
        }
    }

    /** Drops the capture under review and goes back to the camera for the same side. */
    fun retryCapture() {
        _capturedDocument.value = null
        uploadManager.reset()
        _currentScreen.value = when (_currentScreen.value) {
            DocumentScreen.BACK_QUALITY_CHECK, DocumentScreen.BACK_SCAN -> DocumentScreen.BACK_SCAN
            else -> DocumentScreen.FRONT_SCAN
        }
    }

    fun uploadInstead() {
        uploadManager.reset()
        _currentScreen.value = when (_currentScreen.value) {
            DocumentScreen.BACK_SCAN, DocumentScreen.BACK_QUALITY_CHECK -> DocumentScreen.UPLOAD_BACK
            else -> DocumentScreen.UPLOAD_FRONT
        }
    }

    fun scanInstead() {
        uploadManager.reset()
        _currentScreen.value = when (_currentScreen.value) {
            DocumentScreen.UPLOAD_BACK -> DocumentScreen.BACK_SCAN
            else -> DocumentScreen.FRONT_SCAN
        }
    }

    fun chooseAnotherDocument() {
        _capturedDocument.value = null
        uploadManager.reset()
        _currentScreen.value = DocumentScreen.SELECT
    }

    fun changeCountry() {
        chooseAnotherDocument()
        _countrySheetRequested.value = true
    }

    fun countrySheetShown() {
        _countrySheetRequested.value = false
    }

    fun goBack() {
        val previous = previousScreen(_currentScreen.value) ?: return
        _capturedDocument.value = null
        uploadManager.reset()
        _currentScreen.value = previous
    }

    /** Where back leads from [screen]; null where the step has no way back (its first screen). */
    private fun previousScreen(screen: DocumentScreen): DocumentScreen? = when (screen) {
        DocumentScreen.CONSENT, DocumentScreen.SELECT -> null
        DocumentScreen.GET_READY, DocumentScreen.UPLOAD_FRONT -> DocumentScreen.SELECT
        DocumentScreen.FRONT_SCAN -> DocumentScreen.GET_READY
        DocumentScreen.FRONT_QUALITY_CHECK -> DocumentScreen.FRONT_SCAN
        DocumentScreen.BACK_QUALITY_CHECK -> DocumentScreen.BACK_SCAN
        DocumentScreen.BACK_SCAN, DocumentScreen.UPLOAD_BACK -> null
    }

    /** The server answered with the next step. */
    internal fun complete(response: NextStepResponse) {
        onResponse?.invoke(response)
    }

    fun complete(step: SessionCurrentStep) {
        onComplete?.invoke(step)
    }

}
