/*
 * Shows the document-verification step by picking the screen that matches the coordinator's
 * current screen, and routes each screen's callbacks back into the coordinator. The coordinator's
 * screen, country code, document type and captured-document flows are collected as Compose state,
 * so any change to them recomposes this view and re-selects the branch. Session step data decides
 * which capture methods are offered. That choice is packed into a DocumentFlow and a StepProgress,
 * which child screens read through composition locals instead of parameters. Control leaves the
 * step through coordinator.complete, onExit or onClose.
 */
package me.didit.sdk.features.document.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import me.didit.sdk.DiditSdk
import me.didit.sdk.features.consent.ui.BiometricConsentScreen
import me.didit.sdk.features.document.DocumentCoordinator
import me.didit.sdk.features.document.DocumentScreen
import me.didit.sdk.features.document.components.DocumentFlow
import me.didit.sdk.features.document.components.LocalDocumentFlow
import me.didit.sdk.models.Country
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.StepProgress
import me.didit.sdk.ui.components.ProblemScreenKt

/**
 * currentFeatureIndex is zero-based, and every screen below shows it plus one, so index 0 of 3
 * features reads as step 1 of 3.
 */
@Composable
public fun DocumentStepView(
    coordinator: DocumentCoordinator,
    totalFeatures: Int,
    currentFeatureIndex: Int,
    onClose: (() -> Unit)? = null,
    onExit: () -> Unit,
    modifier: Modifier = Modifier,
    onFinish: () -> Unit,
) {
    val screen by coordinator.currentScreen.collectAsState()
    val selectedCountryCode by coordinator.selectedCountryCode.collectAsState()
    val selectedDocumentType by coordinator.selectedDocumentType.collectAsState()
    val capturedDocument by coordinator.capturedDocument.collectAsState()
    // The Country is rebuilt only when the code changes, and stays null until a country code is
    // selected.
    val country = remember(selectedCountryCode) { selectedCountryCode?.let { Country.from(it) } }
    // With no remember keys, the session data is read once when this view enters composition, so
    // later changes to DiditSdk.sessionStepData are not seen until it is recreated.
    val sessionData = remember { DiditSdk.sessionStepData }
    // Without session data only camera scanning is allowed, so hasUpload is false and canScan is
    // true.
    val allowedCaptures =
        sessionData?.imageCaptureMethodsAllowed ?: listOf(ImageCaptureMethod.CAMERA_SCAN)
    val hasUpload = allowedCaptures.contains(ImageCaptureMethod.UPLOAD)
    val canScan = allowedCaptures.contains(ImageCaptureMethod.CAMERA_SCAN)
    // The quality-check screens count as scan screens as well, so the upload-instead option in the
    // flow stays available while a capture is being reviewed.
    val isScanScreen =
        screen == DocumentScreen.FRONT_SCAN ||
            screen == DocumentScreen.BACK_SCAN ||
            screen == DocumentScreen.FRONT_QUALITY_CHECK ||
            screen == DocumentScreen.BACK_QUALITY_CHECK
    // Each optional action is passed as null rather than the coordinator method when the
    // coordinator disallows it.
    val onChooseAnotherDocument =
        if (coordinator.canChooseAnother) coordinator::chooseAnotherDocument else null
    val onChangeCountry = if (coordinator.canChangeCountry) coordinator::changeCountry else null
    val onUploadInstead =
        if (hasUpload && isScanScreen) {
            coordinator::uploadInstead
        } else {
            null
        }
    // The result is the enabled documents for the selected country, filtered by the session's
    // expected types, plus the currently selected type. For example, enabled A and B with selected
    // C gives {A, B, C}. With no country selected it holds only the selected type, or is empty if
    // none is selected.
    val availableDocumentTypes =
        selectedCountryCode
            ?.let { countryCode ->
                sessionData
                    ?.documentsAllowed
                    ?.enabledDocuments(countryCode, sessionData.expectedDocumentTypes)
            }
            .orEmpty().toSet() + setOfNotNull(selectedDocumentType)
    val documentFlow =
        DocumentFlow(
            selectedType = selectedDocumentType,
            country = country,
            onChooseAnother = onChooseAnotherDocument,
            onChangeCountry = onChangeCountry,
            onUploadInstead = onUploadInstead,
            availableDocumentTypes = availableDocumentTypes,
        )
    // Back is offered only while coordinator.canGoBack is true, and it calls coordinator.goBack.
    val featureHeader: @Composable () -> Unit = {
        FeatureStepsHeader(
            currentStep = currentFeatureIndex + 1,
            totalSteps = totalFeatures,
            onBack = if (coordinator.canGoBack) coordinator::goBack else null,
            onClose = onClose,
        )
    }

    // Both locals are provided around every branch, so any screen below can read the step progress
    // and the document flow without having them passed in.
    CompositionLocalProvider(
        (ProblemScreenKt.getLocalStepProgress() as ProvidableCompositionLocal<StepProgress>) provides
            StepProgress(
                current = currentFeatureIndex + 1,
                total = totalFeatures,
                onClose = onClose,
            ),
        LocalDocumentFlow provides documentFlow,
    ) {
        when (screen) {
            // Giving consent moves the coordinator on, while the second callback hands its result
            // to coordinator.complete.
            DocumentScreen.CONSENT ->
                BiometricConsentScreen(
                    currentFeatureIndex,
                    totalFeatures,
                    onClose,
                    { coordinator.consentGiven() },
                    { coordinator.complete(it) },
                )

            // Back from selection calls onExit and leaves the whole step, rather than calling
            // coordinator.goBack.
            DocumentScreen.SELECT ->
                DocumentSelectionScreen(
                    coordinator = coordinator,
                    totalFeatures = totalFeatures,
                    currentFeatureIndex = currentFeatureIndex,
                    onClose = onClose,
                    onBack = onExit,
                    modifier = modifier,
                )

            // The header lambda is handed to the get-ready screen, and getReadyDone is called when
            // that screen finishes.
            DocumentScreen.GET_READY ->
                DocumentCaptureIntroScreensKt.DocumentGetReadyScreen(
                    featureHeader as (Composer, Int) -> Unit,
                    coordinator::getReadyDone,
                    currentComposer, 0,
                )

            DocumentScreen.FRONT_SCAN,
            DocumentScreen.BACK_SCAN -> {
                val side =
                    if (screen == DocumentScreen.FRONT_SCAN) {
                        DocumentCaptureSide.FRONT
                    } else {
                        DocumentCaptureSide.BACK
                    }
                // Unlike the flow's callback, uploadInstead is passed unconditionally here;
                // canUpload carries the upload permission.
                // Each side is a capture of its own (its camera, detector and recording).
                key(side) {
                DocumentCaptureScreen(
                    side = side,
                    country = country,
                    selectedDocumentType = selectedDocumentType,
                    uploadManager = coordinator.uploadManager,
                    canUpload = hasUpload,
                    onUploadInstead = coordinator::uploadInstead,
                    onBack = coordinator::goBack,
                    onRateLimited = { coordinator.complete(it) },
                    onCaptured = coordinator::didCaptureForReview,
                    onSubmit = { coordinator.complete(it) },
                    onTryAgain = {
                        if (side == DocumentCaptureSide.FRONT) {
                            // Trying again on the front side calls didCaptureFront, while on the
                            // back side it only resets the upload manager.
                            coordinator.didCaptureFront()
                        } else {
                            coordinator.uploadManager.reset()
                        }
                    },
                    canGoBack = coordinator.canGoBack,
                    onClose = onClose,
                    modifier = modifier,
                )
                }
            }

            DocumentScreen.FRONT_QUALITY_CHECK,
            DocumentScreen.BACK_QUALITY_CHECK -> {
                // The quality check reuses the capture side, chosen by which quality-check screen
                // is current.
                val side =
                    if (screen == DocumentScreen.FRONT_QUALITY_CHECK) {
                        DocumentCaptureSide.FRONT
                    } else {
                        DocumentCaptureSide.BACK
                    }
                // This screen needs the captured document, so it renders only when one exists.
                capturedDocument?.let { document ->
                    DocumentQualityCheckScreen(
                        side = side,
                        capturedDocument = document,
                        selectedCountry = country,
                        selectedDocumentType = selectedDocumentType,
                        uploadManager = coordinator.uploadManager,
                        currentStep = currentFeatureIndex + 1,
                        totalSteps = totalFeatures,
                        onClose = onClose,
                        modifier = modifier,
                        onRetry = coordinator::retryCapture,
                        onNextStep = { coordinator.complete(it) },
                        onStepChanged = { coordinator.complete(it) },
                        onFinished = {
                            if (side == DocumentCaptureSide.FRONT) {
                                // Finishing mirrors the scan screen's try-again rule: the front
                                // side calls didCaptureFront and the back side resets the upload
                                // manager.
                                coordinator.didCaptureFront()
                            } else {
                                coordinator.uploadManager.reset()
                            }
                        },
                    )
                } ?: run {
                    // If the captured document is missing, retryCapture runs once on entering this
                    // branch, because the Unit key never changes.
                    LaunchedEffect(Unit) { coordinator.retryCapture() }
                }
            }

            DocumentScreen.UPLOAD_FRONT,
            DocumentScreen.UPLOAD_BACK -> {
                // Upload screens use their own side type, mapped from UPLOAD_FRONT or UPLOAD_BACK.
                val side =
                    if (screen == DocumentScreen.UPLOAD_FRONT) {
                        DocumentUploadSide.FRONT
                    } else {
                        DocumentUploadSide.BACK
                    }
                // canScan tells the screen whether camera capture is permitted; taking a photo
                // switches back through coordinator.scanInstead.
                DocumentUploadScreen(
                    side = side,
                    country = country,
                    selectedDocumentType = selectedDocumentType,
                    uploadManager = coordinator.uploadManager,
                    currentStep = currentFeatureIndex + 1,
                    totalSteps = totalFeatures,
                    showBackControl = coordinator.canGoBack,
                    canScan = canScan,
                    onClose = onClose,
                    modifier = modifier,
                    onCountrySelected = { type, code -> coordinator.updateSelection(type, code) },
                    onBack = coordinator::goBack,
                    onTakePhoto = coordinator::scanInstead,
                    // After the front upload, a request for the back side stays in the upload flow.
                    onRateLimited = {
                        if (side == DocumentUploadSide.FRONT &&
                            it.nextStepEnum == SessionCurrentStep.OCR_BACK
                        ) {
                            coordinator.navigate(DocumentScreen.UPLOAD_BACK)
                        } else {
                            coordinator.complete(it)
                        }
                    },
                    onUploaded = {
                        if (side == DocumentUploadSide.FRONT && it == SessionCurrentStep.OCR_BACK) {
                            coordinator.navigate(DocumentScreen.UPLOAD_BACK)
                        } else {
                            coordinator.complete(it)
                        }
                    },
                    onUploadDebouncE = {
                        if (side == DocumentUploadSide.FRONT) {
                            coordinator.navigate(DocumentScreen.UPLOAD_BACK)
                        }
                    },
                )
            }
        }
    }
}
