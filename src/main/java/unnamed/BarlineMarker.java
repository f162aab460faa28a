/*
 * Represents a bar line item: the constructor accepts only the five line-bar repeat types, and the
 * title is the type name.
 */
package unnamed;

public final class BarlineMarker extends TabItemBase {
    public BarlineMarker(RepeatType repeatType) {
        super(repeatType);
        TabItemBase.checkType(repeatType, RepeatType.LineBar, RepeatType.LineBarEnd, RepeatType.LineBarDouble, RepeatType.LineBarDoubleBoldLeft, RepeatType.LineBarDoubleBoldRight);
    }

    @Override
    public final String getTitle() {
        return getTypeName();
    }
}
