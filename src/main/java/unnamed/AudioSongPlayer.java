/*
 * Connects a song screen to an audio player view. It picks the song's audio source, preferring
 * audio content over an audio file, and shows or hides the view based on the songbook's audio
 * setting and the active flag. It forwards completion and duration events back to the activity. A
 * source chosen through search is written to the song as a sheet property, and changed audio
 * properties are pushed into the player. Search text is the default song's display name, or else
 * the last remembered search text.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.song.model.PlayerType;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.song.SongActivity;

public final class AudioSongPlayer implements PositionFilter, AudioSearchCallback, PlayerController {
    public AudioPlayerCC audioPlayer;
    public SongActivity activity;
    public String audioSource;
    public boolean active;

    @Override
    public final void onItemChanged(SheetProperty itemRemoved) {
        // Only audio content and audio file properties affect the player, and any other property
        // change is ignored.
        if (PlayerUtils.getType(itemRemoved.name) == ChordSheetItemType.AUDIO_CONTENT || PlayerUtils.getType(itemRemoved.name) == ChordSheetItemType.AUDIO_FILE) {
            audioPlayer.setAudioSource(PlayerUtils.getValue(itemRemoved));
        }
    }

    @Override
    public final void refresh() {
        AudioPlayerCC audioView = audioPlayer;
        // The source is updated before redrawing so the view shows the current song's audio, and a
        // hidden view keeps its old source.
        if (AppModels.getSongbook().audioEnabled && active) {
            updateAudioSource();
            audioView.refresh();
            audioView.setVisibility(View.VISIBLE);
        } else {
            audioView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean accepts(int keyCode) {
        return audioPlayer.accepts(keyCode);
    }

    @Override
    public final String getSearchText() {
        String name = activity.getDefaultSong().getDisplayName();

        if (name != null) {
            return name;
        } else {
            // Falls back to the text saved by onLastSearchText when the default song has no
            // display name.
            return AppModels.getSongbook().defaultAudioSource;
        }
    }

    @Override
    public final void onLastSearchText(String defaultAudioSource) {
        AppModels.getSongbook().defaultAudioSource = defaultAudioSource;
    }

    /** Pauses the audio view when it is playing. */
    public final void pause() {
        audioPlayer.player.pause();
        audioPlayer.refresh();
    }

    @Override
    public final void onStop() {

    }

    @Override
    public final PlayerType getPlayerType() {
        return PlayerType.Audio;
    }

    @Override
    public final void onDestroy() {
        AudioPlayerCC audioView = audioPlayer;
        audioView.player.stop();
        // Removing the update callback ends periodic progress updates after stopping, and the
        // following updateProgress and refresh then draw the stopped state once.
        audioView.handler.removeCallbacks(audioView.updateRunnable);
        audioView.updateProgress();
        audioView.refresh();

    }

    @Override
    public final void onCompletion() {
        activity.songBottomBar.updateButtons();
    }

    @Override
    public final void onAudioDuration(int sid) {
        activity.onAudioDuration(SongPlayerType.AudioPlayer, sid);
    }

    public final void updateAudioSource() {
        String audioSource;
        AudioPlayerCC audioView = audioPlayer;
        Song song = activity.getSong();
        if (song == null || !song.hasAudio()) {
            this.audioSource = audioSource = null;
        } else {
            // Audio content wins when both are set, and if neither is non-blank the source stays
            // the empty string.
            String jsr203UriOrFile = "";
            if (StringUtils.isNotBlank(song.getAudioContent())) {
                jsr203UriOrFile = song.getAudioContent();
            } else if (StringUtils.isNotBlank(song.getAudioFile())) {
                jsr203UriOrFile = song.getAudioFile();
            }
            this.audioSource = audioSource = jsr203UriOrFile;

            // The player is only given a source that differs from its current one, so repeated
            // refreshes do not reset playback.
            if (!ObjectUtil.equal(audioSource, audioView.getAudioSource())) {
                // Setting a new source may clear the duration tag; restore the previous value then
                ChordProTag key = ChordProTag.CHORD_PRO_DURATION;
                String beforeSetDuration = song.getTagValue(key);
                audioView.setAudioSource(audioSource);
                String afterSetDuration = song.getTagValue(key);
                // Restores only when the duration went from non-blank to blank, so "180" before
                // and "" after restores "180", while a changed non-blank value is kept.
                if (StringUtils.notEquals(beforeSetDuration, afterSetDuration) && StringUtils.isBlank(afterSetDuration) && StringUtils.isNotBlank(beforeSetDuration)) {
                    App.logger.log("updateAudioSource: Original song duration restored: " + beforeSetDuration);
                    song.setTagValue("duration", beforeSetDuration);
                }
            }
            return;
        }
        audioView.setAudioSource(audioSource);
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void start() {
        // The source is re-read first so playback uses the song's current audio.
        updateAudioSource();
        audioPlayer.start();
    }

    @Override
    public final void onAudioSourceSelected(String audioSource) {
        // A selection equal to the cached source writes no property.
        if (!ObjectUtil.equal(this.audioSource, audioSource)) {
            // Media store URIs are stored as audio content, anything else as an audio file
            ChordSheetItemType type = audioSource != null && audioSource.startsWith("content://media/") ? ChordSheetItemType.AUDIO_CONTENT : ChordSheetItemType.AUDIO_FILE;
            activity.getPropertySource().updateProperties(CollectionUtil.toArrayList(new SheetProperty[]{new SheetProperty(type.name(), audioSource, null, Boolean.TRUE)}));
        }
    }
}
