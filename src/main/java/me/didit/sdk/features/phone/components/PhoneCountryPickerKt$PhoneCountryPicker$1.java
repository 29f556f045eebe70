/*
 * Lays out the picker sheet's body as a full-size column. In order, the column holds a grabber
 * bar, a header with a close button and title, the search field, and a rounded box whose lazy
 * country list takes the remaining height. The filtered list, the selection, the allowed codes and
 * both callbacks come from PhoneCountryPicker. They reach the lazy list's item content through a
 * remembered builder. Typing writes the shared searchText state, so PhoneCountryPicker refilters
 * and supplies a new list. Every node opened here is closed in reverse order before returning.
 */
package me.didit.sdk.features.phone.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.Arrangement;
import unnamed.OverlayDraws;
import androidx.compose.runtime.Composer;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.ui.Alignment;
import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.BoxKt;
import unnamed.Checks;
import unnamed.ClipFactory;
import unnamed.ColumnMeasure;
import androidx.compose.foundation.layout.ColumnScope;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeCallback;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.CoroutineBuilders;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.IconComposable;
import unnamed.Icons;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.Modifier;
import unnamed.Intrinsics;
import unnamed.ShapeFactory;
import unnamed.SpacerComposable;
import unnamed.SpacerSpec;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.TextFieldComposable;
import unnamed.TextStyleBuilder;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.graphics.Brush;
import unnamed.LayoutModifiers;
import unnamed.ClickableModifiers;
import unnamed.SolidBrushes;
import unnamed.Shapes;

/**
 * Sheet body content; its fields are final, so new inputs arrive only through a new instance.
 */
final class PhoneCountryPickerKt$PhoneCountryPicker$1 implements Function3 {
    /**
     * Invoked by the close button and also captured by each row's click handler, so picking a
     * country closes the sheet.
     */
    final Function0 onDismiss;
    /**
     * Shared query state: read to fill the field, written by onQueryChange.
     */
    final MutableState searchText;
    /**
     * Already filtered by the current query; the list shows exactly these entries, in this order.
     */
    final List<CountryEntry> filtered;
    /**
     * Alpha2 code of the current selection, compared with each row's code.
     */
    final String selectedAlpha2;
    /**
     * Codes that may be picked; rows whose code is missing here are disabled.
     */
    final Set<String> allowed;
    /**
     * Receives the alpha2 code of the picked row.
     */
    final Function1 onSelect;

    public PhoneCountryPickerKt$PhoneCountryPicker$1(Function0 function0, MutableState mutableStateHolder,
            List<CountryEntry> list, String str, Set<String> set, Function1 function1) {
        this.onDismiss = function0;
        this.searchText = mutableStateHolder;
        this.filtered = list;
        this.selectedAlpha2 = str;
        this.allowed = set;
        this.onSelect = function1;
    }

    /**
     * Returns the entry's alpha2 code. PhoneCountryPicker builds the list from distinct codes, so
     * the code is unique per entry and can serve as a stable lazy-list key.
     */
    public static Object countryKey(CountryEntry countryEntry) {
        return invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7(countryEntry);
    }

    /**
     * Public bridge to the private list builder; it only forwards its arguments.
     */
    public static Unit buildCountryList(List list, String str, Set set, Function1 function1, Function0 function0,
            LazyListScope lazyListScope) {
        return invoke$lambda$13$lambda$12$lambda$11$lambda$10(list, str, set, function1, function0, lazyListScope);
    }

    /**
     * Writes a new query into the state holder; called on every text change of the search field.
     */
    public static Unit updateSearchText(MutableState mutableStateHolder, String str) {
        return invoke$lambda$13$lambda$6$lambda$5(mutableStateHolder, str);
    }

    /**
     * Runs the dismiss callback; a plain bridge with no other effect.
     */
    public static Unit dismiss(Function0 function0) {
        return invoke$lambda$13$lambda$4$lambda$2$lambda$1(function0);
    }

