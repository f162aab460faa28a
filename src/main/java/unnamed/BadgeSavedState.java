/*
 * Holds a badge's settings as a Parcelable: boxed fields may be null, and plain ints get their
 * defaults from the no-argument constructor. writeToParcel writes the fields in one fixed order,
 * using writeSerializable for boxed values and the Locale so that nulls pass through. Any reader
 * of the parcel must consume the values in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import java.util.Locale;

public final class BadgeSavedState
    implements Parcelable {
  public String label;
  public Boolean visible;

  // ----------------------------------------------------------------------
  // Colors
  // ----------------------------------------------------------------------

  public Integer primaryColor;

  public Integer borderColor;

  public Integer strokeColor;

  public Integer secondaryColor;

  public Integer tertiaryColor;

  public Integer iconColor;

  public Integer textColor;

  // ----------------------------------------------------------------------
  // Text
  // ----------------------------------------------------------------------

  public Integer textAppearanceId;

  public int maxCharacterCount;

  public Integer maxNumber;

  public int horizontalOffset;

  // ----------------------------------------------------------------------
  // Position
  // ----------------------------------------------------------------------

  public Integer badgeGravity;

  public int version;
  public int alpha;
  public int widthOverride;
  public int heightOverride;
  public int offsetOverride;
  public CharSequence contentDescription;
  public Integer badgeLabelResId;
  public Boolean autoHide;
  public Integer badgeMarginResId;
  public Integer badgeOffsetResId;
  public Integer badgeTextAppearanceId;
  public Integer badgeMaxNumber;
  public Integer badgeIconResId;
  public Integer badgeCountResId;
  public Integer badgeShapeResId;
  public Locale locale;

  public CharSequence tooltip;

  // ----------------------------------------------------------------------
  // Constructor
  // ----------------------------------------------------------------------

  public BadgeSavedState() {
    // Fully opaque on the 0 to 255 alpha scale; the three sizes default to WRAP_CONTENT, the
    // layout constant for sizing to content.
    this.alpha = 255;
    this.widthOverride = ViewGroup.LayoutParams.WRAP_CONTENT;
    this.heightOverride = ViewGroup.LayoutParams.WRAP_CONTENT;
    this.offsetOverride = ViewGroup.LayoutParams.WRAP_CONTENT;
    // Only this constructor sets visible; with the int constructor it stays null.
    this.visible = Boolean.TRUE;
  }

  // Leaves every field at its Java default.
  public BadgeSavedState(int i) {
  }

  // ----------------------------------------------------------------------
  // Parcelable
  // ----------------------------------------------------------------------

  public static final Creator<BadgeSavedState> CREATOR =
      new ParcelableCreator(5);

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    // version goes first, and the order of the writes below is the parcel's layout. Inserting or
    // reordering one write shifts every later read.
    dest.writeInt(this.version);
    // Integer fields go through writeSerializable so a null value round-trips as null, where
    // writeInt would throw on unboxing.
    dest.writeSerializable(this.primaryColor);

    dest.writeSerializable(this.secondaryColor);
    dest.writeSerializable(this.tertiaryColor);

    dest.writeSerializable(this.textColor);
    dest.writeSerializable(this.borderColor);

    dest.writeSerializable(this.iconColor);
    dest.writeSerializable(this.strokeColor);

    dest.writeInt(this.alpha);
    dest.writeString(this.label);

    dest.writeInt(this.widthOverride);
    dest.writeInt(this.heightOverride);

    dest.writeInt(this.offsetOverride);
    // The CharSequence is flattened to a String, so any styling spans are lost; null is written as
    // a null string.
    dest.writeString(
        this.contentDescription != null
            ? this.contentDescription.toString()
            : null);

    dest.writeString(
        this.tooltip != null
            ? this.tooltip.toString()
            : null);
    // Primitive fields cannot be null, so plain writeInt is enough.
    dest.writeInt(this.maxCharacterCount);
    dest.writeInt(this.horizontalOffset);

    dest.writeSerializable(this.textAppearanceId);
    dest.writeSerializable(this.maxNumber);

    dest.writeSerializable(this.badgeGravity);
    dest.writeSerializable(this.badgeTextAppearanceId);

    dest.writeSerializable(this.badgeLabelResId);
    dest.writeSerializable(this.badgeShapeResId);

    dest.writeSerializable(this.badgeIconResId);
    dest.writeSerializable(this.badgeCountResId);

    dest.writeSerializable(this.badgeMarginResId);
    dest.writeSerializable(this.badgeOffsetResId);

    // Boolean and Locale are both Serializable, so a null flag and a whole Locale object pass
    // through the same call.
    dest.writeSerializable(this.visible);
    dest.writeSerializable(this.locale);

    dest.writeSerializable(this.autoHide);
    dest.writeSerializable(this.badgeMaxNumber);
  }
}
