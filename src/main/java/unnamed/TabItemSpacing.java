package unnamed;

/**
 * Empty room in a tab, widthUnits wide. Stored as "type;;widthUnits".
 */
public final class TabItemSpacing extends TabItemBase {

    public TabItemSpacing(float widthUnits) {
        super(widthUnits, RepeatType.Space);
    }

    @Override
    public String getTitle() {
        return getTypeName() + ";;" + widthUnits;
    }

    @Override
    public String toString() {
        return "TabItemSpacing{widthUnits=" + widthUnits + '}';
    }
}
