package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Store groups: the ordinals the app's switches use and the store links. */
public class StoreGroupTest {

    @Test
    public void ordinalsMatchTheSwitchesOfTheApp() {
        // StoreDatabase.getFileExtension gives "CP" for 8, "txt" for 28; openStoreGroup opens
        // the song import for 28 and the file import for 27; the backup screen id is case 4
        assertEquals(8, StoreGroup.CHORD_PROGRESSION.ordinal());
        assertEquals(28, StoreGroup.SONG.ordinal());
        assertEquals(4, StoreGroup.BACKUP.ordinal());
        assertEquals(27, StoreGroup.SET_LIST.ordinal());
        assertEquals(30, StoreGroup.values().length - 1);
    }

    @Test
    public void storeLinksNameTheirGroupOtherLinksNone() {
        assertEquals(StoreGroup.SONG, StoreGroup.fromUrl(StoreGroup.SONG.getTag() + ":My%20Song"));
        assertEquals(StoreGroup.SET_LIST, StoreGroup.fromPrefix(StoreGroup.SET_LIST.getTag() + ":"));
        assertEquals(StoreGroup.NO_STORE_GROUP, StoreGroup.fromUrl("sccmd:settings"));
        assertEquals(StoreGroup.NO_STORE_GROUP, StoreGroup.fromUrl("no link"));
    }
}
