/*
 * Immutable paragraph style value with equality, hashing and text output. The constructor rejects
 * a negative specified line height. merge produces a new style by handing another style's values
 * to StyleMerger with this one as the base. equals, hashCode and toString cover the same nine
 * fields, so styles that compare equal also hash equal.
 */
package unnamed;

public final class p62 {
  public final int textAlign;
  public final int textDirection;
  public final long lineHeight;
  public final TextIndentSpec textIndent;
  public final LineHeightStyleSpec lineHeightStyle;
  public final int lineBreak;
  public final int hyphens;
  public final TextMotionSpec textMotion;
  public final PlatformStyleSpec platformStyle;

  /**
   * platformStyle comes before lineHeightStyle here, the reverse of the field order, and merge
   * passes values in this constructor order.
   */
  public p62(
      int textAlign,
      int textDirection,
      long lineHeight,
      TextIndentSpec textIndent,
      PlatformStyleSpec platformStyle,
      LineHeightStyleSpec lineHeightStyle,
      int lineBreak,
      int hyphens,
      TextMotionSpec textMotion) {
    this.textAlign = textAlign;
    this.textDirection = textDirection;
    this.lineHeight = lineHeight;
    this.textIndent = textIndent;
    this.platformStyle = platformStyle;
    this.lineHeightStyle = lineHeightStyle;
    this.lineBreak = lineBreak;
    this.hyphens = hyphens;
    this.textMotion = textMotion;
    TextUnitKind[] kinds = TextUnits.KINDS;
    // An unspecified line height skips the sign check, and a specified value of 0 or more passes.
    // A value of -2 throws with message "lineHeight can't be negative (-2.0)".
    if (TextUnits.isEqual(lineHeight, TextUnits.UNSPECIFIED) || TextUnits.valueOf(lineHeight) >= 0.0f) {
    } else {
      throw new IllegalStateException(
          ("lineHeight can't be negative (" + TextUnits.valueOf(lineHeight) + ')').toString());
    }
  }

  public final p62 merge(p62 other) {
    // A null style returns this same instance, so merging with nothing allocates nothing.
    if (other == null) {
      return this;
    }
    // Every field of other is passed, and how its unset values are resolved against this style is
    // decided inside StyleMerger.combine.
    p62 merged =
        StyleMerger.combine(
            this,
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion);
    return merged;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof p62)) {
      return false;
    }
    p62 other = (p62) obj;
    // Line heights are compared with TextUnits.isEqual, the same test the constructor uses for the
    // unspecified value.
    if (this.textAlign == other.textAlign
        && this.textDirection == other.textDirection
        && TextUnits.isEqual(this.lineHeight, other.lineHeight)
        && wg1.d(this.textIndent, other.textIndent)
        && wg1.d(this.platformStyle, other.platformStyle)
        && wg1.d(this.lineHeightStyle, other.lineHeightStyle)
        && this.lineBreak == other.lineBreak
        && this.hyphens == other.hyphens
        && wg1.d(this.textMotion, other.textMotion)) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Hashing chains the fields in order. Each object field adds its hash, or 0 when null, to the
    // running value, which is then multiplied by 31. textMotion is added last with no final
    // multiply.
    int alignHash = Integer.hashCode(this.textAlign) * 31;
    int directionHash = ErrorHandlingKt.mixInt(this.textDirection, alignHash, 31);
    TextUnitKind[] kinds = TextUnits.KINDS;
    int lineHeightHash = HashCombineKt.mixLong(this.lineHeight, directionHash, 31);
    TextIndentSpec textIndent = this.textIndent;
    int indentHash = (lineHeightHash + (textIndent != null ? textIndent.hashCode() : 0)) * 31;
    PlatformStyleSpec platformStyle = this.platformStyle;
    int platformHash = (indentHash + (platformStyle != null ? platformStyle.hashCode() : 0)) * 31;
    LineHeightStyleSpec lineHeightStyle = this.lineHeightStyle;
    int lineHeightStyleHash = (platformHash + (lineHeightStyle != null ? lineHeightStyle.hashCode() : 0)) * 31;
    int lineBreakHash = ErrorHandlingKt.mixInt(this.lineBreak, lineHeightStyleHash, 31);
    int hyphensHash = ErrorHandlingKt.mixInt(this.hyphens, lineBreakHash, 31);
    TextMotionSpec textMotion = this.textMotion;
    return hyphensHash + (textMotion != null ? textMotion.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // Int fields and the line height are printed through their label and format helpers, not as
    // raw numbers.
    StringBuilder builder = new StringBuilder("ParagraphStyle(textAlign=");
    builder.append(TextAlignFormat.toLabel(this.textAlign));
    builder.append(", textDirection=");
    builder.append(TextDirectionFormat.toLabel(this.textDirection));
    builder.append(", lineHeight=");
    builder.append(TextUnits.format(this.lineHeight));
    builder.append(", textIndent=");
    builder.append(this.textIndent);
    builder.append(", platformStyle=");
    builder.append(this.platformStyle);
    builder.append(", lineHeightStyle=");
    builder.append(this.lineHeightStyle);
    builder.append(", lineBreak=");
    builder.append(LineBreakFormat.toLabel(this.lineBreak));
    builder.append(", hyphens=");
    builder.append(HyphensFormat.toLabel(this.hyphens));
    builder.append(", textMotion=");
    builder.append(this.textMotion);
    builder.append(')');
    return builder.toString();
  }
}