    /**
     * Registers list.size() items with the lazy list, giving per-index adapters for key and
     * content type and a composable wrapper around the row content. No row is composed here; the
     * lazy list composes rows as they become visible. An empty list registers zero items.
     */
    private static final Unit invoke$lambda$13$lambda$12$lambda$11$lambda$10(List list, String str, Set set,
            Function1 function1, Function0 function0, LazyListScope lazyListScope) {
        // Item-level key selector; the key adapter applies it to the item at each index.
        PhoneCountryMapper keySelector = new PhoneCountryMapper();
        PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$1 contentTypeSelector = PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$1.INSTANCE;
        int size = list.size();
        PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$2 keyFactory = new PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$2(keySelector,
                list);
        PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$3 contentTypeFactory = new PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$3(contentTypeSelector,
                list);
        PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$4 itemContent = new PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$4(list,
                str, set, function1, function0);
        // Wraps the row content in a tracked composable lambda so rows can take part in
        // recomposition.
        ComposableLambda composableItem = ComposableLambdaKt.composableLambdaInstance(-632812321, true, itemContent);
        ((LazyListScope) lazyListScope).items(size, keyFactory, contentTypeFactory, (Function4) composableItem);
        return Unit.INSTANCE;
    }

    private static final Object invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7(CountryEntry countryEntry) {
        return countryEntry.alpha2;
    }

