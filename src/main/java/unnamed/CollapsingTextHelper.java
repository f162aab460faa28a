/*
 * Computes where and how a text input's label is drawn as it moves between an expanded and a
 * collapsed position, driven by expansionFraction (0 expanded, 1 collapsed). recalculate lays the
 * text out at fraction 1 to derive collapsedDrawX/Y. It then lays it out at fraction 0 to derive
 * expandedDrawX/Y, re-lays it out at the current fraction and calls calculateCurrentOffsets.
 * calculateCurrentOffsets interpolates bounds, draw position, letter spacing, fade weights, colour
 * and shadow between those endpoints into currentBounds and textPaint, then requests a redraw.
 * calculateTextLayout rebuilds the StaticLayout only when something it depends on has changed.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

/**
 * Lays out and animates the label text of a {@link TextInputLayout} between its expanded and
 * collapsed states.
 */
public final class CollapsingTextHelper {

  public final TextInputLayout inputLayout;

  /**
   * Set by calculateTextLayout whenever the layout is rebuilt. createStaticLayout and
   * recalculate's gravity code read it.
   */
  public boolean isRtl;

  /**
   * Stays within 0..1 because setExpansionFraction clamps it.
   */
  public float expansionFraction;

  public final RectF currentBounds;

  public ColorStateList collapsedTextColor;
  public ColorStateList expandedTextColor;

  public float expandedTextSize = 15.0F;
  public float collapsedTextSize = 15.0F;
  public float currentTextSize;

  public float expandedLetterSpacing;
  public float collapsedLetterSpacing;
  public float currentLetterSpacing;

  public CharSequence text;
  /**
   * Text of the last built layout. While null, calculateTextLayout rebuilds regardless of the
   * change checks.
   */
  public CharSequence displayedText;
  /**
   * Set by recalculate and measured there for textWidth.
   */
  public CharSequence ellipsizedText;

  public final TextPaint textPaint;
  /**
   * Scratch paint for collapsed-state metrics, so measuring does not disturb textPaint's current
   * size, typeface or spacing.
   */
  public final TextPaint tmpPaint;
  public Typeface currentTypeface;

  public Typeface collapsedTypeface;
  public Typeface expandedTypeface;

  public Typeface collapsedBaseTypeface;
  public Typeface expandedBaseTypeface;
  public Typeface collapsedResolvedTypeface;
  public Typeface expandedResolvedTypeface;

  public TypefaceCallback collapsedFontCallback;

  /**
   * Forces the next calculateTextLayout with a positive width to rebuild. That call clears it.
   */
  public boolean textDirty;

  public StaticLayout textLayout;

  public final boolean isBidiEnabled;

  public final Rect collapsedBoundsRect;
  public final Rect expandedBoundsRect;

  public float expandedDrawY;
  public float collapsedDrawY;
  public float expandedDrawX;
  public float collapsedDrawX;

  public float textWidth;

  /**
   * Ratio of the interpolated text size to the expanded size. It is 1 at fraction 0, and at
   * fraction 1 for a single-line collapsed label.
   */
  public float scale;

  public int expandedGravity = Gravity.CENTER_VERTICAL;
  public int collapsedGravity = Gravity.CENTER_VERTICAL;

  public float currentDrawX;
  public float currentDrawY;

  public float expandedTextBlend;
  public float collapsedTextBlend;

  public float currentShadowRadius;
  public float currentShadowDx;
  public float currentShadowDy;
  public int currentShadowColor;

  public float shadowRadius;
  public float shadowDx;
  public float shadowDy;
  public ColorStateList shadowColor;

  /**
   * Drawable state used by resolveColor. When null, default colours are used.
   */
  public int[] state;

  public TimeInterpolator positionInterpolator;
  public TimeInterpolator textSizeInterpolator;

  public final TextUtils.TruncateAt titleTextEllipsize = TextUtils.TruncateAt.END;

  public boolean useDescentOffset;

  public int lineCount;
  public int currentMaxLines;
  public int expandedMaxLines;
  public int collapsedMaxLines;
  public final float lineSpacingMultiplier;
  public final int hyphenationFrequency;
  public int collapsedHeight;
  public int expandedHeight;

