/*
 * Supplies metronome values from one of two sources chosen by kind: kind 0 reads the "TEMPO" and
 * "TIME_SIGNATURE" properties of a PropertySource, and any other kind reads a Song. Tempo defaults
 * to 120 and the time signature to bar value 40. The three flag getters read the same
 * SongbookSettings fields for both kinds.
 */
package unnamed;

public final class TempoInfoAdapter extends MetronomeModel {

    public final int kind;
    /**
     * Must match kind: kind 0 casts it to PropertySource and other kinds cast it to Song, which
     * may be null.
     */
    public Object source;
    public SongbookSettings settings;

    public TempoInfoAdapter(int kind) {
            super();
            this.kind = kind;
    }

    @Override
    public int getTempo() {
        int tempo;

        switch (kind) {
            case 0:
                PropertySource rawSource = (PropertySource)source;
                SheetProperty prop = rawSource.getProperty("TEMPO");
                tempo = 120;
                // Non-string values always go to the parser, and strings only if they are
                // integers; for example, "96" gives 96, while "fast" keeps 120.
                if (! (prop.value instanceof String) || NumberUtils.isInteger((String)prop.value)) {
                    tempo = NumberUtils.parseIntOrDefault(tempo, prop.value);
                }
                break;
            default:
                Song song = (Song)source;
                tempo = song != null ? song.getTempo() : 120;
        }

        return tempo;
    }

    @Override
    public int getTimeSignature() {
        int barType = 40;

        switch (kind) {
            case 0:
                PropertySource rawSource = (PropertySource)source;
                SheetProperty prop = rawSource.getProperty("TIME_SIGNATURE");
                // The property is used only when it parses to a non-negative index into barValues;
                // otherwise 40 stays.
                if (prop.hasValue() && BarTypes.parseBarType(PlayerUtils.getValue(prop)) >= 0) {
                    int beat = BarTypes.parseBarType(PlayerUtils.getValue(prop));
                    if (beat<0) {
                        beat = BarTypes.index40;
                    }
                    barType = BarTypes.barValues[beat];
                }
                break;
            default:
                Song song = (Song)source;

                if (song != null) {
                    int beat = BarTypes.parseBarType(song.getTimeSignature());
                    // An unparsable song time signature falls back to the barValues entry at
                    // index40, while a null song keeps 40.
                    if (beat<0) {
                        beat = BarTypes.index40;
                    }
                    barType = BarTypes.barValues[beat];
                }
        }

        return barType;
    }

    /**
     * Count-in, metronome and swing map to mediaVibrate, mediaMute and mediaFlashVolume, so
     * settings must be assigned before any of these getters is called.
     */
    @Override
    public boolean isCountInEnabled() {
        boolean countIn;

        switch (kind) {
            case 0:
                countIn = settings.mediaVibrate;
                break;
            default:
                countIn = settings.mediaVibrate;
        }

        return countIn;
    }

    @Override
    public boolean isMetronomeEnabled() {
        boolean metronome;

        switch (kind) {
            case 0:
                metronome = settings.mediaMute;
                break;
            default:
                metronome = settings.mediaMute;
        }

        return metronome;
    }

    @Override
    public boolean isSwingEnabled() {
        boolean swing;

        switch (kind) {
            case 0:
                swing = settings.mediaFlashVolume;
                break;
            default:
                swing = settings.mediaFlashVolume;
        }

        return swing;
    }

    /**
     * Both kinds report not playable.
     */
    @Override
    public boolean isPlayable() {
        boolean playable;

        switch (kind) {
            case 0:
                playable = false;
                break;
            default:
                playable = false;
        }

        return playable;
    }
}
