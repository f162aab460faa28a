package unnamed;

/**
 * The label at the start of a tab staff: "TAB" for a tab, "PAT" for a picking pattern (the
 * type, TextTAB or TextPAT, says which).
 */
public final class TabTextElement extends TabItemBase {

    public TabTextElement(RepeatType type) {
        super(type);
    }

    public TabTextElement(float widthUnits, RepeatType type) {
        super(widthUnits, type);
    }

    @Override
    public String getTitle() {
        return getTypeName();
    }
}
