package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * The composite-key-hash step of ComposeNode once the caller found it changed:
 * remember the hash and apply it to the node. Called as (hash, composer, hash, setter).
 */
public final class ComposeRuntimeHelper {
    private ComposeRuntimeHelper() {
    }

    public static void applyCompositeKeyHash(int hash, Composer composer, int sameHash, Function2 setter) {
        composer.updateRememberedValue(Integer.valueOf(hash));
        composer.apply(Integer.valueOf(sameHash), setter);
    }

    public static void q(int hash, Composer composer, int sameHash, Function2 setter) {
        applyCompositeKeyHash(hash, composer, sameHash, setter);
    }

    public static void applyKeyHash(int hash, Composer composer, int sameHash, Function2 setter) {
        applyCompositeKeyHash(hash, composer, sameHash, setter);
    }

    public static void updateNode(int hash, Composer composer, int sameHash, Function2 setter) {
        applyCompositeKeyHash(hash, composer, sameHash, setter);
    }

    public static void updateKey(int hash, Composer composer, int sameHash, Function2 setter) {
        applyCompositeKeyHash(hash, composer, sameHash, setter);
    }

    public static void updateCompositeKeyHash(int hash, Composer composer, int sameHash, Function2 setter) {
        applyCompositeKeyHash(hash, composer, sameHash, setter);
    }

    public static void applyCompoundHash(int hash, Composer composer, int sameHash, Function2 setter) {
        applyCompositeKeyHash(hash, composer, sameHash, setter);
    }

    public static void updateCompoundKeyHash(int hash, Composer composer, int sameHash, Function2 setter) {
        applyCompositeKeyHash(hash, composer, sameHash, setter);
    }

    public static int updateChangedFlags(int flags) {
        return ChangedFlags.updateChangedFlags(flags);
    }

    /** String concatenation of the compiled output: prefix followed by the number. */
    public static String concatNumber(int number, String prefix) {
        return prefix + number;
    }

    /**
     * The exhaustive `when` of a composable that matched no branch: closes the empty group the
     * compiled output opens for it and gives the exception to throw.
     */
    public static kotlin.NoWhenBranchMatchedException unmatchedBranch(int key, Composer composer, boolean unused) {
        composer.startReplaceGroup(key);
        composer.endReplaceGroup();
        return new kotlin.NoWhenBranchMatchedException();
    }

    /** Image(bitmap, contentDescription, modifier, alignment, contentScale, alpha) with Image's defaults mask. */
    public static void image(androidx.compose.ui.graphics.ImageBitmap bitmap, String contentDescription,
            androidx.compose.ui.Modifier modifier, androidx.compose.ui.Alignment alignment,
            androidx.compose.ui.layout.ContentScale contentScale, float alpha, Composer composer, int changed, int defaults) {
        ChangedFlags.image(BitmapPainters.fromImage(bitmap), contentDescription, modifier, alignment, contentScale, alpha,
                null, composer, changed, defaults & 0x7F);
    }

    /** Opens the replace group [key] of a remembered click and gives the boxed Role [role] it uses. */
    public static Object roleInGroup(int role, Composer composer, int key) {
        composer.startReplaceGroup(key);
        return Roles.of(role);
    }

    /** String concatenation of the compiled output: a + b. */
    public static String concat(String a, String b) {
        return a + b;
    }
}
