/*
 * Draws one consent question as a horizontal row: a 22-unit rounded box that the user taps to flip
 * the answer, a spacer, and the question title turned into an annotated string whose
 * [text](target) segments become underlined, tappable links. The component holds no checked state
 * of its own; it reports the flipped value through onCheckedChange and expects the caller to pass
 * the new isChecked back in. Link targets go through sanitizeLinkTarget and isSafeLinkUrl before
 * they are annotated, and a tap on the title opens the URL annotation under the touched offset
 * through the platform URI handler.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import android.net.Uri;

import androidx.compose.foundation.layout.LayoutWeightElement;
import unnamed.TextStyles;
import unnamed.ClickableModifiers;
import java.util.Iterator;

import java.util.Locale;
import java.util.Set;

import kotlin.Unit;

import me.didit.sdk.models.session.QuestionnaireQuestion;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposerSetter;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.ChangedFlags;
import unnamed.ConsentRecompose;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.SurfaceKt;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.platform.UriHandler;
import unnamed.Callback2;
import unnamed.ColorValue;
import kotlin.jvm.functions.Function1;
import unnamed.Spacer;
import unnamed.EnumEntriesFactory;
import androidx.compose.ui.Alignment;
import unnamed.ConstraintsFactory;
import unnamed.AlignmentConstants;
import kotlin.jvm.functions.Function2;
import unnamed.ComposeApplier;
import androidx.compose.ui.text.AnnotatedString;
import java.util.List;
import unnamed.VerticalArrangement;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.text.MatchResult;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeRuntimeHelper;
import unnamed.SpanStyles;
import kotlin.text.Regex;
import unnamed.ComposableLambdas;
import unnamed.ConsentToggleHandler;
import unnamed.ComposerCompanion;
import androidx.compose.ui.text.TextStyle;
import unnamed.ColorUtils;
import unnamed.ConsentLinkHandler;
import unnamed.RoundedCornerShapes;
import unnamed.LayoutModifiers;
import androidx.compose.runtime.Composer;
import unnamed.Intrinsics;
import kotlin.sequences.Sequence;
import unnamed.ModifierUtils;
import unnamed.SetOperations;
import unnamed.IconComposable;
import androidx.compose.ui.Modifier;
import unnamed.CollectionOperations;
import unnamed.ColumnMeasure;
import androidx.compose.ui.platform.CompositionLocalsKt;

/**
 * Consent question renderer: a checkbox and a rich-label row.
 *
 * Layout:
 *   Row(center vertical)
 *     ├── Box 22×22 with 1dp border, clickable, filled with the panel color when checked
 *     │   └── Check icon when checked
 *     ├── Title as an annotated string - supports `[text](url)` markdown-style links;
 *     │   link segments are clickable and open via the URI handler
 *     └── " *" trailing when required (error color)
 */
public final class QuestionnaireConsentKt {
    /**
     * Allow-list compared against the lowercased scheme that isSafeLinkUrl extracts; a link whose
     * scheme is not one of these four entries is shown as plain text, not as a link.
     */
    private static final Set<String> SAFE_LINK_SCHEMES =
            SetOperations.setOf(new String[]{"http", "https", "mailto", "tel"});

