/*
 * Applies a chosen drum pattern or tempo to the fragment's song, writing the value into the song's
 * tags only when it changed. Both paths then refresh the host UI, and a pattern also reloads the
 * drum machine.
 */
package unnamed;

public final class ChordDrawPatternListener implements ArrayConsumer, TempoChangeListener {
    public final PlayerFragment fragment;

    public ChordDrawPatternListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public void accept(Object[] values) {
        String[] patterns = (String[])values;
        PlayerFragment playerFragment = this.fragment;
        Song song = playerFragment.song;
        // Only the first element is read; values must be a non-empty String array or the cast or
        // index fails.
        String pattern = patterns[0];
        String currentPattern = song.drumPattern;
        if(!ObjectUtil.equals(currentPattern, pattern)) {
            song.drumPattern = pattern;
            song.setTagValue("x_sccrd_drpat", pattern);
        }
        DrumMachinePlayer drumMachinePlayer = playerFragment.drumPlayer;
        // The player is re-pointed at the song and prepared even when the pattern did not change.
        drumMachinePlayer.song = playerFragment.song;
        drumMachinePlayer.prepareMachine();
        playerFragment.host.updateUI();
    }

    @Override
    public void onTempoChanged(int tempo) {
        PlayerFragment playerFragment = this.fragment;
        Song song = playerFragment.song;
        // Unlike accept, a missing song is tolerated: the song is left alone but the UI still
        // refreshes.
        if(song != null) {
            // A tempo of 120 is stored as the text "120" in both the field and the "tempo" tag.
            String tempoText = String.valueOf(tempo);
            String currentTempo = song.tempoText;
            if(!ObjectUtil.equals(currentTempo, tempoText)) {
                song.tempoText = tempoText;
                song.setTagValue("tempo", tempoText);
            }
        }
        playerFragment.host.updateUI();
    }
}
