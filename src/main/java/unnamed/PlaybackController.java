/*
 * Coordinates six song players, audio, drum machine, metronome, Spotify, video and YouTube, that
 * share one container view. Which player is shown is read back from each player's own views, while
 * currentType remembers the type last shown or started and visibilityOverride, once set by
 * startPlayer, decides container visibility in place of the songbook flag. Sheet item changes go
 * to every player and may start one; startPlayer pauses, shows the chosen type and refreshes the
 * activity, and showPlayer hides the rest before revealing the chosen one. The fields are not set
 * here and are dereferenced without checks, so they must be assigned before these methods run.
 */
package unnamed;

import de.bravitro.droid.R;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.ralribex.chords.song.model.PlayerSelection;
import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.metro.MetronomeCC;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.video.VideoPlayerCC;

import net.protyposis.android.mediaplayer.VideoView;

/**
 * This is a controller for all multimedia features related to playback features of a song.
 */
public final class PlaybackController implements UIController, PositionFilter, ItemChangedListener {

  public SongActivity activity;

  public DrumMachineController drumMachinePlayer;

  public MetronomePlayer metronomePlayer;

  public YouTubePlayerAdapter youTubePlayer;

  public VideoPlayerAdapter videoPlayer;

  public AudioSongPlayer audioPlayer;

  public SpotifyPlayerAdapter spotifyPlayer;

  /**
   * Null means container visibility follows the songbook's audioEnabled flag; startPlayer sets it
   * to true, after which updateVisibility keeps the container shown whatever that flag says.
   */
  public Boolean visibilityOverride;

  /**
   * view that contains the player
   */
  public View playerContainer;

  /**
   * view whose background is set from the theme
   */
  public View backgroundView;

  /**
   * last shown or started player type
   */
  public PlayerType currentType;

  @Override
  public void onResume() {
    // do nothing
  }

  /**
   * Every player is told of the item before any type is chosen, so each can update its content
   * whether or not it is the one started. The type comes from the item's name, and a player starts
   * only when the item's value is not blank and the name maps to one of the listed content types.
   */
  @Override
  public void onItemChanged(final SheetProperty item) {
    audioPlayer.onItemChanged(item);
    String value = item.name;
    drumMachinePlayer.onItemChanged(item);
    metronomePlayer.onItemChanged(item);
    spotifyPlayer.onItemChanged(item);
    videoPlayer.onItemChanged(item);
    youTubePlayer.onItemChanged(item);

    if (StringUtils.isNotBlank(PlayerUtils.getValue(item))) {
      PlayerType pt = null;
      if (PlayerUtils.getType(value) == ChordSheetItemType.AUDIO_CONTENT ||
          PlayerUtils.getType(value) == ChordSheetItemType.AUDIO_FILE) {
        pt = PlayerType.Audio;
      } else if (PlayerUtils.getType(value) == ChordSheetItemType.DRUM_PATTERN) {
        pt = PlayerType.DrumMachine;
      } else if (PlayerUtils.getType(value) == ChordSheetItemType.SPOTIFY_ID) {
        pt = PlayerType.Spotify;
      } else if (PlayerUtils.getType(value) == ChordSheetItemType.VIDEO_CONTENT ||
          PlayerUtils.getType(value) == ChordSheetItemType.VIDEO_FILE) {
        pt = PlayerType.Video;
      } else if (PlayerUtils.getType(value) == ChordSheetItemType.YOUTUBE) {
        pt = PlayerType.YouTube;
      }

      if (pt != null) {
        startPlayer(pt);
      }
    }
  }

  /**
   * Only the audio and video players are asked about key codes; the video player is asked only
   * when the audio one declines.
   */
  @Override
  public boolean accepts(int keyCode) {
    return audioPlayer.audioPlayer.accepts(keyCode) || videoPlayer.player.accepts(keyCode);
  }

  /**
   * Get the current visible player type. Please note that the type might
   * be different than the currently selected {@link #showPlayer(PlayerType)}
   * as the other player might be visible instead.
   * 
   * @return The currently visible player type or null if none.
   */
  public PlayerType getVisiblePlayerType() {
    // Views are checked in a fixed order and the first visible one wins, so if two were visible at
    // once the earlier type here is reported.
    if (audioPlayer.audioPlayer.getVisibility() == View.VISIBLE) {
      return PlayerType.Audio;
    } else if (drumMachinePlayer.drumMachineView.getVisibility() == View.VISIBLE) {
      return PlayerType.DrumMachine;
    } else if (metronomePlayer.metronome.getVisibility() == View.VISIBLE) {
      return PlayerType.Metronome;
    } else if (spotifyPlayer.player.getVisibility() == View.VISIBLE) {
      return PlayerType.Spotify;
    } else if (videoPlayer.isShown()) {
      return PlayerType.Video;
    } else if (youTubePlayer.isShown()) {
      return PlayerType.YouTube;
    }
    return null;
  }

