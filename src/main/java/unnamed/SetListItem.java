package unnamed;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.util.JsonUtil;

/**
 * A saved set list in the store. The set list travels as JSON in the item's "json" property and
 * is parsed on first use.
 */
public final class SetListItem extends StoreItem {

    public transient SetList setList;

    public SetListItem() {
        super();
    }

    public SetListItem(long uid) {
        super(uid);
    }

    public SetListItem(SetList setList) {
        super(StoreGroup.SET_LIST.id);
        setList(setList);
    }

    public SetList getSetList() {
        if (setList == null) {
            String json = getProperty("json");
            if (json != null && !json.trim().isEmpty()) {
                setList = JsonUtil.parseSetList(json);
            }
        }
        return setList;
    }

    public void setList(SetList setList) {
        this.setList = setList;
        if (setList != null) {
            putString("json", JsonUtil.setListToJson(setList));
            setName(setList.getName());
        }
    }
}
