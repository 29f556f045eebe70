/*
 * Composes the document-capture progress screens: a document photo drawn at a card aspect ratio, a
 * step screen asking for the back side, and a reading screen showing the photo. Each composable
 * folds its change bits into a dirty mask and skips drawing when the mask reports nothing changed.
 * Each then registers a restart object, and its public recompose entry re-runs it with changed | 1
 * passed through ChangedFlags.updateChangedFlags. NowTheBackScreen reads the current DocumentFlow
 * from a composition local and hands it, with the front photo, to its content lambda. That lambda
 * and the reading screen both draw through DocumentPhoto_ziNgDLE.
 */
package me.didit.sdk.features.document.components;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.ProblemAction;
import me.didit.sdk.ui.components.ProblemActionStyle;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.theme.FlowColors;

import unnamed.BackScreenRestarter;
import kotlin.jvm.functions.Function2;
import unnamed.Borders;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import unnamed.ShapeClipModifiers;
import java.util.Collections;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import unnamed.DocumentPhotoRestarter;
import androidx.compose.ui.Modifier;
import kotlin.collections.EmptyList;
import androidx.compose.ui.graphics.ImageBitmap;
import unnamed.ReadingScreenRestarter;
import androidx.compose.runtime.internal.ComposableLambda;
import unnamed.ResourceStrings;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.ChangedFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ContentScales;
import unnamed.LayoutModifiers;
import unnamed.Shapes;