  /**
   * Start a player of the given type.
   * 
   * @param type The player type to start.
   */
  public void startPlayer(PlayerType type) {
    // Setting the override first keeps the container visible on later updateVisibility calls.
    // Pausing comes before showing, though pausePlayback stops only the first playing player it
    // finds.
    visibilityOverride = true;

    pausePlayback();
    AppModels.getSongbook().setAudioEnabled(true);
    showPlayer(type);
    activity.updateUI();
  }

  /**
   * Hides all players except the desired player type. After the call all the other player views
   * will not be visible.
   * 
   * @param type The expected player type.
   */
  public void hideOtherPlayers(PlayerType type) {
    // Passing null hides every player, since null equals none of the types; updateVisibility
    // relies on this. Audio and Spotify are hidden through their own flags and a refresh rather
    // than by setting a view's visibility.
    if (type != PlayerType.Audio) {
      audioPlayer.active = false;
      audioPlayer.refresh();
    }

    if (type != PlayerType.DrumMachine) {
      drumMachinePlayer.drumMachineView.setVisibility(View.GONE);
    }

    if (type != PlayerType.Metronome) {
      metronomePlayer.metronome.setShow(false);
    }

    if (type != PlayerType.Spotify) {
      spotifyPlayer.enabled = false;
      spotifyPlayer.refresh();
    }

    if (type != PlayerType.Video) {
      videoPlayer.setVisible(false);
    }

    if (type != PlayerType.YouTube) {
      youTubePlayer.setVisible(false);
    }
  }

  /**
   * Checks every player if any content is currently played or positioned after its start.
   * 
   * @return <code>true</code> if some content is playing, <code>false</code> otherwise
   */
  public boolean isPlaying() {
    // A player paused after its start still counts because its position is past zero; for YouTube
    // the playing, paused and ended states all count.
    MediaPlayerWrapper mp = audioPlayer.audioPlayer.player;
    return (mp != null && mp.getPosition() > 0) || drumMachinePlayer.drumMachineView.isPlaying()
        || metronomePlayer.metronome.metronomeController.running
        || ((spotifyPlayer.player.playerModel != null && spotifyPlayer.player.playerModel.getPosition() > 0))
        || (videoPlayer.player.videoView != null && videoPlayer.player.videoView.getCurrentPosition() > 0)
        || (youTubePlayer.player != null && (youTubePlayer.state == VideoPlayerState.PLAYING
            || youTubePlayer.state == VideoPlayerState.ENDED
            || youTubePlayer.state == VideoPlayerState.PAUSED));
  }

  @Override
  public void updateTheme() {
    Drawable dd;
    // In dark mode the footer drawable is resolved from the activity's theme, otherwise it comes
    // from the settings store; each player is then refreshed for the new theme.
    if (SongActivity.isDarkMode()) {
      dd = ThemeDrawables.getThemeAttrDrawable(activity, R.attr.footerLeftBackground);
    } else {
      dd = App.settingsStore.getAttrDrawable(R.attr.footerLeftBackground);
    }
    backgroundView.setBackground(dd);
    audioPlayer.refresh();
    drumMachinePlayer.refresh();
    metronomePlayer.refresh();
    spotifyPlayer.refresh();
    videoPlayer.updateTheme();
    youTubePlayer.updateTheme();
  }

  @Override
  public void onDestroy() {
    audioPlayer.onDestroy();
    drumMachinePlayer.onDestroy();
    metronomePlayer.onDestroy();
    spotifyPlayer.onDestroy();
    videoPlayer.onDestroy();
    youTubePlayer.onDestroy();
  }