    private static final Unit invoke$lambda$13$lambda$4$lambda$2$lambda$1(Function0 function0) {
        function0.invoke();
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$13$lambda$6$lambda$5(MutableState mutableStateHolder, String str) {
        PhoneCountryPickerKt.setPickerQuery(mutableStateHolder, str);
        return Unit.INSTANCE;
    }

    /**
     * Builds the sheet body as one column whose children follow in order: grabber, header, search
     * field, list.
     */
    public final void invoke(ColumnScope columnScope, Composer composerContext, int changed) {
        // 16 under mask 0x11 means the scope slot is marked unchanged and nothing forces
        // recomposition; only then is the body skipped.
        if ((changed & 0x11) == 16) {
            ComposerImpl composer = (ComposerImpl) composerContext;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        // One full-size modifier serves the outer column and, later, the base of the list's
        // padding.
        Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
        Function0 dismissAction = this.onDismiss;
        MutableState searchTextState = this.searchText;
        List<CountryEntry> countries = this.filtered;
        String selected = this.selectedAlpha2;
        Set<String> allowedCodes = this.allowed;
        Function1 selectAction = this.onSelect;
        // Children stack from the top, aligned to the start edge.
        MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.TOP, AlignmentConstants.START,
                composerContext, 0);
        ComposerImpl composer = (ComposerImpl) composerContext;
        int columnKeyHash = composer.getCompoundKeyHash();
        CompositionLocalMap columnDensity = composer.getCurrentCompositionLocalMap();
        Modifier columnModifier = ComposeModifierUtils.materializeModifier(composerContext, fillMaxSize);
        ComposeApplier nodeFactory = ComposeNodeFlags.nodeFactory;
        ComposerImpl nodeComposer = (ComposerImpl) composerContext;
        // Opens the outer column node, matched by the last endNode before the return.
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(nodeFactory);
        } else {
            nodeComposer.useNode();
        }
        ComposeCallback setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
        ComposerSetter.set(composerContext, setMeasurePolicy, columnPolicy);
        ComposeCallback setLocalMap = ComposeNodeFlags.setLocalMap;
        ComposerSetter.set(composerContext, setLocalMap, columnDensity);
        ComposeCallback setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), columnKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(columnKeyHash, nodeComposer, columnKeyHash, setKeyHash);
        }
        ComposeCallback setModifier = ComposeNodeFlags.setModifier;
        ComposerSetter.set(composerContext, setModifier, columnModifier);

        // Sheet grabber.
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // Full-width padded box that centres the grabber bar.
        Modifier grabberRow = LayoutModifiers.paddingEdges(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, 8.0F, 0.0F, 4.0F,
                5);
        Alignment center = AlignmentConstants.CENTER;
        MeasurePolicy grabberPolicy = BoxKt.boxMeasurePolicy(center, false);
        int grabberKeyHash = nodeComposer.getCompoundKeyHash();
        CompositionLocalMap grabberDensity = nodeComposer.getCurrentCompositionLocalMap();
        Modifier grabberRowModifier = ComposeModifierUtils.materializeModifier(composerContext, grabberRow);
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(nodeFactory);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composerContext, setMeasurePolicy, grabberPolicy);
        ComposerSetter.set(composerContext, setLocalMap, grabberDensity);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), grabberKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(grabberKeyHash, nodeComposer, grabberKeyHash, setKeyHash);
        }
        ComposerSetter.set(composerContext, setModifier, grabberRowModifier);
        // A 36 by 5 bar clipped to the circle shape.
        Modifier grabber = ClipFactory.clip(LayoutModifiers.size(modifierCompanion, 36.0F, 5.0F), Shapes.circle);
        ThemeManager manager = ThemeManager.INSTANCE;
        long sheetGrabberColor = manager.getSheetGrabber_0d7_KjU();
        Shape RectangleShape = Intrinsics.RectangleShape;
        // The background uses the rectangle shape because the clip already supplies the outline.
        BoxKt.box(LayoutModifiers.background(grabber, sheetGrabberColor, RectangleShape), composerContext, 0);
        // Closes the grabber box.
        nodeComposer.endNode();

        // Header: close button, title and a balancing spacer.
        Modifier headerWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
        DiditDimensions dimensions = DiditDimensions.INSTANCE;
        Modifier headerModifier = LayoutModifiers.paddingEdges(headerWidth, 20.0F, 4.0F, 20.0F,
                dimensions.getSpacingMD_D9Ej5fM(), 0);
        Alignment topStart = AlignmentConstants.TopStart;
        // A TopStart box, so the three header children can each place themselves with align.
        MeasurePolicy headerPolicy = BoxKt.boxMeasurePolicy(topStart, false);
        int headerKeyHash = nodeComposer.getCompoundKeyHash();
        CompositionLocalMap headerDensity = nodeComposer.getCurrentCompositionLocalMap();
        Modifier headerNodeModifier = ComposeModifierUtils.materializeModifier(composerContext, headerModifier);
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(nodeFactory);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composerContext, setMeasurePolicy, headerPolicy);
        ComposerSetter.set(composerContext, setLocalMap, headerDensity);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), headerKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(headerKeyHash, nodeComposer, headerKeyHash, setKeyHash);
        }
        ComposerSetter.set(composerContext, setModifier, headerNodeModifier);
        Alignment centerStart = AlignmentConstants.centerStart;
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        // Close target: aligned centre-start, 32 dp, clipped to the circle shape, filled with
        // surface2.
        Modifier closeBackground = LayoutModifiers.background(
                ClipFactory.clip(LayoutModifiers.size(boxScope.align(modifierCompanion, centerStart), 32.0F), Shapes.circle),
                manager.getSurface2_0d7_KjU(), RectangleShape);
        // The close handler is rebuilt whenever dismissAction changes; otherwise it is reused from
        // the slot.
        nodeComposer.startReplaceGroup(-864477577);
        boolean dismissChanged = nodeComposer.changed(dismissAction);
        Object objectRememberedValue = nodeComposer.rememberedValue();
        Object empty = ComposerCompanion.empty;
        if (dismissChanged || objectRememberedValue == empty) {
            objectRememberedValue = new PhoneComponentThunk(1, dismissAction);
            nodeComposer.updateRememberedValue(objectRememberedValue);
        }
        Function0 onClose = (Function0) objectRememberedValue;
        nodeComposer.endReplaceGroup();
        // Click handling is added on top of the clipped, filled circle.
        Modifier closeButton = ClickableModifiers.clickable(closeBackground, false, null, null, onClose, 7);
        MeasurePolicy closePolicy = BoxKt.boxMeasurePolicy(center, false);
        int closeKeyHash = nodeComposer.getCompoundKeyHash();
        CompositionLocalMap closeDensity = nodeComposer.getCurrentCompositionLocalMap();
        Modifier closeNodeModifier = ComposeModifierUtils.materializeModifier(composerContext, closeButton);
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(nodeFactory);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composerContext, setMeasurePolicy, closePolicy);
        ComposerSetter.set(composerContext, setLocalMap, closeDensity);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), closeKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(closeKeyHash, nodeComposer, closeKeyHash, setKeyHash);
        }
        ComposerSetter.set(composerContext, setModifier, closeNodeModifier);
        ImageVector closeIcon = Icons.closeIcon();
        long pillText = manager.getPillText_0d7_KjU();
        // 16 dp close icon tinted with the pill-text colour and given the content description
        // "Close".
        IconComposable.icon(closeIcon, "Close", LayoutModifiers.size(modifierCompanion, 16.0F), pillText, composerContext, 432, 0);
        // Closes the close-button box; the title and the spacer are siblings inside the header.
        nodeComposer.endNode();
        String title = StringResources.stringResource(composerContext, R.string.didit_questionnaire_country_select_title);
        DiditTypography typography = DiditTypography.INSTANCE;
        TextStyle headlineStyle = typography.getHeadline();
        long primary = manager.getPrimary_0d7_KjU();
        // Title centred in the header box, independent of the close button's width.
        TextComposable.text(title, boxScope.align(modifierCompanion, center), primary, 0L, null, 0L, null, null, 0L, 0, false,
                0, 0, headlineStyle, composerContext, 0, 0, 65528);
        // This 32 dp spacer at centre-end matches the close button's 32 dp on the opposite side.
        SpacerComposable.spacer(composerContext, LayoutModifiers.size(boxScope.align(modifierCompanion, AlignmentConstants.CENTER_END), 32.0F));
        // Closes the header box.
        nodeComposer.endNode();

        // Search field.
        Shape searchShape = Shapes.rounded(manager.getRadiusButton_D9Ej5fM());
        // Reading the state here subscribes this content to query changes.
        String query = PhoneCountryPickerKt.PhoneCountryPicker$lambda$1(searchTextState);
        // Pill-text colour as the base, merged with the body style.
        TextStyle textStyle = TextStyleBuilder.full(manager.getPillText_0d7_KjU(), 0L, null, null, 0L, 0, 0L, null,
                16777214).merge(typography.getBody());
        // Cursor painted in the panel colour.
        Brush cursorBrush = SolidBrushes.solid(manager.getPanel_0d7_KjU());
        // Full-width field, inset using spacingLG and spacingMD from the theme.
        Modifier fieldModifier = LayoutModifiers.paddingEdges(LayoutModifiers.padding(
                SizeKt.fillMaxWidth(modifierCompanion, 1.0F), dimensions.getSpacingLG_D9Ej5fM(), 0.0F, 2), 0.0F, 0.0F, 0.0F,
                dimensions.getSpacingMD_D9Ej5fM(), 7);
        // The change handler is remembered once without keys; it captures the state holder, which
        // PhoneCountryPicker also remembers without keys.
        nodeComposer.startReplaceGroup(-1988998340);
        Object rememberedOnChange = nodeComposer.rememberedValue();
        if (rememberedOnChange == empty) {
            MutableState state = searchTextState;
            rememberedOnChange = (Function1) text -> updateSearchText(state, (String) text);
            nodeComposer.updateRememberedValue(rememberedOnChange);
        }
        Function1 onQueryChange = (Function1) rememberedOnChange;
        nodeComposer.endReplaceGroup();
        // The search-row lambda is the field's decoration, remembered under its own key so it
        // persists across recompositions.
        TextFieldComposable.textField(query, onQueryChange, fieldModifier, false, textStyle, null, null, true, 0, 0,
                null, null, null, cursorBrush,
                ComposableLambdas.rememberComposableLambda(-734864161,
                        new PhoneCountryPickerKt$PhoneCountryPicker$1$1$4(searchShape, searchTextState), composerContext),
                composerContext, 100663728, 196608, 16088);

        // Country list filling the remaining height.
        Shape listShape = Shapes.rounded(manager.getRadiusButton_D9Ej5fM());
        // A weight must be positive; with the constant 1.0 this branch always runs and the failure
        // below is not reached.
        if (1.0F > 0.0) {
            // Order: weight 1 with fill so the box takes the height left in the column, then the
            // spacingLG inset, the clip, and a background in the same shape.
            Modifier listBox = LayoutModifiers.background(ClipFactory.clip(LayoutModifiers.padding(
                    new LayoutWeightElement(!(1.0F > Float.MAX_VALUE) ? 1.0F : Float.MAX_VALUE, true),
                    dimensions.getSpacingLG_D9Ej5fM(), 0.0F, 2), listShape), manager.getSurface2_0d7_KjU(), listShape);
            MeasurePolicy listPolicy = BoxKt.boxMeasurePolicy(topStart, false);
            int listKeyHash = nodeComposer.getCompoundKeyHash();
            CompositionLocalMap listDensity = nodeComposer.getCurrentCompositionLocalMap();
            Modifier listNodeModifier = ComposeModifierUtils.materializeModifier(composerContext, listBox);
            nodeComposer.startReusableNode();
            if (nodeComposer.getInserting()) {
                nodeComposer.createNode(nodeFactory);
            } else {
                nodeComposer.useNode();
            }
            ComposerSetter.set(composerContext, setMeasurePolicy, listPolicy);
            ComposerSetter.set(composerContext, setLocalMap, listDensity);
            if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), listKeyHash)) {
                ComposeRuntimeHelper.applyKeyHash(listKeyHash, nodeComposer, listKeyHash, setKeyHash);
            }
            ComposerSetter.set(composerContext, setModifier, listNodeModifier);
            // The list itself fills the box, with spacingMD on every side.
            Modifier listPadding = LayoutModifiers.paddingAll(fillMaxSize, dimensions.getSpacingMD_D9Ej5fM());
            float itemSpacing = dimensions.getSpacingXS_D9Ej5fM();
            // spacingXS between consecutive rows, packed from the top.
            Arrangement.Vertical spacerSpec = OverlayDraws.spacedBy(itemSpacing, AlignmentConstants.TOP);
            // The list content is rebuilt when the filtered list, the selection, the allowed set,
            // onSelect or onDismiss changes; otherwise the remembered lambda is reused.
            nodeComposer.startReplaceGroup(-864335267);
            List listItems = countries;
            // Flags are combined with the non-short-circuit |, so every changed() call runs and
            // each one updates its own slot.
            boolean itemsChanged = nodeComposer.changed(listItems);
            String selectedCode = selected;
            boolean selectedChanged = itemsChanged | nodeComposer.changed(selectedCode);
            Set allowedSet = allowedCodes;
            boolean allowedChanged = selectedChanged | nodeComposer.changed(allowedSet);
            Function1 selectCallback = selectAction;
            boolean selectChanged = allowedChanged | nodeComposer.changed(selectCallback);
            Function0 dismissCallback = dismissAction;
            boolean anyChanged = selectChanged | nodeComposer.changed(dismissCallback);
            Object rememberedContent = nodeComposer.rememberedValue();
            if (anyChanged || rememberedContent == empty) {
                Function1 content = scope -> buildCountryList(listItems, selectedCode, allowedSet, selectCallback,
                        dismissCallback, (LazyListScope) scope);
                nodeComposer.updateRememberedValue(content);
                rememberedContent = content;
            }
            Function1 listContent = (Function1) rememberedContent;
            nodeComposer.endReplaceGroup();
            // LazyColumn with the inner padding, the spaced arrangement and the remembered
            // content.
            CoroutineBuilders.lazyColumn(listPadding, null, null, spacerSpec, null, null, false, listContent,
                    composerContext, 24582, 238);
            // Closes the list box first, then the outer column.
            nodeComposer.endNode();
            nodeComposer.endNode();
            return;
        }
        // Reports an argument error for a non-positive weight.
        Checks.failArgument("invalid weight ", 1.0F, "; must be greater than zero");
    }

    @Override
    public Object invoke(Object columnScope, Object composerContext, Object changed) {
        invoke((ColumnScope) columnScope, (Composer) composerContext, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
