/*
 * Renders a full-width clickable box holding a Bank iD image, choosing the artwork from a
 * language-dependent purpose and the theme's dark flag. BankIdCzButton compares its arguments with
 * the composer to build a dirty mask and skips when nothing changed. Otherwise it emits the box
 * node, sets its measure policy, locals, key hash and modifier, then draws the image sized for the
 * purpose. On exit it registers a ButtonRecomposeLambda holding the original arguments;
 * restartBankIdCzButton forwards to bankIdCzButtonLambda, which re-enters BankIdCzButton with the
 * changed flags ORed with 1.
 */
package me.didit.sdk.features.idmethods.ui;

import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.didit.sdk.Configuration;
import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.core.localization.SupportedLanguage;
import me.didit.sdk.features.idmethods.BankIdCz;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.BoxMeasurePolicies;
import unnamed.ButtonRecomposeLambda;
import unnamed.ChangedFlags;
import unnamed.ComposableLambdas;
import unnamed.ClickableModifiers;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerSetter;
import unnamed.CompositeKeyHashSetter;
import unnamed.ContentScales;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.ModifierUtils;
import unnamed.Roles;
import unnamed.StringResources;
import unnamed.Unreachable;

/**
 * Bank iD button for the verification flow.
 *
 * Renders the official Bank iD CZ artwork matching the [BankIdCz.Purpose]
 * chosen for the current language and the current theme (dark or light).
 *
 * Behaviour:
 *   - `disabled = true` — disabled state (50 % opacity, not clickable)
 */
public final class BankIdCzButtonKt {

    /** Minimum touch height of the button, in dp. */
    private static final float BANK_ID_MIN_TOUCH = 48f;