  /**
   * Stricter than isPlaying: audio counts once prepared, and each other player only while it is
   * actually running, so a paused video or Spotify track does not count.
   */
  public boolean isPlaybackActive() {
    return audioPlayer.audioPlayer.isPrepared() || drumMachinePlayer.drumMachineView.isPlaying()
        || metronomePlayer.metronome.metronomeController.running
        || ((spotifyPlayer.player.playerModel != null && spotifyPlayer.player.playerModel.playing))
        || (videoPlayer.player.videoView != null && videoPlayer.player.videoView.isPlaying())
        || (youTubePlayer.player != null && youTubePlayer.state == VideoPlayerState.PLAYING);
  }

  /**
   * Check if any player is currently shown.
   * 
   * @return <code>true</code> if any player is visible, <code>false</code> if currently no player
   *         is visible.
   */
  public boolean isAnyPlayerVisible() {
    return audioPlayer.audioPlayer.getVisibility() == View.VISIBLE
        || drumMachinePlayer.drumMachineView.getVisibility() == View.VISIBLE
        || metronomePlayer.metronome.getVisibility() == View.VISIBLE
        || spotifyPlayer.player.getVisibility() == View.VISIBLE
        || videoPlayer.isShown() || youTubePlayer.isShown();
  }

  /**
   * Select an appropriate player for the song.
   */
  public void selectPlayerAutomatically() {
    // An explicit player selection shows its player at once; any other value, such as Automatic,
    // falls through to the content-based choice below.
    PlayerSelection ps = AppModels.getSongbook().getPlayerSelection();
    switch (ps) {
      case Audio:
        showPlayer(PlayerType.Audio);
        return;
      case DrumMachine:
        showPlayer(PlayerType.DrumMachine);
        return;
      case Metronome:
        showPlayer(PlayerType.Metronome);
        return;
      case Spotify:
        showPlayer(PlayerType.Spotify);
        return;
      case Video:
        showPlayer(PlayerType.Video);
        return;
      case YouTube:
        showPlayer(PlayerType.YouTube);
        return;
      default:
        // continue processing below
        break;
    }

    // keep the current player as a first choice
    if (currentType != null) {
      // The current type is kept only while the song still has content for it: a current Video
      // type with video present wins even if the song also has audio.
      if (currentType == PlayerType.DrumMachine && activity.getSong().hasDrumPattern()) {
        showPlayer(PlayerType.DrumMachine);
        return;
      }
      if (currentType == PlayerType.Metronome && activity.getSong().hasTempo()) {
        showPlayer(PlayerType.Metronome);
        return;
      }
      if (currentType == PlayerType.Video && activity.getSong().hasVideo()) {
        showPlayer(PlayerType.Video);
        return;
      }
      if (currentType == PlayerType.YouTube && activity.getSong().hasYoutube()) {
        showPlayer(PlayerType.YouTube);
        return;
      }
      if (currentType == PlayerType.Audio && activity.getSong().hasAudio()) {
        showPlayer(PlayerType.Audio);
        return;
      }
      if (currentType == PlayerType.Spotify && activity.getSong().hasSpotifyId()) {
        showPlayer(PlayerType.Spotify);
        return;
      }
    }

    // Without a usable current type the first content found wins, in the order audio, drum
    // pattern, video, YouTube, Spotify, tempo; video is judged here by non-blank video content,
    // not by hasVideo.
    if (activity.getSong().hasAudio()) {
      showPlayer(PlayerType.Audio);
      return;
    }

    if (activity.getSong().hasDrumPattern()) {
      showPlayer(PlayerType.DrumMachine);
      return;
    }

    if (StringUtils.isNotBlank(activity.getSong().getVideoContent())) {
      showPlayer(PlayerType.Video);
      return;
    }

    if (activity.getSong().hasYoutube()) {
      showPlayer(PlayerType.YouTube);
      return;
    }

    if (activity.getSong().hasSpotifyId()) {
      showPlayer(PlayerType.Spotify);
      return;
    }

    if (activity.getSong().hasTempo()) {
      showPlayer(PlayerType.Metronome);
      return;
    }

    // As the final fallback, use the last selected player of the songbook
    SongbookSettings songbook = AppModels.getSongbook();
    // When the songbook has no remembered type, Audio is stored in it, so the songbook keeps that
    // choice afterwards.
    if (songbook.playerType == null) {
      songbook.playerType = PlayerType.Audio;
    }
    showPlayer(songbook.playerType);
  }

