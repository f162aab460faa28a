/*
 * Tab item for line-type repeats, with zero weight and the type name as its title.
 */
package unnamed;

/**
 * @noinspection UnusedDeclaration
 */
public final class LineBoundary extends TabItemBase {
    public LineBoundary(RepeatType type) {
        super(type);
        // Only the first constructor passes the three line types to checkType; the second
        // constructor skips this check.
        checkType(type, RepeatType.Line, RepeatType.LineLeft, RepeatType.LineRight);
    }

    @Override
    public final float getWeight() {
        return 0;
    }

    @Override
    public final String getTitle() {
        return getTypeName();
    }

    public LineBoundary(RepeatType type, int variant) {
        super(type);
    }

}
