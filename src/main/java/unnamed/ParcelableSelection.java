/*
 * Immutable parcelable bundle of a selection with its enabled and visible flags, two int arrays
 * and a count. writeToParcel emits numbered fields 1 to 6 inside one outer object header, writing
 * each field's header before its value. CREATOR rebuilds instances through CreatorFactory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSelection extends ParcelableBase
{

  public final Selection selection;

  public final boolean enabled;

  public final boolean visible;

  public final int[] indexes;

  public final int count;

  public final int[] ids;

  /**
   * Helper field for parcelable protocol.
   */
  public static final Parcelable.Creator<ParcelableSelection> CREATOR =
          new CreatorFactory(13);

  public ParcelableSelection(Selection selection, boolean enabled, boolean visible, int[] indexes, int count, int[] ids) {
    super();
    this.selection = selection;
    this.enabled = enabled;
    this.visible = visible;
    this.indexes = indexes;
    this.count = count;
    this.ids = ids;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int header = ParcelWriter.beginObjectHeader(dest, 20293);
    ParcelWriter.writeParcelable(dest, 1, this.selection, flags);
    // Each boolean goes out as an int, 1 for true and 0 for false, after its own field header.
    ParcelWriter.writeHeader(dest, 2, 4);
    dest.writeInt(this.enabled ? 1 : 0);
    ParcelWriter.writeHeader(dest, 3, 4);
    dest.writeInt(this.visible ? 1 : 0);
    int[] array = this.indexes;
    // A null array writes nothing, not even a header, so field 4 is absent from the parcel. The
    // same holds for ids as field 6.
    if (array != null) {
      int arrayHeader = ParcelWriter.beginObjectHeader(dest, 4);
      dest.writeIntArray(array);
      ParcelWriter.finishObjectHeader(dest, arrayHeader);
    }

    ParcelWriter.writeHeader(dest, 5, 4);
    dest.writeInt(this.count);
    array = this.ids;
    if (array != null) {
      int arrayHeader = ParcelWriter.beginObjectHeader(dest, 6);
      dest.writeIntArray(array);
      ParcelWriter.finishObjectHeader(dest, arrayHeader);
    }

    // Closes the outer header with the position saved at the top, after each nested array header
    // has been closed.
    ParcelWriter.finishObjectHeader(dest, header);
  }
}
