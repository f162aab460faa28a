package unnamed;

/**
 * A {@link Barline} which represents the start or end of a repeat section.
 */
public final class RepeatSectionBar extends Barline {
	
    /**
     * @param _type for this line
     */
    public RepeatSectionBar(LineKind _type) {
        super(1.0F, _type);
        // Only the four repeat line kinds are accepted by this constructor.
        checkType(_type, LineKind.RepeatStart,LineKind.RepeatStartLeft,LineKind.RepeatEnd,LineKind.RepeatEndRight);
    }

    @Override
    public final String getTitle() {
        return getTypeName();
    }

    public RepeatSectionBar(LineKind _type, int _count) {
        // This constructor skips the type check and ignores _count.
        super(_type);
    }
}