    /** Consent question renderer. */
    public static final void QuestionnaireConsent(QuestionnaireQuestion question, boolean isChecked,
            boolean isRequired, Function1 onCheckedChange, Composer composer, int changed) {
        // Wraps the body in a restart group so the runtime can re-run just this call;
        // endRestartGroup at the end closes it and registers the recompose block.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-565296711);
        int dirty;
        // Each parameter has a 3-bit slot in the changed flags. When the caller left a slot
        // undecided, the composer compares against the previous call and records 4 for different
        // or 2 for same, shifted into that slot (32/16, 256/128 and 2048/1024 for the later
        // parameters).
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(question) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(isChecked) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(isRequired) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onCheckedChange) ? 2048 : 1024;
        }
        // 1170 is 2|16|128|1024, the "same" value in all four slots with the low force bit clear,
        // so the body is skipped only when no parameter changed, nothing forced a rerun and the
        // composer allows skipping.
        if ((dirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Read once per composition and captured by the link click handler below, which is why
            // that handler is rebuilt when the URI handler instance changes.
            UriHandler uriHandler = (UriHandler) composerImpl.consume(CompositionLocalsKt.getLocalUriHandler());
            Modifier.Companion modifier = Modifier.Companion;
            Modifier fullWidth = LayoutModifiers.fillMaxWidth(modifier, 1.0F);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            Modifier rowModifier = LayoutModifiers.padding(fullWidth, 0.0F,
                    dimensions.getSpacingXS_D9Ej5fM(), 1);
            Alignment.Vertical alignment = AlignmentConstants.centerVertically;
            // Children are placed from the start edge and centered vertically, so the box, the
            // spacer and a title that wraps onto several lines share one vertical center.
            MeasurePolicy measurePolicy = ColumnMeasure.measurePolicy(EnumEntriesFactory.start, alignment,
                    composerImpl, 48);
            int compoundKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier(composerImpl, rowModifier);
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            // Inline layout node: a new node is created on first composition and the existing one
            // is reused afterwards; the setters then push the measure policy, composition locals,
            // compound key hash and modifier onto it, and endNode closes it after the children.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.update(composerImpl, ComposeNodeFlags.setMeasurePolicy, measurePolicy);
            ComposerSetter.update(composerImpl, ComposeNodeFlags.setCompositionLocalMap, localMap);
            VerticalArrangement setCompoundHash = ComposeNodeFlags.setCompoundHash;
            // The compound hash is written only on insert or when it differs from the remembered
            // one, which avoids a node update on every recomposition.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                ComposeRuntimeHelper.applyCompoundHash(compoundKeyHash, composerImpl, compoundKeyHash,
                        setCompoundHash);
            }
            ComposerSetter.update(composerImpl, ComposeNodeFlags.setModifier, materialized);

            // ── Toggle checkbox - 22×22, 1dp border, filled when checked ─────────
            Modifier boxModifier = LayoutModifiers.size(modifier, 22.0F);
            // Remembers the tap handler for the box. It is rebuilt only when onCheckedChange or
            // isChecked reported a change (2048 and 32 are their "different" values), because it
            // captures both and an outdated isChecked would send the wrong new state.
            composerImpl.startReplaceGroup(1551643824);
            int toggleInvalid = ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0);
            Object rememberedToggle = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.empty;
            if (toggleInvalid != 0 || rememberedToggle == empty) {
                rememberedToggle = new ConsentToggleHandler(0, onCheckedChange, isChecked);
                composerImpl.updateRememberedValue(rememberedToggle);
            }
            Callback2 toggle = (Callback2) rememberedToggle;
            composerImpl.endReplaceGroup();
            // The fill is the panel color only when checked and transparent otherwise, while the
            // 1-unit border always uses the panel color, so an unchecked box still shows its
            // outline.
            SurfaceKt.Surface(ClickableModifiers.clickable(boxModifier, false, null, null, toggle, 7),
                    RoundedCornerShapes.roundedCorner(4.0F),
                    isChecked ? ThemeManager.INSTANCE.getPanel_0d7_KjU() : ColorValue.transparent, 0L, 0.0F,
                    ModifierUtils.borderStroke(ThemeManager.INSTANCE.getPanel_0d7_KjU(), 1.0F),
                    ComposableLambdas.composableLambda(-50195942, new Function2() {
                public final void invoke(Composer content, int contentChanged) {
                    // Surface content: when its own flags say unchanged and skipping is allowed it
                    // does nothing; otherwise it draws the check mark, and only for a checked box.
                    if ((contentChanged & 3) == 2) {
                        ComposerImpl contentComposer = (ComposerImpl) content;
                        if (contentComposer.getSkipping()) {
                            contentComposer.skipToGroupEnd();
                            return;
                        }
                    }
                    if (isChecked) {
                        ImageVector checkIcon = ComposeModifierUtils.checkIcon();
                        long black = ColorValue.black;
                        // The 16-unit icon with 2 units of padding on each side fits inside the
                        // 22-unit box and is tinted black whatever the theme.
                        IconComposable.icon(checkIcon, null,
                                LayoutModifiers.paddingAll(LayoutModifiers.size(Modifier.Companion, 16.0F), 2.0F),
                                black, content, 3504, 0);
                    }
                }

                @Override
                public Object invoke(Object content, Object contentChanged) {
                    invoke((Composer) content, ((Number) contentChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, 12582912, 56);

            Spacer.spacer(composerImpl, LayoutModifiers.width(modifier, dimensions.getSpacingSM_D9Ej5fM()));

            // ── Title with inline markdown-style link parsing ────────────────────
            // Parse `[text](url)` chunks - anything else appended as plain text.
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            // Group 1 captures the link text (no ']' inside) and group 2 the target (no ')'
            // inside); empty brackets or parentheses do not match and stay literal text. Trace for
            // the title "A [b](c) d": the one match spans indices 2 to 7, so "A " is appended,
            // then "b" is added plain because "c" has no scheme, lastEnd becomes 8 and the loop's
            // tail step appends " d".
            Sequence<MatchResult> matches = new Regex("\\[([^]]+)]\\(([^)]+)\\)").findAll(question.getTitle(), 0);
            Iterator<MatchResult> iterator = matches.iterator();
            int lastEnd = 0;
            while (iterator.hasNext()) {
                MatchResult match = iterator.next();
                String title = question.getTitle();
                MatchResult entry = match;
                // Copies the plain text between the previous match end and this match start; on
                // the first pass that is everything before the first link.
                builder.append(title.substring(lastEnd, entry.getRange().getFirst()));
                String linkText = (String) ((List) entry.getGroupValues()).get(1);
                String url = (String) ((List) entry.getGroupValues()).get(2);
                // Targets that fail the check keep only their visible text: the brackets and
                // target are dropped and no annotation is attached.
                if (isSafeLinkUrl(url)) {
                    // Annotation and style are pushed in that order and popped twice after the
                    // text, so both cover exactly the link text; a missing pop would leave the
                    // rest of the title underlined and clickable. The stored target is the
                    // sanitized string, the same one whose scheme was just checked.
                    builder.pushStringAnnotation("URL", sanitizeLinkTarget(url));
                    builder.pushStyle(SpanStyles.spanStyle(ThemeManager.INSTANCE.getAccentText_0d7_KjU(), 0L, null, null,
                            null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getUnderline(), null, 61438));
                    builder.append(linkText);
                    builder.pop();
                    builder.pop();
                } else {
                    builder.append(linkText);
                }
                // getRange is inclusive, so adding 1 gives the index just past the closing
                // parenthesis.
                lastEnd = entry.getRange().getLast() + 1;
            }
            // Appends any text after the last match; with no matches lastEnd is still 0 and the
            // whole title is copied here.
            if (lastEnd < question.getTitle().length()) {
                builder.append(question.getTitle().substring(lastEnd));
            }
            // The marker is appended after the title and outside any link span, so tapping it
            // finds no URL annotation.
            if (isRequired) {
                // Required marker in the error color.
                builder.pushStyle(SpanStyles.spanStyle(ColorUtils.color(4293870660L), 0L, null, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, 65534));
                builder.append(" *");
                builder.pop();
            }
            AnnotatedString annotatedTitle = builder.toAnnotatedString();
            TextStyle titleStyle = TextStyles.copyDefault(FlowType.INSTANCE.getLede(),
                    ThemeManager.INSTANCE.getSecondary_0d7_KjU(), 0L, null, null, null, 0L, 0L, null, 0, 16777214);
            // Weight 1 with fill lets the title take all width left after the box and spacer, so
            // long titles wrap instead of pushing the box off the row.
            LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
            composerImpl.startReplaceGroup(1551708318);
            // The click handler captures the annotated title and URI handler, so a new one is
            // remembered whenever either changes; otherwise taps would be resolved against an old
            // title's annotations.
            boolean linkInvalid = composerImpl.changed(annotatedTitle) | composerImpl.changedInstance(uriHandler);
            Object rememberedLink = composerImpl.rememberedValue();
            if (linkInvalid || rememberedLink == empty) {
                rememberedLink = new ConsentLinkHandler(annotatedTitle, 0, uriHandler);
                composerImpl.updateRememberedValue(rememberedLink);
            }
            Function1 onClick = (Function1) rememberedLink;
            composerImpl.endReplaceGroup();
            ConstraintsFactory.clickableText(annotatedTitle, weight, titleStyle, false, 0, 0, null, onClick,
                    composerImpl, 0);
            composerImpl.endNode();
        }
        // endRestartGroup returns null when nothing in the body can invalidate it; otherwise the
        // scope is told how to re-run this call with the same arguments.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ConsentRecompose(question, isChecked, isRequired, onCheckedChange, changed, 1));
        }
    }

    /**
     * Hands the caller the opposite of the value shown; nothing here stores it, so the box changes
     * only after the caller passes the new isChecked back in.
     */
    private static final Unit toggleConsent(Function1 onCheckedChange, boolean isChecked) {
        onCheckedChange.invoke(!isChecked);
        return Unit.INSTANCE;
    }

    /**
     * Looks up URL annotations covering exactly the tapped character offset and opens the first
     * one; a tap on plain text or on the required marker finds none and does nothing.
     */
    private static final Unit openLinkAt(AnnotatedString annotatedTitle, UriHandler uriHandler, int offset) {
        AnnotatedString.Range annotation = (AnnotatedString.Range) CollectionOperations.firstOrNull(
                annotatedTitle.getStringAnnotations("URL", offset, offset));
        if (annotation != null) {
            try {
                String url = (String) annotation.getItem();
                uriHandler.openUri(url);
            } catch (Exception e) {
                // A link that cannot be opened is ignored.
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry point for the restart scope; OR-ing 1 sets the low force bit that the skip check
     * tests, so the body runs again instead of being skipped.
     */
    private static final Unit recompose(QuestionnaireQuestion question, boolean isChecked, boolean isRequired,
            Function1 onCheckedChange, int changed, Composer composer, int ignoredChanged) {
        QuestionnaireConsent(question, isChecked, isRequired, onCheckedChange, composer,
                ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry points that forward their arguments unchanged to the private implementations.
     */
    public static Unit onToggle(Function1 onCheckedChange, boolean isChecked) {
        return toggleConsent(onCheckedChange, isChecked);
    }

    public static Unit onRecompose(QuestionnaireQuestion question, boolean isChecked, boolean isRequired,
            Function1 onCheckedChange, int changed, Composer composer, int ignoredChanged) {
        return recompose(question, isChecked, isRequired, onCheckedChange, changed, composer, ignoredChanged);
    }

    public static Unit onLinkClick(AnnotatedString annotatedTitle, UriHandler uriHandler, int offset) {
        return openLinkAt(annotatedTitle, uriHandler, offset);
    }

    /**
     * Sanitizes first so the scheme is read from the same text the annotation later stores, then
     * lowercases it with the root locale so the device language's casing rules cannot change the
     * result; for example "HTTPS" passes, while a target with no scheme gives null, which matches
     * none of the four entries.
     */
    public static final boolean isSafeLinkUrl(String url) {
        String scheme = Uri.parse(sanitizeLinkTarget(url)).getScheme();
        String lowerScheme;
        if (scheme != null) {
            lowerScheme = scheme.toLowerCase(Locale.ROOT);
        } else {
            lowerScheme = null;
        }
        return CollectionOperations.contains(SAFE_LINK_SCHEMES, lowerScheme);
    }

    /** Drops spaces, control characters and DEL from a link target. */
    public static final String sanitizeLinkTarget(String url) {
        // Keeps every character above U+0020 except U+007F, so characters beyond ASCII survive;
        // for example "ht tp:" becomes "http:" and a target made only of spaces becomes the empty
        // string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char character = url.charAt(i);
            if (character > ' ' && character != '\u007f') {
                builder.append(character);
            }
        }
        return builder.toString();
    }
}
