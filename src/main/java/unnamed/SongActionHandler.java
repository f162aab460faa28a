package unnamed;

import de.bravitro.droid.song.SongActivity;

public final class SongActionHandler extends ItemActionHandler {

  public final SongActivity activity2;
  public Boolean lastResult;

  public SongActionHandler(SongActivity activity, SongActivity activity1) {
    super(activity1);
    activity2 = activity;
    showExport = true;
    showImport = true;
    showShare = true;
    showPrint = true;
  }

  /**
   * Creates a new empty song, sets it as the current song in the {@link SongActivity}, saves it and then calls
   * {@code editSongFile}.
   */
  @Override
  public void newItem() {
    Song newSong = new Song();
    activity2.setSong(newSong);
    activity2.saveSong();

    activity2.editSongFile();
  }

  /**
   * Handles the event when the name of the StoreItem is changed.
   *
   * @param name The new name of the StoreItem.
   */
  @Override
  public void onNameChanged(String name) {
    Song song = activity2.song;
    if (song != null) {
      song.parseChordPro(SongHtmlRenderer.setDirective(song.chordProText, "", name));
      if (activity2.unusedText != null) {
        activity2.unusedText = SongHtmlRenderer.setDirective(activity2.unusedText, "", name);
      }
      activity2.saveSong();
    }
  }

  /**
   * Handles the event after the StoreItem is saved.
   */
  @Override
  public void onAfterSave() {
    activity2.onBeforeSongSet(activity2.song);
    if (activity2.unusedText != null) {
      activity2.unusedText = activity2.song != null ? new SongItem(activity2.song).getProperty("txt") : null;
    }
  }

  /**
   * Handles the event before the StoreItem is saved.
   *
   * @param name The name of the StoreItem to be saved.
   */
  @Override
  public void onBeforeSave(String name) {
    activity2.song.setName(name, true);
    activity2.onAfterSongSet(activity2.song);
    activity2.saveSong();
  }

  /**
   * Passes the current song to {@code onBeforeSongSet}.
   */
  @Override
  public void onSaveFailed() {
    activity2.onBeforeSongSet(activity2.song);
  }

  /**
   * Opens the song search.
   */
  @Override
  public void onResume() {
    AppNavigator.openSongSearch(activity2, false, null, null);
  }

  /**
   * Sets a new empty song and saves it.
   */
  @Override
  public void afterCommand() {
    Song newSong = new Song();
    activity2.setSong(newSong);
    activity2.saveSong();
  }

  /**
   * Retrieves the default name for the song based on its title or uses the default name from the {@link StoreModel}.
   *
   * @param group The {@link StoreModel} from which to retrieve the default name if the song title is not available.
   * @return The default name for the song.
   */
  @Override
  public String getDefaultName(StoreModel group) {
    String title = null;
    Song song = activity2.song;
    if (song != null) {
      title = song.composeTitle();
    }

    if (StringUtils.isNotBlank(title))
      return title;

    return group.getDefaultName();
  }

  /**
   * Retrieves the current {@link StoreItem} representing the song.
   *
   * @return The current {@link StoreItem}.
   */
  @Override
  public StoreItem getCurrentItem() {
    SongItem currentItem = (SongItem) super.getCurrentItem();
    if (currentItem == null) {
      currentItem = new SongItem(activity2.getDefaultSong());
    }

    currentItem.setSong(activity2.getDefaultSong());

    return currentItem;
  }

  /**
   * Checks if the content of the {@link StoreItem} has changed.
   *
   * @param item1 The first {@link StoreItem} to compare.
   * @param item2 The second {@link StoreItem} to compare.
   * @return {@code true} if the content has changed, {@code false} otherwise.
   */
  @Override
  public boolean hasContentChanged(StoreItem item1, StoreItem item2) {
    Song song = activity2.song;
    if (song != null && "Songbook help".equals(song.getDisplayName())) {
      lastResult = false;
    } else if (item1 instanceof SongItem && item2 instanceof SongItem) {

      SongItem songItem1 = (SongItem) item1;
      SongItem songItem2 = (SongItem) item2;
      boolean temp = false;
      if (activity2.unusedText != null) {
        temp = !ObjectUtil.areEqual(songItem1.getProperty("txt"), activity2.unusedText);
      } else {
        temp = !ObjectUtil.areEqual(songItem1.getProperty("txt"), songItem2.getProperty("txt"));
      }

      lastResult = temp;
    }

    return lastResult;
  }

  /**
   * Handles the closing of the activity and navigates to the song store group.
   */
  @Override
  public void onClose() {
    AppNavigator.openStoreGroup(activity2, StoreGroup.SONG, null);
    StoreGroupUtils.openStoreGroup(activity, StoreGroup.SONG);
  }

}
