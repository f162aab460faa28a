/*
 * Base for tab items with a fixed type and a width weight that defaults to 1. Subclasses supply
 * the title and may override the extra value and availability; equality, hash and text use only
 * type and width.
 */
package unnamed;

public abstract class TabItemBase {
    public final RepeatType type;
    public float widthUnits = 1f;

    public TabItemBase(RepeatType type) {
        this.type = type;
    }

    public TabItemBase(float widthUnits, RepeatType type) {
        this.type = type;
        this.widthUnits = widthUnits;
    }

    public static void checkType(RepeatType type,
                                 RepeatType... types) {
        // A type outside the allowed list is only logged as an error; nothing is thrown.
        if (!ArrayUtil.contains(types, type)) {
            AppLog.getInstance().error("Wrong TabItemType: " + type);
        }
    }

    public abstract String getTitle();

    public final String getTypeName() {
        return String.valueOf(type.code);
    }

    public float getWeight() {
        return widthUnits;
    }

    public NoteValue getExtra() {
        return null;
    }

    public boolean isAvailable(ViewMode viewMode) {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof TabItemBase)) return false;

        TabItemBase that = (TabItemBase) o;

        if (Float.compare(that.widthUnits, widthUnits) != 0) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        // +0.0f and -0.0f both hash to 0 here while equals tells them apart through Float.compare,
        // so equal items still share a hash.
        result = 31 * result + (widthUnits != +0.0f ? Float.floatToIntBits(widthUnits) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TabItemBase{" +
                "tabItemType=" + type +
                ", xUnits=" + widthUnits +
                '}';
    }
}
