/*
 * Renders the document-upload step as a Compose screen, choosing a layout from the runtime subtype
 * of DocumentAiView: the list of requested documents, a file picker, a chosen-file check, an
 * upload in progress, a retry after a failed upload, a rejection alert, or a no-tries-left notice.
 * One header lambda is shared by every branch and carries the step counter and close action, plus
 * a back action that only the picking states get. Each branch then builds its own VfScreen, with
 * buttons wired to DocumentAiActions callbacks and its own body lambda. List rows are delegated to
 * DocumentRowContent, and extractLine supplies the line of fields to be read, which both the
 * picker and the rows use. When the body finishes, a restart lambda is registered so Compose can
 * call the function again with the same arguments.
 */
package me.didit.sdk.features.documentai.ui;


import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.features.documentai.DocumentAiFailure;
import me.didit.sdk.features.documentai.DocumentAiRejectionKind;
import me.didit.sdk.models.session.DocumentAiDocument;
import me.didit.sdk.models.session.DocumentAiField;
import me.didit.sdk.ui.components.FeatureStepsHeaderKt;
import me.didit.sdk.ui.components.FlowButtonKind;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.components.VfAction;
import unnamed.VfActions;
import me.didit.sdk.ui.components.VfBlocksKt;
import me.didit.sdk.ui.components.VfFilePickerKt;
import me.didit.sdk.ui.components.VfListScope;
import me.didit.sdk.ui.components.VfUploadKt;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;

import kotlin.Triple;
import kotlin.collections.ArraysKt;
import unnamed.ChangedFlags;
import unnamed.CollectionOperations;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.internal.ComposableLambda;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import kotlin.collections.EmptyList;
import unnamed.ErrorHandlingKt;
import unnamed.FieldLabelFunction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Modifier;
import unnamed.LayoutModifiers;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.RestartContentLambda;
import unnamed.StringResources;
import unnamed.StringsKt;
import unnamed.TextAlignment;
import unnamed.TextLabel;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;

/**
 * Holds only static composables and helpers, with no instance state, so every value a body needs
 * is captured from its arguments.
 */
public final class DocumentAiScreensKt {