  /**
   * Shows the given player type.
   * 
   * @param playerType The player type to be shown.
   */
  public void showPlayer(PlayerType playerType) {
    // currentType is updated even when the type is already visible. Only a change of visible type
    // touches the songbook: audio is enabled and an explicit selection is rewritten to match, so
    // with selection Spotify, showPlayer(Video) turns it into the Video selection, while Automatic
    // stays Automatic.
    currentType = playerType;
    if (getVisiblePlayerType() != playerType) {
      AppModels.getSongbook().setAudioEnabled(true);
      // keep an explicit (non-automatic) selection in line with the shown player
      if (AppModels.getSongbook().getPlayerSelection() != PlayerSelection.Automatic) {
        AppModels.getSongbook().setPlayerSelection(PlayerType.convertToPlayerSelection(playerType));
      }
    }

    // The other players are hidden first and the requested one is revealed afterwards; the drum
    // machine is updated before its view is made visible.
    hideOtherPlayers(playerType);
    if (playerType == PlayerType.YouTube) {
      youTubePlayer.setVisible(true);
    } else if (playerType == PlayerType.Video) {
      videoPlayer.setVisible(true);
    } else if (playerType == PlayerType.Spotify) {
      spotifyPlayer.enabled = true;
      spotifyPlayer.refresh();
    } else if (playerType == PlayerType.Metronome) {
      metronomePlayer.metronome.setShow(true);
    } else if (playerType == PlayerType.DrumMachine) {
      drumMachinePlayer.updateDrumMachine();
      drumMachinePlayer.drumMachineView.setVisibility(View.VISIBLE);
    } else if (playerType == PlayerType.Audio) {
      audioPlayer.active = true;
      audioPlayer.refresh();
    }
  }

  /**
   * Start playback on the visible player, else on the selected or first suitable one.
   */
  public void startPlayback() {
    // The visible player wins, found in the same order as getVisiblePlayerType; with none visible
    // the songbook's selection decides.
    PlayerSelection selection;
    if (audioPlayer.audioPlayer.getVisibility() == View.VISIBLE) {
      selection = PlayerSelection.Audio;
    } else if (drumMachinePlayer.drumMachineView.getVisibility() == View.VISIBLE) {
      selection = PlayerSelection.DrumMachine;
    } else if (metronomePlayer.metronome.getVisibility() == View.VISIBLE) {
      selection = PlayerSelection.Metronome;
    } else if (spotifyPlayer.player.getVisibility() == View.VISIBLE) {
      selection = PlayerSelection.Spotify;
    } else if (videoPlayer.isShown()) {
      selection = PlayerSelection.Video;
    } else if (youTubePlayer.isShown()) {
      selection = PlayerSelection.YouTube;
    } else {
      selection = null;
    }
    if (selection == null) {
      selection = AppModels.getSongbook().getPlayerSelection();
    }

    PlayerController player = null;
    switch (selection) {
      case Audio:
        player = audioPlayer;
        break;
      case DrumMachine:
        player = drumMachinePlayer;
        break;
      case Metronome:
        player = metronomePlayer;
        break;
      case Spotify:
        player = spotifyPlayer;
        break;
      case Video:
        player = videoPlayer;
        break;
      case YouTube:
        player = youTubePlayer;
        break;
      // For any other selection, such as Automatic, the current type is kept if the song has
      // content for it, while the metronome is kept without a tempo check. Otherwise the order is
      // audio, drum pattern, video, YouTube, Spotify, tempo, with video judged here by hasVideo.
      default:
        // keep the current player as a first choice
        if (currentType == PlayerType.Audio && activity.getSong().hasAudio()) {
          player = audioPlayer;
        } else if (currentType == PlayerType.DrumMachine && activity.getSong().hasDrumPattern()) {
          player = drumMachinePlayer;
        } else if (currentType == PlayerType.Metronome) {
          player = metronomePlayer;
        } else if (currentType == PlayerType.Spotify && activity.getSong().hasSpotifyId()) {
          player = spotifyPlayer;
        } else if (currentType == PlayerType.Video && activity.getSong().hasVideo()) {
          player = videoPlayer;
        } else if (currentType == PlayerType.YouTube && activity.getSong().hasYoutube()) {
          player = youTubePlayer;
        }
        if (player == null) {
          if (activity.getSong().hasAudio()) {
            player = audioPlayer;
          } else if (activity.getSong().hasDrumPattern()) {
            player = drumMachinePlayer;
          } else if (activity.getSong().hasVideo()) {
            player = videoPlayer;
          } else if (activity.getSong().hasYoutube()) {
            player = youTubePlayer;
          } else if (activity.getSong().hasSpotifyId()) {
            player = spotifyPlayer;
          } else if (activity.getSong().hasTempo()) {
            player = metronomePlayer;
          }
        }
        break;
    }

    // currentType follows the player actually started; when no player fits, only a warning is
    // logged and nothing starts.
    if (player != null) {
      currentType = player.getPlayerType();
      player.start();
    } else {
      App.logger.logWarning("Could not determine player to start");
    }
  }

