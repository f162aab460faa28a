package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a tab with texts on its lines (TabLabel), e.g. the fingers of a picking pattern;
 * an entry may be null to keep the positions of the others.
 */
public final class TabItemTextTab extends TabItemBase {

    public NoteValue noteValue;

    public List<TabLabel> tabTexts;

    public TabItemTextTab() {
        super(RepeatType.TextTab);
    }

    public List<TabLabel> getTabTexts() {
        if (tabTexts == null) {
            tabTexts = new ArrayList<TabLabel>();
        }
        return tabTexts;
    }

    public NoteValue getNoteValue() {
        return noteValue;
    }

    @Override
    public NoteValue getExtra() {
        return noteValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o) || !(o instanceof TabItemTextTab)) {
            return false;
        }
        TabItemTextTab that = (TabItemTextTab) o;
        return noteValue == that.noteValue && getTabTexts().equals(that.getTabTexts());
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + getTabTexts().hashCode();
    }

    @Override
    public String getTitle() {
        return getTypeName() + (noteValue != null ? noteValue.label : "");
    }
}
