package unnamed;

/**
 * A {@link Barline} which represents the start or end of a repeat section.
 */
public final class RepeatSectionBar extends TabItemBase {
	
    /**
     * @param _type for this line
     */
    public RepeatSectionBar(RepeatType _type) {
        super(1.0F, _type);
        // Only the four repeat line kinds are accepted by this constructor.
        checkType(_type, RepeatType.RepeatStart,RepeatType.RepeatStartLeft,RepeatType.RepeatEnd,RepeatType.RepeatEndRight);
    }

    @Override
    public final String getTitle() {
        return getTypeName();
    }

    public RepeatSectionBar(RepeatType _type, int _count) {
        // This constructor skips the type check and ignores _count.
        super(_type);
    }
}