  /**
   * Pause playback on the first player that is playing.
   */
  public void pausePlayback() {
    // Stops at most one player, the first found running in the order audio, drum machine,
    // metronome, Spotify, video, YouTube. A prepared audio player always has its progress updates
    // cancelled and its UI refreshed, but the search returns here only if it was playing, so a
    // paused but prepared audio player lets a later player be paused too.
    if (audioPlayer.audioPlayer.isPrepared()) {
      AudioPlayerCC audioPlayerCC = audioPlayer.audioPlayer;
      MediaPlayerWrapper mp = audioPlayerCC.player;
      boolean audioWasPlaying = mp.isPlaying();
      if (audioWasPlaying) {
        mp.pause();
      }
      audioPlayerCC.handler.removeCallbacks(audioPlayerCC.updateRunnable);
      audioPlayerCC.updateProgress();
      audioPlayerCC.updateUI();
      if (audioWasPlaying) {
        return;
      }
    }

    if (drumMachinePlayer.drumMachineView.isPlaying()) {
      drumMachinePlayer.drumMachineView.stop();
      return;
    }

    MetronomeCC metronome = metronomePlayer.metronome;
    // A running metronome is reset rather than paused.
    if (metronome.metronomeController.running) {
      metronome.resetMetronome();
      return;
    }

    SpotifyPlayerCC spotifyPlayerCC = spotifyPlayer.player;
    // Spotify and video are each paused, their progress callback is removed so it is no longer
    // rescheduled, and their progress and UI are refreshed once.
    if (spotifyPlayerCC.playerModel != null && spotifyPlayerCC.playerModel.playing) {
      App.logger.logDebug("pause Spotify player");
      if (spotifyPlayerCC.playerModel.playing) {
        spotifyPlayerCC.playerModel.pause();
      }
      spotifyPlayerCC.handler.removeCallbacks(spotifyPlayerCC.progressRunnable);
      spotifyPlayerCC.updateProgress();
      spotifyPlayerCC.updateUI();
      return;
    }

    VideoView videoView = videoPlayer.player.videoView;
    if (videoView != null && videoView.isPlaying()) {
      VideoPlayerCC videoPlayerCC = videoPlayer.player;
      if (videoPlayerCC.videoView.isPlaying()) {
        videoPlayerCC.videoView.pause();
      }
      videoPlayerCC.handler.removeCallbacks(videoPlayerCC.progressUpdater);
      videoPlayerCC.updateProgress();
      videoPlayerCC.updateUI();
      return;
    }

    // YouTube is paused only in the playing state: playRequested is cleared and pauseVideo is sent
    // through the handle, which must be a VideoCueDispatcher for the cast to succeed.
    YouTubePlayer youTubeHandle = youTubePlayer.player;
    if (youTubeHandle != null && youTubePlayer.state == VideoPlayerState.PLAYING) {
      youTubePlayer.playRequested = false;
      if (youTubeHandle != null) {
        VideoCueDispatcher bridge = (VideoCueDispatcher) youTubeHandle;
        bridge.dispatchCall(bridge.playerView, "pauseVideo");
      }
    }
  }

  /**
   * The override, when set, decides whether the container shows; otherwise the songbook's
   * audioEnabled does. Automatic selection still runs only if the songbook flag itself is true:
   * with override true and the flag false, the container shows but the player is left as is. When
   * hidden, the container goes and every player is hidden too.
   */
  public void updateVisibility() {
    boolean audioEnabled;
    if (visibilityOverride != null) {
      audioEnabled = visibilityOverride.booleanValue();
    } else {
      audioEnabled = AppModels.getSongbook().audioEnabled;
    }

    if (audioEnabled) {
      playerContainer.setVisibility(View.VISIBLE);
      if (AppModels.getSongbook().audioEnabled) {
        selectPlayerAutomatically();
      }
    } else {
      playerContainer.setVisibility(View.GONE);
      hideOtherPlayers(null);
    }

  }


}
