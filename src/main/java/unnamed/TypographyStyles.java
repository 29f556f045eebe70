/*
 * Fifteen text styles in five groups of three sizes, all built once when the class loads. Each is
 * created from the same default style with the size, weight, family, letter spacing and line
 * height named after it in TypographyDefaults. Every other argument is identical across all
 * fifteen calls.
 */
package unnamed;

public abstract class TypographyStyles {
    /**
     * Because these fields are static final, each must be assigned exactly once in the static
     * block below and cannot be replaced at run time.
     */
    public static final TextStyleBuilder bodyLarge;
    public static final TextStyleBuilder bodyMedium;
    public static final TextStyleBuilder bodySmall;
    public static final TextStyleBuilder displayLarge;
    public static final TextStyleBuilder displayMedium;
    public static final TextStyleBuilder displaySmall;
    public static final TextStyleBuilder headlineLarge;
    public static final TextStyleBuilder headlineMedium;
    public static final TextStyleBuilder headlineSmall;
    public static final TextStyleBuilder labelLarge;
    public static final TextStyleBuilder labelMedium;
    public static final TextStyleBuilder labelSmall;
    public static final TextStyleBuilder titleLarge;
    public static final TextStyleBuilder titleMedium;
    public static final TextStyleBuilder titleSmall;

    static {
        // The base style is read once and shared. Every create call receives it directly, so no
        // style is derived from another, and changing one definition leaves the rest untouched.
        TextStyleBuilder defaultStyle = TextStyleDefaults.defaultStyle;
        // Argument order for each call: base style, 0L, size, weight, family, null, letter
        // spacing, line height, null, 0, and the shared int 16645977. Only the five
        // TypographyDefaults arguments vary between lines, so a new style can copy a line and
        // change just those five.
        displayLarge = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.displayLargeSize, TypographyDefaults.displayLargeWeight, TypographyDefaults.displayLargeFamily, null, TypographyDefaults.displayLargeLetterSpacing, TypographyDefaults.displayLargeLineHeight, null, 0, 16645977);
        displayMedium = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.displayMediumSize, TypographyDefaults.displayMediumWeight, TypographyDefaults.displayMediumFamily, null, TypographyDefaults.displayMediumLetterSpacing, TypographyDefaults.displayMediumLineHeight, null, 0, 16645977);
        displaySmall = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.displaySmallSize, TypographyDefaults.displaySmallWeight, TypographyDefaults.displaySmallFamily, null, TypographyDefaults.displaySmallLetterSpacing, TypographyDefaults.displaySmallLineHeight, null, 0, 16645977);
        headlineLarge = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.headlineLargeSize, TypographyDefaults.headlineLargeWeight, TypographyDefaults.headlineLargeFamily, null, TypographyDefaults.headlineLargeLetterSpacing, TypographyDefaults.headlineLargeLineHeight, null, 0, 16645977);
        headlineMedium = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.headlineMediumSize, TypographyDefaults.headlineMediumWeight, TypographyDefaults.headlineMediumFamily, null, TypographyDefaults.headlineMediumLetterSpacing, TypographyDefaults.headlineMediumLineHeight, null, 0, 16645977);
        headlineSmall = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.headlineSmallSize, TypographyDefaults.headlineSmallWeight, TypographyDefaults.headlineSmallFamily, null, TypographyDefaults.headlineSmallLetterSpacing, TypographyDefaults.headlineSmallLineHeight, null, 0, 16645977);
        // The compiler cannot tell whether a field reads the TypographyDefaults entries that match
        // its own name, so each line is kept aligned with its name by hand.
        titleLarge = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.titleLargeSize, TypographyDefaults.titleLargeWeight, TypographyDefaults.titleLargeFamily, null, TypographyDefaults.titleLargeLetterSpacing, TypographyDefaults.titleLargeLineHeight, null, 0, 16645977);
        titleMedium = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.titleMediumSize, TypographyDefaults.titleMediumWeight, TypographyDefaults.titleMediumFamily, null, TypographyDefaults.titleMediumLetterSpacing, TypographyDefaults.titleMediumLineHeight, null, 0, 16645977);
        titleSmall = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.titleSmallSize, TypographyDefaults.titleSmallWeight, TypographyDefaults.titleSmallFamily, null, TypographyDefaults.titleSmallLetterSpacing, TypographyDefaults.titleSmallLineHeight, null, 0, 16645977);
        bodyLarge = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.bodyLargeSize, TypographyDefaults.bodyLargeWeight, TypographyDefaults.bodyLargeFamily, null, TypographyDefaults.bodyLargeLetterSpacing, TypographyDefaults.bodyLargeLineHeight, null, 0, 16645977);
        bodyMedium = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.bodyMediumSize, TypographyDefaults.bodyMediumWeight, TypographyDefaults.bodyMediumFamily, null, TypographyDefaults.bodyMediumLetterSpacing, TypographyDefaults.bodyMediumLineHeight, null, 0, 16645977);
        bodySmall = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.bodySmallSize, TypographyDefaults.bodySmallWeight, TypographyDefaults.bodySmallFamily, null, TypographyDefaults.bodySmallLetterSpacing, TypographyDefaults.bodySmallLineHeight, null, 0, 16645977);
        // The label styles complete the set, and with them all fifteen fields declared above are
        // assigned.
        labelLarge = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.labelLargeSize, TypographyDefaults.labelLargeWeight, TypographyDefaults.labelLargeFamily, null, TypographyDefaults.labelLargeLetterSpacing, TypographyDefaults.labelLargeLineHeight, null, 0, 16645977);
        labelMedium = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.labelMediumSize, TypographyDefaults.labelMediumWeight, TypographyDefaults.labelMediumFamily, null, TypographyDefaults.labelMediumLetterSpacing, TypographyDefaults.labelMediumLineHeight, null, 0, 16645977);
        labelSmall = TextStyleBuilder.create(defaultStyle, 0L, TypographyDefaults.labelSmallSize, TypographyDefaults.labelSmallWeight, TypographyDefaults.labelSmallFamily, null, TypographyDefaults.labelSmallLetterSpacing, TypographyDefaults.labelSmallLineHeight, null, 0, 16645977);
    }
}
