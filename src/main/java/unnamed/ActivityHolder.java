/*
 * Serves SongActivity through one object that implements four callback interfaces, with the int
 * fixed at construction choosing what get and onResult do. get answers a yes/no question about the
 * activity's song or state. onResult applies a tuning, either given directly or taken from an
 * instrument name. accept writes a drum pattern property, and scrollToTime moves the song's web
 * view to the line reached at a time position. Every branch reads the same activity, and most
 * branches of get use its song without a null check.
 */
package unnamed;

import de.bravitro.droid.song.SongActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Callbacks and conditions for {@link SongActivity}, selected by index.
 */
public final class ActivityHolder implements BooleanCondition, PlayerPositionListener, ArrayConsumer, TuningListener {

  public final SongActivity activity;

  public ActivityHolder(SongActivity activity, int i) {
    this.index = i;
    this.activity = activity;
  }

  /**
   * Fixed per instance; get and onResult switch on it, so one holder serves exactly one condition
   * or result handler.
   */
  public final int index;

  public final void scrollToTime(int time) {
    AutoScroller scroller = activity.autoScroller;

    long timePos = time;

    ScrollData scrollData = scroller.scrollData;
    // Fills the scroll data before its durations are read when no lines are known yet.
    if (scrollData.lineCount <= 0) {
      scroller.prepareScroll();
    }

    // Count the lines whose accumulated time lies before the requested position.
    float position = scrollData.introDelay;
    int line = 0;
    for (Float height : scrollData.lineDurations) {
      if (position >= timePos) {
        break;
      }
      position += height;
      line++;
    }

    // The cast to int drops any fractional pixel.
    int scrollY = (int) (scrollData.pixelsPerLine * line);
    scroller.webView.scrollTo(0, scrollY);
    App.logger.verbose(Utils.concatLong("scrollToTimePos: ", timePos));
  }

  /**
   * Only the first array element is used, as the DRUM_PATTERN value. An empty array throws
   * ArrayIndexOutOfBoundsException, and a non-String array throws ClassCastException.
   */
  @Override
  public final void accept(Object[] objects) {
    String[] value = (String[]) objects;
    int defaultIndex = SongActivity.DEFAULT_INDEX;
    PropertySource propertySource = activity.getPropertySource();
    SheetProperty property = new SheetProperty(
        "DRUM_PATTERN",
        value[0],
        null,
        Boolean.valueOf(true)
    );
    ArrayList properties = CollectionUtil.asList(new SheetProperty[]{property});
    propertySource.updateProperties(properties);
  }

  /**
   * Cases 3 and 4, 6 and 7, 11 and 12, 16 and 25, and 27 and 28 give identical answers. Indices 18
   * to 24 and above 28 fall to the default, which is true when the song has no Spotify id.
   */
  @Override
  public final boolean get() {
    boolean result = false;
    int index = this.index;
    switch (index) {
      case 0: {
        SongActivity a = activity;
        return NullSafeCollections.isNotEmpty(a.song.getChordInstances());
      }
      case 1: {
        SongActivity a = activity;
        return !a.song.hasVideo();
      }
      case 2: {
        SongActivity a = activity;
        int defaultIndex = SongActivity.DEFAULT_INDEX;
        return !SongEditOnlineController.isSessionActive()
            && (a.syncBar == null || !SongLiveController.isLive());
      }
      case 3: {
        SongActivity a = activity;
        return a.song.hasVideo();
      }
      case 4: {
        SongActivity a = activity;
        return a.song.hasVideo();
      }
      case 5: {
        SongActivity a = activity;
        return !a.song.hasYoutube();
      }
      case 6: {
        SongActivity a = activity;
        return a.song.hasYoutube();
      }
      case 7: {
        SongActivity a = activity;
        return a.song.hasYoutube();
      }
      case 8: {
        SongActivity a = activity;
        int defaultIndex = SongActivity.DEFAULT_INDEX;
        StoreDatabase store = App.favoriteStore;
        StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
        String name = a.song.getDisplayName();

        // True when the favorite store finds an entry under the song's display name.
        return store.storeHelper.findByName(name, 1500L) != null;
      }
      case 9: {
        SongActivity a = activity;
        return !a.song.hasAudio();
      }
      case 10: {
        SongActivity a = activity;
        return a.importFilePath != null;
      }
      case 11: {
        SongActivity a = activity;
        return a.song.hasTranspose();
      }
      case 12: {
        SongActivity a = activity;
        return a.song.hasTranspose();
      }
      case 13: {
        SongActivity a = activity;
        return !a.song.hasTranspose();
      }
      case 14: {
        SongActivity a = activity;
        int defaultIndex = SongActivity.DEFAULT_INDEX;

        // True only when the songbook is disabled and the song exists and has at least one chord
        // instance. Unlike most cases, a missing song gives false instead of an exception.
        if (!AppModels.getSongbook().enabled) {
          Song song = a.song;
          if (song != null && NullSafeCollections.isNotEmpty(song.getChordInstances())) {
            result = true;
          }
        }
        return result;
      }
      case 15: {
        SongActivity a = activity;
        return a.song.tuning.hasCapoSet();
      }
      case 16: {
        SongActivity a = activity;
        return a.song.hasAudio();
      }
      case 17: {
        SongActivity a = activity;
        return a.playbackController.isPlaybackActive();
      }
      case 25: {
        SongActivity a = activity;
        return a.song.hasAudio();
      }
      case 26: {
        SongActivity a = activity;
        return !a.song.hasDrumPattern();
      }
      case 27: {
        SongActivity a = activity;
        return a.song.hasDrumPattern();
      }
      case 28: {
        SongActivity a = activity;
        return a.song.hasDrumPattern();
      }
      default: {
        SongActivity a = activity;
        return !a.song.hasSpotifyId();
      }
    }
  }

  /**
   * Index 23 expects a Tuning. Every other index expects an instrument name, applies that
   * instrument's tuning, and then records the name in the song's x_sccrd_inst tag.
   */
  @Override
  public final void onResult(Serializable serializable) {
    int index = this.index;
    SongActivity a = activity;
    switch (index) {
      case 23: {
        Tuning tuning = (Tuning) serializable;
        int defaultIndex = SongActivity.DEFAULT_INDEX;
        a.changeTuning(tuning);
        return;
      }
      default: {
        String instrument = (String) serializable;
        int defaultIndex = SongActivity.DEFAULT_INDEX;
        a.changeTuning(AppContext.createInstrument(instrument).getTuning());
        a.song.setTagValue("x_sccrd_inst", instrument);
        return;
      }
    }
  }
}
