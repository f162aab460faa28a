/*
 * A ListScreen whose createItemList builds an ItemListAdapter from songData's item names and
 * separators; songData must be set before that call.
 */
package unnamed;

public final class ItemsFragment extends ListScreen {
    public SongData songData;

    public ItemsFragment(BaseActivity baseActivity, ListData data) {
        super(baseActivity, data);
    }

    @Override
    public final ResourceArrayAdapter createItemList() {
        SongData songData = this.songData;
        return new ItemListAdapter(this.activity, songData.itemNames, (String[]) songData.separators);
    }
}
