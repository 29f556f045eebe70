package me.didit.sdk.core.nfc;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentObjects;
import unnamed.Arrangements;
import unnamed.Button;
import unnamed.ButtonDefaults;
import unnamed.ButtonDefaultsHolder;
import unnamed.ColorValue;
import unnamed.ColumnKt;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeUiNode;
import unnamed.ComposeUiNodeCompanion;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.CompositeKeyHashSetter;
import unnamed.CompositionLocal;
import unnamed.CompositionLocalMap;
import unnamed.ErrorHandlingKt;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.HorizontalAlignment;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutNodeFactory;
import unnamed.LocalTypographyKt;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.StringResources;
import unnamed.TextAlign;
import unnamed.TextComposable;
import unnamed.TextStyle;
import unnamed.Typography;

/**
 * Fallback used when the NFC feature module cannot be loaded. It shows a not-supported notice and
 * never reads a chip.
 */
final class CoreOnlyNfcRenderer implements NfcStepRenderer {
   public static final CoreOnlyNfcRenderer INSTANCE = new CoreOnlyNfcRenderer();

   private CoreOnlyNfcRenderer() {
   }

   @Override
   public void Render(int sessionNumber, int stepNumber, Function0 onRetry, Function0 onSkipped, Function1 onComplete, Composer composer, int $changed) {
      // onSkipped and onComplete must be non-null, since getClass throws on null, even though this
      // renderer never calls them.
      onSkipped.getClass();
      onComplete.getClass();
      ComposerImpl composerImpl = (ComposerImpl) composer;
      composerImpl.startReplaceGroup(-974071848);
      FillElement fillMaxSize = SizeKt.FillWholeMaxSize;
      ThemeManager theme = ThemeManager.INSTANCE;
      // Full-size column on the theme background with 32 dp padding on every side, children
      // centered both ways.
      Modifier columnModifier = PaddingKt.i(BackgroundKt.b(fillMaxSize, theme.getBackground_0d7_KjU(), Intrinsics.rectangleShape), 32.0F);
      HorizontalAlignment centerHorizontally = AlignmentObjects.CenterHorizontally;
      ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangements.Center, centerHorizontally, composerImpl, 54);
      int compositeKeyHash = composerImpl.compoundKeyHash;
      CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
      Modifier materializedModifier = ComposeModifierUtils.materializeModifier(composerImpl, columnModifier);
      ComposeUiNode.Companion.getClass();
      LayoutNodeFactory nodeFactory = ComposeUiNodeCompanion.Constructor;
      composerImpl.startReusableNode();
      // An existing layout node is reused on recomposition; a new one is created only while
      // inserting.
      if (composerImpl.inserting) {
         composerImpl.createNode(nodeFactory);
      } else {
         composerImpl.useNode();
      }

      ComposerSetter.set(composerImpl, ComposeUiNodeCompanion.SetMeasurePolicy, measurePolicy);
      ComposerSetter.set(composerImpl, ComposeUiNodeCompanion.SetResolvedCompositionLocals, localMap);
      CompositeKeyHashSetter setCompositeKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
      // The key hash is written only on first insert or when it differs from the stored value.
      if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), compositeKeyHash)) {
         ComposeRuntimeHelper.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
      }

      ComposerSetter.set(composerImpl, ComposeUiNodeCompanion.SetModifier, materializedModifier);
      String title = StringResources.stringResource(composerImpl, R.string.didit_nfc_not_supported_title);
      CompositionLocal localTypography = LocalTypographyKt.LocalTypography;
      TextStyle titleStyle = ((Typography) composerImpl.consume(localTypography)).h6;
      TextComposable.Text(title, null, theme.getOnBackground_0d7_KjU(), 0L, null, 0L, null, new TextAlign(3), 0L, 0, false, 0, 0, titleStyle, composerImpl, 0, 0, 65018);
      ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
      // Mask 13 leaves start, end and bottom at their defaults, so only the 16 dp top padding
      // applies.
      Modifier messageModifier = PaddingKt.m(modifierCompanion, 0.0F, 16.0F, 0.0F, 0.0F, 13);
      TextStyle messageStyle = ((Typography) composerImpl.consume(localTypography)).body1;
      // Unlike the title, this message is a literal and not a string resource.
      TextComposable.Text("This SDK build does not include NFC passport reading. Use the full Didit SDK artifact for workflows that require NFC.", messageModifier, ColorValue.withAlpha(theme.getOnBackground_0d7_KjU(), 0.7F), 0L, null, 0L, null, new TextAlign(3), 0L, 0, false, 0, 0, messageStyle, composerImpl, 54, 0, 65016);
      // The retry button shows only when onRetry is non-null. This group keeps the slot layout
      // stable whichever way that goes.
      composerImpl.startReplaceGroup(-1446122841);
      if (onRetry != null) {
         Modifier buttonModifier = PaddingKt.m(modifierCompanion, 0.0F, 24.0F, 0.0F, 0.0F, 13);
         ButtonDefaultsHolder defaultsHolder = ButtonDefaults.holder;
         Button.Button(onRetry, buttonModifier, false, null, ButtonDefaults.buttonColors(theme.getButton1_0d7_KjU(), theme.getButtonText1_0d7_KjU(), 0L, 0L, composerImpl, 12), null, null, ComposableSingletons$NfcStepRegistryKt.INSTANCE.getLambda_1$sdk_core_release(), composerImpl, 805306416 | 14 & $changed >> 6, 492);
      }

      // Closes the retry group, the column node and the outer replace group at once; it must stay
      // balanced with the start calls above.
      ErrorHandlingKt.endGroupsAndNode(composerImpl, false, true, false);
   }
}
