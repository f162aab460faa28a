/*
 * Stores a song as ChordPro text under the "txt" property and keeps a parsed Song cached beside
 * it. getSong builds the cache on first use. Setting the favorite flag, updating the category or
 * renaming edits directives in the text, and each either drops the cache or writes the song back,
 * so the text and the cache stay in step.
 */
package unnamed;

import java.util.Date;

public final class SongItem extends StoreItem {
    public Song song;

    public SongItem(long group, long id, String title, Date created, Date modified) {
        super(group, id, title, created, modified);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        SongItem songItem = (SongItem) obj;
        Song song = getSong();
        Song otherSong = songItem.getSong();
        return ObjectUtil.areEqual(song, otherSong);
    }

    /**
     * Parses the text on the first call and names the song after the item's title. Later calls
     * return the cached song until a write sets it to null.
     */
    public final Song getSong() {
        if (this.song == null) {
            Song song = new Song();
            this.song = song;
            song.parseChordPro(getProperty("txt"));
            this.song.name = this.title;
        }
        return this.song;
    }

    @Override
    public final String getName() {
        // The title wins. The song's display name is used only when the song is already cached and
        // named, so this method never starts a parse, and it returns null otherwise.
        String title = this.title;
        if (StringUtils.isNotBlank(title)) {
            return title;
        }
        Song song = this.song;
        if (song != null && StringUtils.isNotBlank(song.name)) {
            return this.song.getDisplayName();
        }
        return null;
    }

    @Override
    public final boolean hasNonEmptyProperty() {
        return StringUtils.isNotBlank(getProperty("txt"));
    }

    @Override
    public final int hashCode() {
        int songHash;
        // Parses the song lazily, as equality does, so the hash stays the same before and after
        // the first parse.
        int baseHash = ((DatedItem.hashOf(this) * 31) + ((int) this.serverId)) * 31;
        Song song = getSong();
        if (song != null) {
            songHash = song.hashCode();
        } else {
            songHash = 0;
        }
        return baseHash + songHash;
    }

    @Override
    public final void setFlags(boolean favorite, boolean persist) {
        super.setFlags(favorite, persist);
        // The favorite flag is written into the text only when it is persisted and text exists.
        // The cache is then dropped so that the next getSong parses it again.
        if (persist && this.properties != null && this.properties.containsKey("txt")) {
            putString("txt", SongHtmlRenderer.setDirective(getProperty("txt"), "x_sccrd_fav", Boolean.toString(favorite)));
            this.song = null;
        }
    }

    @Override
    public final void updateCategory(CategoryList categoryList) {
        // The category list is written into the text as a directive, and the cache is dropped
        // before the base class is updated.
        putString("txt", SongHtmlRenderer.setDirective(getProperty("txt"), "x_sccrd_cat", CategoryTreeBuilder.build(categoryList)));
        this.song = null;
        super.updateCategory(categoryList);
    }

    @Override
    public final void setName(String name) {
        // A cached song is renamed and written back as text. Otherwise the name directive is
        // edited in the text, if there is any. In both cases the title is updated.
        Song song = this.song;
        if (song != null) {
            song.setName(name, false);
            setSong(this.song);
        } else if (this.properties != null && this.properties.containsKey("txt")) {
            putString("txt", SongHtmlRenderer.setDirective(getProperty("txt"), "x_sccrd_n", name));
        }
        this.title = name;
    }

    public final void setSong(Song song) {
        this.song = song;
        // The song is cached even if writing its text fails, and that failure is only logged.
        try {
            putString("txt", song.chordProText);
        } catch (Exception e) {
            AppLog.getLogger().error(e, "Problems to set Song");
        }
    }

    public SongItem(Song song) {
        // Hands a fixed group value to the base class and stores the song together with its text.
        super(1500L);
        setSong(song);
    }
}