public final class DocumentProgressScreensKt {
    /**
     * photo is compared by instance in the mask-6 slot and width by value in the 0x30 slot. Height
     * is 54 * width / 85.6; example: width 240 gives about 151.4. Clip and border share a 10-unit
     * rounded shape, and the crop scale fills that box.
     */
    public static final void DocumentPhoto_ziNgDLE(ImageBitmap photo, float width, Composer composer, int changed) {
        Composer state = (Composer) composer;
        state.startRestartGroup(334673296);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (state.changedInstance(photo) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= state.changed(width) ? 32 : 16;
        }
        // 0x13 picks bit 0 and the low bit of both slots; 18 means bit 0 is clear and both slots
        // report unchanged.
        if ((dirty & 0x13) == 18 && state.getSkipping()) {
            state.skipToGroupEnd();
        } else {
            // Height keeps the ID-1 card aspect ratio (85.6 x 54).
            ComposeRuntimeHelper.image(photo, null,
                    Borders.border(ShapeClipModifiers.clip(LayoutModifiers.height(
                    LayoutModifiers.width(Modifier.Companion, width), 54.0F * width / 85.6F),
                    Shapes.rounded(10.0F)), 1.0F, FlowColors.Companion.getCurrent().getLine_0d7_KjU(),
                    Shapes.rounded(10.0F)), null, ContentScales.crop, 0.0F, state, dirty & 0xe | 0x6030, 232);
        }
        // The restart object keeps photo, width and the original changed, not dirty.
        ScopeUpdateScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPhotoRestarter(photo, width, changed, 0));
        }
    }

    /**
     * Restart re-entry; the trailing int is unused.
     */
    private static final Unit DocumentPhoto_ziNgDLE$lambda$2(ImageBitmap photo, float width, int changed,
            Composer composer, int ignored) {
        DocumentPhoto_ziNgDLE(photo, width, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void NowTheBackScreen(ImageBitmap frontPhoto, Function0 onContinue, Composer composer,
            int changed) {
        Composer state = (Composer) composer;
        state.startRestartGroup(1877768627);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (state.changedInstance(frontPhoto) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // onContinue's slot is filled from changedInstance only when the caller left it empty; the
        // combined mask then takes the same 0x13 == 18 skip test as DocumentPhoto.
        if ((((changed & 0x30) == 0 ? dirty | (state.changedInstance(onContinue) ? 32 : 16) : dirty) & 0x13) == 18
                && state.getSkipping()) {
            state.skipToGroupEnd();
        } else {
            // The flow is read here and passed into the content lambda instead of being read
            // inside it.
            DocumentFlow flow = (DocumentFlow) state.consume(DocumentFlowKt.getLocalDocumentFlow());
            // The list holds exactly one action: a primary button with a rotate icon that calls
            // onContinue. The content lambda is stored under a fixed key and captures frontPhoto
            // and flow.
            ProblemScreenKt.StepScreen(ComposableSingletons$DocumentProgressScreensKt.INSTANCE.getLambda_3$sdk_core_release(),
                    Collections.singletonList(new ProblemAction(ResourceStrings.get(state,
                    R.string.didit_doc_photograph_back), ProblemActionStyle.PRIMARY, false, true,
                    Integer.valueOf(R.drawable.didit_ic_vf_rotate_cw), onContinue)), null, null,
                    ComposableLambdas.rememberLambda(-180331924,
                    new DocumentProgressScreensKt$NowTheBackScreen$1(frontPhoto, flow), state), state, 24582, 12);
        }
        ScopeUpdateScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BackScreenRestarter(changed, 7, frontPhoto, onContinue));
        }
    }

    private static final Unit NowTheBackScreen$lambda$1(ImageBitmap frontPhoto, Function0 onContinue, int changed,
            Composer composer, int ignored) {
        NowTheBackScreen(frontPhoto, onContinue, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void ReadingDocumentScreen(ImageBitmap photo, Composer composer, int changed) {
        Composer state = (Composer) composer;
        state.startRestartGroup(-2073387786);
        // With one parameter, only bits 0-1 matter: (mask & 3) == 2 means bit 0 is clear and photo
        // reported unchanged.
        if ((((changed & 6) == 0 ? (state.changedInstance(photo) ? 4 : 2) | changed : changed) & 3) == 2
                && state.getSkipping()) {
            state.skipToGroupEnd();
        } else {
            String title = ResourceStrings.get(state, R.string.didit_doc_reading_title);
            String body = ResourceStrings.get(state, R.string.didit_doc_reading_body);
            ComposableSingletons$DocumentProgressScreensKt singletons = ComposableSingletons$DocumentProgressScreensKt.INSTANCE;
            Function2 topContent = singletons.getLambda_1$sdk_core_release();
            // This lambda has its own skip test on its changed bits and draws the photo 240 wide
            // only when one exists; otherwise the slot stays empty.
            ComposableLambda photoContent = ComposableLambdas.rememberLambda(-1558441670, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2) {
                        Composer innerState = (Composer) innerComposer;
                        if (innerState.getSkipping()) {
                            innerState.skipToGroupEnd();
                            return;
                        }
                    }
                    ImageBitmap bitmap = photo;
                    if (bitmap != null) {
                        DocumentProgressScreensKt.DocumentPhoto_ziNgDLE(bitmap, 240.0F, innerComposer, 48);
                    }
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }, state);
            Function3 bottomContent = singletons.getLambda_2$sdk_core_release();
            // No actions are shown because the list is EmptyList; the top and bottom content come
            // from fixed ComposableSingletons lambdas.
            ProblemScreenKt.ProblemScreen(title, body, EmptyList.INSTANCE, topContent, photoContent, null, null, null,
                    bottomContent, state, 100691328, 224);
        }
        ScopeUpdateScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ReadingScreenRestarter(photo, changed, 7));
        }
    }

    private static final Unit ReadingDocumentScreen$lambda$0(ImageBitmap photo, int changed, Composer composer,
            int ignored) {
        ReadingDocumentScreen(photo, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entries that forward their arguments unchanged to the private re-entry methods.
     */
    public static Unit recomposeNowTheBackScreen(ImageBitmap frontPhoto, Function0 onContinue, int changed,
            Composer composer, int ignored) {
        return NowTheBackScreen$lambda$1(frontPhoto, onContinue, changed, composer, ignored);
    }

    public static Unit recomposeReadingDocumentScreen(ImageBitmap photo, int changed, Composer composer,
            int ignored) {
        return ReadingDocumentScreen$lambda$0(photo, changed, composer, ignored);
    }

    public static Unit recomposeDocumentPhoto(ImageBitmap photo, float width, int changed, Composer composer,
            int ignored) {
        return DocumentPhoto_ziNgDLE$lambda$2(photo, width, changed, composer, ignored);
    }
}
