/*
 * Defines a fixed product catalog that is built once, when the class loads. The static block
 * creates one ProductInfo per product id through register, which stores it in productsById, and
 * gives each an ordered list of listed features plus the subset it actually grants. The string
 * arrays group ids for callers, and findByProductId looks entries up. Several later entries start
 * from an earlier entry's features through copyFeaturesFrom, so they must be built after their
 * source is complete. Fields such as group, tier and billingPeriod are not set here; the two text
 * getters read group and billingPeriod, and equals and hashCode combine productId with tier.
 */
package unnamed;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Apart from the id, the resource ids and the two list references, instances stay mutable after
 * construction. The class and its methods are final, so subclasses cannot change how equality or
 * the text getters work.
 */
public final class ProductInfo {
	/**
	 * Three ids, and every one is registered in the static block, so findByProductId returns
	 * non-null for them. All three get level 3 and the same feature list, copied from the first of
	 * them.
	 */
	public static final String[] subscriptionSkus = new String[] {"bravitro_plus_abo_1_0_0", "bravitro_sub_2_p1y", "bravitro_sub_2_p3m"};
	/**
	 * Twenty-nine ids, each registered below. The three subscription ids and the free and
	 * rhythm-trainer entries are not in this array, so iterating it does not visit every product
	 * in productsById.
	 */
	public static final String[] allSkus = new String[] {"bravitro_advanced_1", "bravitro_beginner_1",
			"bravitro_practice_1", "bravitro_plus_song_writer_1", "bravitro_plus_songbook_1_0_0",
			"bravitro_plus_chord_1_0_0", "bravitro_plus_scale_1_0_0", "bravitro_plus_metro_1_0_0",
			"bravitro_plus_chord_pad_1", "bravitro_drum_machine_1", "bravitro_plus_quiz_ear_1",
			"bravitro_plus_quiz_fretboard_1_0_0", "bravitro_plus_pattern_1_0_0", "bravitro_plus_song_analyzer_1_0_0",
			"bravitro_plus_key_identifier_1", "bravitro_plus_lyrics_pad_1", "bravitro_plus_triad_1",
			"bravitro_plus_tuner_1_0_0", "bravitro_plus_tonegen_1_0_0", "bravitro_plus_instruments_1_0_0",
			"bravitro_plus_instrument_translator_1", "smartchord_plus_2016_1_0_0", "bravitro_plus_2016_upgrade",
			"smartchord_plus_2017_1_0_0", "smartchord_plus_2017_2_0_0", "smartchord_plus_2018_1_0_0",
			"bravitro_plus_2021_corona", "bravitro_plus_unlimited_1_0_0", "bravitro_instrument_plug_1_0_0"};
	/**
	 * Twenty-one ids, each registered below. It mixes single-feature products with two of the
	 * three subscription ids and the unlimited product, and it leaves out the level-4 bundles and
	 * the first subscription id.
	 */
	public static final String[] purchasableSkus = new String[] {"bravitro_plus_chord_1_0_0", "bravitro_plus_instruments_1_0_0",
			"bravitro_plus_metro_1_0_0", "bravitro_plus_scale_1_0_0", "bravitro_plus_tuner_1_0_0",
			"bravitro_plus_tonegen_1_0_0", "bravitro_plus_chord_pad_1", "bravitro_drum_machine_1",
			"bravitro_plus_quiz_ear_1", "bravitro_plus_quiz_fretboard_1_0_0", "bravitro_plus_instrument_translator_1",
			"bravitro_plus_key_identifier_1", "bravitro_plus_lyrics_pad_1", "bravitro_plus_pattern_1_0_0",
			"bravitro_plus_songbook_1_0_0", "bravitro_plus_song_analyzer_1_0_0", "bravitro_plus_song_writer_1",
			"bravitro_plus_triad_1", "bravitro_sub_2_p3m", "bravitro_sub_2_p1y", "bravitro_plus_unlimited_1_0_0"};
	/**
	 * Declared before the static block, so it is already initialized when register runs there.
	 * Java runs static initializers in textual order, so moving this field below the block would
	 * make the first register call fail with a NullPointerException. The map is keyed by
	 * productId, so registering the same id twice replaces the earlier entry.
	 */
	public static final HashMap<String, ProductInfo> productsById = new HashMap<>();
	/**
	 * Never assigned in this class. When it is null, or when its productType is not the string
	 * subs, getProductName and getProductOverview return the plain localized text.
	 */
	public ProductGroup group;
	/**
	 * Part of identity: equals compares it by reference and hashCode mixes in its hash. Changing
	 * it while the instance sits in a hash-based collection leaves the entry filed under its old
	 * hash.
	 */
	public PurchaseState tier;
	/**
	 * Read only when group marks a subscription. P3M and P1Y each get their own wording; any other
	 * value, including null, falls back to the one-month text.
	 */
	public BillingPeriod billingPeriod;
	public String label;
	public String description;
	/**
	 * The static block sets 1 for the free product, 3 for the first subscription and its two
	 * copies, 4 for the bundles, and 5 for the unlimited product. The single-feature products and
	 * the two instrument entries keep the int default of 0.
	 */
	public int level;
	/**
	 * Set from the literal ids in the static block. equals and hashCode dereference it, so an
	 * instance built with a null id would throw there.
	 */
	public final String productId;
	/**
	 * String resource passed to App.getString by getProductName.
	 */
	public final int nameRes;
	public final int iconRes;
	/**
	 * String resource passed to App.getString by getProductOverview.
	 */
	public final int overviewRes;
	/**
	 * Holds every feature named for this product, in call order, whether it is granted or not.
	 * addFeature appends here unconditionally and does not drop duplicates.
	 */
	public final ArrayList<ProFeature> features;
	/**
	 * Holds the features whose addFeature call passed true. As long as both lists are filled only
	 * through addFeature, every entry here also appears in features, and in the same relative
	 * order.
	 */
	public final ArrayList<ProFeature> includedFeatures;
	/**
	 * Fifty features in a fixed order, filled by the first statements of the static block. It is
	 * not tied to the product lists: some features granted below, such as PRACTICE, STORE_NOTEPAD,
	 * FREE and RHYTHM_TRAINER, are not in it, and nothing here checks product lists against it.
	 */
	public static final ArrayList<ProFeature> allFeatures = new ArrayList<>();
	static {
		// The block fills allFeatures first and then registers products in sequence. The first
		// product must be finished before the three entries that copy from it.
		allFeatures.add(ProFeature.SONG_WRITER);
		allFeatures.add(ProFeature.SONGBOOK);
		allFeatures.add(ProFeature.SET_LIST);
		allFeatures.add(ProFeature.SET_LIST_LINK);
		allFeatures.add(ProFeature.CUSTOM_CHORD);
		allFeatures.add(ProFeature.CHORD_PAD);
		allFeatures.add(ProFeature.CHORD_SIMPLIFICATION);
		allFeatures.add(ProFeature.CHORD_PROGRESSION);
		allFeatures.add(ProFeature.STORE_GRIP_FAVORITES);
		allFeatures.add(ProFeature.STORE_TUNING);
		allFeatures.add(ProFeature.FAVOR_FINGERING_PATTERN);
		allFeatures.add(ProFeature.CHORD_INVERSION);
		allFeatures.add(ProFeature.CHORD_CAGED);
		allFeatures.add(ProFeature.CHORD_COMMON);
		allFeatures.add(ProFeature.CHORD_FRETBOARD_EXPLORER);
		allFeatures.add(ProFeature.CHORD_PIANO);
		allFeatures.add(ProFeature.CHORD_PRINT);
		allFeatures.add(ProFeature.SCALE);
		allFeatures.add(ProFeature.SCALE_NAME);
		allFeatures.add(ProFeature.SCALE_CHORDS);
		allFeatures.add(ProFeature.SCALE_CIRCLE);
		allFeatures.add(ProFeature.SCALE_FAVORITES);
		allFeatures.add(ProFeature.SCALE_MODES);
		allFeatures.add(ProFeature.SCALE_FRETBOARD_EXPLORER);
		allFeatures.add(ProFeature.SONG_ANALYZER);
		allFeatures.add(ProFeature.KEY_IDENTIFIER);
		allFeatures.add(ProFeature.LYRICS_PAD);
		allFeatures.add(ProFeature.WORD_FINDER);
		allFeatures.add(ProFeature.QUIZ_EAR);
		allFeatures.add(ProFeature.QUIZ_EAR_TUTORIAL);
		allFeatures.add(ProFeature.QUIZ_FRETBOARD);
		allFeatures.add(ProFeature.QUIZ_FRETBOARD_TUTORIAL);
		allFeatures.add(ProFeature.PATTERN);
		allFeatures.add(ProFeature.PATTERN_EDITOR);
		allFeatures.add(ProFeature.INSTRUMENT_ALL);
		allFeatures.add(ProFeature.INSTRUMENT_CUSTOM);
		allFeatures.add(ProFeature.INSTRUMENT_FAVORITES);
		allFeatures.add(ProFeature.INSTRUMENT_TRANSLATOR);
		allFeatures.add(ProFeature.STORE_DRUM_MACHINE);
		allFeatures.add(ProFeature.STORE_METRONOME);
		allFeatures.add(ProFeature.TRIAD);
		allFeatures.add(ProFeature.TUNER_12_STRING);
		allFeatures.add(ProFeature.TUNER_STRING_CHANGE);
		allFeatures.add(ProFeature.STORE_TONE_GENERATOR);
		allFeatures.add(ProFeature.COLOR_SCHEMES_AND_THEMES);
		allFeatures.add(ProFeature.SYNC);
		allFeatures.add(ProFeature.BACKUP);
		allFeatures.add(ProFeature.NO_ADS);
		allFeatures.add(ProFeature.EARLY_ACCESS);
		allFeatures.add(ProFeature.NEW_PRODUCT_CHARGEABLE);

		// First product built. Its 57 calls list 57 features and grant 52 of them; the five passed
		// as false are STORE_CHORD_PROGRESSION, PRACTICE_ARPEGGIO, PRACTICE_SCALE,
		// NEW_FEATURE_FREE and FREE. register takes the icon first and the name second.
		ProductInfo productInfo = register(2131230999, R.string.text_notepad_text_pro, R.string.notepad_pro_overview, "bravitro_plus_abo_1_0_0");
		productInfo.addFeature(ProFeature.SONG_WRITER, true);
		productInfo.addFeature(ProFeature.SONGBOOK, true);
		productInfo.addFeature(ProFeature.SET_LIST, true);
		productInfo.addFeature(ProFeature.SET_LIST_LINK, true);
		productInfo.addFeature(ProFeature.CUSTOM_CHORD, true);
		productInfo.addFeature(ProFeature.CHORD_SIMPLIFICATION, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.CHORD_PAD, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.FAVOR_FINGERING_PATTERN, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.CHORD_CAGED, true);
		productInfo.addFeature(ProFeature.CHORD_COMMON, true);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PIANO, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.STORE_DRUM_MACHINE, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_CIRCLE, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.SCALE_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.SONG_ANALYZER, true);
		productInfo.addFeature(ProFeature.KEY_IDENTIFIER, true);
		productInfo.addFeature(ProFeature.LYRICS_PAD, true);
		productInfo.addFeature(ProFeature.WORD_FINDER, true);
		productInfo.addFeature(ProFeature.STORE_NOTEPAD, true);
		productInfo.addFeature(ProFeature.QUIZ_EAR, true);
		productInfo.addFeature(ProFeature.QUIZ_EAR_TUTORIAL, true);
		productInfo.addFeature(ProFeature.QUIZ_FRETBOARD, true);
		productInfo.addFeature(ProFeature.QUIZ_FRETBOARD_TUTORIAL, true);
		productInfo.addFeature(ProFeature.PATTERN, true);
		productInfo.addFeature(ProFeature.PATTERN_EDITOR, true);
		productInfo.addFeature(ProFeature.PRACTICE, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.INSTRUMENT_ALL, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_CUSTOM, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_TRANSLATOR, true);
		productInfo.addFeature(ProFeature.TRIAD, true);
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.EARLY_ACCESS, true);
		productInfo.addFeature(ProFeature.NEW_PRODUCT_CHARGEABLE, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Set after the features but independently of them. copyFeaturesFrom does not copy level,
		// so each copy below sets its own.
		productInfo.level = 3;
		// feature set shared by the subscription and unlimited products
		ProductInfo proProduct = productInfo;
		// The local above keeps the first product after productInfo is reassigned here. The copies
		// must come after the first product's last addFeature call, because copyFeaturesFrom reads
		// the source lists as they are at that moment.
		productInfo = register(2131230999, R.string.text_notepad_text_pro, R.string.notepad_pro_overview, "bravitro_sub_2_p1y");
		productInfo.level = 3;
		// Gives this entry the same 57 features in the same order, with the same 52 granted,
		// because each grant is looked up in the source's includedFeatures.
		productInfo.copyFeaturesFrom(proProduct);
		productInfo = register(2131230999, R.string.text_notepad_text_pro, R.string.notepad_pro_overview, "bravitro_sub_2_p3m");
		productInfo.level = 3;
		productInfo.copyFeaturesFrom(proProduct);
		// Same feature list as the subscriptions, but with its own name and overview text and
		// level 5, the highest level set in this block.
		productInfo = register(2131230999, R.string.text_unlimited, R.string.notepad_unlimited_overview, "bravitro_plus_unlimited_1_0_0");
		productInfo.level = 5;
		productInfo.copyFeaturesFrom(proProduct);
		// This is the only product whose icon is given as a named drawable. It lists two features
		// and grants both; every other entry that lists these two passes false for them.
		productInfo = register(R.drawable.ic_free_18, R.string.text_notepad_text_free, R.string.notepad_free_overview, "bravitro_plus_free_1_0_0");
		productInfo.level = 1;
		// This is the only true grant of FREE in the block, so a check of includedFeatures for
		// FREE succeeds only on this product.
		productInfo.addFeature(ProFeature.FREE, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, true);
		// The single-feature products start here and leave level at 0. Most end with the same
		// trio: NEW_FEATURE_FREE listed but not granted, NO_ADS granted, and FREE listed but not
		// granted.
		productInfo = register(2131230987, R.string.text_chord_plus, R.string.chord_plus_overview, "bravitro_plus_chord_1_0_0");
		productInfo.addFeature(ProFeature.CUSTOM_CHORD, true);
		productInfo.addFeature(ProFeature.CHORD_SIMPLIFICATION, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.FAVOR_FINGERING_PATTERN, true);
		productInfo.addFeature(ProFeature.CHORD_CAGED, true);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Grants one specific feature plus the common extras of themes, sync, backup and no ads;
		// the next several entries have the same shape.
		productInfo = register(2131230990, R.string.text_chord_pad_plus, R.string.chord_pad_plus_overview, "bravitro_plus_chord_pad_1");
		productInfo.addFeature(ProFeature.CHORD_PAD, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231003, R.string.text_drum_machine_plus, R.string.drum_machine_overview, "bravitro_drum_machine_1");
		productInfo.addFeature(ProFeature.STORE_DRUM_MACHINE, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231026, R.string.text_key_identifier_plus, R.string.text_key_identifier_overview, "bravitro_plus_key_identifier_1");
		productInfo.addFeature(ProFeature.KEY_IDENTIFIER, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231040, R.string.text_lyrics_plus, R.string.text_lyrics_overview, "bravitro_plus_lyrics_pad_1");
		productInfo.addFeature(ProFeature.LYRICS_PAD, true);
		productInfo.addFeature(ProFeature.WORD_FINDER, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231004, R.string.text_quiz_ear_plus, R.string.quiz_ear_overview, "bravitro_plus_quiz_ear_1");
		productInfo.addFeature(ProFeature.QUIZ_EAR, true);
		productInfo.addFeature(ProFeature.QUIZ_EAR_TUTORIAL, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231011, R.string.text_quiz_fretboard_plus, R.string.quiz_fretboard_overview, "bravitro_plus_quiz_fretboard_1_0_0");
		productInfo.addFeature(ProFeature.QUIZ_FRETBOARD, true);
		productInfo.addFeature(ProFeature.QUIZ_FRETBOARD_TUTORIAL, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231025, R.string.text_key_instrument_translator_plus, R.string.instrument_translator_plus_overview, "bravitro_plus_instrument_translator_1");
		productInfo.addFeature(ProFeature.INSTRUMENT_TRANSLATOR, true);
		productInfo.addFeature(ProFeature.FAVOR_FINGERING_PATTERN, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Unlike most single-feature entries, this one does not list COLOR_SCHEMES_AND_THEMES. The
		// rhythm-trainer and tone-generator entries also lack it, and the tuner entry also lacks
		// SYNC and BACKUP.
		productInfo = register(2131231042, R.string.text_metro_plus, R.string.metronome_overview, "bravitro_plus_metro_1_0_0");
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231060, R.string.text_pattern_plus, R.string.text_pattern_plus_brief, "bravitro_plus_pattern_1_0_0");
		productInfo.addFeature(ProFeature.PATTERN, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Registered and found by findByProductId like the others, but its id is in none of the
		// three arrays, and RHYTHM_TRAINER is not in allFeatures.
		productInfo = register(2131231069, R.string.text_rhythm_trainer, R.string.text_rhythm_trainer_overview, "bravitro_plus_rhythm_trainer_1_0_0");
		productInfo.addFeature(ProFeature.RHYTHM_TRAINER, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231073, R.string.text_scale_plus, R.string.scale_plus_overview, "bravitro_plus_scale_1_0_0");
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_CIRCLE, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.KEY_IDENTIFIER, true);
		productInfo.addFeature(ProFeature.SCALE_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231087, R.string.text_song_analyzer_plus, R.string.song_analyzer_overview, "bravitro_plus_song_analyzer_1_0_0");
		productInfo.addFeature(ProFeature.SONG_ANALYZER, true);
		productInfo.addFeature(ProFeature.KEY_IDENTIFIER, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231088, R.string.text_song_writer_plus, R.string.song_writer_overview, "bravitro_plus_song_writer_1");
		productInfo.addFeature(ProFeature.SONG_WRITER, true);
		productInfo.addFeature(ProFeature.SONGBOOK, true);
		productInfo.addFeature(ProFeature.SET_LIST, true);
		productInfo.addFeature(ProFeature.SET_LIST_LINK, true);
		productInfo.addFeature(ProFeature.LYRICS_PAD, true);
		productInfo.addFeature(ProFeature.WORD_FINDER, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231089, R.string.text_songbook, R.string.text_song_writer_overview, "bravitro_plus_songbook_1_0_0");
		productInfo.addFeature(ProFeature.SONGBOOK, true);
		productInfo.addFeature(ProFeature.SET_LIST, true);
		productInfo.addFeature(ProFeature.SET_LIST_LINK, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Lists BACKUP without SYNC, unlike the neighbouring single-feature entries.
		productInfo = register(2131231103, R.string.text_triad_pad_plus, R.string.text_triad_overview, "bravitro_plus_triad_1");
		productInfo.addFeature(ProFeature.TRIAD, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		// The only entry in the block that passes true for STORE_CHORD_PROGRESSION; every other
		// product that lists it passes false.
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231104, R.string.text_tuner_plus, R.string.tuner_plus_overview, "bravitro_plus_tuner_1_0_0");
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231008, R.string.text_tone_gen_plus, R.string.tone_generator_overview, "bravitro_plus_tonegen_1_0_0");
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// The bundles from here through the practice entry pass bare numeric name and overview
		// resources and set level 4. This entry and the next share all three resource ids and the
		// same 25 listed features, 20 of them granted, in a slightly different order.
		productInfo = register(2131231067, 2131822856, 2131822858, "smartchord_plus_2016_1_0_0");
		productInfo.level = 4;
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.CUSTOM_CHORD, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231067, 2131822856, 2131822858, "bravitro_plus_2016_upgrade");
		productInfo.level = 4;
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.CUSTOM_CHORD, true);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Compared with the two entries above, this one adds SONGBOOK, SET_LIST and SET_LIST_LINK
		// and does not list CUSTOM_CHORD.
		productInfo = register(2131231067, 2131822848, 2131822849, "smartchord_plus_2017_1_0_0");
		productInfo.level = 4;
		productInfo.addFeature(ProFeature.SONGBOOK, true);
		productInfo.addFeature(ProFeature.SET_LIST, true);
		productInfo.addFeature(ProFeature.SET_LIST_LINK, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Same list as the previous entry plus STORE_NOTEPAD, with different name and overview
		// resource ids.
		productInfo = register(2131231067, 2131822857, 2131822858, "smartchord_plus_2017_2_0_0");
		productInfo.level = 4;
		productInfo.addFeature(ProFeature.SONGBOOK, true);
		productInfo.addFeature(ProFeature.SET_LIST, true);
		productInfo.addFeature(ProFeature.SET_LIST_LINK, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.STORE_NOTEPAD, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Lists 35 features and grants 30 of them; the entry after it starts from exactly this
		// list.
		productInfo = register(2131231067, 2131822850, 2131822851, "smartchord_plus_2018_1_0_0");
		productInfo.level = 4;
		productInfo.addFeature(ProFeature.SONGBOOK, true);
		productInfo.addFeature(ProFeature.SET_LIST, true);
		productInfo.addFeature(ProFeature.SET_LIST_LINK, true);
		productInfo.addFeature(ProFeature.CUSTOM_CHORD, true);
		productInfo.addFeature(ProFeature.CHORD_SIMPLIFICATION, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.FAVOR_FINGERING_PATTERN, true);
		productInfo.addFeature(ProFeature.CHORD_CAGED, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_CIRCLE, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.SCALE_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.STORE_NOTEPAD, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Keeps this bundle reachable after productInfo is reassigned, so the next entry can copy
		// from it.
		ProductInfo collection2018 = productInfo;
		productInfo = register(2131231067, 2131822852, R.string.notepad_pro_brief, "bravitro_plus_2021_corona");
		productInfo.level = 4;
		// Copies the bundle's 35 listed features with their grant flags, then appends four more.
		// KEY_IDENTIFIER and STORE_DRUM_MACHINE are new. The two fretboard-explorer features are
		// already present from the copy, and addFeature appends without checking, so each then
		// occurs twice in both lists. This changes the list sizes but not the result of contains
		// checks.
		productInfo.copyFeaturesFrom(collection2018);
		productInfo.addFeature(ProFeature.KEY_IDENTIFIER, true);
		productInfo.addFeature(ProFeature.STORE_DRUM_MACHINE, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.SCALE_FRETBOARD_EXPLORER, true);
		// Grants PRACTICE, QUIZ_EAR and KEY_IDENTIFIER, which the earlier bundles do not list, but
		// does not list SONGBOOK or STORE_METRONOME.
		productInfo = register(2131231067, 2131822842, R.string.notepad_advanced_overview, "bravitro_advanced_1");
		productInfo.level = 4;
		productInfo.addFeature(ProFeature.CUSTOM_CHORD, true);
		productInfo.addFeature(ProFeature.CHORD_SIMPLIFICATION, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.FAVOR_FINGERING_PATTERN, true);
		productInfo.addFeature(ProFeature.CHORD_CAGED, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.PRACTICE, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.QUIZ_EAR, true);
		productInfo.addFeature(ProFeature.QUIZ_EAR_TUTORIAL, true);
		productInfo.addFeature(ProFeature.KEY_IDENTIFIER, true);
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Grants SONGBOOK and SET_LIST but does not list SET_LIST_LINK, unlike the other songbook
		// bundles.
		productInfo = register(2131231067, 2131822844, R.string.notepad_beginner_overview, "bravitro_beginner_1");
		productInfo.level = 4;
		productInfo.addFeature(ProFeature.SONGBOOK, true);
		productInfo.addFeature(ProFeature.SET_LIST, true);
		productInfo.addFeature(ProFeature.CUSTOM_CHORD, true);
		productInfo.addFeature(ProFeature.CHORD_SIMPLIFICATION, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.FAVOR_FINGERING_PATTERN, true);
		productInfo.addFeature(ProFeature.CHORD_CAGED, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.QUIZ_FRETBOARD, true);
		productInfo.addFeature(ProFeature.QUIZ_FRETBOARD_TUTORIAL, true);
		productInfo.addFeature(ProFeature.SCALE_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.PRACTICE, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.STORE_NOTEPAD, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		productInfo = register(2131231067, 2131822846, R.string.notepad_practice_overview, "bravitro_practice_1");
		productInfo.level = 4;
		productInfo.addFeature(ProFeature.QUIZ_EAR, true);
		productInfo.addFeature(ProFeature.QUIZ_EAR_TUTORIAL, true);
		productInfo.addFeature(ProFeature.QUIZ_FRETBOARD, true);
		productInfo.addFeature(ProFeature.QUIZ_FRETBOARD_TUTORIAL, true);
		productInfo.addFeature(ProFeature.PRACTICE, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_CIRCLE, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.SCALE_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// The two instrument entries share one icon resource and, like the single-feature
		// products, keep level 0.
		productInfo = register(2131231012, 2131822859, R.string.text_instruments_overview, "bravitro_plus_instruments_1_0_0");
		productInfo.addFeature(ProFeature.INSTRUMENT_ALL, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_CUSTOM, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_FAVORITES, true);
		productInfo.addFeature(ProFeature.INSTRUMENT_TRANSLATOR, true);
		productInfo.addFeature(ProFeature.CHORD_COMMON, true);
		productInfo.addFeature(ProFeature.CHORD_PIANO, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
		// Despite sharing the instruments icon, this entry grants a broad chord, scale, songbook
		// and tuner set. Its id is in allSkus but not in purchasableSkus, and level stays 0.
		productInfo = register(2131231012, 2131822353, R.string.text_instruments_plug_overview, "bravitro_instrument_plug_1_0_0");
		productInfo.addFeature(ProFeature.SONGBOOK, true);
		productInfo.addFeature(ProFeature.SET_LIST, true);
		productInfo.addFeature(ProFeature.SET_LIST_LINK, true);
		productInfo.addFeature(ProFeature.CUSTOM_CHORD, true);
		productInfo.addFeature(ProFeature.CHORD_SIMPLIFICATION, true);
		productInfo.addFeature(ProFeature.STORE_GRIP_FAVORITES, true);
		productInfo.addFeature(ProFeature.CHORD_PROGRESSION, true);
		productInfo.addFeature(ProFeature.STORE_CHORD_PROGRESSION, false);
		productInfo.addFeature(ProFeature.FAVOR_FINGERING_PATTERN, true);
		productInfo.addFeature(ProFeature.CHORD_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.CHORD_INVERSION, true);
		productInfo.addFeature(ProFeature.CHORD_PRINT, true);
		productInfo.addFeature(ProFeature.STORE_TUNING, true);
		productInfo.addFeature(ProFeature.STORE_METRONOME, true);
		productInfo.addFeature(ProFeature.SCALE, true);
		productInfo.addFeature(ProFeature.SCALE_CHORDS, true);
		productInfo.addFeature(ProFeature.SCALE_CIRCLE, true);
		productInfo.addFeature(ProFeature.SCALE_FAVORITES, true);
		productInfo.addFeature(ProFeature.SCALE_FRETBOARD_EXPLORER, true);
		productInfo.addFeature(ProFeature.SCALE_MODES, true);
		productInfo.addFeature(ProFeature.SCALE_NAME, true);
		productInfo.addFeature(ProFeature.KEY_IDENTIFIER, true);
		productInfo.addFeature(ProFeature.PRACTICE_ARPEGGIO, false);
		productInfo.addFeature(ProFeature.PRACTICE_SCALE, false);
		productInfo.addFeature(ProFeature.STORE_NOTEPAD, true);
		productInfo.addFeature(ProFeature.TUNER_12_STRING, true);
		productInfo.addFeature(ProFeature.TUNER_STRING_CHANGE, true);
		productInfo.addFeature(ProFeature.STORE_TONE_GENERATOR, true);
		productInfo.addFeature(ProFeature.COLOR_SCHEMES_AND_THEMES, true);
		productInfo.addFeature(ProFeature.SYNC, true);
		productInfo.addFeature(ProFeature.BACKUP, true);
		productInfo.addFeature(ProFeature.NEW_FEATURE_FREE, false);
		productInfo.addFeature(ProFeature.NO_ADS, true);
		productInfo.addFeature(ProFeature.FREE, false);
	}
	/**
	 * Only stores its arguments and creates two empty lists. It does not add the instance to
	 * productsById, so an object built directly is invisible to findByProductId. Its parameter
	 * order is name then icon, the reverse of register.
	 */
	public ProductInfo(int nameRes, int iconRes, int overviewRes, String productId){
		super();
		this.productId = productId;
		this.nameRes = nameRes;
		this.iconRes = iconRes;
		this.overviewRes = overviewRes;
		this.features = new ArrayList<>();
		this.includedFeatures = new ArrayList<ProFeature>();
	}
	/**
	 * Plain HashMap lookup, so it returns null for any id that was never registered.
	 */
	public static ProductInfo findByProductId(String productId){
		return productsById.get(productId);
	}
	/**
	 * Builds an instance, stores it under productId (replacing any earlier entry with that id),
	 * and returns it so the caller can add features. The icon comes first here and second in the
	 * constructor call. Both are ints, so the compiler cannot catch the two being swapped.
	 */
	public static ProductInfo register(int iconRes, int nameRes, int overviewRes, String productId) {
		ProductInfo productInfo = new ProductInfo(nameRes, iconRes, overviewRes, productId);
		productsById.put(productId, productInfo);
		return productInfo;
	}
	/**
	 * Appends feature to features always, and to includedFeatures only when had is true. For
	 * example, addFeature(FREE, false) grows features by one and leaves includedFeatures
	 * unchanged. There is no duplicate check.
	 */
	public final void addFeature(ProFeature feature, boolean had) {
		features.add(feature);
		if (had) {
			includedFeatures.add(feature);
		}
	}
	/**
	 * Appends every listed feature of the source in order, granting each here if the source's
	 * includedFeatures contains it. Features this instance already has are kept, so calling it
	 * after addFeature, or twice, appends rather than replaces. Level, group, tier and the other
	 * fields are not copied.
	 */
	public final void copyFeaturesFrom(ProductInfo productInfo) {
		// Iterates over a snapshot of the source list. Copying an instance onto itself therefore
		// does not modify the list being iterated, which would throw
		// ConcurrentModificationException; the list just doubles.
		for (ProFeature feature : new ArrayList<>(productInfo.features)) {
			// Uses membership rather than position. If the source lists a feature twice, and
			// either occurrence was granted, every copy here is granted.
			addFeature(feature, productInfo.includedFeatures.contains(feature));
		}
	}
	/**
	 * Returns the localized name, with the subscription period added in parentheses only when
	 * group marks a subscription product.
	 */
	public final String getProductName() {
		String productName = App.getString(nameRes);
		// Checking group first avoids a NullPointerException, and calling equals on the literal
		// also tolerates a null productType.
		if(group != null && "subs".equals(group.productType)){
			if (BillingPeriod.P3M == billingPeriod) {
				// For a name Pro with P3M, the result is Pro, then " (", the localized three-month
				// text, and ")". This is the same shape the one-month fallback builds by plain
				// concatenation.
				return FormatUtils.builderOf(productName, " (").append(App.getString(R.string.text_3_months)).append(")").toString();
			}
			if (BillingPeriod.P1Y == billingPeriod) {
				return FormatUtils.builderOf(productName, " (").append(App.getString(R.string.text_1_year)).append(")").toString();
			}
			// Any other billingPeriod, including null, is logged and then labelled as one month,
			// so a subscription name always carries a period.
			App.logger.log("getProductName for unknown billingPeriod: " + billingPeriod);
			return productName + " (" + App.getString(R.string.text_1_month) + ")";
		}
		return productName;
	}
	/**
	 * Same branching as getProductName, applied to the overview text. Each subscription branch
	 * returns text ending in a colon and a space.
	 */
	public final String getProductOverview() {
		String productOverview = App.getString(overviewRes);
		if(group != null && "subs".equals(group.productType)){
			if (BillingPeriod.P3M == billingPeriod) {
				// The three-month branch separates with a period and a space; the yearly and
				// fallback branches use a single space. For an overview Text and P1Y, the result
				// is Text, a space, the localized string, and then ": ".
				return FormatUtils.builderOf(productOverview, ". ").append(App.getString(2131821094)).append(": ").toString();
			}
			if (BillingPeriod.P1Y == billingPeriod) {
				return FormatUtils.builderOf(productOverview, " ").append(App.getString(2131821096)).append(": ").toString();
			}
			// Logs both the unknown period and the overview text before falling back to the
			// one-month wording.
			App.logger.log("getProductOverview for unknown billingPeriod: " + billingPeriod);
			App.logger.log("getProductOverview: " + productOverview);
			return productOverview + " " + App.getString(R.string.text_1_month) + ": ";
		}
		return productOverview;
	}
	@Override
	public final boolean equals(Object o) {
		// Identity shortcut, taken before the type check and the field comparisons.
		if(this==o) return true;
		// instanceof is false for null, so equals(null) returns false without touching any field.
		if(!(o instanceof ProductInfo)) return false;
		// This local named tier is the other product; tier.tier below is that product's
		// PurchaseState field.
		ProductInfo tier = (ProductInfo) o;
		// Equal only when the ids match and both tier fields refer to the same object or are both
		// null. Level, features and billingPeriod play no part.
		return productId.equals(tier.productId) && this.tier == tier.tier;
	}
	@Override
	public final int hashCode() {
		// Multiplies the id hash by 31 and adds the tier hash, or 0 for a null tier, so products
		// that are equal under equals get the same value. For equal ids with both tiers null, the
		// result is productId.hashCode() times 31. Integer overflow simply wraps, which does not
		// matter for a hash.
		int result = productId.hashCode() * 31;
		result += (tier != null ? tier.hashCode() : 0);
		return result;
	}
}