    /**
     * @param walletName     provider display name used in the `didit_id_methods_wallet_open`
     *                       content description.
     * @param onClick        tap handler.
     * @param modifier       outer Modifier from the caller.
     * @param disabled       true disables the button (50 % opacity, not clickable).
     */
    public static void BankIdCzButton(final String walletName, Function0 onClick, Modifier modifier, boolean disabled,  Composer $composer, final int $changed, final int $default)  {
        // Each parameter owns a two-bit field in $dirty: the higher bit means changed and the
        // lower bit means unchanged; a defaulted parameter gets both bits, and a field the caller
        // already set in $changed is kept.
        int $dirty;
        final ComposerImpl $composer2 = (ComposerImpl) $composer;
        // This group is closed by endRestartGroup after both the render and the skip branch.
        $composer2.startRestartGroup(-235046404);
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(walletName) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(onClick) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(modifier) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= $composer2.changed(disabled) ? 2048 : 1024;
        }
        // 1171 masks bit 0 plus each field's low bit; for example, all four unchanged gives
        // 2+16+128+1024 = 1170, so the body is skipped if the composer allows it, while a changed
        // walletName puts 4 in its field, giving 1168 and forcing a render.
        if (($dirty & 1171) != 1170 || !$composer2.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion;
            // Defaults are applied only on the render path: Modifier.Companion for modifier and
            // false for disabled.
            if (($default & 4) != 0) {
                modifier = companion;
            }
            if (($default & 8) != 0) {
                disabled = false;
            }
            BankIdCz provider = BankIdCz.INSTANCE;
            Configuration config = DiditSdk.INSTANCE.getConfiguration();
            // The configured language wins; with no configuration or no language set, the device
            // locale is used.
            SupportedLanguage lang = (config != null) ? config.getLanguageLocale() : null;
            if (lang == null) {
                lang = SupportedLanguage.Companion.fromDeviceLocale();
            }
            // The purpose drives both the drawable chosen and the sizing branch below.
            BankIdCz.Purpose purpose = provider.purpose(lang);
            float opacity = (disabled) ? 0.5f : 1.0f;

            // The caller's modifier comes first, then full width, a 48 dp minimum height and the
            // opacity; clickable receives !disabled as its enabled flag, so taps are ignored while
            // disabled.
            Modifier buttonModifier = ClickableModifiers.clickable(ModifierUtils.alpha(LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(modifier, 1.0f), BANK_ID_MIN_TOUCH, 0.0f, 2), opacity), !disabled, null, Roles.of(0), onClick, 2);
            MeasurePolicy cm$default = BoxMeasurePolicies.measurePolicy(AlignmentConstants.boxAlignment, false);
            int i4 = $composer2.getCompoundKeyHash();
            CompositionLocalMap pD = $composer2.getCurrentCompositionLocalMap();
            Modifier cmez = ComposeModifierUtils.materializeModifier($composer2, buttonModifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 factory = ComposeNodeFlags.nodeFactory;
            // A new node is created while inserting; otherwise the existing one is reused before
            // its properties are set.
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposerSetter.set($composer2, ComposeNodeFlags.setMeasurePolicy, cm$default);
            ComposerSetter.set($composer2, ComposeNodeFlags.setCompositionLocalMap, pD);
            CompositeKeyHashSetter setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            // The key hash is applied only on insertion or when the remembered value differs from
            // the current hash, which avoids redundant updates on recomposition.
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), Integer.valueOf(i4))) {
                ComposeRuntimeHelper.applyCompositeKeyHash(i4, $composer2, i4, setKeyHash);
            }
            ComposerSetter.set($composer2, ComposeNodeFlags.setModifier, cmez);
            // The drawable id comes from artwork, using the purpose and ThemeManager's current
            // dark flag.
            Painter painter = ComposableLambdas.painterResource(artwork(purpose, ThemeManager.INSTANCE.isDark()), $composer2, 0);
            Modifier sizeModifier = null;
            // The content description formats walletName into the didit_id_methods_wallet_open
            // string.
            String semanticsText = StringResources.stringResource(R.string.didit_id_methods_wallet_open, new Object[] { walletName }, $composer2);
            // LOGO uses a fixed 56 dp height with the purpose's aspect ratio; VERIFY_CS fills the
            // width within the 420 dp widthIn bound and keeps that ratio.
            switch (purpose) {
                case LOGO:
                    sizeModifier = AspectRatioKt.aspectRatio(LayoutModifiers.height(companion, 56.0f), purpose.getAspectRatio(), false);
                    break;
                case VERIFY_CS:
                    sizeModifier = AspectRatioKt.aspectRatio(LayoutModifiers.fillMaxWidth(LayoutModifiers.widthIn(companion, 420.0f, 1), 1.0f), purpose.getAspectRatio(), false);
                    break;
                default:
                    Unreachable.fail();
                    return;
            }
            // The image uses the semantics text as its description and ContentScales.imageScale to
            // fit the painter into the size modifier.
            ChangedFlags.image(painter, semanticsText, sizeModifier, null, ContentScales.imageScale, 0.0f, null, $composer2, 24576, 104);
            // Closes the box node opened by startReusableNode.
            $composer2.endNode();
        } else {
            // Nothing is rebuilt; composition jumps past this group.
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope currentRecomposeScope = $composer2.endRestartGroup();
        if (currentRecomposeScope != null) {
            // The lambda keeps the original $changed and $default, so a rerun applies the same
            // defaults to the same arguments.
            currentRecomposeScope.updateScope(new ButtonRecomposeLambda($changed, $default, 0, onClick, modifier, walletName, disabled));
        }
    }

    /**
     * The changed flags are ORed with 1 and passed through updateChangedFlags; if bit 0 survives
     * into $dirty, the masked test cannot equal 1170, so the rerun renders.
     */
    private static final Unit bankIdCzButtonLambda(String $walletName, Function0 $onClick, Modifier $modifier, boolean $disabled, int $$changed, int $$default, Composer $composer, int $force) {
        BankIdCzButton($walletName, $onClick, $modifier, $disabled, $composer, ChangedFlags.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    /** Restarts the button on recomposition. */
    public static Unit restartBankIdCzButton(String walletName, Function0 onClick, Modifier modifier, boolean disabled, int changed, int defaults, Composer composer, int force) {
        // Public entry that forwards unchanged to the private restart lambda.
        return bankIdCzButtonLambda(walletName, onClick, modifier, disabled, changed, defaults, composer, force);
    }

    /**
     * Maps each purpose and dark flag to one of four drawables, with the on_dark variant chosen
     * when dark is true.
     */
    private static final int artwork(BankIdCz.Purpose purpose, boolean dark) {
        switch (purpose) {
            case LOGO:
                return dark ? R.drawable.didit_bank_id_logo_on_dark : R.drawable.didit_bank_id_logo_on_light;
            case VERIFY_CS:
                return dark ? R.drawable.didit_bank_id_verify_cs_on_dark : R.drawable.didit_bank_id_verify_cs_on_light;
            default:
                Unreachable.fail();
                return 0;
        }
    }
}
