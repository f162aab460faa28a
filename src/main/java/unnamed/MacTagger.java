package unnamed;

import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongStyleElement;
import de.bravitro.droid.song.SongActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Computes truncated HMAC tags with one Mac per thread, held in the thread-local stored in holder;
 * the billing methods below reuse the same fields under other types.
 */
public final class MacTagger implements TagComputer {
    public int tagLength;
    public Object algorithm;
    public Object key;
    public Object holder;

    public MacTagger(String algorithm, SecretKeySpec key) {
        try {
            holder = new MacThreadLocal(this);
            // FIPS check comes first so an unsupported mode fails before any key or algorithm is
            // accepted.
            if (!StringFormat2.isFipsCompatible(2)) {
                ExceptionHelper.throwError(
                        "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
            }
            this.algorithm = algorithm;
            this.key = key;
            // Keys shorter than 16 bytes are rejected for every algorithm, even when the tag is
            // longer.
            if (key.getEncoded().length < 16) {
                throw new InvalidAlgorithmParameterException("key size too small, need at least 16 bytes");
            }
            // Tag length is the digest size in bytes; only these upper-case names are accepted,
            // anything else throws.
            switch (algorithm) {
                case "HMACSHA1":
                    this.tagLength = 20;
                    break;
                case "HMACSHA224":
                    this.tagLength = 28;
                    break;
                case "HMACSHA256":
                    this.tagLength = 32;
                    break;
                case "HMACSHA384":
                    this.tagLength = 48;
                    break;
                case "HMACSHA512":
                    this.tagLength = 64;
                    break;
                default:
                    throw new NoSuchAlgorithmException("unknown Hmac algorithm: " + algorithm);
            }
            ((ThreadLocal) holder).get();
        } catch (Throwable e) {
            // Checked exceptions pass through unchanged and undeclared.
            throw rethrow(e);
        }
    }

    /**
     * Returns the page wrapped in a fixed stylesheet, then song-colour link rules, then a div
     * coloured with the song's text and background colours.
     */
    public static String buildStyledHtml(final PageSettings c,
                                         final String pageHTML) {
        final SongColor colors = c.songColor;
        final String textColor = colors.getColorRGB(SongStyleElement.Text),
                backgroundColor = colors.getColorRGB(SongStyleElement.Background),
                chordColor = colors.getColorRGB(SongStyleElement.Chords);

        return "<style>a {text-decoration: none; }" +

            "table {" +
            "  border:2px solid grey;" +
            "  border-collapse: collapse;" +
            "}" +
            "table tr th," +
            "table tr td {" +
            "  height:25px;" +
            "  overflow:hidden;" +
            "  text-overflow: ellipsis;" +
            "  border:1px solid grey;" +
            "}" +

            ".header-background {" +
            "    background-color: #FFFDE8;" +
            "}" +
            ".even-background {" +
            "    background-color: #D9D9D9;" +
            "}" +
            ".odd-background {" +
            "    background-color: #EFEFEF;" +
            "}" +

            ".darkgrey-background {" +
            "    background-color: #3F3F3F; display: block;" +
            "}" +
            ".darkgrey-box-background {" +
            "    background-color: #3F3F3F; " +
            "    border:2px #AFAFAF solid;" +
            "    line-height: 150%;" +
            "}" +

            ".lightgrey-background {" +
            "    background-color: #E9E9E9; display: block;" +
            "}" +
            ".lightgrey-box-background {" +
            "    background-color: #E9E9E9; " +
            "    display: block;" +
            "    border:2px #AFAFAF solid;" +
            "    line-height: 150%;" +
            "}" +

            ".vertical-text {" +
            "    -ms-transform: rotate(-90deg);" +
            "    -moz-transform: rotate(-90deg);" +
            "    -webkit-transform: rotate(-90deg);" +
            "    transform: rotate(-90deg);" +
            "    height: 150px;" +
            "    width: 30px;" +
            "}" +
            ".vertical-line {" +
            "   border-left: solid #ff0000;" +
            "}" +
            ".centered-text {" +
            "    text-align:center;" +
            "}" +
            ".page-break {" +
            "    page-break-after: always;" +
            "}" +

            "PLACEHOLDER_STYLE</style>" +

            FormatUtils.concat("<style>a{color:", colors.getColorRGB(SongStyleElement.ChordsPage), ";" + "}.scSection a{color:",
                                  chordColor, ";}</style>") +

            // div page
            Strings2.join(Utils.buildString("<div style='color:", textColor,
                                                     ";background:", backgroundColor, ";'>"),
                       pageHTML,
                       "</div>");
    }

    @Override
    public byte[] computeTag(int outputSize, byte[] dataToSignBase64Decoded) {
        try {
            ThreadLocal threadLocal = (MacThreadLocal) holder;
            if (outputSize > tagLength) {
                throw new InvalidAlgorithmParameterException("tag size too big");
            }
            ((Mac) threadLocal.get()).update(dataToSignBase64Decoded);
            return Arrays.copyOf(((Mac) threadLocal.get()).doFinal(), outputSize);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Here algorithm holds the song screen's ActivityHolder, key the cached exporter and holder the
     * SongActivity. The exporter is created once and afterwards only has the song's tuning refreshed.
     */
    public SongPrintExporter getOrCreateRenderer() {
        Tuning tuning = ((ActivityHolder) algorithm).activity.getSong().tuning;
        SongPrintExporter renderer = (SongPrintExporter) key;
        if (renderer == null) {
            key = new SongPrintExporter((SongActivity) holder, tuning);
        } else {
            renderer.tuning = tuning;
        }

        return (SongPrintExporter) key;
    }

    /**
     * Logs a timeout under event 102 and any other failure under 95, then always runs the fallback
     * stored in algorithm.
     */
    public void onBillingError(Throwable th) {
        BillingEventLogger logger = (BillingEventLogger) key;
        if (th instanceof TimeoutException) {
            logger.logEvent(102, 28, BillingStrings.overrideError);
            ErrorLogger.warn("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            logger.logEvent(95, 28, BillingStrings.overrideError);
            ErrorLogger.warn("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        ((Runnable) algorithm).run();
    }

    public MacTagger() {}

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
