package unnamed;

/**
 * The fonts the songbook can show songs in: file names (assets font/NAME.ttf, as the song page
 * and the font picker load them) and their labels, index by index. Where the app carries no file
 * for a name, the picker shows the default typeface and the song page its default font.
 */
public final class FontOptions {

    public static final String[] fontNames = {"DejaVuSans", "DejaVuSerif", "DejaVuSansMono"};

    public static final String[] fontLabels = {"DejaVu Sans", "DejaVu Serif", "DejaVu Sans Mono"};

    private FontOptions() {
    }
}
