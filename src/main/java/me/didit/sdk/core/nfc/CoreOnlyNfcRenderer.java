/*
 * Fallback NFC step screen, used when the full renderer cannot be loaded. It fills the screen with
 * a themed, centered column holding a title and a fixed explanatory message. When a retry callback
 * is supplied, it also shows a button labelled "close" that invokes that callback. The column's
 * layout node is emitted by hand through the composer: open a reusable node, then create or reuse
 * it, set the measure policy, the locals, the key hash and the modifier, emit the children, and
 * finally close the groups. The session and step numbers and the skip and complete callbacks are
 * only null-checked.
 */
package me.didit.sdk.core.nfc;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.ButtonDefaults;
import unnamed.ColorValue;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerSetter;
import unnamed.ErrorHandlingKt;
import unnamed.LayoutModifiers;
import unnamed.StringResources;
import unnamed.TextAlignment;
import unnamed.TextLabel;

/**
 * Stateless singleton, so the registry can use it as its remembered renderer without creating new
 * instances.
 */
final class CoreOnlyNfcRenderer implements NfcStepRenderer {
   public static final CoreOnlyNfcRenderer INSTANCE = new CoreOnlyNfcRenderer();

   private CoreOnlyNfcRenderer() {
   }

   @Override
   public void Render(int sessionNumber, int stepNumber, Function0 onRetry, Function0 onSkipped, Function1 onComplete, Composer composer, int $changed) {
      // Throws at once if either required callback is null. onRetry is allowed to be null and
      // decides whether the button is shown.
      onSkipped.getClass();
      onComplete.getClass();
      ComposerImpl composerImpl = (ComposerImpl) composer;
      composerImpl.startReplaceGroup(-974071848);
      Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
      ThemeManager theme = ThemeManager.INSTANCE;
      // The background is applied before the padding, so the colour covers the whole screen,
      // including the 32-unit inset around the content.
      Modifier columnModifier = LayoutModifiers.padding(LayoutModifiers.background(fillMaxSize, theme.getBackground_0d7_KjU(), RectangleShapeKt.getRectangleShape()), 32.0F, 32.0F, 0);
      Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
      // Centres the children on both axes: vertical arrangement is center and horizontal alignment
      // is center.
      MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), centerHorizontally, composerImpl, 54);
      // The key hash, the locals and the materialized modifier are read before the node starts,
      // because they are written into the node just after it opens.
      int compositeKeyHash = composerImpl.getCompoundKeyHash();
      CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
      Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, columnModifier);
      ComposeUiNode.Companion.getClass();
      Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
      composerImpl.startReusableNode();
      // A node is created only while inserting (first composition); otherwise the existing node is
      // reused.
      if (composerImpl.getInserting()) {
         composerImpl.createNode(nodeFactory);
      } else {
         composerImpl.useNode();
      }

      ComposerSetter.set(composerImpl, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
      ComposerSetter.set(composerImpl, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
      Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
      // The key hash is rewritten only on insert or when the remembered hash differs, which avoids
      // redundant node updates.
      if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compositeKeyHash)) {
         ComposeRuntimeHelper.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
      }

      ComposerSetter.set(composerImpl, ComposeUiNode.Companion.getSetModifier(), materializedModifier);
      String title = StringResources.stringResource(composerImpl, R.string.didit_nfc_not_supported_title);
      CompositionLocal localTypography = TypographyKt.getLocalTypography();
      TextStyle titleStyle = ((Typography) composerImpl.consume(localTypography)).getTitleLarge();
      TextLabel.text(title, null, theme.getOnBackground_0d7_KjU(), 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, composerImpl, 0, 0, 65018);
      Modifier modifierCompanion = Modifier.Companion;
      Modifier messageModifier = LayoutModifiers.paddingEdges(modifierCompanion, 0.0F, 16.0F, 0.0F, 0.0F, 13);
      TextStyle messageStyle = ((Typography) composerImpl.consume(localTypography)).getBodyLarge();
      // The message uses the same colour as the title at 70% opacity, with extra space above it.
      TextLabel.text("This SDK build does not include NFC passport reading. Use the full Didit SDK artifact for workflows that require NFC.", messageModifier, ColorValue.withAlpha(theme.getOnBackground_0d7_KjU(), 0.7F), 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, messageStyle, composerImpl, 54, 0, 65016);
      // The optional button is inside its own replace group, so adding or removing it does not
      // shift the slots of the surrounding content.
      composerImpl.startReplaceGroup(-1446122841);
      if (onRetry != null) {
         Modifier buttonModifier = LayoutModifiers.paddingEdges(modifierCompanion, 0.0F, 24.0F, 0.0F, 0.0F, 13);
         // The low flag bits forward onRetry's change state. Its bits sit at positions 7–9 of
         // $changed; shifting right by 6 moves them to 1–3, and the mask 14 keeps just those for
         // the button's first parameter.
         ButtonKt.Button(onRetry, buttonModifier, false, null, ButtonDefaults.buttonColors(theme.getButton1_0d7_KjU(), theme.getButtonText1_0d7_KjU(), 0L, 0L, composerImpl, 12), null, null, null, null, ComposableSingletons$NfcStepRegistryKt.INSTANCE.getLambda_1$sdk_core_release(), composerImpl, 805306416 | 14 & $changed >> 6, 492);
      }

      // Must follow the last child so that the groups and the node opened above are closed in
      // order.
      ErrorHandlingKt.endGroupsAndNode(composerImpl, false, true, false);
   }
}