    /**
     * view picks the branch, currentStep and totalSteps feed the header, actions supplies every
     * button callback, and sample is an optional block drawn at the end of the upload body.
     * changed carries two bits per parameter that tell whether the caller already knows the value
     * is same, changed or static. Each bit of defaults (1 for view up to 0x20 for sample) marks a
     * parameter left at its default.
     */
    public static final void DocumentAiScreenContent(DocumentAiView view, int currentStep, int totalSteps,
            Function0 onClose, DocumentAiActions actions, Function2 sample, Composer composer, int changed,
            int defaults) {
        ComposerImpl startRestartGroup = (ComposerImpl) composer;
        startRestartGroup.startRestartGroup(2005791003);
        // dirty collects each parameter's change state. If the caller's changed already fills a
        // slot, that value is kept; otherwise the composer is asked and sets the higher bit of the
        // slot for changed or the lower bit for same.
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Bit 0x8 of changed switches the check on view from equality (changed) to identity
            // (changedInstance).
            dirty = (((changed & 8) == 0 ? startRestartGroup.changed(view) : startRestartGroup.changedInstance(view))
                    ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= startRestartGroup.changed(currentStep) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= startRestartGroup.changed(totalSteps) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= startRestartGroup.changedInstance(onClose) ? 2048 : 1024;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= startRestartGroup.changed(actions) ? 16384 : 8192;
        }
        // sample is the only parameter whose default is applied: when its default bit is set, the
        // passed value is replaced by null once the body runs, and that null is what the restart
        // lambda later receives.
        int sampleDefault = defaults & 0x20;
        Function2 resolvedSample;
        if (sampleDefault != 0) {
            dirty |= 0x30000;
            resolvedSample = sample;
        } else if ((0x30000 & changed) == 0) {
            resolvedSample = sample;
            dirty |= startRestartGroup.changedInstance(sample) ? 131072 : 65536;
        } else {
            resolvedSample = sample;
        }
        // Skips only when the lower bit is set in every slot (same or static) and bit 0, the force
        // bit, is clear. Example: if currentStep changed, the composer adds 32 rather than 16, the
        // masked value no longer equals 74898, and the whole body runs again.
        if ((dirty & 0x12493) == 74898 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // errorContent stays null except in the Chosen branch when an error is present.
            // noAction stands for a missing button and is dropped by listOfNotNull, so the screen
            // shows no button for it.
            Function3 errorContent = null;
            Object noAction = null;
            if (sampleDefault != 0) {
                resolvedSample = null;
            }
            boolean isUpload = view instanceof DocumentAiView.Upload;
            // Going back is offered only while a file is being picked.
            boolean canGoBack = isUpload || view instanceof DocumentAiView.Chosen;
            Function2 headerContent;
            // The header is remembered under a fixed key, and every branch passes it to VfScreen,
            // so the step counter looks the same on all screens.
            Function2 header = ComposableLambdas.rememberComposableLambda(1582267810,
                    headerContent = new Function2() {
                // Captured copies of the outer arguments; the lambda reads these instead of the
                // call's parameters.
                final boolean showBack;
                final DocumentAiActions stepActions;
                final int step;
                final int stepCount;
                final Function0 closeAction;

                {
                    showBack = canGoBack;
                    stepActions = actions;
                    step = currentStep;
                    stepCount = totalSteps;
                    closeAction = onClose;
                }

                public final void invoke(Composer composer2, int flags) {
                    // (flags & 3) == 2 means nothing changed and no recomposition is forced; only
                    // then may the composer skip drawing the header.
                    if ((flags & 3) == 2) {
                        ComposerImpl composerImpl = (ComposerImpl) composer2;
                        if (composerImpl.getSkipping()) {
                            composerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // Example: in the Documents view showBack is false, so back is null and the
                    // header gets no back action, while closeAction is always passed.
                    Function0 back = showBack ? stepActions.getBack() : null;
                    FeatureStepsHeaderKt.FeatureStepsHeader(step, stepCount, back, closeAction, null, composer2, 0,
                            16);
                }

                // Generic Function2 entry used by the runtime: it unboxes the flags and forwards
                // to the typed invoke.
                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }, startRestartGroup);
            // The SDK locale is read once here and captured by the Chosen and Sending bodies to
            // format file sizes.
            Locale locale = DiditSdk.INSTANCE.getSdkLocale$sdk_core_release();
            // Each branch opens its own replace group with a distinct key, so remembered state in
            // one layout is not reused by another when the view subtype changes.
            if (view instanceof DocumentAiView.Documents) {
                startRestartGroup.startReplaceGroup(126157960);
                DocumentAiDocument active = ((DocumentAiView.Documents) view).getActive();
                startRestartGroup.startReplaceGroup(-1658495650);
                // The add button exists only when some document is active and is titled with that
                // document's name. It calls actions.getOpen(); with no active document the list of
                // actions ends up empty.
                Object addAction = active != null
                        ? VfActions.of(StringResources.formattedStringResource(R.string.didit_document_ai_add_doc,
                        new Object[]{active.getTitle()}, startRestartGroup),
                        null, false, false, null, actions.getOpen(), 30, null) : noAction;
                startRestartGroup.endReplaceGroup();
                VfBlocksKt.VfScreen(header, CollectionOperations.listOfNotNull(addAction), null, false, null, null,
                        ComposableLambdas.rememberComposableLambda(-809743566, new Function3() {
                    public final void invoke(ColumnScope scope, Composer composer2, int flags) {
                        if ((flags & 0x11) == 16) {
                            ComposerImpl composerImpl = (ComposerImpl) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        Object[] args = new Object[2];
                        // The number of requested documents selects the plural form and also fills
                        // the second argument of the description.
                        int size = ((DocumentAiView.Documents) view).getDocuments().size();
                        String title = StringResources.stringResource(composer2, R.string.didit_document_ai_title);
                        int descId = R.plurals.didit_document_ai_desc;
                        // Argument order matters for the format string: the company comes first,
                        // then the count. Example: three documents give args [company, 3], and the
                        // plural resource chooses its "other" form for 3.
                        args[0] = VfBlocksKt.vfCompany(false, composer2, 0, 1);
                        args[1] = size;
                        VfBlocksKt.VfHead(title, StringResources.pluralStringResource(descId, size, args, composer2),
                                false, null, false, composer2, 0, 28);
                        int addedOfId = R.string.didit_document_ai_added_of;
                        List<DocumentAiDocument> documents = ((DocumentAiView.Documents) view).getDocuments();
                        DocumentAiView documentsView = view;
                        int completedCount;
                        // Counts only listed documents whose key is in the completed set; keys in
                        // completed that match no listed document are ignored.
                        if (documents.isEmpty()) {
                            completedCount = 0;
                        } else {
                            Iterator<DocumentAiDocument> iterator = documents.iterator();
                            completedCount = 0;
                            while (iterator.hasNext()) {
                                DocumentAiDocument document = iterator.next();
                                if (((DocumentAiView.Documents) documentsView).getCompleted()
                                        .contains(document.getDocumentKey()) && ++completedCount < 0) {
                                    CollectionOperations.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        // Example: documents A, B and C with completed = {A, C} give
                        // completedCount 2, and the label is formatted with (2, 3).
                        VfBlocksKt.VfLabel(StringResources.formattedStringResource(addedOfId,
                                new Object[]{completedCount, size}, composer2), null, composer2, 0, 2);
                        ComposerImpl composerImpl = (ComposerImpl) composer2;
                        composerImpl.startReplaceGroup(1710460201);
                        // The row builder is remembered and rebuilt only when the view or the
                        // active document changes by identity; otherwise the stored lambda is
                        // reused.
                        boolean invalid = composerImpl.changedInstance(view) | composerImpl.changedInstance(active);
                        DocumentAiView listView = view;
                        DocumentAiDocument listActive = active;
                        Object rowsBuilder = composerImpl.rememberedValue();
                        if (invalid || rowsBuilder == ComposerCompanion.EMPTY) {
                            rowsBuilder = (Function1) given -> documentRows(listView, listActive,
                                    (VfListScope) given);
                            composerImpl.updateRememberedValue(rowsBuilder);
                        }
                        Function1 rows = (Function1) rowsBuilder;
                        composerImpl.endReplaceGroup();
                        // VfList calls rows with its list scope, and documentRows adds one row for
                        // each document.
                        VfBlocksKt.VfList(null, false, rows, composerImpl, 0, 3);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup), startRestartGroup, 1572870, 60);
                startRestartGroup.endReplaceGroup();
            } else if (isUpload) {
                startRestartGroup.startReplaceGroup(-1658434111);
                // The take-photo action is always built but kept only when the Upload view allows
                // taking a photo; otherwise noAction is passed and listOfNotNull drops it.
                VfAction takePhoto = VfActions.of(StringResources.stringResource(startRestartGroup,
                        R.string.didit_vf_take_photo), null, false, false,
                        Integer.valueOf(R.drawable.didit_ic_vf_scan), actions.getTakePhoto(), 14, null);
                Object photoAction = ((DocumentAiView.Upload) view).getCanTakePhoto() ? takePhoto : noAction;
                // Copies the already-resolved sample so the body lambda sees null when the caller
                // left it at its default.
                Function2 finalSample = resolvedSample;
                VfBlocksKt.VfScreen(header, CollectionOperations.listOfNotNull(photoAction), null, false, null, null,
                        ComposableLambdas.rememberComposableLambda(-679387173, new Function3() {
                    public final void invoke(ColumnScope scope, Composer composer2, int flags) {
                        if ((flags & 0x11) == 16) {
                            ComposerImpl composerImpl = (ComposerImpl) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        Object[] args = new Object[1];
                        // Upload always has a document, and its title feeds both the heading and
                        // the drop area.
                        DocumentAiDocument document = ((DocumentAiView.Upload) view).getDocument();
                        int addDocId = R.string.didit_document_ai_add_doc;
                        args[0] = document.getTitle();
                        VfBlocksKt.VfHead(StringResources.formattedStringResource(addDocId, args, composer2), null,
                                false, null, false, composer2, 0, 30);
                        // Tapping the drop area calls actions.getChooseFile(), and the formats
                        // hint is composed in place.
                        VfUploadKt.VfFileDrop(document.getTitle(), VfUploadKt.vfFormatsHint(composer2, 0),
                                actions.getChooseFile(), false, composer2, 0, 8);
                        String description = document.getDescription();
                        boolean blank = StringsKt.isNullOrBlank(description);
                        String text = null;
                        // Joins a non-blank description and the extract line with one space and
                        // skips whichever is missing. Example: description "Front page" and no
                        // fields give just "Front page"; if both are missing the result is empty.
                        String joined = CollectionOperations.joinToString(ArraysKt.filterNotNull(new String[]{
                                blank ? null : description,
                                DocumentAiScreensKt.extractLine(document, composer2, 0)}), " ", null, null, null, 62);
                        // An empty join leaves text null, so no description block is drawn.
                        if (joined.length() != 0) {
                            text = joined;
                        }
                        ComposerImpl composerImpl = (ComposerImpl) composer2;
                        // The replace group wraps the optional description so composer positions
                        // stay aligned whether or not it is shown.
                        composerImpl.startReplaceGroup(1710533904);
                        if (text != null) {
                            VfBlocksKt.VfDescription_5stqomU(text, 0, composerImpl, 0, 2);
                        }
                        composerImpl.endReplaceGroup();
                        Function2 sampleContent = finalSample;
                        // The sample block is drawn last and only when one was supplied.
                        if (sampleContent == null) {
                            return;
                        }
                        sampleContent.invoke(composerImpl, 0);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup), startRestartGroup, 1572870, 60);
                startRestartGroup.endReplaceGroup();
            } else if (view instanceof DocumentAiView.Chosen) {
                startRestartGroup.startReplaceGroup(-1658398939);
                // The only button on the Chosen screen sends the picked file.
                List sendActions = CollectionOperations.listOf(VfActions.of(StringResources.stringResource(
                        startRestartGroup, R.string.didit_vf_send), null, false, false, null, actions.getSend(), 30,
                        null));
                String error = ((DocumentAiView.Chosen) view).getError();
                // The group keeps the conditional remembered lambda stable: when error flips
                // between null and non-null, only this group changes.
                startRestartGroup.startReplaceGroup(-1658393803);
                if (error != null) {
                    // The error block is built only when an error is present and is handed to
                    // VfScreen in its own slot; otherwise that slot gets null.
                    errorContent = ComposableLambdas.rememberComposableLambda(-330738484, new Function3() {
                        public final void invoke(ColumnScope scope, Composer composer2, int flags) {
                            if ((flags & 0x11) == 16) {
                                ComposerImpl composerImpl = (ComposerImpl) composer2;
                                if (composerImpl.getSkipping()) {
                                    composerImpl.skipToGroupEnd();
                                    return;
                                }
                            }
                            TextStyle small = FlowType.INSTANCE.getSmall();
                            long dangerText = FlowColors.Companion.getCurrent().getDangerText_0d7_KjU();
                            Modifier modifier = LayoutModifiers.fillMaxWidth(Modifier.Companion, 1.0F);
                            // The error text spans the full width, uses the danger text colour and
                            // the small style, and has a fixed TextAlignment.
                            TextLabel.text(error, modifier, dangerText, 0L, null, 0L, null, new TextAlignment(3), 0L,
                                    0, false, 0, 0, small, composer2, 48, 0, 65016);
                        }

                        @Override
                        public Object invoke(Object o, Object o1, Object o2) {
                            invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }
                    }, startRestartGroup);
                }
                startRestartGroup.endReplaceGroup();
                VfBlocksKt.VfScreen(header, sendActions, null, false, errorContent, null,
                        ComposableLambdas.rememberComposableLambda(-376499782, new Function3() {
                    public final void invoke(ColumnScope scope, Composer composer2, int flags) {
                        if ((flags & 0x11) == 16) {
                            ComposerImpl composerImpl = (ComposerImpl) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        VfBlocksKt.VfHead(StringResources.formattedStringResource(
                                R.string.didit_document_ai_upload_your_doc,
                                new Object[]{((DocumentAiView.Chosen) view).getDocument().getTitle()}, composer2),
                                StringResources.stringResource(composer2, R.string.didit_vf_check_file), false, null,
                                false, composer2, 0, 28);
                        // The file row shows the name and a meta line built from the formatted
                        // size, kind and page count; its action calls actions.getChooseAnother().
                        VfUploadKt.VfFileRow(((DocumentAiView.Chosen) view).getFile().getName(),
                                VfUploadKt.vfFileMeta(VfFilePickerKt.formatFileSize(((DocumentAiView.Chosen) view)
                                .getFile().getSizeBytes(), locale),
                                ((DocumentAiView.Chosen) view).getFile().getKind(),
                                ((DocumentAiView.Chosen) view).getFile().getPages(), composer2, 0),
                                ((DocumentAiView.Chosen) view).getFile().getKind(), actions.getChooseAnother(),
                                composer2, 0);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup), startRestartGroup, 1572870, 44);
                startRestartGroup.endReplaceGroup();
            } else if (view instanceof DocumentAiView.Sending) {
                startRestartGroup.startReplaceGroup(-1658373123);
                // A spinner above the heading and a single "name · size" line; the screen has no
                // buttons while the upload runs.
                Function3 sendingBody = ComposableLambdas.rememberComposableLambda(-73612391, new Function3() {
                    public final void invoke(ColumnScope scope, Composer composer2, int flags) {
                        if ((flags & 0x11) == 16) {
                            ComposerImpl composerImpl = (ComposerImpl) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        FlowShellKt.FlowSpinner_JH7Rf_E(56.0F, 3.0F, 0L, 0L, composer2, 54, 12);
                        VfBlocksKt.VfHead(StringResources.formattedStringResource(R.string.didit_document_ai_uploading,
                                new Object[]{((DocumentAiView.Sending) view).getDocument().getTitle()}, composer2),
                                StringResources.stringResource(composer2, R.string.didit_vf_keep_open), false, null,
                                false, composer2, 0, 28);
                        // Example: a file report.pdf of 1.2 MB gives "report.pdf · " followed by
                        // the size string formatted for the SDK locale.
                        VfBlocksKt.VfSmall_FNF3uiM(ErrorHandlingKt.concat(
                                ((DocumentAiView.Sending) view).getFile().getName(),
                                " \u00b7 ",
                                VfFilePickerKt.formatFileSize(((DocumentAiView.Sending) view).getFile().getSizeBytes(),
                                locale)), null, 0L, composer2, 0, 6);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup);
                // EmptyList is passed as the button list, so nothing can be pressed during
                // sending.
                VfBlocksKt.VfScreen(header, EmptyList.INSTANCE, null, true, null, null, sendingBody,
                        startRestartGroup, 1575990, 52);
                startRestartGroup.endReplaceGroup();
            } else if (view instanceof DocumentAiView.NotReceived) {
                startRestartGroup.startReplaceGroup(-1658357583);
                // Two buttons: the first retries through actions.getResend(), and the second,
                // shown as a QUIET button, picks another file through actions.getChooseAnother().
                VfBlocksKt.VfScreen(header,
                        CollectionOperations.listOfAll(new VfAction[]{VfActions.of(StringResources.stringResource(
                        startRestartGroup, R.string.didit_location_try_again), null, false, false, null,
                        actions.getResend(), 30, null),
                        VfActions.of(StringResources.stringResource(startRestartGroup,
                        R.string.didit_vf_choose_another_file), FlowButtonKind.QUIET, false, false, null,
                        actions.getChooseAnother(), 28, null)}), null, true, null, null,
                        ComposableLambdas.rememberComposableLambda(229275000, new Function3() {
                    public final void invoke(ColumnScope scope, Composer composer2, int flags) {
                        // This body uses its ColumnScope, so it records whether the scope changed
                        // in the low bits of flags before the skip test.
                        if ((flags & 6) == 0) {
                            flags = (((ComposerImpl) composer2).changed(scope) ? 4 : 2) | flags;
                        }
                        if ((flags & 0x13) == 18) {
                            ComposerImpl composerImpl = (ComposerImpl) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        // Only the scope's bits (flags & 0xe) are forwarded to VfAlertBody; the
                        // message names the file whose upload did not finish.
                        VfUploadKt.VfAlertBody(scope, R.drawable.didit_ic_flow_rotate_cw, FlowMarkTone.NEUTRAL,
                                StringResources.stringResource(composer2, R.string.didit_vf_upload_not_finished_title),
                                StringResources.formattedStringResource(R.string.didit_vf_upload_not_finished_desc,
                                new Object[]{((DocumentAiView.NotReceived) view).getFile().getName()}, composer2),
                                null, false, null, composer2, flags & 0xe | 0x180, 112);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup), startRestartGroup, 1575942, 52);
                startRestartGroup.endReplaceGroup();
            } else if (view instanceof DocumentAiView.Rejected) {
                startRestartGroup.startReplaceGroup(-1658330206);
                VfBlocksKt.VfScreen(header,
                        CollectionOperations.listOf(VfActions.of(StringResources.stringResource(startRestartGroup,
                        R.string.didit_document_ai_upload_another), null, false, false, null,
                        actions.getChooseAnother(), 30, null)), null, true, null, null,
                        ComposableLambdas.rememberComposableLambda(532162391, new Function3() {
                    public final void invoke(ColumnScope scope, Composer composer2, int flags) {
                        if ((flags & 6) == 0) {
                            flags |= ((ComposerImpl) composer2).changed(scope) ? 4 : 2;
                        }
                        if ((flags & 0x13) == 18) {
                            ComposerImpl composerImpl = (ComposerImpl) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        // The rejection carries the kind, any missing field names, an optional
                        // message and the number of tries left.
                        DocumentAiFailure.Rejected rejection = ((DocumentAiView.Rejected) view).getRejection();
                        List<String> missingFields = rejection.getMissingFields();
                        DocumentAiRejectionKind kind = rejection.getKind();
                        Triple alert;
                        // Maps each kind to an (icon, title, description) triple, each inside its
                        // own replace group so composer positions match whichever case ran.
                        switch (kind) {
                            case MISSING_FIELDS:
                                {
                                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                                    composerImpl.startReplaceGroup(1710620502);
                                    Integer icon = R.drawable.didit_ic_flow_file_search;
                                    String title = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_fields_title);
                                    String description;
                                    // With no field names, the generic "any" text is used instead
                                    // of a plural list.
                                    if (missingFields.isEmpty()) {
                                        composerImpl.startReplaceGroup(1489805053);
                                        description = StringResources.stringResource(composerImpl,
                                                R.string.didit_document_ai_rej_fields_desc_any);
                                        composerImpl.endReplaceGroup();
                                    } else {
                                        composerImpl.startReplaceGroup(1489921520);
                                        // Example: missingFields ["Name", "Date"] selects the
                                        // plural form for 2 and formats it with "Name, Date".
                                        description = StringResources.pluralStringResource(
                                                R.plurals.didit_document_ai_rej_fields_desc, missingFields.size(),
                                                new Object[]{CollectionOperations.joinToString(missingFields, ", ", null, null,
                                                null, 62)}, composerImpl);
                                        composerImpl.endReplaceGroup();
                                    }
                                    alert = new Triple(icon, title, description);
                                    composerImpl.endReplaceGroup();
                                    break;
                                }
                            case UNREADABLE:
                                {
                                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                                    composerImpl.startReplaceGroup(1710637353);
                                    Integer icon = R.drawable.didit_ic_vf_scan;
                                    String title = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_unreadable_title);
                                    String description = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_unreadable_desc);
                                    alert = new Triple(icon, title, description);
                                    composerImpl.endReplaceGroup();
                                    break;
                                }
                            case NAME:
                                {
                                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                                    composerImpl.startReplaceGroup(1710646653);
                                    Integer icon = R.drawable.didit_ic_vf_user;
                                    String title = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_name_title);
                                    String description = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_name_desc);
                                    alert = new Triple(icon, title, description);
                                    composerImpl.endReplaceGroup();
                                    break;
                                }
                            case EDITED:
                                {
                                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                                    composerImpl.startReplaceGroup(1710655655);
                                    Integer icon = R.drawable.didit_ic_vf_file_check;
                                    String title = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_edited_title);
                                    String description = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_edited_desc);
                                    alert = new Triple(icon, title, description);
                                    composerImpl.endReplaceGroup();
                                    break;
                                }
                            case FILE_TYPE:
                                {
                                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                                    composerImpl.startReplaceGroup(1710665060);
                                    Integer icon = R.drawable.didit_ic_flow_file_text;
                                    String title = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_type_title);
                                    String description = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_type_desc);
                                    alert = new Triple(icon, title, description);
                                    composerImpl.endReplaceGroup();
                                    break;
                                }
                            case OTHER:
                                {
                                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                                    composerImpl.startReplaceGroup(1710674269);
                                    Integer icon = R.drawable.didit_ic_flow_file_search;
                                    String title = StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_other_title);
                                    // For OTHER, a message supplied with the rejection replaces
                                    // the default description.
                                    String message = rejection.getMessage();
                                    String description = message == null
                                            ? StringResources.stringResource(composerImpl,
                                            R.string.didit_document_ai_rej_other_desc)
                                            : message;
                                    alert = new Triple(icon, title, description);
                                    composerImpl.endReplaceGroup();
                                    break;
                                }
                            // A kind not handled above throws through noWhenBranch instead of
                            // drawing an incomplete alert.
                            default:
                                throw ErrorHandlingKt.noWhenBranch(1710619444, (ComposerImpl) composer2, false);
                        }
                        // The triple is unpacked by position, so the order in which it is built
                        // (icon, title, description) must stay the same.
                        int iconId = ((Number) alert.getFirst()).intValue();
                        String title = (String) alert.getSecond();
                        String description = (String) alert.getThird();
                        // Unlike the other alerts, this one uses the REVIEW tone and passes the
                        // remaining tries to the alert body.
                        VfUploadKt.VfAlertBody(scope, iconId, FlowMarkTone.REVIEW, title, description,
                                rejection.getTriesLeft(), false, null, composer2, flags & 0xe | 0x180, 96);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup), startRestartGroup, 1575942, 52);
                startRestartGroup.endReplaceGroup();
            } else {
                // NoTriesLeft is the last accepted subtype; any other view throws.
                if (!(view instanceof DocumentAiView.NoTriesLeft)) {
                    throw ErrorHandlingKt.noWhenBranch(-1658493645, startRestartGroup, false);
                }
                startRestartGroup.startReplaceGroup(-1658250642);
                // The only button calls actions.getContinueOn(), and the heading names the
                // document that can no longer be retried.
                VfBlocksKt.VfScreen(header,
                        CollectionOperations.listOf(VfActions.of(StringResources.stringResource(startRestartGroup,
                        R.string.didit_common_continue), null, false, false, null, actions.getContinueOn(), 30,
                        null)), null, true, null, null,
                        ComposableLambdas.rememberComposableLambda(835049782, new Function3() {
                    public final void invoke(ColumnScope scope, Composer composer2, int flags) {
                        if ((flags & 6) == 0) {
                            flags = (((ComposerImpl) composer2).changed(scope) ? 4 : 2) | flags;
                        }
                        if ((flags & 0x13) == 18) {
                            ComposerImpl composerImpl = (ComposerImpl) composer2;
                            if (composerImpl.getSkipping()) {
                                composerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        VfUploadKt.VfAlertBody(scope, R.drawable.didit_ic_flow_file_text, FlowMarkTone.NEUTRAL,
                                StringResources.formattedStringResource(R.string.didit_document_ai_no_tries_title,
                                new Object[]{((DocumentAiView.NoTriesLeft) view).getDocument().getTitle()},
                                composer2),
                                StringResources.stringResource(composer2, R.string.didit_document_ai_no_tries_desc),
                                null, false, null, composer2, flags & 0xe | 0x180, 112);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                        return Unit.INSTANCE;
                    }
                }, startRestartGroup), startRestartGroup, 1575942, 52);
                startRestartGroup.endReplaceGroup();
            }
        }
        // If a restart scope is returned, a lambda holding the same arguments is registered so
        // Compose can run this function again on its own.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // resolvedSample is stored, so a restart after a default sample passes null, while
            // defaults still marks it as defaulted.
            endRestartGroup.updateScope(new RestartContentLambda(view, currentStep, totalSteps, onClose, actions,
                    resolvedSample, changed, defaults, 0));
        }
    }

    /** Adds one row per document to the list. */
    private static Unit documentRows(DocumentAiView view, DocumentAiDocument active, VfListScope scope) {
        // The view must be a Documents view because of the cast; rows are added in list order,
        // each with the document, the view and the active document captured.
        for (DocumentAiDocument document : ((DocumentAiView.Documents) view).getDocuments()) {
            DocumentRowContent rowContent = new DocumentRowContent(document, view, active);
            scope.row((Function2) ComposableLambdaKt.composableLambdaInstance(42349717, true, rowContent));
        }
        return Unit.INSTANCE;
    }

    /**
     * Calls the screen again with bit 0 ORed into changed, then normalised by updateChangedFlags,
     * and with the defaults it first received.
     */
    private static final Unit recompose(DocumentAiView view, int currentStep, int totalSteps, Function0 onClose,
            DocumentAiActions actions, Function2 sample, int changed, int defaults, Composer composer, int flags) {
        DocumentAiScreenContent(view, currentStep, totalSteps, onClose, actions, sample, composer,
                ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public entry used to re-run the screen; it forwards its arguments to recompose.
     */
    public static Unit restartContent(DocumentAiView view, int currentStep, int totalSteps, Function0 onClose,
            DocumentAiActions actions, Function2 sample, int changed, int defaults, Composer composer, int flags) {
        return recompose(view, currentStep, totalSteps, onClose, actions, sample, changed, defaults, composer,
                flags);
    }

    /**
     * The label for a field is its name, obtained through fieldName.
     */
    public static CharSequence fieldLabel(DocumentAiField field) {
        return fieldName(field);
    }

    /** Line listing the fields that will be read from the document, or null when there are none. */
    static final String extractLine(DocumentAiDocument document, Composer composer, int changed) {
        // The whole helper sits in one replace group, so the inner remember keeps its position
        // whether or not fields are present.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-944172964);
        List<DocumentAiField> fields = document.getFields();
        boolean empty = fields.isEmpty();
        String line = null;
        // An empty field list is treated like no list, so the result is null and callers fall back
        // to other text.
        if (empty) {
            fields = null;
        }
        if (fields != null) {
            int weExtractId = R.string.didit_document_ai_we_extract;
            composerImpl.startReplaceGroup(-1635868851);
            // The label function is created once and remembered, so later recompositions reuse the
            // same instance.
            Object label = composerImpl.rememberedValue();
            if (label == ComposerCompanion.EMPTY) {
                label = new FieldLabelFunction(0);
                composerImpl.updateRememberedValue(label);
            }
            Object[] args = new Object[1];
            Function1 labelFunction = (Function1) label;
            composerImpl.endReplaceGroup();
            // The fields are joined with ", " after each passes through the remembered label
            // function, and the joined text fills the single argument of the we-extract string.
            args[0] = CollectionOperations.joinToString(fields, ", ", null, null, labelFunction, 30);
            line = StringResources.formattedStringResource(weExtractId, args, composerImpl);
        }
        composerImpl.endReplaceGroup();
        return line;
    }

    /**
     * Reads the field's name directly; an empty name would give an empty label.
     */
    private static final CharSequence fieldName(DocumentAiField field) {
        return field.getName();
    }
}