  public CollapsingTextHelper(TextInputLayout inputLayout) {
    isBidiEnabled = true;
    expandedMaxLines = 1;
    collapsedMaxLines = 1;
    lineSpacingMultiplier = 1.0F;
    hyphenationFrequency = 1;
    // -1 means no fixed collapsed height, so getCollapsedTextHeight measures the font instead.
    collapsedHeight = -1;
    expandedHeight = -1;
    this.inputLayout = inputLayout;
    textPaint = new TextPaint(129);
    tmpPaint = new TextPaint(textPaint);
    collapsedBoundsRect = new Rect();
    expandedBoundsRect = new Rect();
    currentBounds = new RectF();
    // On API 31 and above this ends with recalculate(true), so it runs even though the view has no
    // size yet.
    maybeUpdateFontWeightAdjustment(inputLayout.getContext().getResources().getConfiguration());
  }

  /**
   * Blend {@code color1} and {@code color2} using the given ratio.
   */
  public static int blendColors(float ratio, int color1, int color2) {
    // Each channel is blended separately and rounded, e.g. ratio 0.25 between alpha 0 and 255
    // gives 63.75, rounded to 64.
    final float inverseRatio = 1f - ratio;
    float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
    float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
    float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
    float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);

    return Color.argb(Math.round(a), Math.round(r), Math.round(g), Math.round(b));
  }

  public static float interpolate(
      float start, float end, float fraction, TimeInterpolator interpolator) {
    // A null interpolator leaves the fraction linear.
    if (interpolator != null) {
      fraction = interpolator.getInterpolation(fraction);
    }
    return AnimUtils.lerp(
        start, end, fraction);
  }

  public final void calculateCurrentOffsets() {
    float fraction = expansionFraction;
    currentBounds.left =
        interpolate(expandedBoundsRect.left, collapsedBoundsRect.left, fraction, positionInterpolator);
    // Top follows the draw Y values rather than the bounds rectangles' tops.
    currentBounds.top = interpolate(expandedDrawY, collapsedDrawY, fraction, positionInterpolator);
    currentBounds.right =
        interpolate(expandedBoundsRect.right, collapsedBoundsRect.right, fraction, positionInterpolator);
    currentBounds.bottom =
        interpolate(expandedBoundsRect.bottom, collapsedBoundsRect.bottom, fraction, positionInterpolator);
    currentDrawX =
        interpolate(expandedDrawX, collapsedDrawX, fraction, positionInterpolator);
    currentDrawY =
        interpolate(expandedDrawY, collapsedDrawY, fraction, positionInterpolator);

    // Picks the layout for this fraction first. The spacing, colour and shadow set below change
    // textPaint afterwards.
    calculateTextLayout(fraction, false);
    inputLayout.postInvalidateOnAnimation();

    if (collapsedLetterSpacing != expandedLetterSpacing) {
      // If the letter spacing is different, interpolate the value
      textPaint.setLetterSpacing(
          interpolate(
              expandedLetterSpacing,
              collapsedLetterSpacing,
              fraction,
              AnimUtils.FAST_OUT_SLOW_IN));
    } else {
      textPaint.setLetterSpacing(collapsedLetterSpacing);
    }

    // Update alpha values, reversing the collapsed text fade values
    collapsedTextBlend =
        1f - interpolate(0f, 1f, 1f - fraction, AnimUtils.FAST_OUT_SLOW_IN);
    inputLayout.postInvalidateOnAnimation();

    expandedTextBlend =
        interpolate(1f, 0f, fraction, AnimUtils.FAST_OUT_SLOW_IN);
    inputLayout.postInvalidateOnAnimation();

    // Reference comparison, so one shared ColorStateList skips blending.
    if (collapsedTextColor != expandedTextColor) {
      // If the collapsed and expanded text colors are different, blend them based on the
      // fraction
      textPaint.setColor(
          blendColors(fraction, resolveColor(expandedTextColor), resolveColor(collapsedTextColor)));
    } else {
      textPaint.setColor(resolveColor(collapsedTextColor));
    }

    // Shadow grows from nothing when expanded to its full radius and offsets when collapsed.
    currentShadowRadius =
        AnimUtils.lerp(0f, shadowRadius, fraction);
    currentShadowDx =
        AnimUtils.lerp(0f, shadowDx, fraction);
    currentShadowDy =
        AnimUtils.lerp(0f, shadowDy, fraction);

    // Shadow colour blends from 0 (transparent black) to the resolved shadow colour.
    currentShadowColor = blendColors(fraction, 0, resolveColor(shadowColor));
    textPaint.setShadowLayer(currentShadowRadius, currentShadowDx, currentShadowDy, currentShadowColor);
    inputLayout.postInvalidateOnAnimation();
  }

  public final boolean calculateIsRtl(CharSequence text) {
    boolean defaultIsRtl = inputLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    if (isBidiEnabled) {
      // With bidi enabled, the view's layout direction only picks which first-strong heuristic
      // judges the text.
      return (defaultIsRtl ? TextDirections.FIRSTSTRONG_RTL : TextDirections.FIRSTSTRONG_LTR)
          .isRtl(text, text.length());
    }
    return defaultIsRtl;
  }

  public final void calculateTextLayout(float fraction, boolean forceRecalculate) {
    // With no text, the previous layout and displayedText are left as they are.
    if (text == null) {
      return;
    }

    float collapsedWidth = collapsedBoundsRect.width();
    float expandedWidth = expandedBoundsRect.width();
    float availableWidth = expandedWidth;
    float newTextSize;
    float newLetterSpacing;
    Typeface newTypeface;
    // A fraction within 1e-5 of 1 counts as fully collapsed. A single-line collapsed label
    // switches to the collapsed size and width. A multi-line one keeps the expanded size and is
    // scaled instead.
    if (Math.abs(fraction - 1.0F) < 1e-05F) {
      newTextSize = isCollapsedSingleLine() ? collapsedTextSize : expandedTextSize;
      newLetterSpacing = isCollapsedSingleLine() ? collapsedLetterSpacing : expandedLetterSpacing;
      scale =
          isCollapsedSingleLine()
              ? 1.0F
              : interpolate(expandedTextSize, collapsedTextSize, fraction, textSizeInterpolator)
                  / expandedTextSize;
      availableWidth = isCollapsedSingleLine() ? collapsedWidth : expandedWidth;
      newTypeface = collapsedTypeface;
    } else {
      newTextSize = expandedTextSize;
      newLetterSpacing = expandedLetterSpacing;
      newTypeface = expandedTypeface;
      if (Math.abs(fraction - 0.0F) < 1e-05F) {
        scale = 1.0F;
      } else {
        scale =
            interpolate(expandedTextSize, collapsedTextSize, fraction, textSizeInterpolator)
                / expandedTextSize;
      }
      // Example: collapsed size 12 over expanded 16 gives ratio 0.75. An expanded width of 400
      // scales to 300, which exceeds a collapsed width of 250, so the width becomes min(333.3,
      // 400). Text cut at that width fits 250 once scaled.
      float textSizeRatio = collapsedTextSize / expandedTextSize;
      // Keep the expanded text from getting wider than the collapsed bounds once it is scaled down
      if (!forceRecalculate && expandedWidth * textSizeRatio > collapsedWidth && isCollapsedSingleLine()) {
        availableWidth = Math.min(collapsedWidth / textSizeRatio, expandedWidth);
      }
    }

    int maxLines;
    // The line limit switches at the midpoint of the animation.
    if (fraction < 0.5F) {
      maxLines = expandedMaxLines;
    } else {
      maxLines = collapsedMaxLines;
    }

    boolean updateDrawText = false;
    // A non-positive width keeps all current values and leaves textDirty set. A rebuild still
    // happens if displayedText is null.
    if (availableWidth > 0.0F) {
      boolean textSizeChanged = currentTextSize != newTextSize;
      boolean letterSpacingChanged = currentLetterSpacing != newLetterSpacing;
      boolean typefaceChanged = currentTypeface != newTypeface;
      // Width is only compared once a layout exists.
      boolean widthChanged = textLayout != null && availableWidth != textLayout.getWidth();
      boolean maxLinesChanged = currentMaxLines != maxLines;
      boolean changed =
          textSizeChanged
              || letterSpacingChanged
              || widthChanged
              || typefaceChanged
              || maxLinesChanged
              || textDirty;
      currentTextSize = newTextSize;
      currentLetterSpacing = newLetterSpacing;
      currentTypeface = newTypeface;
      textDirty = false;
      currentMaxLines = maxLines;
      // Linear text is turned on while the label is drawn scaled.
      textPaint.setLinearText(scale != 1.0F);
      updateDrawText = changed;
    }

    if (displayedText == null || updateDrawText) {
      textPaint.setTextSize(currentTextSize);
      textPaint.setTypeface(currentTypeface);
      textPaint.setLetterSpacing(currentLetterSpacing);
      isRtl = calculateIsRtl(text);
      textLayout =
          createStaticLayout(
              expandedMaxLines <= 1 && collapsedMaxLines <= 1 || isRtl ? 1 : maxLines,
              textPaint,
              text,
              availableWidth * (!isCollapsedSingleLine() ? scale : 1.0F),
              isRtl);
      displayedText = textLayout.getText();
    }
  }

  public final StaticLayout createStaticLayout(
      int maxLines,
      TextPaint paint,
      CharSequence text,
      float availableWidth,
      boolean isRtl) {
    Layout.Alignment alignment;
    // A single line always uses ALIGN_NORMAL. Otherwise alignment comes from expandedGravity's
    // horizontal part, resolved with the isRtl field, which calculateTextLayout sets just before
    // this call.
    if (maxLines == 1) {
      alignment = Layout.Alignment.ALIGN_NORMAL;
    } else {
      int horizontalGravity =
          Gravity.getAbsoluteGravity(
                  expandedGravity,
                  this.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR)
              & Gravity.HORIZONTAL_GRAVITY_MASK;
      switch (horizontalGravity) {
        case Gravity.CENTER_HORIZONTAL:
          alignment = Layout.Alignment.ALIGN_CENTER;
          break;
        case Gravity.RIGHT:
          // In RTL, RIGHT is the start side, so it maps to NORMAL.
          alignment = this.isRtl ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE;
          break;
        default:
          alignment = this.isRtl ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
          break;
      }
    }
    StaticLayoutFactory builder = new StaticLayoutFactory(text, paint, (int) availableWidth);
    builder.ellipsize = titleTextEllipsize;
    builder.isRtl = isRtl;
    builder.alignment = alignment;
    builder.includePad = false;
    builder.maxLines = maxLines;
    builder.lineSpacingAdd = 0.0F;
    builder.lineSpacingMultiplier = lineSpacingMultiplier;
    builder.hyphenationFrequency = hyphenationFrequency;
    builder.configurer = null;
    StaticLayout result = builder.build();
    // Throws NullPointerException if the factory returns null.
    return Objects.requireNonNull(result);
  }

  /**
   * Returns the fixed collapsed height if one is set, otherwise the height of the collapsed text
   * above its baseline.
   */
  public final float getCollapsedTextHeight() {
    int collapsedHeight = this.collapsedHeight;
    if (collapsedHeight != -1) {
      return collapsedHeight;
    }
    tmpPaint.setTextSize(collapsedTextSize);
    tmpPaint.setTypeface(collapsedTypeface);
    tmpPaint.setLetterSpacing(collapsedLetterSpacing);
    // Ascent is negative, so negating it gives the height above the baseline.
    return -tmpPaint.ascent();
  }

  public final int resolveColor(ColorStateList color) {
    if (color == null) {
      // A missing colour resolves to 0, which is fully transparent.
      return 0;
    } else if (state != null) {
      return color.getColorForState(state, 0);
    } else {
      return color.getDefaultColor();
    }
  }

  public final void maybeUpdateFontWeightAdjustment(Configuration configuration) {
    // Below API 31, nothing is adjusted and nothing is recalculated.
    if (Build.VERSION.SDK_INT >= 31) {
      if (collapsedBaseTypeface != null) {
        collapsedResolvedTypeface =
            TypefaceAdjuster.adjust(configuration, collapsedBaseTypeface);
      }
      if (expandedBaseTypeface != null) {
        expandedResolvedTypeface =
            TypefaceAdjuster.adjust(configuration, expandedBaseTypeface);
      }
      // The adjusted typeface is preferred. The base typeface is used when no adjusted one exists.
      collapsedTypeface =
          collapsedResolvedTypeface == null ? collapsedBaseTypeface : collapsedResolvedTypeface;
      expandedTypeface =
          expandedResolvedTypeface == null ? expandedBaseTypeface : expandedResolvedTypeface;
      recalculate(/* forceRecalculate= */ true);
    }
  }

  public final void recalculate(boolean forceRecalculate) {
    // Skipped while the view has no size, unless forced.
    if ((inputLayout.getHeight() <= 0 || inputLayout.getWidth() <= 0) && !forceRecalculate) {
      // If we've got an invalid layout, skip
      return;
    }

    // First pass at fraction 1, to measure the collapsed text.
    calculateTextLayout(/* fraction= */ 1.0F, forceRecalculate);

    if (displayedText != null && textLayout != null) {
      // A single-line collapsed label is cut at the end to the layout width. Otherwise the text is
      // used whole.
      ellipsizedText =
          isCollapsedSingleLine()
              ? TextUtils.ellipsize(displayedText, textPaint, textLayout.getWidth(), titleTextEllipsize)
              : displayedText;
    }

    CharSequence visibleText = ellipsizedText;
    if (visibleText != null) {
      textWidth = textPaint.measureText(visibleText, 0, visibleText.length());
    } else {
      textWidth = 0;
    }

    int absoluteGravity =
        Gravity.getAbsoluteGravity(
            collapsedGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

    switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.BOTTOM:
        // collapsedDrawY is the top of the text. BOTTOM puts the baseline on the bottom edge, and
        // the default centres the ascent-to-descent box.
        collapsedDrawY = collapsedBoundsRect.bottom + textPaint.ascent();
        break;
      case Gravity.TOP:
        collapsedDrawY = collapsedBoundsRect.top;
        break;
      default:
        float textHeight = (textPaint.descent() - textPaint.ascent()) / 2;
        collapsedDrawY = collapsedBoundsRect.centerY() - textHeight;
        break;
    }

    switch (absoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
      case Gravity.CENTER_HORIZONTAL:
        collapsedDrawX =
            collapsedBoundsRect.centerX() - (textWidth / 2);
        break;
      case Gravity.RIGHT:
        collapsedDrawX = collapsedBoundsRect.right - textWidth;
        break;
      default:
        collapsedDrawX = collapsedBoundsRect.left;
        break;
    }

    // Keep the collapsed text inside the collapsed bounds when it fits
    if (textWidth <= collapsedBoundsRect.width()) {
      float drawX = collapsedDrawX;
      float clampedX = Math.max(0.0F, collapsedBoundsRect.left - drawX) + drawX;
      collapsedDrawX = clampedX;
      collapsedDrawX = Math.min(0.0F, collapsedBoundsRect.right - (textWidth + clampedX)) + clampedX;
    }

    // Collapsed metrics come from tmpPaint, so textPaint's current state does not matter here.
    tmpPaint.setTextSize(collapsedTextSize);
    tmpPaint.setTypeface(collapsedTypeface);
    tmpPaint.setLetterSpacing(collapsedLetterSpacing);
    float collapsedAscent = -tmpPaint.ascent();
    // Same clamp vertically, using getCollapsedTextHeight, which may be the fixed collapsedHeight.
    if (tmpPaint.descent() + collapsedAscent <= collapsedBoundsRect.height()) {
      float drawY = collapsedDrawY;
      float clampedY = Math.max(0.0F, collapsedBoundsRect.top - drawY) + drawY;
      collapsedDrawY = clampedY;
      collapsedDrawY =
          Math.min(0.0F, collapsedBoundsRect.bottom - (getCollapsedTextHeight() + clampedY)) + clampedY;
    }

    // Second pass at fraction 0 leaves textLayout holding the expanded layout for the measurements
    // below.
    calculateTextLayout(/* fraction= */ 0.0F, forceRecalculate);

    float expandedTextHeight = textLayout != null ? textLayout.getHeight() : 0.0F;
    float expandedTextWidth;
    // A multi-line expanded label uses the layout width. Otherwise the measured width of
    // displayedText is used.
    if (textLayout != null && expandedMaxLines > 1) {
      expandedTextWidth = textLayout.getWidth();
    } else if (displayedText != null) {
      expandedTextWidth = textPaint.measureText(displayedText, 0, displayedText.length());
    } else {
      expandedTextWidth = 0.0F;
    }
    lineCount = textLayout != null ? textLayout.getLineCount() : 0;

    absoluteGravity =
        Gravity.getAbsoluteGravity(
            expandedGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

    switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.BOTTOM:
        // Bottom-aligns the whole text block. useDescentOffset moves it down by the font's
        // descent.
        expandedDrawY =
            expandedBoundsRect.bottom
                - expandedTextHeight
                + (useDescentOffset ? textPaint.descent() : 0.0F);
        break;
      case Gravity.TOP:
        expandedDrawY = expandedBoundsRect.top;
        break;
      default:
        expandedDrawY = expandedBoundsRect.centerY() - expandedTextHeight / 2;
        break;
    }

    switch (absoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
      case Gravity.CENTER_HORIZONTAL:
        expandedDrawX =
            expandedBoundsRect.centerX() - (expandedTextWidth / 2);
        break;
      case Gravity.RIGHT:
        expandedDrawX = expandedBoundsRect.right - expandedTextWidth;
        break;
      default:
        expandedDrawX = expandedBoundsRect.left;
        break;
    }

    // Third pass restores the layout for the current fraction before the offsets are interpolated.
    calculateTextLayout(expansionFraction, false);
    inputLayout.postInvalidateOnAnimation();
    calculateCurrentOffsets();
  }

  public final void setTextColors(ColorStateList sl) {
    // Reference comparison. The same object in both slots skips recalculation.
    if (this.collapsedTextColor == sl && this.expandedTextColor == sl) {
      return;
    }
    this.collapsedTextColor = sl;
    this.expandedTextColor = sl;
    recalculate(/* forceRecalculate= */ false);
  }

  public final boolean setCollapsedTypefaceInternal(Typeface typeface) {
    TypefaceCallback callback = collapsedFontCallback;
    if (callback != null) {
      // Marks any pending collapsed font callback as cancelled before a typeface is applied
      // directly.
      callback.cancelled = true;
    }

    if (collapsedBaseTypeface != typeface) {
      collapsedBaseTypeface = typeface;
      Typeface resolved =
          TypefaceAdjuster.adjust(
              inputLayout.getContext().getResources().getConfiguration(), typeface);
      collapsedResolvedTypeface = resolved;
      collapsedTypeface = resolved == null ? collapsedBaseTypeface : resolved;
      // Returns true only when the base typeface changed, so callers know whether to recalculate.
      return true;
    }
    return false;
  }

  public final void setExpansionFraction(float fraction) {
    // Example: 1.3 clamps to 1. An unchanged value skips all work.
    fraction = MathUtil.clamp(fraction, 0.0f, 1.0f);
    if (fraction != expansionFraction) {
      expansionFraction = fraction;
      calculateCurrentOffsets();
    }
  }

  public final void setTypefaces(Typeface typeface) {
    // Updates both typefaces before a single recalculate, instead of one per state.
    final boolean collapsedUpdated = setCollapsedTypefaceInternal(typeface);
    final boolean expandedUpdated;
    if (expandedBaseTypeface != typeface) {
      expandedBaseTypeface = typeface;
      Typeface resolved =
          TypefaceAdjuster.adjust(
              inputLayout.getContext().getResources().getConfiguration(), typeface);
      expandedResolvedTypeface = resolved;
      expandedTypeface = resolved == null ? expandedBaseTypeface : resolved;
      expandedUpdated = true;
    } else {
      expandedUpdated = false;
    }

    if (!collapsedUpdated && !expandedUpdated) {
      return;
    }
    recalculate(/* forceRecalculate= */ false);
  }

  public final boolean isCollapsedSingleLine() {
    return collapsedMaxLines == 1;
  }
}
