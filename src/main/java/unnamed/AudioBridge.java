package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.View;

import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.model.ChordStructure;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements many unrelated callback and factory interfaces; the int field type selects behaviour
 * only in resetTranslation, where 7 is the one value acted on.
 */
public final class AudioBridge implements
        MidiExporter,
        AudioPlayerController,
        Checkable2,
        AudioSearchCallback,
        TimerListener,
        PlaybackHost,
        MidiListener,
        LogSink2,
        StoreItemProvider,
        ChordStructureEditor,
        ChordStructureProvider,
        StoreItemExporter,
        FileItemFactory,
        TimedItem,
        ComponentFactory
{

	/**
	 * Shared instances for types 1, 2 and 3; none of them is 7, so resetTranslation does nothing
	 * for them.
	 */
	public static final AudioBridge TYPE_ONE = new AudioBridge(1);
	public static final AudioBridge TYPE_TWO = new AudioBridge(2);
	public static final AudioBridge TYPE_THREE = new AudioBridge(3);

	public final int type;

	/**
	 * The config argument is ignored and type is always 14.
	 */
	public AudioBridge(final InstanceConfig config) {
		type = 14;
	}

	public AudioBridge(final int type0) {
		super();
		type = type0;
	}

    /**
     * Returns null for any item that is not an SmfSongInfo, after logging a warning; callers must
     * check for null before writing.
     */
    public static byte[] getMidiBytes(final StoreItem storeItem) {

        byte[] byte0 = null;

        if (storeItem instanceof SmfSongInfo) {

            SmfSongInfo songInfo = (SmfSongInfo) storeItem;

            // The recording is parsed from the "smf" property only once and cached on the item, so
            // later calls reuse songInfo.song.
            if (songInfo.song == null) {
                songInfo.song = ArrayUtil.toMidiRecording(songInfo.getProperty("smf"));
            }
            byte0 = MidiEncoding.toBytes(songInfo.song);

        } else {
            App.logger.warn("storeItem NOT instanceof StoreItemMidiRecording");
        }
        return byte0;
    }

	private void setViewAlpha(final View view, final float value) {
	}

	/**
	 * Appends the name/value pairs of {@code list} (name at even, value at odd
	 * positions) as a query string; a null value is written without '='.
	 */
	public static final void appendQueryParameters(final List list, final StringBuilder builder) {
		// Walks even indices 0, 2, 4 ... below list.size(); for a list of size 4 that gives first
		// 0, last 2, step 2. An odd-sized list makes list.get(first + 1) fail on the last name.
		final IndexProgression progression = RangeUtil.step(RangeUtil.until(0, list.size()), 2);
		int first = progression.first;
		final int last = progression.last;
		final int step = progression.step;
		// An empty list gives an empty progression, so nothing is appended.
		if (step > 0 && first <= last || step < 0 && last <= first) {
			while (true) {
				final String name = (String) list.get(first);
				final String value = (String) list.get(first + 1);
				// No '&' before the first pair, so names and values join as "a=1&b".
				if (first > 0) {
					builder.append('&');
				}
				builder.append(name);
				if (value != null) {
					builder.append('=');
					builder.append(value);
				}
				// Comparing with last, not a bound, is why the loop ends exactly on the last even
				// index.
				if (first == last) {
					return;
				}
				first += step;
			}
		}
	}

	@Override
	public String getSearchText() {
		App.logger.debug("getSearchText");
		return null;
	}

	@Override
	public void onLastSearchText(final String string) {
		App.logger.debug("onLastSearchText: ".concat(string));
	}

	@Override
	public void onCompletion() {
		App.logger.debug("onCompletion");
	}

	@Override
	public void onAudioDuration(final int duration) {
		App.logger.debug("onAudioDuration: " + duration);
	}

	@Override
	public void onAudioSourceSelected(final String string) {
		App.logger.debug("onAudioSourceSelected: " + string);
	}

	@Override
	public File getDirectory() {

        final File externalFilesDirectory = FileUtils.getExternalFilesDirectory();
        return FileUtils.getOrCreateSubdirectory(externalFilesDirectory, "midi");
    }

    @Override
    public File exportFile(final StoreItem storeItem) {
        return exportToFile(getDirectory(), storeItem);
    }

    /**
     * The file name comes from the item name plus ".mid", passed through sanitizing; the File is
     * returned even when no bytes were written, so it may not exist.
     */
    @Override
    public File exportToFile(final File path, final StoreItem storeItem) {

        final File file = new File(path, FileUtils.sanitizeFileNameWithExtension(storeItem.getName() + ".mid"));
        final byte[] bytes = getMidiBytes(storeItem);
        if (bytes != null) {
            FileUtils.writeBytes(file, bytes);
        }
        return file;
    }

    @Override
    public void exportItem(final File file, final StoreItem storeItem) {
        final byte[] bytes = getMidiBytes(storeItem);
        if (bytes != null) {
            FileUtils.writeBytes(file, bytes);
        }
    }

	/**
	 * Each class maps to a single adapter instance; JackdawRecord maps to ErrorThrower, so
	 * handling it always throws.
	 */
	public void registerConverters(final TypeRegistry3 registry3) {
		registry3.registerAdapter(AcaciaRecord.class, AcaciaEncoder.INSTANCE);
		registry3.registerAdapter(AlderRecord.class, AlderEncoder.INSTANCE);
		registry3.registerAdapter(AshRecord.class, AshEncoder.INSTANCE);
		registry3.registerAdapter(AspenRecord.class, AspenEncoder.INSTANCE);
		registry3.registerAdapter(BalsaRecord.class, BalsaEncoder.INSTANCE);
		registry3.registerAdapter(BambooRecord.class, BambooEncoder.INSTANCE);
		registry3.registerAdapter(AppModels.class, AppModelsEncoder.INSTANCE);
		registry3.registerAdapter(BeechRecord.class, BeechEncoder.INSTANCE);
		registry3.registerAdapter(BirchRecord.class, BirchEncoder.INSTANCE);
		registry3.registerAdapter(CedarRecord.class, CedarEncoder.INSTANCE);
		registry3.registerAdapter(CherryRecord.class, CherryEncoder.INSTANCE);
		registry3.registerAdapter(ChestnutRecord.class, ChestnutEncoder.INSTANCE);
		registry3.registerAdapter(CypressRecord.class, CypressEncoder.INSTANCE);
		registry3.registerAdapter(EbonyRecord.class, EbonyEncoder.INSTANCE);
		registry3.registerAdapter(ElmRecord.class, ElmEncoder.INSTANCE);
		registry3.registerAdapter(FirRecord.class, FirEncoder.INSTANCE);
		registry3.registerAdapter(HazelRecord.class, HazelEncoder.INSTANCE);
		registry3.registerAdapter(HemlockRecord.class, HemlockEncoder.INSTANCE);
		registry3.registerAdapter(HickoryRecord.class, HickoryEncoder.INSTANCE);
		registry3.registerAdapter(HollyRecord.class, HollyEncoder.INSTANCE);
		registry3.registerAdapter(JuniperRecord.class, JuniperEncoder.INSTANCE);
		registry3.registerAdapter(LarchRecord.class, LarchEncoder.INSTANCE);
		registry3.registerAdapter(LaurelRecord.class, LaurelEncoder.INSTANCE);
		registry3.registerAdapter(LindenRecord.class, LindenEncoder.INSTANCE);
		registry3.registerAdapter(MahoganyRecord.class, MahoganyEncoder.INSTANCE);
		registry3.registerAdapter(MapleRecord.class, MapleEncoder.INSTANCE);
		registry3.registerAdapter(OakRecord.class, OakEncoder.INSTANCE);
		registry3.registerAdapter(OliveRecord.class, OliveEncoder.INSTANCE);
		registry3.registerAdapter(PalmRecord.class, PalmEncoder.INSTANCE);
		registry3.registerAdapter(PineRecord.class, PineEncoder.INSTANCE);
		registry3.registerAdapter(PoplarRecord.class, PoplarEncoder.INSTANCE);
		registry3.registerAdapter(RedwoodRecord.class, RedwoodEncoder.INSTANCE);
		registry3.registerAdapter(RowanRecord.class, RowanEncoder.INSTANCE);
		registry3.registerAdapter(SequoiaRecord.class, SequoiaEncoder.INSTANCE);
		registry3.registerAdapter(SpruceRecord.class, SpruceEncoder.INSTANCE);
		registry3.registerAdapter(SycamoreRecord.class, SycamoreEncoder.INSTANCE);
		registry3.registerAdapter(TeakRecord.class, TeakEncoder.INSTANCE);
		registry3.registerAdapter(WalnutRecord.class, WalnutEncoder.INSTANCE);
		registry3.registerAdapter(WillowRecord.class, WillowEncoder.INSTANCE);
		registry3.registerAdapter(YewRecord.class, YewEncoder.INSTANCE);
		registry3.registerAdapter(AgateRecord.class, AgateEncoder.INSTANCE);
		registry3.registerAdapter(AmberRecord.class, AmberEncoder.INSTANCE);
		registry3.registerAdapter(AmethystRecord.class, AmethystEncoder.INSTANCE);
		registry3.registerAdapter(BasaltRecord.class, BasaltEncoder.INSTANCE);
		registry3.registerAdapter(BerylRecord.class, BerylEncoder.INSTANCE);
		registry3.registerAdapter(CalciteRecord.class, CalciteEncoder.INSTANCE);
		registry3.registerAdapter(CobaltRecord.class, CobaltEncoder.INSTANCE);
		registry3.registerAdapter(CopperRecord.class, CopperEncoder.INSTANCE);
		registry3.registerAdapter(CoralRecord.class, CoralEncoder.INSTANCE);
		registry3.registerAdapter(DiamondRecord.class, DiamondEncoder.INSTANCE);
		registry3.registerAdapter(EmeraldRecord.class, EmeraldEncoder.INSTANCE);
		registry3.registerAdapter(FeldsparRecord.class, FeldsparEncoder.INSTANCE);
		registry3.registerAdapter(FlintRecord.class, FlintEncoder.INSTANCE);
		registry3.registerAdapter(GarnetRecord.class, GarnetEncoder.INSTANCE);
		registry3.registerAdapter(GraniteRecord.class, GraniteEncoder.INSTANCE);
		registry3.registerAdapter(GraphiteRecord.class, GraphiteEncoder.INSTANCE);
		registry3.registerAdapter(GypsumRecord.class, GypsumEncoder.INSTANCE);
		registry3.registerAdapter(JadeRecord.class, JadeEncoder.INSTANCE);
		registry3.registerAdapter(JasperRecord.class, JasperEncoder.INSTANCE);
		registry3.registerAdapter(MarbleRecord.class, MarbleEncoder.INSTANCE);
		registry3.registerAdapter(MicaRecord.class, MicaEncoder.INSTANCE);
		registry3.registerAdapter(ObsidianRecord.class, ObsidianEncoder.INSTANCE);
		registry3.registerAdapter(OnyxRecord.class, OnyxEncoder.INSTANCE);
		registry3.registerAdapter(PearlRecord.class, PearlEncoder.INSTANCE);
		registry3.registerAdapter(RubyRecord.class, RubyEncoder.INSTANCE);
		registry3.registerAdapter(SapphireRecord.class, SapphireEncoder.INSTANCE);
		registry3.registerAdapter(ShaleRecord.class, ShaleEncoder.INSTANCE);
		registry3.registerAdapter(SlateRecord.class, SlateEncoder.INSTANCE);
		registry3.registerAdapter(TopazRecord.class, TopazEncoder.INSTANCE);
		registry3.registerAdapter(ZirconRecord.class, ZirconEncoder.INSTANCE);
		registry3.registerAdapter(AlbatrossRecord.class, AlbatrossEncoder.INSTANCE);
		registry3.registerAdapter(BlackbirdRecord.class, BlackbirdEncoder.INSTANCE);
		registry3.registerAdapter(BluejayRecord.class, BluejayEncoder.INSTANCE);
		registry3.registerAdapter(BuntingRecord.class, BuntingEncoder.INSTANCE);
		registry3.registerAdapter(BuzzardRecord.class, BuzzardEncoder.INSTANCE);
		registry3.registerAdapter(CanaryRecord.class, CanaryEncoder.INSTANCE);
		registry3.registerAdapter(CardinalRecord.class, CardinalEncoder.INSTANCE);
		registry3.registerAdapter(CondorRecord.class, CondorEncoder.INSTANCE);
		registry3.registerAdapter(CraneRecord.class, CraneEncoder.INSTANCE);
		registry3.registerAdapter(CrowRecord.class, CrowEncoder.INSTANCE);
		registry3.registerAdapter(CuckooRecord.class, CuckooEncoder.INSTANCE);
		registry3.registerAdapter(DoveRecord.class, DoveEncoder.INSTANCE);
		registry3.registerAdapter(EagleRecord.class, EagleEncoder.INSTANCE);
		registry3.registerAdapter(EgretRecord.class, EgretEncoder.INSTANCE);
		registry3.registerAdapter(FalconRecord.class, FalconEncoder.INSTANCE);
		registry3.registerAdapter(FinchRecord.class, FinchEncoder.INSTANCE);
		registry3.registerAdapter(FlamingoRecord.class, FlamingoEncoder.INSTANCE);
		registry3.registerAdapter(GooseRecord.class, GooseEncoder.INSTANCE);
		registry3.registerAdapter(GrouseRecord.class, GrouseEncoder.INSTANCE);
		registry3.registerAdapter(GullRecord.class, GullEncoder.INSTANCE);
		registry3.registerAdapter(HawkRecord.class, HawkEncoder.INSTANCE);
		registry3.registerAdapter(HeronRecord.class, HeronEncoder.INSTANCE);
		registry3.registerAdapter(HummingbirdRecord.class, HummingbirdEncoder.INSTANCE);
		registry3.registerAdapter(IbisRecord.class, IbisEncoder.INSTANCE);
		registry3.registerAdapter(JackdawRecord.class, ErrorThrower.INSTANCE);
		registry3.registerAdapter(KestrelRecord.class, KestrelEncoder.INSTANCE);
		registry3.registerAdapter(KingfisherRecord.class, KingfisherEncoder.INSTANCE);
		registry3.registerAdapter(KiteRecord.class, KiteEncoder.INSTANCE);
		registry3.registerAdapter(LarkRecord.class, LarkEncoder.INSTANCE);
		registry3.registerAdapter(MagpieRecord.class, MagpieEncoder.INSTANCE);
		registry3.registerAdapter(MallardRecord.class, MallardEncoder.INSTANCE);
		registry3.registerAdapter(NightingaleRecord.class, NightingaleEncoder.INSTANCE);
		registry3.registerAdapter(OrioleRecord.class, OrioleEncoder.INSTANCE);
		registry3.registerAdapter(OspreyRecord.class, OspreyEncoder.INSTANCE);
		registry3.registerAdapter(OwlRecord.class, OwlEncoder.INSTANCE);
		registry3.registerAdapter(RangeUtil.class, RangeUtilEncoder.INSTANCE);
		registry3.registerAdapter(ParrotRecord.class, ParrotEncoder.INSTANCE);
		registry3.registerAdapter(PelicanRecord.class, PelicanEncoder.INSTANCE);
		registry3.registerAdapter(PenguinRecord.class, PenguinEncoder.INSTANCE);
		registry3.registerAdapter(PheasantRecord.class, PheasantEncoder.INSTANCE);
		registry3.registerAdapter(PigeonRecord.class, PigeonEncoder.INSTANCE);
		registry3.registerAdapter(PloverRecord.class, PloverEncoder.INSTANCE);
		registry3.registerAdapter(PuffinRecord.class, PuffinEncoder.INSTANCE);
		registry3.registerAdapter(QuailRecord.class, QuailEncoder.INSTANCE);
		registry3.registerAdapter(RavenRecord.class, RavenEncoder.INSTANCE);
		registry3.registerAdapter(RobinRecord.class, RobinEncoder.INSTANCE);
		registry3.registerAdapter(SparrowRecord.class, SparrowEncoder.INSTANCE);
		registry3.registerAdapter(StarlingRecord.class, StarlingEncoder.INSTANCE);
		registry3.registerAdapter(StorkRecord.class, StorkEncoder.INSTANCE);
		registry3.registerAdapter(SwallowRecord.class, SwallowEncoder.INSTANCE);
		registry3.registerAdapter(SwanRecord.class, SwanEncoder.INSTANCE);
		registry3.registerAdapter(SwiftRecord.class, SwiftEncoder.INSTANCE);
		registry3.registerAdapter(TernRecord.class, TernEncoder.INSTANCE);
		registry3.registerAdapter(ThrushRecord.class, ThrushEncoder.INSTANCE);
		registry3.registerAdapter(ToucanRecord.class, ToucanEncoder.INSTANCE);
		registry3.registerAdapter(VultureRecord.class, VultureEncoder.INSTANCE);
		registry3.registerAdapter(WarblerRecord.class, WarblerEncoder.INSTANCE);
		registry3.registerAdapter(WrenRecord.class, WrenEncoder.INSTANCE);
		registry3.registerAdapter(AsterRecord.class, AsterEncoder.INSTANCE);
		registry3.registerAdapter(AzaleaRecord.class, AzaleaEncoder.INSTANCE);
		registry3.registerAdapter(BegoniaRecord.class, BegoniaEncoder.INSTANCE);
		registry3.registerAdapter(BluebellRecord.class, BluebellEncoder.INSTANCE);
		registry3.registerAdapter(CamelliaRecord.class, CamelliaEncoder.INSTANCE);
		registry3.registerAdapter(CarnationRecord.class, CarnationEncoder.INSTANCE);
		registry3.registerAdapter(CloverRecord.class, CloverEncoder.INSTANCE);
		registry3.registerAdapter(CrocusRecord.class, CrocusEncoder.INSTANCE);
		registry3.registerAdapter(DaffodilRecord.class, DaffodilEncoder.INSTANCE);
		registry3.registerAdapter(DahliaRecord.class, DahliaEncoder.INSTANCE);
		registry3.registerAdapter(DaisyRecord.class, DaisyEncoder.INSTANCE);
		registry3.registerAdapter(FernRecord.class, FernEncoder.INSTANCE);
		registry3.registerAdapter(FoxgloveRecord.class, FoxgloveEncoder.INSTANCE);
		registry3.registerAdapter(GardeniaRecord.class, GardeniaEncoder.INSTANCE);
		registry3.registerAdapter(GeraniumRecord.class, GeraniumEncoder.INSTANCE);
		registry3.registerAdapter(HeatherRecord.class, HeatherEncoder.INSTANCE);
		registry3.registerAdapter(HibiscusRecord.class, HibiscusEncoder.INSTANCE);
		registry3.registerAdapter(IrisRecord.class, IrisEncoder.INSTANCE);
		registry3.registerAdapter(JasmineRecord.class, JasmineEncoder.INSTANCE);
		registry3.registerAdapter(CollectionUtils2.class, CollectionUtils2Encoder.INSTANCE);
		registry3.registerAdapter(LavenderRecord.class, LavenderEncoder.INSTANCE);
		registry3.registerAdapter(LilacRecord.class, LilacEncoder.INSTANCE);
		registry3.registerAdapter(LilyRecord.class, LilyEncoder.INSTANCE);
		registry3.registerAdapter(LotusRecord.class, LotusEncoder.INSTANCE);
		registry3.registerAdapter(MagnoliaRecord.class, MagnoliaEncoder.INSTANCE);
		registry3.registerAdapter(MarigoldRecord.class, MarigoldEncoder.INSTANCE);
		registry3.registerAdapter(MimosaRecord.class, MimosaEncoder.INSTANCE);
		registry3.registerAdapter(OrchidRecord.class, OrchidEncoder.INSTANCE);
		registry3.registerAdapter(PansyRecord.class, PansyEncoder.INSTANCE);
		registry3.registerAdapter(PeonyRecord.class, PeonyEncoder.INSTANCE);
		registry3.registerAdapter(PetuniaRecord.class, PetuniaEncoder.INSTANCE);
		registry3.registerAdapter(PoppyRecord.class, PoppyEncoder.INSTANCE);
		registry3.registerAdapter(PrimroseRecord.class, PrimroseEncoder.INSTANCE);
		registry3.registerAdapter(RoseRecord.class, RoseEncoder.INSTANCE);
		registry3.registerAdapter(SaffronRecord.class, SaffronEncoder.INSTANCE);
		registry3.registerAdapter(SageRecord.class, SageEncoder.INSTANCE);
		registry3.registerAdapter(ThistleRecord.class, ThistleEncoder.INSTANCE);
		registry3.registerAdapter(TulipRecord.class, TulipEncoder.INSTANCE);
		registry3.registerAdapter(VioletRecord.class, VioletEncoder.INSTANCE);
		registry3.registerAdapter(ZinniaRecord.class, ZinniaEncoder.INSTANCE);
		registry3.registerAdapter(AnchovyRecord.class, AnchovyEncoder.INSTANCE);
		registry3.registerAdapter(BarracudaRecord.class, BarracudaEncoder.INSTANCE);
		registry3.registerAdapter(BassRecord.class, BassEncoder.INSTANCE);
		registry3.registerAdapter(CarpRecord.class, CarpEncoder.INSTANCE);
		registry3.registerAdapter(CatfishRecord.class, CatfishEncoder.INSTANCE);
		registry3.registerAdapter(CodRecord.class, CodEncoder.INSTANCE);
		registry3.registerAdapter(DolphinRecord.class, DolphinEncoder.INSTANCE);
		registry3.registerAdapter(EelRecord.class, EelEncoder.INSTANCE);
		registry3.registerAdapter(FlounderRecord.class, FlounderEncoder.INSTANCE);
		registry3.registerAdapter(GrouperRecord.class, GrouperEncoder.INSTANCE);
		registry3.registerAdapter(HaddockRecord.class, HaddockEncoder.INSTANCE);
		registry3.registerAdapter(HalibutRecord.class, HalibutEncoder.INSTANCE);
		registry3.registerAdapter(HerringRecord.class, HerringEncoder.INSTANCE);
		registry3.registerAdapter(MackerelRecord.class, MackerelEncoder.INSTANCE);
		registry3.registerAdapter(MarlinRecord.class, MarlinEncoder.INSTANCE);
		registry3.registerAdapter(MinnowRecord.class, MinnowEncoder.INSTANCE);
		registry3.registerAdapter(OctopusRecord.class, OctopusEncoder.INSTANCE);
		registry3.registerAdapter(PerchRecord.class, PerchEncoder.INSTANCE);
		registry3.registerAdapter(PikeRecord.class, PikeEncoder.INSTANCE);
		registry3.registerAdapter(SalmonRecord.class, SalmonEncoder.INSTANCE);
		registry3.registerAdapter(SardineRecord.class, SardineEncoder.INSTANCE);
		registry3.registerAdapter(SharkRecord.class, SharkEncoder.INSTANCE);
		registry3.registerAdapter(SnapperRecord.class, SnapperEncoder.INSTANCE);
		registry3.registerAdapter(SoleRecord.class, SoleEncoder.INSTANCE);
		registry3.registerAdapter(SquidRecord.class, SquidEncoder.INSTANCE);
		registry3.registerAdapter(SturgeonRecord.class, SturgeonEncoder.INSTANCE);
		registry3.registerAdapter(TroutRecord.class, TroutEncoder.INSTANCE);
		registry3.registerAdapter(TunaRecord.class, TunaEncoder.INSTANCE);
		registry3.registerAdapter(WalrusRecord.class, WalrusEncoder.INSTANCE);
		registry3.registerAdapter(FileHelper.class, FileHelperEncoder.INSTANCE);
		registry3.registerAdapter(WhaleRecord.class, WhaleEncoder.INSTANCE);
		registry3.registerAdapter(AntelopeRecord.class, AntelopeEncoder.INSTANCE);
		registry3.registerAdapter(BadgerRecord.class, BadgerEncoder.INSTANCE);
		registry3.registerAdapter(BeaverRecord.class, BeaverEncoder.INSTANCE);
		registry3.registerAdapter(BisonRecord.class, BisonEncoder.INSTANCE);
		registry3.registerAdapter(BobcatRecord.class, BobcatEncoder.INSTANCE);
		registry3.registerAdapter(BuffaloRecord.class, BuffaloEncoder.INSTANCE);
		registry3.registerAdapter(CamelRecord.class, CamelEncoder.INSTANCE);
		registry3.registerAdapter(CheetahRecord.class, CheetahEncoder.INSTANCE);
		registry3.registerAdapter(ChipmunkRecord.class, ChipmunkEncoder.INSTANCE);
		registry3.registerAdapter(CougarRecord.class, CougarEncoder.INSTANCE);
		registry3.registerAdapter(CoyoteRecord.class, CoyoteEncoder.INSTANCE);
		registry3.registerAdapter(DeerRecord.class, DeerEncoder.INSTANCE);
		registry3.registerAdapter(DonkeyRecord.class, DonkeyEncoder.INSTANCE);
		registry3.registerAdapter(ElkRecord.class, ElkEncoder.INSTANCE);
		registry3.registerAdapter(FerretRecord.class, FerretEncoder.INSTANCE);
		registry3.registerAdapter(FoxRecord.class, FoxEncoder.INSTANCE);
		registry3.registerAdapter(GazelleRecord.class, GazelleEncoder.INSTANCE);
		registry3.registerAdapter(GiraffeRecord.class, GiraffeEncoder.INSTANCE);
		registry3.registerAdapter(GorillaRecord.class, GorillaEncoder.INSTANCE);
		registry3.registerAdapter(HamsterRecord.class, HamsterEncoder.INSTANCE);
		registry3.registerAdapter(HareRecord.class, HareEncoder.INSTANCE);
		registry3.registerAdapter(HedgehogRecord.class, HedgehogEncoder.INSTANCE);
		registry3.registerAdapter(HippoRecord.class, HippoEncoder.INSTANCE);
		registry3.registerAdapter(QuartzRecord.class, GemEncoders.QUARTZ);
		registry3.registerAdapter(OpalRecord.class, GemEncoders.OPAL);
		registry3.registerAdapter(HorseRecord.class, HorseEncoder.INSTANCE);
		registry3.registerAdapter(HyenaRecord.class, HyenaEncoder.INSTANCE);
		registry3.registerAdapter(IbexRecord.class, IbexEncoder.INSTANCE);
		registry3.registerAdapter(JackalRecord.class, JackalEncoder.INSTANCE);
		registry3.registerAdapter(JaguarRecord.class, JaguarEncoder.INSTANCE);
		registry3.registerAdapter(KoalaRecord.class, KoalaEncoder.INSTANCE);
		registry3.registerAdapter(LemurRecord.class, LemurEncoder.INSTANCE);
		registry3.registerAdapter(LeopardRecord.class, LeopardEncoder.INSTANCE);
		registry3.registerAdapter(LionRecord.class, LionEncoder.INSTANCE);
		registry3.registerAdapter(LlamaRecord.class, LlamaEncoder.INSTANCE);
	}

	@Override
	public Object createList() {
		return new ArrayList();
	}

	@Override
	public void noOp() {
	}

	@Override
	public void setChordStructure(ChordStructure id) {
		final CircleOfFifthsSettings hu = AppModels.getCircleOfFifths();
		hu.chordStructure = id;
		hu.notifyChanged(null);
	}

	@Override
	public ChordStructure getChordStructure() {
		ChordStructure cs = null;
		final CircleOfFifthsSettings hu = AppModels.getCircleOfFifths();
		if (hu.chordStructure != null) {
			cs = hu.chordStructure;
		} else {
			cs = ChordStructure.Triad;
		}

		return cs;

	}

	@Override
	public boolean isChecked() {
		return AppModels.getChordProgression().playStyle;
	}

	@Override
	public void setChecked(boolean checked) {
	     final ChordProgressionSettings gu = AppModels.getChordProgression();
	     gu.playStyle = checked;
	     gu.notifyChanged(null);
	}

	@Override
	public long getDuration() {
		return SystemClock.elapsedRealtime();
	}

	@Override
	public int getTimerTime2() {
		return AppModels.getTimingModel().getTimerTime();
	}

	@Override
	public boolean isTimerActive2() {
		return AppModels.getTimingModel().isTimerActive();
	}

    @Override
    public StoreItem createFromFile(final File file, String name, final Date date) {
        App.logger.debug("open File " + file);
        String content = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        if (content == null) {
            content = "";
        }
        // A null name falls back to the file name without its extension.
        if (name == null) {
            name = FileUtils.getBaseNameWithoutExtension(file.getName());
        }
        LyricsPad lyricsPad = JsonUtil.parseLyricsPad(content);
        if (lyricsPad == null) {
            lyricsPad = new LyricsPad();
        }
        lyricsPad.setName(name);
        final StoreGroup noStoreGroup = StoreGroup.NO_STORE_GROUP;
        // Looks up an existing item by name with the key 900; a match is updated in place,
        // otherwise a new item is added, so reimporting the same name does not duplicate it.
        LyricsPadStoreItem lpsi = (LyricsPadStoreItem) App.favoriteStore.storeHelper.findByName(name, 900L);
        if (lpsi != null) {
            lpsi.lastModified = date;
            lpsi.setContent(lyricsPad);
            App.favoriteStore.update(lpsi);
        } else {
            lpsi = new LyricsPadStoreItem(lyricsPad);
            lpsi.setItemName(name);
            lpsi.lastModified = date;
            App.favoriteStore.add(lpsi);
        }

        return lpsi;
	}

	@Override
	public void log(final Level level, final String text) {
		System.out.println("[" + level + "] " + text);
	}

	@Override
	public void logThrowable(final Level level, final String text, final Throwable t) {
		System.out.println("[" + level + "] " + text);
		t.printStackTrace(System.out);
	}

	@Override
	public Object createKeyPairGenerator(final String algorithm,
			final Provider provider) {
		Object kpg = null;

		try {
			if (provider == null) {
				kpg = KeyPairGenerator.getInstance(algorithm);
			} else {
				kpg = KeyPairGenerator.getInstance(algorithm, provider);
			}
		} catch (final Throwable throwable) {
			throw sneakyThrow(throwable);
		}

		return kpg;
	}

	/**
	 * The unchecked cast lets a checked throwable pass without declaring it; the return type only
	 * allows "throw sneakyThrow(...)" at call sites.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
		throw (T) t;
	}

	@Override
	public Object newInstance(final ObjectContainer objectContainer) {

        final SdkConfig sdkConfig = (SdkConfig) objectContainer.get(SdkConfig.class);

        synchronized (ContentHelper.class) {
            ContentHelper.register(new CacheKey());
        }

        return new AudioBridge(0);
    }

	@Override
	public void fadeIn(
			final View view,
			final Point translatePx,
			final long milis,
			final ChordFilter function) {

		// Animates alpha from 0 to 1 regardless of the current alpha; translatePx is not used.
		final float[] values = new float[] {0f, 1f};
		final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", values);
		anim.setDuration(milis)
			.addListener(new ViewShowListener(function, 1));
		anim.start();
	}

	@Override
	public void fadeOut(
			final FadeTarget view,
			final Point translatePx,
			final long milis,
			final ViewDelegate2 function) {

		// A single value animates from the current alpha down to 0.
		final float[] values = new float[] {0f};

		final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", values);
		anim.setDuration(milis)
			.addListener(new ViewHideListener(function, 1));
		anim.start();
	}

	@Override
	public void resetTranslation(final View view, final float value) {
		// Only type 7 resets the Y translation; every other type leaves the view as is.
		switch (type){
			case 7:
				view.setTranslationY(0f);
				break;
		    default:
		      break;
		}

	}

}
