/*
 * Renders one questionnaire question as a Jetpack Compose dropdown: a tappable field showing the
 * current choice's label, and an animated panel below it listing every choice. The only state the
 * composable owns is a remembered open/closed flag. Tapping the field flips it, and it drives the
 * chevron rotation, the field's corner shape and the panel's visibility. Picking a row reports the
 * choice's value through onValueChange and closes the panel, so the caller owns the selection and
 * passes it back as selectedValue. When the selected choice asks for free text, an outlined text
 * field bound to textFieldValue and onTextFieldValueChange appears under the dropdown.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.session.QuestionnaireChoice;
import me.didit.sdk.models.session.QuestionnaireQuestion;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.FlowDimens;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.runtime.CompositionLocalMap;
import unnamed.QuestionnaireDropdownBlock;
import unnamed.ComposerSetter;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.ChangedFlags;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.SurfaceKt;
import unnamed.Callback2;
import unnamed.OutlinedTextFieldKt;
import unnamed.ColorValue;
import kotlin.jvm.functions.Function1;
import unnamed.ModifierFactory;
import unnamed.EnumEntriesFactory;
import androidx.compose.ui.Alignment;
import androidx.compose.material3.TextFieldColors;
import unnamed.AlignmentConstants;
import androidx.compose.animation.ExitTransition;
import kotlin.jvm.functions.Function2;
import unnamed.ComposeApplier;
import kotlin.jvm.functions.Function3;
import unnamed.ComposeDefaults;
import unnamed.VerticalArrangement;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.ToggleOptionsAction;
import unnamed.BoxKt;
import unnamed.ClickableModifiers;
import unnamed.LayoutModifiers;
import unnamed.Shapes;
import unnamed.TextStyles;
import unnamed.TransitionFactory;
import unnamed.ComposeNodeFlags;
import unnamed.ErrorHandlingKt;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeHelpers;
import unnamed.ColumnFactory;
import androidx.compose.animation.EnterTransition;
import unnamed.ComposableLambdas;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.ui.graphics.Shape;
import unnamed.ComposerCompanion;
import unnamed.AnimateFloatFactory;
import androidx.compose.ui.text.TextStyle;
import unnamed.StateFactory;
import unnamed.ShapeFactory;
import androidx.compose.runtime.Composer;
import unnamed.Intrinsics;
import unnamed.ClipFactory;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import unnamed.IconComposable;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambda;
import unnamed.ColumnMeasure;

// Dropdown field with a rotating chevron and an animated panel of choices; the selected row shows a checkmark.
public final class QuestionnaireDropdownKt {
   public static final void QuestionnaireDropdown(QuestionnaireQuestion question, String selectedValue, String textFieldValue, Function1 onValueChange, Function1 onTextFieldValueChange, Composer $composer, int $changed) {
      // All five arguments must be non-null: getClass throws NullPointerException on a null
      // reference, so these calls fail fast before any composition work starts.
      question.getClass();
      selectedValue.getClass();
      textFieldValue.getClass();
      onValueChange.getClass();
      onTextFieldValueChange.getClass();
      ComposerImpl composer = (ComposerImpl)$composer;
      // Opens the restart group that endRestartGroup closes at the end of the method; every exit
      // path, including the skip branch, has to reach that call so the group stack stays balanced.
      composer.startRestartGroup(322711412);
      int dirty;
      // Each parameter gets its own bit slot in $changed and dirty. When the caller's slot is
      // empty (uncertain), the composer compares the argument with the last composition and
      // records 4 for different or 2 for the same. For example, an unchanged question instance
      // gives dirty bits of 2.
      if (($changed & 6) == 0) {
         dirty = (composer.changedInstance(question) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      // The same test for selectedValue, one slot higher: 32 means changed and 16 means unchanged.
      // The next three checks repeat this for the remaining parameters at 256/128, 2048/1024 and
      // 16384/8192.
      if (($changed & 48) == 0) {
         dirty |= composer.changed(selectedValue) ? 32 : 16;
      }

      if (($changed & 384) == 0) {
         dirty |= composer.changed(textFieldValue) ? 256 : 128;
      }

      if (($changed & 3072) == 0) {
         dirty |= composer.changedInstance(onValueChange) ? 2048 : 1024;
      }

      if (($changed & 24576) == 0) {
         dirty |= composer.changedInstance(onTextFieldValueChange) ? 16384 : 8192;
      }

      // The unchanged codes 2, 16, 128, 1024 and 8192 add up to 9362, and the mask 9363 also takes
      // in bit 0, the forced-recompose bit. The body is skipped only when all five inputs are
      // unchanged, the call is not forced, and the composer allows skipping.
      if ((dirty & 9363) == 9362 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         composer.startReplaceGroup(1229212251);
         // The open/closed flag is created once, starting closed, on first composition. Later
         // recompositions get the same MutableState back, so the panel stays open or closed across
         // recompositions.
         Object remembered = composer.rememberedValue();
         Object empty = ComposerCompanion.Empty;
         if (remembered == empty) {
            remembered = StateFactory.mutableState(Boolean.FALSE, ComposeDefaults.StructuralEquality);
            composer.updateRememberedValue(remembered);
         }

         MutableState showOptions$delegate = (MutableState)remembered;
         composer.endReplaceGroup();
         // The chevron's angle is animated toward 180 degrees while the panel is open and back to
         // 0 when it is closed, over a 200 ms tween; the returned State is read inside the field
         // content so the icon follows each animation frame.
         State chevronRotation$delegate = AnimateFloatFactory.animateFloat(QuestionnaireDropdown$lambda$1(showOptions$delegate) ? 180.0F : 0.0F, ComposeModifierUtils.tween(200, 0, null, 6), "chevron", composer, 3120, 20);
         // Looks up the label to show by scanning choices in order for the first one whose value
         // equals selectedValue. A null choice list or no match leaves selectedLabel null; for
         // example, selectedValue "b" with choices a, b, c yields b's label.
         Iterable choices = question.getChoices();
         String selectedLabel;
         if (choices != null) {
            Iterator iterator = choices.iterator();
            Object candidate;
            do {
               if (!iterator.hasNext()) {
                  candidate = null;
                  break;
               }

               candidate = iterator.next();
            } while (!Intrinsics.areEqual(((QuestionnaireChoice)candidate).getValue(), selectedValue));

            QuestionnaireChoice match = (QuestionnaireChoice)candidate;
            if (match != null) {
               selectedLabel = match.getLabel();
            } else {
               selectedLabel = null;
            }
         } else {
            selectedLabel = null;
         }

         ThemeManager manager;
         float fieldTopCornerRadius;
         // The field's top corner radius comes from the theme's button radius, combined with the
         // flow's menu radius through ComposeHelpers.limit while the panel is open. Both branches
         // also set manager, which is later used for the field's surface color.
         if (QuestionnaireDropdown$lambda$1(showOptions$delegate)) {
            manager = ThemeManager.INSTANCE;
            float radiusButton = manager.getRadiusButton_D9Ej5fM();
            float buttonRadius = radiusButton;
            float menuRadius = FlowDimens.INSTANCE.getMenuRadius_D9Ej5fM();
            fieldTopCornerRadius = ComposeHelpers.limit(buttonRadius, menuRadius);
         } else {
            manager = ThemeManager.INSTANCE;
            fieldTopCornerRadius = manager.getRadiusButton_D9Ej5fM();
         }

         // While the panel is open the field's bottom corners are square so it joins the panel below.
         float bottomStartRadius = QuestionnaireDropdown$lambda$1(showOptions$delegate) ? 0.0F : fieldTopCornerRadius;
         float bottomEndRadius = QuestionnaireDropdown$lambda$1(showOptions$delegate) ? 0.0F : fieldTopCornerRadius;
         Shape fieldShape = Shapes.roundedCorners(fieldTopCornerRadius, fieldTopCornerRadius, bottomEndRadius, bottomStartRadius, 0);
         // The panel's shape has zero for its first two corner radii and the field radius for the
         // other two, so it carries on from the field's squared-off lower edge.
         Shape listShape = ShapeFactory.cornerShape(0.0F, 0.0F, fieldTopCornerRadius, fieldTopCornerRadius, 3);
         Modifier.Companion modifierCompanion = Modifier.Companion;
         Modifier columnModifier = LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F);
         // Emits the outer column node by hand. On first composition a node is created, otherwise
         // the existing one is reused; measure policy, composition locals and modifier are then
         // set on it. The node stays open until the endNode call near the end of the method, so
         // the field, the panel and the optional text field all become its children.
         MeasurePolicy columnPolicy = ColumnFactory.columnMeasurePolicy(EnumEntriesFactory.Top, AlignmentConstants.CenterHorizontally, composer, 0);
         int keyHash = composer.getCompoundKeyHash();
         CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
         Modifier materializedColumn = ComposeModifierUtils.materializeModifier(composer, columnModifier);
         ComposeNodeCompanion.Companion.getClass();
         ComposeApplier constructor = ComposeNodeFlags.Constructor;
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         ComposerSetter.set(composer, ComposeNodeFlags.SetMeasurePolicy, columnPolicy);
         ComposerSetter.set(composer, ComposeNodeFlags.SetDensity, localScope);
         VerticalArrangement setKeyHash = ComposeNodeFlags.SetCompositeKeyHash;
         // The compound key hash is pushed to the node only when the node is new or the remembered
         // hash differs, which avoids rewriting an unchanged value on every recomposition.
         if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            ComposeRuntimeHelper.updateNode(keyHash, composer, keyHash, setKeyHash);
         }

         ComposerSetter.set(composer, ComposeNodeFlags.SetModifier, materializedColumn);
         Modifier fieldModifier = ClipFactory.clip(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), fieldShape);
         composer.startReplaceGroup(965983990);
         // The click action that flips the open flag is remembered once. It wraps the same
         // MutableState as every other reader, so one tap on the field opens or closes the panel.
         Object toggle = composer.rememberedValue();
         if (toggle == empty) {
            toggle = new ToggleOptionsAction(showOptions$delegate, 17);
            composer.updateRememberedValue(toggle);
         }

         Callback2 onToggle = (Callback2)toggle;
         composer.endReplaceGroup();
         Modifier clickableField = ClickableModifiers.clickable(fieldModifier, false, null, null, onToggle, 7);
         long surface2 = manager.getSurface2_0d7_KjU();
         String $selectedLabel = selectedLabel;
         // The field surface is drawn with the same shape it is clipped to, in the theme's
         // surface2 color; its content is a row with the label and the chevron.
         SurfaceKt.Surface(clickableField, fieldShape, surface2, 0L, 0.0F, null, ComposableLambdas.composableLambda(619376899, new Function2() {
            public final void invoke(Composer w1, int i3) {
               // (i3 & 3) == 2 means the caller reports no changed inputs and no forced
               // recomposition; in that case, if the composer permits, the content group is
               // skipped.
               if ((i3 & 3) == 2) {
                  ComposerImpl skipComposer = (ComposerImpl)w1;
                  if (skipComposer.getSkipping()) {
                     skipComposer.skipToGroupEnd();
                     return;
                  }
               }

               Modifier.Companion companion = Modifier.Companion;
               Modifier rowBase = LayoutModifiers.fillMaxWidth(companion, 1.0F);
               DiditDimensions dimensions = DiditDimensions.INSTANCE;
               Modifier fieldContentModifier = LayoutModifiers.padding(rowBase, dimensions.getSpacingMD_D9Ej5fM(), dimensions.getSpacingLG_D9Ej5fM());
               Alignment.Vertical centerVertically = AlignmentConstants.CenterVertically;
               String shownLabel = $selectedLabel;
               QuestionnaireQuestion fieldQuestion = question;
               State rotation = chevronRotation$delegate;
               // The row places its children from the start edge and centres them vertically,
               // inside padding taken from the shared spacing dimensions.
               MeasurePolicy rowPolicy = ColumnMeasure.rowMeasurePolicy(EnumEntriesFactory.Start, centerVertically, w1, 48);
               ComposerImpl rowComposer = (ComposerImpl)w1;
               int rowKeyHash = rowComposer.getCompoundKeyHash();
               CompositionLocalMap rowScope = rowComposer.getCurrentCompositionLocalMap();
               Modifier rowModifier = ComposeModifierUtils.materializeModifier(w1, fieldContentModifier);
               ComposeNodeCompanion.Companion.getClass();
               ComposeApplier rowConstructor = ComposeNodeFlags.Constructor;
               rowComposer.startReusableNode();
               if (rowComposer.getInserting()) {
                  rowComposer.createNode(rowConstructor);
               } else {
                  rowComposer.useNode();
               }

               ComposerSetter.set(w1, ComposeNodeFlags.SetMeasurePolicy, rowPolicy);
               ComposerSetter.set(w1, ComposeNodeFlags.SetDensity, rowScope);
               VerticalArrangement rowSetKeyHash = ComposeNodeFlags.SetCompositeKeyHash;
               if (rowComposer.getInserting() || !Intrinsics.areEqual(rowComposer.rememberedValue(), rowKeyHash)) {
                  ComposeRuntimeHelper.updateNode(rowKeyHash, rowComposer, rowKeyHash, rowSetKeyHash);
               }

               ComposerSetter.set(w1, ComposeNodeFlags.SetModifier, rowModifier);
               // The displayed text falls back in three steps: the selected choice's label, then
               // the question's placeholder, then the SDK's default dropdown placeholder string.
               // For example, with no matching choice and a null placeholder, the string resource
               // is shown.
               if (shownLabel == null) {
                  shownLabel = fieldQuestion.getPlaceholder();
               }

               rowComposer.startReplaceGroup(679883520);
               String displayText = shownLabel == null ? StringResources.stringResource(w1, R.string.didit_questionnaire_placeholder_dropdown) : shownLabel;
               rowComposer.endReplaceGroup();
               TextStyle lede = FlowType.INSTANCE.getLede();
               ThemeManager theme = ThemeManager.INSTANCE;
               long pillText = theme.getPillText_0d7_KjU();
               // A weight of 1 with fill lets the text take all the width the chevron leaves free,
               // which keeps the chevron pinned to the end of the row.
               TextComposable.text(displayText, new LayoutWeightElement(1.0F, true), pillText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, lede, w1, 0, 0, 65528);
               ImageVector chevron = ComposeHelpers.expandIcon();
               long chevronTint = theme.getPillText_0d7_KjU();
               // The chevron is a 20-unit icon whose rotation reads the animated angle, so it
               // turns a half turn as the panel opens and back as it closes.
               IconComposable.icon(chevron, null, ComposeModifierUtils.rotate(LayoutModifiers.size(companion, 20.0F), QuestionnaireDropdownKt.QuestionnaireDropdown$lambda$3(rotation)), chevronTint, w1, 48, 0);
               // Closes the row node opened above; it must pair with startReusableNode or the
               // surface content's node tree is left unbalanced.
               rowComposer.endNode();
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               invoke((Composer)composerArg, ((Number)changedArg).intValue());
               return Unit.INSTANCE;
            }
         }, composer), composer, 12582912, 120);
         // The panel reads the same flag as the chevron and the field shape, and its enter and
         // exit transitions use the same 200 ms tween as the chevron, so all of them move
         // together.
         boolean visible = QuestionnaireDropdown$lambda$1(showOptions$delegate);
         EnterTransition enter = TransitionFactory.enterTransition(ComposeModifierUtils.tween(200, 0, null, 6), 14);
         ExitTransition exit = TransitionFactory.exitTransition(ComposeModifierUtils.tween(200, 0, null, 6), 14);
         ComposableLambda menuContent = ComposableLambdas.composableLambda(891982310, new Function3() {
            // Values captured from the enclosing call, so the panel content sees the current
            // question, selection, callback and open flag each time it recomposes.
            final Shape $listShape;
            final QuestionnaireQuestion $question;
            final String $selectedValue;
            final Function1 $onValueChange;
            final MutableState $showOptions$delegate;

            {
               $listShape = listShape;
               $question = question;
               $selectedValue = selectedValue;
               $onValueChange = onValueChange;
               $showOptions$delegate = showOptions$delegate;
            }

            // Order matters here: the choice's value goes to the caller first, then the panel is
            // closed. One tap both selects the row and collapses the list.
            private static final Unit selectChoice$lambda$2$lambda$1$lambda$0(Function1 $onValueChange, QuestionnaireChoice $choice, MutableState $showOptions$delegate) {
               $onValueChange.invoke($choice.getValue());
               QuestionnaireDropdownKt.QuestionnaireDropdown$lambda$2($showOptions$delegate, false);
               return Unit.INSTANCE;
            }

            public final void invoke(AnimatedVisibilityScope scope, Composer w1, int i3) {
               scope.getClass();
               Modifier.Companion companion = Modifier.Companion;
               // The panel gets a 4-unit shadow in its own shape and is then clipped to that
               // shape, so the background and rows do not draw past the rounded corners.
               Modifier shadowed = ClipFactory.clip(ModifierFactory.shadow(LayoutModifiers.fillMaxWidth(companion, 1.0F), 4.0F, $listShape, 0L, 0L, 28), $listShape);
               long menuSurface = ThemeManager.INSTANCE.getSurface2_0d7_KjU();
               Shape rectangle = Intrinsics.RectangleShape;
               // The background is painted before the height cap, and the content scrolls once the
               // list grows past 200 in height. The scroll position is remembered per composition
               // of the panel.
               Modifier menuModifier = ComposableLambdas.scroll(LayoutModifiers.heightIn(LayoutModifiers.background(shadowed, menuSurface, rectangle), 0.0F, 200.0F, 1), ComposableLambdas.rememberScrollState(w1));
               QuestionnaireQuestion menuQuestion = this.$question;
               String currentValue = $selectedValue;
               Function1 valueChange = $onValueChange;
               MutableState showOptions = $showOptions$delegate;
               // The panel is a box holding a column. Both nodes follow the same create-or-reuse
               // sequence as the outer column, and they reuse the same setter handles, which are
               // looked up once.
               MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(AlignmentConstants.TopStart, false);
               ComposerImpl menuComposer = (ComposerImpl)w1;
               int boxKeyHash = menuComposer.getCompoundKeyHash();
               CompositionLocalMap boxScope = menuComposer.getCurrentCompositionLocalMap();
               Modifier boxModifier = ComposeModifierUtils.materializeModifier(w1, menuModifier);
               ComposeNodeCompanion.Companion.getClass();
               ComposeApplier nodeConstructor = ComposeNodeFlags.Constructor;
               menuComposer.startReusableNode();
               if (menuComposer.getInserting()) {
                  menuComposer.createNode(nodeConstructor);
               } else {
                  menuComposer.useNode();
               }

               VerticalArrangement setMeasurePolicy = ComposeNodeFlags.SetMeasurePolicy;
               ComposerSetter.set(w1, setMeasurePolicy, boxPolicy);
               VerticalArrangement setDensity = ComposeNodeFlags.SetDensity;
               ComposerSetter.set(w1, setDensity, boxScope);
               VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.SetCompositeKeyHash;
               if (menuComposer.getInserting() || !Intrinsics.areEqual(menuComposer.rememberedValue(), boxKeyHash)) {
                  ComposeRuntimeHelper.updateNode(boxKeyHash, menuComposer, boxKeyHash, setCompositeKeyHash);
               }

               VerticalArrangement setModifier = ComposeNodeFlags.SetModifier;
               ComposerSetter.set(w1, setModifier, boxModifier);
               MeasurePolicy menuColumnPolicy = ColumnFactory.columnMeasurePolicy(EnumEntriesFactory.Top, AlignmentConstants.CenterHorizontally, w1, 0);
               int columnKeyHash = menuComposer.getCompoundKeyHash();
               CompositionLocalMap columnScope = menuComposer.getCurrentCompositionLocalMap();
               Modifier menuColumnModifier = ComposeModifierUtils.materializeModifier(w1, companion);
               menuComposer.startReusableNode();
               if (menuComposer.getInserting()) {
                  menuComposer.createNode(nodeConstructor);
               } else {
                  menuComposer.useNode();
               }

               ComposerSetter.set(w1, setMeasurePolicy, menuColumnPolicy);
               ComposerSetter.set(w1, setDensity, columnScope);
               if (menuComposer.getInserting() || !Intrinsics.areEqual(menuComposer.rememberedValue(), columnKeyHash)) {
                  ComposeRuntimeHelper.updateNode(columnKeyHash, menuComposer, columnKeyHash, setCompositeKeyHash);
               }

               ComposerSetter.set(w1, setModifier, menuColumnModifier);
               Iterable menuChoices = menuQuestion.getChoices();
               menuComposer.startReplaceGroup(-1032484820);
               // With a null choice list nothing is emitted, so the panel opens with no rows.
               if (menuChoices != null) {
                  int index = 0;
                  for (Object item : menuChoices) {
                     int nextIndex = index + 1;
                     // The index is tracked only to decide where dividers go; a negative value can
                     // only come from int overflow, which is reported as an error rather than
                     // allowed to wrap.
                     if (index < 0) {
                        EnumEntriesFactory.throwIndexOverflow();
                        throw null;
                     }

                     QuestionnaireChoice choice = (QuestionnaireChoice)item;
                     // A row counts as selected when its value equals selectedValue. It then gets
                     // the theme's pill-text color at 6% alpha as background; other rows stay
                     // transparent.
                     boolean isSelected = Intrinsics.areEqual(choice.getValue(), currentValue);
                     Modifier rowBackground = LayoutModifiers.background(LayoutModifiers.fillMaxWidth(companion, 1.0F), isSelected ? ColorValue.withAlpha(ThemeManager.INSTANCE.getPillText_0d7_KjU(), 0.06F) : ColorValue.Transparent, rectangle);
                     menuComposer.startReplaceGroup(-248513240);
                     // Each row's select action is rebuilt when the caller's callback or the row's
                     // choice changes and reused otherwise. The open flag is not part of this
                     // check because it is the same remembered MutableState for the life of the
                     // composable.
                     boolean changed = menuComposer.changed(valueChange) | menuComposer.changed(choice);
                     Object rememberedSelect = menuComposer.rememberedValue();
                     if (changed || rememberedSelect == ComposerCompanion.Empty) {
                        Function1 selectCallback = valueChange;
                        MutableState selectState = showOptions;
                        rememberedSelect = (Callback2)() -> selectChoice$lambda$2$lambda$1$lambda$0(selectCallback, choice, selectState);
                        menuComposer.updateRememberedValue(rememberedSelect);
                     }

                     Callback2 onSelect = (Callback2)rememberedSelect;
                     menuComposer.endReplaceGroup();
                     Modifier clickableRow = ClickableModifiers.clickable(rowBackground, false, null, null, onSelect, 7);
                     DiditDimensions dimensions = DiditDimensions.INSTANCE;
                     // The padding is applied after clickable, so the tap area covers the full
                     // padded row.
                     Modifier rowModifier = LayoutModifiers.padding(clickableRow, dimensions.getSpacingLG_D9Ej5fM(), dimensions.getSpacingMD_D9Ej5fM());
                     Alignment.Vertical centerVertically = AlignmentConstants.CenterVertically;
                     MeasurePolicy rowPolicy = ColumnMeasure.rowMeasurePolicy(EnumEntriesFactory.Start, centerVertically, w1, 48);
                     int rowKeyHash = menuComposer.getCompoundKeyHash();
                     CompositionLocalMap rowScope = menuComposer.getCurrentCompositionLocalMap();
                     Modifier materializedRow = ComposeModifierUtils.materializeModifier(w1, rowModifier);
                     ComposeNodeCompanion.Companion.getClass();
                     ComposeApplier rowConstructor = ComposeNodeFlags.Constructor;
                     menuComposer.startReusableNode();
                     if (menuComposer.getInserting()) {
                        menuComposer.createNode(rowConstructor);
                     } else {
                        menuComposer.useNode();
                     }

                     ComposerSetter.set(w1, ComposeNodeFlags.SetMeasurePolicy, rowPolicy);
                     ComposerSetter.set(w1, ComposeNodeFlags.SetDensity, rowScope);
                     VerticalArrangement rowSetKeyHash = ComposeNodeFlags.SetCompositeKeyHash;
                     if (menuComposer.getInserting() || !Intrinsics.areEqual(menuComposer.rememberedValue(), rowKeyHash)) {
                        ComposeRuntimeHelper.updateNode(rowKeyHash, menuComposer, rowKeyHash, rowSetKeyHash);
                     }

                     ComposerSetter.set(w1, ComposeNodeFlags.SetModifier, materializedRow);
                     String choiceLabel = choice.getLabel();
                     TextStyle lede = FlowType.INSTANCE.getLede();
                     ThemeManager theme = ThemeManager.INSTANCE;
                     long pillText = theme.getPillText_0d7_KjU();
                     // The label takes the same weighted slot as in the field, leaving room at the
                     // end of the row for the checkmark.
                     TextComposable.text(choiceLabel, new LayoutWeightElement(1.0F, true), pillText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, lede, w1, 0, 0, 65528);
                     menuComposer.startReplaceGroup(197900392);
                     // The checkmark is drawn only on the row whose value matches selectedValue.
                     // It sits in its own replace group so showing or hiding it does not disturb
                     // the groups of the rows after it.
                     if (Intrinsics.areEqual(choice.getValue(), currentValue)) {
                        ImageVector check = ComposeModifierUtils.selectedIcon();
                        long checkTint = theme.getPillText_0d7_KjU();
                        IconComposable.icon(check, null, LayoutModifiers.size(companion, 18.0F), checkTint, w1, 432, 0);
                     }

                     menuComposer.endReplaceGroup();
                     menuComposer.endNode();
                     menuComposer.startReplaceGroup(-1032451393);
                     // The choice list is read again here to get its size. With three choices,
                     // dividers follow indices 0 and 1 but not 2; a null list gives a size of 0
                     // and a limit of -1, so no divider is drawn.
                     List<QuestionnaireChoice> allChoices = menuQuestion.getChoices();
                     // Divider between rows, none after the last one.
                     if (index < (allChoices != null ? allChoices.size() : 0) - 1) {
                        StateFactory.divider(0.0F, ColorValue.withAlpha(theme.getPillText_0d7_KjU(), 0.5F), null, w1, 0, 3);
                     }

                     menuComposer.endReplaceGroup();
                     index = nextIndex;
                  }
               }

               ErrorHandlingKt.endGroups(menuComposer, false, true, true);
            }

            @Override
            public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
               invoke((AnimatedVisibilityScope)scopeArg, (Composer)composerArg, ((Number)changedArg).intValue());
               return Unit.INSTANCE;
            }
         }, composer);
         // Running in the column scope, the panel is laid out directly below the field and shows
         // or hides with the enter and exit transitions built above.
         AnimatedVisibilityKt.AnimatedVisibility(ColumnScopeInstance.INSTANCE, visible, null, enter, exit, null, (Function3) menuContent, composer, 1600518, 18);
         // Repeats the first-match search, this time keeping the whole QuestionnaireChoice rather
         // than its label, so its requiresTextInput flag can be checked; a null list or no match
         // gives null.
         Iterable choicesForInput = question.getChoices();
         QuestionnaireChoice selectedChoice;
         if (choicesForInput != null) {
            Iterator iterator = choicesForInput.iterator();
            while (true) {
               Object candidate;
               if (iterator.hasNext()) {
                  candidate = iterator.next();
                  if (!Intrinsics.areEqual(((QuestionnaireChoice)candidate).getValue(), selectedValue)) {
                     continue;
                  }
               } else {
                  candidate = null;
               }

               selectedChoice = (QuestionnaireChoice)candidate;
               break;
            }
         } else {
            selectedChoice = null;
         }

         composer.startReplaceGroup(966081030);
         // Extra free-text field for a selected choice that asks for it.
         if (selectedChoice != null && selectedChoice.getRequiresTextInput() && selectedValue.length() > 0) {
            ModifierFactory.spacer(composer, LayoutModifiers.height(modifierCompanion, DiditDimensions.INSTANCE.getSpacingSM_D9Ej5fM()));
            Modifier textFieldModifier = LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            TextStyle lede = FlowType.INSTANCE.getLede();
            ThemeManager theme = ThemeManager.INSTANCE;
            // The text style is the lede style recolored with the pill-text color, so typed text
            // matches the dropdown's labels.
            TextStyle textStyle = TextStyles.copyDefault(lede, theme.getPillText_0d7_KjU(), 0L, null, null, null, 0L, 0L, null, 0, 16777214);
            Shape textFieldShape = ShapeFactory.uniformShape(theme.getRadiusButton_D9Ej5fM());
            long surfaceColor1 = theme.getSurface2_0d7_KjU();
            long surfaceColor2 = theme.getSurface2_0d7_KjU();
            long surfaceColor3 = theme.getSurface2_0d7_KjU();
            long surfaceColor4 = theme.getSurface2_0d7_KjU();
            // Four of the color slots use surface2 and one uses pill-text, so the text field sits
            // on the same surface color as the dropdown field.
            TextFieldColors colors = ComposeDefaults.textFieldColors(0L, 0L, 0L, surfaceColor1, surfaceColor2, 0L, theme.getPillText_0d7_KjU(), surfaceColor3, surfaceColor4, 0L, 0L, 0L, 0L, composer, 2147477199);
            // The changed flags are re-based for the callee: dirty >> 6 & 0xe moves
            // textFieldValue's slot (bits 7–9) into slot 0 (bits 1–3), and dirty >> 9 & 0x70 moves
            // onTextFieldValueChange's slot (bits 13–15) into slot 1 (bits 4–6).
            OutlinedTextFieldKt.OutlinedTextField(textFieldValue, onTextFieldValueChange, textFieldModifier, false, textStyle, ComposableSingletons$QuestionnaireDropdownKt.INSTANCE.getLambda_1$sdk_core_release(), null, null, null, null, true, 0, 0, textFieldShape, colors, composer, 0xe & dirty >> 6 | 0xc00180 | dirty >> 9 & 0x70, 12582912, 1965912);
         }

         composer.endReplaceGroup();
         // Closes the outer column node opened before the field surface; the panel and the
         // optional text field must both be emitted before this call to stay inside the column.
         composer.endNode();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      // The composer returns a scope whenever this call may need to run again; registering a block
      // with the original arguments lets just this composable be recomposed, for example after the
      // open flag changes.
      if (scope != null) {
         scope.updateScope(new QuestionnaireDropdownBlock(question, selectedValue, textFieldValue, onValueChange, onTextFieldValueChange, $changed, 0));
      }

   }

   /**
    * Reads the open flag. Every reader goes through this getter, so a state read during
    * composition subscribes that composition to later changes.
    */
   private static final boolean QuestionnaireDropdown$lambda$1(MutableState $showOptionsDelegate$delegate) {
      return ((Boolean)$showOptionsDelegate$delegate.getValue()).booleanValue();
   }

   /**
    * Writes the open flag; both the toggle and choice selection close or flip the panel through
    * this setter.
    */
   private static final void QuestionnaireDropdown$lambda$2(MutableState $showOptionsDelegate$delegate, boolean value) {
      $showOptionsDelegate$delegate.setValue(value);
   }

   /**
    * Reads the current chevron angle from the animation state as a float.
    */
   private static final float QuestionnaireDropdown$lambda$3(State $chevronRotation$delegate) {
      return ((Number)$chevronRotation$delegate.getValue()).floatValue();
   }

   /**
    * Flips the open flag, opening a closed panel and closing an open one.
    */
   private static final Unit toggleExpanded(MutableState $showOptionsDelegate$delegate) {
      QuestionnaireDropdown$lambda$2($showOptionsDelegate$delegate, !QuestionnaireDropdown$lambda$1($showOptionsDelegate$delegate));
      return Unit.INSTANCE;
   }

   /**
    * Re-runs the composable with the arguments it was first called with; OR-ing 1 into $changed
    * sets the forced-recompose bit, so the skip test above cannot skip the restarted call.
    */
   private static final Unit QuestionnaireDropdown$lambda$9(QuestionnaireQuestion question, String selectedValue, String textFieldValue, Function1 onValueChange, Function1 onTextFieldValueChange, int $changed, Composer composer, int force) {
      QuestionnaireDropdown(question, selectedValue, textFieldValue, onValueChange, onTextFieldValueChange, composer, ChangedFlags.updateChangedFlags($changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Public entry to the restart helper so code outside this class can re-run the composable with
    * its original arguments.
    */
   public static Unit restartDropdown(QuestionnaireQuestion question, String selectedValue, String textFieldValue, Function1 onValueChange, Function1 onTextFieldValueChange, int $changed, Composer composer, int force) {
      return QuestionnaireDropdown$lambda$9(question, selectedValue, textFieldValue, onValueChange, onTextFieldValueChange, $changed, composer, force);
   }

   /**
    * Public entry to the toggle, flipping the given open flag.
    */
   public static Unit toggleOptions(MutableState showOptionsDelegate$delegate) {
      return toggleExpanded(showOptionsDelegate$delegate);
   }
}
