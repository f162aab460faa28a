/*
 * Holds one of several unrelated roles, chosen by the constructor that built it, in three shared
 * fields. The BaseActivity constructor builds a catalogue of screen tips: findItem and showHelp
 * pick and display the next tip, and buildHelpText renders all tips as HTML. Other constructors
 * make it a sound font file task callback, a player type toggle, a cached filtered name list, a
 * tagged logger, an image request label, or a response holding headers. Each method casts target,
 * count and extra to the types its role needs, so it must only be called on an instance built for
 * that role.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.song.SongActivity;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.KeyGenerator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Roles share target, count and extra. The constructors for tips, logging, image requests,
 * headers, player toggles and the list role fix kind themselves, while the others take it as an
 * argument.
 */
public final class SettingsCache implements CheckableModel, FileTaskCallback {
	/**
	 * Depending on the role: the activity, player type, Uri, log tag, input stream, store group or
	 * item list.
	 */
	public Object target;
	/**
	 * Depending on the role: the tip suppression counter, sound quality value, cached pending
	 * operation count, lowest loggable log level, menu item id or status value.
	 */
	public int count;
	/**
	 * Depending on the role: the tip list, file task arguments, song activity, log prefix, cached
	 * name list, transformation list or header map.
	 */
	public Object extra;
	/**
	 * Only toString branches on kind.
	 */
	public final int kind;

	/**
	 * Tip catalogue role: extra is the TabEntry list and target is the activity used to load
	 * strings and show dialogs.
	 */
	public SettingsCache(BaseActivity baseActivity) {
		kind = 12;
		target = baseActivity;
		extra = new ArrayList<TabEntry>();

		// Call order is the list order. findItem scans unflagged tips from the front and flagged
		// tips from the back, and buildHelpText prints them in reverse.
		addItem(1, 2131297319, 2131823203, false);
		addItem(2, 2131297319, 2131823192, false);
		addItem(3, 2131297319, 2131823194, false);
		addItem(4, 2131297319, 2131823190, false);
		addItem(5, 2131297319, 2131823199, false);
		addItem(6, 2131297319, 2131823197, false);
		addItem(7, 2131297319, 2131823193, false);
		addItem(8, 2131297319, 2131823196, false);
		addItem(9, 2131297319, 2131823201, false);
		addItem(10, 2131297319, 2131823198, false);
		addItem(11, 2131297319, 2131823195, false);
		// The trailing value is a condition index that isUnlocked resolves through
		// Strings2.ordinal.
		addItem(12, 2131297319, 2131823200, false, 1);
		addItem(13, 2131297319, 2131823191, false, 1);
		addItem(14, 2131296509, 2131823139, false);
		addItem(16, 2131296509, 2131823136, false);
		addItem(17, 2131296509, 2131823137, false);
		addItem(18, 2131296509, 2131823138, false);
		addItem(19, 2131296509, 2131823188, false);
		addItem(20, 2131296707, 2131823149, false);
		addItem(21, 2131296707, 2131823144, false);
		addItem(22, 2131296707, 2131823147, false);
		addItem(23, 2131296707, 2131823167, false);
		addItem(24, 2131296707, 2131823166, false);
		addItem(25, 2131296707, 2131823146, false);
		addItem(26, 2131296707, 2131823148, false);
		addItem(27, 2131296707, 2131823145, false);
		addItem(28, 2131296707, 2131823143, false);
		addItem(29, 2131296707, 2131823150, false);
		addItem(30, 2131296699, 2131823152, false);
		addItem(31, 2131296699, 2131823153, false);
		addItem(32, 2131296699, 2131823151, false);
		addItem(33, 2131296699, 2131823155, false);
		addItem(34, 2131296699, 2131823154, false);
		addItem(35, 2131296699, 2131823166, false);
		addItem(36, 2131296716, 2131823161, false);
		addItem(37, 2131296716, 2131823163, false);
		addItem(38, 2131296716, 2131823159, false);
		addItem(39, 2131296716, 2131823162, false);
		addItem(41, 2131296716, 2131823160, false);
		addItem(42, 2131296777, 2131823171, false);
		addItem(43, 2131296777, 2131823168, false);
		addItem(44, 2131296777, 2131823169, false);
		addItem(45, 2131296777, 2131823170, false);
		addItem(47, 2131297059, 2131823181, false);
		addItem(48, 2131297059, 2131823180, false);
		addItem(49, 2131297406, 2131823197, false);
		addItem(50, 2131297406, 2131823207, false);
		addItem(51, 2131297406, 2131823208, false);
		addItem(52, 2131297576, 2131823216, false);
		addItem(53, 2131297576, 2131823214, false);
		addItem(54, 2131297576, 2131823213, false);
		addItem(55, 2131297576, 2131823217, false);
		addItem(56, 2131297576, 2131823215, false);
		addItem(57, 2131297576, 2131823218, false);
		addItem(58, 2131297999, 2131823239, false);
		addItem(59, 2131297999, 2131823238, false);
		addItem(60, 2131297999, 2131823237, false);
		addItem(61, 2131297999, 2131823235, false);
		addItem(62, 2131297999, 2131823241, false);
		addItem(63, 2131298007, 2131823236, false);
		addItem(64, 2131298007, 2131823188, false);
		addItem(65, 2131298610, 2131823288, false);
		addItem(66, 2131298610, 2131823287, false);
		addItem(67, 2131298645, 2131823293, false);
		addItem(68, 2131298645, 2131823294, false);
		addItem(69, 2131298645, 2131823158, false);
		addItem(70, 2131298645, 2131823292, false);
		addItem(71, 2131298652, 2131823298, false);
		addItem(72, 2131298652, 2131823300, false);
		addItem(73, 2131298652, 2131823299, false);
		addItem(74, 2131298652, 2131823297, false);
		addItem(75, 2131298652, 2131823296, false);
		addItem(76, 2131298652, 2131823295, false);
		addItem(77, 2131298652, 2131823301, false);
		addItem(78, 2131298747, 2131823302, false);
		addItem(79, 2131298747, 2131823303, false);
		addItem(80, 2131298747, 2131823304, false);
		addItem(81, 2131298747, 2131822327, false);
		addItem(82, 2131296707, 2131822347, false);
		addItem(83, 2131296699, 2131822347, false);
		addItem(84, 2131296718, 2131822347, false);
		addItem(85, 2131298661, 2131822416, false);
		addItem(86, 2131297576, 2131822364, false);
		addItem(87, 2131298610, 2131822408, false);
		addItem(88, 2131297319, 2131823202, false);
		addItem(89, 2131296707, 2131823173, false);
		// One tip number registered for several screens. tipsSeen stores the number, so showing it
		// on one screen marks it seen on all of them.
		addItem(89, 2131297999, 2131823173, false);
		addItem(89, 2131298007, 2131823173, false);
		addItem(89, 2131296509, 2131823173, false);
		addItem(89, 2131296777, 2131823173, false);
		addItem(90, 2131296723, 2131823165, false);
		addItem(92, 2131297319, 2131823242, false);
		addItem(93, 2131298275, 2131823283, false);
		addItem(94, 2131298117, 2131823246, false);
		addItem(95, 2131297319, 2131823280, false);
		addItem(97, 2131297811, 2131823223, false);
		addItem(98, 2131298275, 2131823266, false);
		addItem(99, 2131298275, 2131823272, false);
		addItem(100, 2131296723, 2131823165, false);
		addItem(101, 2131296723, 2131823164, false);
		addItem(102, 2131298275, 2131823277, false);
		addItem(103, 2131297319, 2131823255, false);
		addItem(104, 2131297999, 2131823254, false);
		addItem(105, 2131297811, 2131823254, false);
		addItem(106, 2131297319, 2131823142, false);
		addItem(107, 2131298275, 2131822640, false);
		addItem(108, 2131298275, 2131823265, false);
		addItem(110, 2131298399, 2131823134, false);
		addItem(111, 2131298275, 2131823268, false);
		addItem(112, 2131298275, 2131823273, false);
		addItem(113, 2131297319, 2131823206, false);
		addItem(114, 2131298275, 2131823276, false);
		addItem(115, 2131298275, 2131823278, false);
		addItem(116, 2131298117, 2131823249, false);
		addItem(117, 2131297025, 2131823179, false);
		addItem(118, 2131298399, 2131823281, false);
		addItem(119, 2131297319, 2131823252, false);
		addItem(120, 2131297319, 2131823290, false);
		addItem(121, 2131297025, 2131823177, false);
		addItem(121, 2131297319, 2131823177, false);
		addItem(122, 2131298275, 2131823269, false);
		addItem(122, 2131297319, 2131823269, false);
		addItem(124, 2131297319, 2131823178, false);
		addItem(125, 2131297319, 2131823157, false);
		addItem(126, 2131297319, 2131823174, false);
		addItem(127, 2131297025, 2131823178, false);
		addItem(128, 2131297319, 2131823178, false);
		addItem(129, 2131297319, 2131823186, false);
		addItem(130, 2131297319, 2131823156, false);
		addItem(131, 2131298275, 2131823267, false);
		addItem(133, 2131297319, 2131823242, false);
		addItem(134, 2131297730, 2131823220, false);
		addItem(136, 2131297319, 2131823175, false);
		// Registers the same tip and text for each listed screen, in the order given.
		addItems(137, 2131823285, 2131296723, 2131297025, 2131297228, 2131297576, 2131297730, 2131297811, 2131297870,
				2131298117, 2131298275, 2131298610);
		addItems(138, 2131823204, 2131297220, 2131296699, 2131296707, 2131298275);
		addItem(139, 2131297319, 2131823185, false);
		addItem(140, 2131296563, 2131823242, false);
		addItem(141, 2131297999, 2131823240, false);
		addItem(142, 2131298007, 2131823234, false);
		addItem(143, 2131297220, 2131823284, false);
		addItems(144, 2131823176, 2131297025, 2131297576, 2131297319);
		addItem(145, 2131297319, 2131821546, false, 3);
		addItem(146, 2131298275, 2131823270, false);
		addItem(148, 2131297319, 2131823140, false);
		addItem(148, 2131296563, 2131823140, false);
		addItem(149, 2131297319, 2131823210, false);
		addItem(150, 2131298479, 2131823231, false);
		addItems(151, 2131823257, 2131298275, 2131298281);
		addItem(152, 2131297319, 2131823219, false);
		addItem(153, 2131298399, 2131823133, false);
		addItem(154, 2131296777, 2131823172, false);
		addItems(155, 2131823141, 2131296563, 2131297730);
		addItem(156, 2131298293, 2131823261, false);
		addItem(158, 2131298293, 2131823260, false);
		addItem(159, 2131298399, 2131823135, false);
		addItem(160, 2131298293, 2131823262, false);
		addItems(161, 2131823251, 2131296699, 2131296707);
		addItem(162, 2131298149, 2131823253, false);
		addItems(163, 2131823289, 2131297730, 2131296707, 2131297999, 2131298117, 2131298275, 2131298296, 2131297319);
		addItem(164, 2131298275, 2131823274, false);
		addItem(165, 2131298275, 2131823271, false);
		addItem(166, 2131298117, 2131823243, false);
		addItem(167, 2131297067, 2131823184, false);
		addItem(168, 2131298117, 2131823247, false);
		addItem(169, 2131298117, 2131823248, false);
		addItem(170, 2131297319, 2131823232, false);
		addItem(171, 2131297319, 2131823182, false);
		addItem(172, 2131298275, 2131823275, false);
		addItem(173, 2131298293, 2131823263, false);
		addItem(174, 2131298275, 2131823279, false);
		addItem(175, 2131298293, 2131823259, false);
		addItem(176, 2131297319, 2131823229, false);
		addItem(177, 2131297830, 2131823224, false);
		addItem(178, 2131298117, 2131823245, false);
		addItem(179, 2131297050, 2131823183, false);
		addItem(180, 2131297228, 2131823189, false);
		addItem(181, 2131297319, 2131823306, false);

		// This is the only entry flagged as preferred, so findItem's first scan can only ever
		// return it. Its style object must also report true before canShow accepts it.
		TabEntry debugMode = addItem(182, 2131298293, 2131823258, true);
		debugMode.style = new ThrowHelper(9);

		addItem(183, 2131297319, 2131823256, false);
		addItem(184, 2131297319, 2131823286, false);

		// The logged count is fixed text, not the list size.
		App.logger.info("Tips added: 185");
	}

	/**
	 * @return if this tip may be shown now
	 */
	public static boolean canShow(int menuItemId, TabEntry tabEntry) {
		// isUnlocked runs first, so style.get() is only consulted for entries of the current
		// screen. The tip number must also be absent from tipsSeen.
		return isUnlocked(menuItemId, tabEntry) && (tabEntry.style == null || tabEntry.style.get()) && !AppModels.appModel.tipsSeen.contains(tabEntry.width);
	}

	/**
	 * @return if this tip belongs to the menu item and all its conditions are met
	 */
	public static boolean isUnlocked(int menuItemId, TabEntry tabEntry) {
		// Conditions are checked only for entries of this screen. addItem without extra arguments
		// stores an empty array, so such entries skip straight to the final screen comparison.
		if (tabEntry.height == menuItemId && tabEntry.indices != null && tabEntry.indices.length > 0) {
			// Check conditions
			for (int indice : tabEntry.indices) {
				// The first condition that fails returns false at once. Result 0 needs one of two
				// purchased products or a subscription, 1 needs the sensor helper enabled, and 2
				// needs it disabled. Any other result imposes nothing.
				switch (Strings2.ordinal(indice)) {
					case 0: {
						HashSet purchases = App.playerService.purchasedProducts;
						if (!purchases.contains("de.bravitro.droid.plus.unlimited.action.MAIN")
								&& !purchases.contains("bravitro_plus_unlimited_1_0_0")
								&& !App.playerService.hasSubscription()) {
							return false;
						}
						break;
					}
					case 1:
						if (!App.sensorHelper.isEnabled()) {
							return false;
						}
						break;
					case 2:
						if (App.sensorHelper.isEnabled()) {
							return false;
						}
						break;
				}
			}
		}

		// Show tip
		return tabEntry.height == menuItemId;
	}

	/**
	 * File task callback role: extra is a ViewDelegate2 whose target is the preference toggle,
	 * which is reverted as soon as the task starts.
	 */
	@Override
	public void onStart() {
		PreferenceToggle disableHqsPreference = (PreferenceToggle) ((ViewDelegate2) extra).target;
		disableHqsPreference.revert();
	}

	/**
	 * count is the sound quality value. It selects the destination file name and the stored high
	 * quality flag.
	 */
	@Override
	public void onComplete(File file) {
		ViewDelegate2 args = (ViewDelegate2) extra;
		BaseActivity activity = (BaseActivity) target;
		int width = count;
		// The copy goes into the app's private files directory, under the name FormatUtils derives
		// from the quality value.
		File file2 = new File(activity.getFilesDir(),
				FormatUtils.soundFontFileName(width));
		try {
			// Copy file
			SoundFontHelper.copyFile(file, file2);

			// Quality 2 sets the flag to true, and any other value, for example 1, sets it to
			// false. The flag is saved before the sound font reloads.
			AppModels.appModel.highQualitySound = 2 == width;
			AppModels.appModel.save(null);

			// Reload sound font
			SoundFontHelper.reloadSoundFont(activity, args);
		} catch (IOException e) {
			// If an IOException is thrown, the flag is left unsaved and the toggle is reverted,
			// the same as in onError.
			App.logger.error(e, "Cannot store SoundFont %s",
					FormatUtils.soundFontFileName(width));

			// Revert the preference
			PreferenceToggle disableHqsPreference = (PreferenceToggle) args.target;
			disableHqsPreference.revert();
		}
	}

	/**
	 * Helper to define tips declarative.
	 *
	 * Creates a new entry in the
	 * list, so the order of the calls define the order of the tips!
	 *
	 * @param widthId
	 *            The tip number
	 * @param heightId
	 *            The menu item id of the screen the tip belongs to
	 * @param countId
	 *            The string resource of the tip text
	 * @param visible
	 *            If the tip is preferred when looking for a new tip
	 * @param indices
	 *            The optional conditions for showing the tip
	 * @return The created item
	 */
	public TabEntry addItem(int widthId, int heightId, int countId, boolean visible, int... indices) {
		// width holds the tip number, height the screen's menu id, count the text resource and
		// visible the preferred flag. extra must be the list built by the tip constructor.
		TabEntry item = new TabEntry();
		item.width = widthId;
		item.height = heightId;
		item.visible = visible;
		item.count = countId;
		// The varargs array is stored as given and is empty, not null, when no conditions are
		// passed.
		item.indices = indices;
		((ArrayList<TabEntry>) extra).add(item);
		return item;
	}

	/**
	 * Helper to add the same tip to different menu entries.
	 *
	 * @param widthId
	 *            The tip number
	 * @param countId
	 *            The string resource of the tip text
	 * @param heightIds
	 *            All menu item ids to show the tip for
	 */
	public void addItems(int widthId, int countId, int... heightIds) {
		// Each screen gets its own unflagged entry with no conditions, appended in the order of
		// heightIds.
		for (int i = 0; i < heightIds.length; i++) {
			addItem(widthId, heightIds[i], countId, false);
		}
	}


	/**
	 * Player toggle role: checked when the song activity's playback controller currently shows the
	 * player type held in target, compared by identity.
	 */
	@Override
	public boolean isChecked() {
		PlayerType playerType = ((SongActivity)extra).playbackController.getVisiblePlayerType();
		return playerType == (PlayerType)target;
	}

	/**
	 * Without args, the format string is returned unformatted, so any '%' in it survives.
	 * Locale.US keeps number formatting independent of the device language. The result is prefixed
	 * with the argument prefix built by the logging constructor.
	 */
	public String format(String format, Object... args) {
		String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
		message = ((String)extra).concat(message);
		return message;
	}

	/**
	 * Generate the HTML help text
	 */
	public String buildHelpText(Integer menuItemId) {
		// Works on a reversed copy, so the last added tip is printed first and the stored order
		// stays untouched.
		StringBuilder text = new StringBuilder();
		ArrayList<TabEntry> tabEntries = new ArrayList<>((ArrayList<TabEntry>)extra);
		Collections.reverse(tabEntries);
		for (TabEntry tabEntry : tabEntries) {
			// A null menuItemId includes every entry. The null check runs first, so the unboxing
			// comparison never sees null.
			if (menuItemId == null || menuItemId == tabEntry.height) {
				int item = tabEntry.height;
				// The header shows the title of the screen that the entry belongs to, looked up
				// from its menu id.
				int resIdToUse = AppTexts.getScreenTitleResId(item);
				BaseActivity activity = (BaseActivity) target;
				String text1 = activity.getString(resIdToUse);

				// Append header
				text.append("<center>────────</center><br/><br/><center>");
				text.append(tabEntry.width);
				text.append(" (");
				text.append(text1);
				text.append(")</center><br/>");

				// Append content
				int resIdToUse2 = tabEntry.count;
				BaseActivity baseAppCompatActivity = (BaseActivity)target;
				String seperator = "<br/><br/><br/>";
				BaseActivity activity1 = baseAppCompatActivity;
				int id = resIdToUse2;
				StringBuilder stringBuilder = text;
				// Passes the entry's text resource and a triple line break separator to
				// Utils.appendResString, which writes into the same builder.
				Utils.appendResString(activity1, id, stringBuilder, seperator);
			}
		}

		return text.toString();
	}

	/**
	 * List role: target is a store group. The name list is rebuilt only when none is cached or the
	 * store's pendingOperations counter differs from the value saved in count.
	 */
	public ArrayList loadFilterList() {
		if ((ArrayList)extra == null || count != App.favoriteStore.pendingOperations) {
			// Refresh
			count = App.favoriteStore.pendingOperations;
			// The new list replaces extra before filling, so the returned list is always the one
			// just built.
			extra = new ArrayList<String>();

			// Filter
			ArrayList<StoreItem> storeEntries = new ArrayList<StoreItem>();
			StoreGroup group = (StoreGroup)target;

			// Category filter
			CategoryFilter catFiFilter = null;
			// Filter settings are stored per group under keys that
			// StoreItemRepository.storeGroupKey derives from the group and a short suffix. When
			// the category flag is off, no category filter applies.
			boolean catFilter = AppModels.storeRegistry.getBoolean(StoreItemRepository.storeGroupKey(group,  "CatFiA"), false);
			if (catFilter) {
				String catFiM = AppModels.storeRegistry.getString(StoreItemRepository.storeGroupKey(group, "CatFiM"),  ";Genre:;");
				catFiFilter = new CategoryFilter(catFiM);
			}

			// Source filter
			MenuBuilder2 srcFiFilter = null;
			if (AppModels.storeRegistry.getBoolean(StoreItemRepository.storeGroupKey(group, "SrcFiA"), false)) {
				MenuBuilder2 filter = new MenuBuilder2(3);
				filter.setQuery(AppModels.storeRegistry.getString(StoreItemRepository.storeGroupKey(group, "SrcFiSt"), ""));
				// An invalid source query is ignored rather than matching nothing.
				if (filter.isValid()) {
					// Recompile the query when the case setting changed
					boolean caseSensitive = AppModels.appModel.soundEffectCustom;
					// The filter's ignoreCase is set to the soundEffectCustom setting, then the
					// query kept in filter.data is reapplied.
					if (filter.ignoreCase != caseSensitive) {
						filter.ignoreCase = caseSensitive;
						filter.setQuery((String)filter.data);
					}
					srcFiFilter = filter;
				}
			}

			// An entry is kept when its category passes and its name matches. Because && binds
			// tighter than ||, the third alternative applies only in assembly mode 1, only when
			// the group has a file extension, and only when the stored entry value matches.
			for (StoreItem storeEntry : (ArrayList<StoreItem>) App.favoriteStore.loadStoreItems(group)) {
				// Category is empty or defined the same way
				if (catFiFilter == null || catFiFilter.accepts(storeEntry.getCategory())) {
					// Source does not exist
					if (srcFiFilter == null
							// Source exist and match
							|| srcFiFilter.matches(storeEntry.getName())
							// Source exist and matches the canonical filename
							|| AppModels.appModel.assemblyMode == 1
							&& App.favoriteStore.getFileExtension(group) != null
							&& srcFiFilter.matches(App.favoriteStore.getStoreEntryValue(group,
							storeEntry.getName()))) {
						storeEntries.add(storeEntry);
					}
				}
			}

			// Sort with the same comparator
			int assigned = AppModels.appModel.sortMode;
			// Sorting uses the saved sort mode together with the save's enabled flag.
			EntryComparator entryComparator = new EntryComparator(assigned, AppModels.getSave().enabled);
			Collections.sort(storeEntries, entryComparator);

			// Copy to name list
			for (StoreItem storeEntry : storeEntries) {
				((ArrayList)extra).add(storeEntry.getName());
			}
		}
		// Callers receive the cached list itself, which is the same instance until the next
		// rebuild.
		return (ArrayList)extra;
	}

	/**
	 * Get the next item based on the menu id
	 *
	 * @param menuItemId
	 *            The current menu item id
	 * @return The next tab entry to show
	 */
	public TabEntry findItem(int menuItemId) {
		// count suppresses tips. With count 2, the first two calls return null and decrement it,
		// and the third call searches.
		ArrayList<TabEntry> list = (ArrayList<TabEntry>) extra;
		// Check not allowed to show
		if (count > 0) {
			count = count - 1;
			return null;
		}

		// Find last flagged tip which still is not applied
		TabEntry tabEntry = null;
		// Flagged tips are searched from the newest, regardless of the showTips setting.
		for (int i = list.size() - 1; i >= 0; i--) {
			TabEntry tipEntry = list.get(i);
			if (tipEntry.visible && canShow(menuItemId, tipEntry)) {
				tabEntry = tipEntry;
				break;
			}
		}

		if (tabEntry != null) {
			return tabEntry;
		}

		// No new tip found
		if (!AppModels.appModel.showTips) {
			return null;
		}

		// Find first tip which can be shown
		tabEntry = null;
		// Unflagged tips are only considered while showTips is on, taking the earliest registered
		// tip that can be shown.
		for (TabEntry tipEntry : list) {
			if (canShow(menuItemId, tipEntry)) {
				tabEntry = tipEntry;
				break;
			}
		}

		if (tabEntry != null) {
			return tabEntry;
		}

		// No tip should be shown
		return null;
	}

	/**
	 * Player toggle role: checking passes the stored menu item id to the song activity, and
	 * unchecking passes a fixed id instead.
	 */
	@Override
	public void setChecked(boolean playerControllersId) {
		SongActivity songActivity = (SongActivity)extra;
		if (playerControllersId) {
			songActivity.accepts(count);
		} else {
			songActivity.accepts(2131298093);
		}
	}

	/**
	 * A failed task reverts the preference toggle, the same as onStart.
	 */
	@Override
	public void onError(Exception errorInfo) {
		PreferenceToggle disableHqsPreference = (PreferenceToggle) ((ViewDelegate2) extra).target;
		disableHqsPreference.revert();
	}

	@Override
	public String toString() {
		// kind decides the format: kind 7 is an image request with its transformations.
		switch (kind) {
			case 7: {
				List transformations = (List) extra;
				StringBuilder builder = new StringBuilder("Request{");
				builder.append((Uri) target);
				// A null or empty list yields just the Uri in braces. One transformation with key
				// "k" yields "Request{" plus the Uri, a space, "k" and "}".
				if (transformations != null && !transformations.isEmpty()) {
					// Each transformation adds its key after a space.
					for (Object transformation : transformations) {
						builder.append(' ').append(((com.squareup.picasso.Transformation) transformation).key());
					}
				}
				return builder.append('}').toString();
			}
			default:
				// Any other kind falls back to Object.toString.
				return super.toString();
		}
	}

	/**
	 * General constructor: left becomes target, right becomes count and moved becomes extra, with
	 * the kind given by the caller.
	 */
	public SettingsCache(Object left, int right, Object moved, int kind) {
		this.kind = kind;
		target = left;
		count = right;
		extra = moved;
	}

	/**
	 * Logging role: the tag goes into target and the joined arguments into extra as the prefix
	 * that format prepends.
	 */
	public SettingsCache(String tag, String[] messageArgs) {
		kind = 4;
		int argsCount = messageArgs.length;
		String messageArguments;
		// For example, {"a","b"} becomes "[a,b] ", and no arguments give no prefix.
		if (argsCount == 0) {
			messageArguments = "";
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append('[');
			for (int i = 0; i < argsCount; ++i) {
				String name = messageArgs[i];
				if (sb.length() > 1) {
					sb.append(",");
				}
				sb.append(name);
			}
			sb.append("] ");
			messageArguments = sb.toString();
		}
		extra = messageArguments;
		target = tag;

		// The length check comes after extra and target are set, but an exception still aborts
		// construction.
		if (tag.length() > 23) {
			throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", tag, 23));
		}

		// Lowest level that is loggable for this tag
		int logLevel;
		// Counts up from Log.VERBOSE (2) to the first level the tag allows. If none is loggable,
		// the loop ends at Log.ASSERT plus one, which is 8.
		for (logLevel = Log.VERBOSE; logLevel <= Log.ASSERT && !Log.isLoggable((String)target, logLevel); ++logLevel) {}
		count = logLevel;
	}

	/**
	 * kind 16: count holds left, extra holds the string and target holds the item list.
	 */
	public SettingsCache(int left, String right, ArrayList item, ArrayList params) {
		kind = 16;
		count = left;
		extra = right;
		target = item;
	}


	/**
	 * Image request role: extra starts null, which toString treats like an empty transformation
	 * list.
	 */
	public SettingsCache(Uri right, int moved) {
		kind = 7;
		target = right;
		extra = null;
		count = moved;
	}

	/**
	 * Only kind is set, and the other fields keep their defaults of null and 0.
	 */
	public SettingsCache(int kind, boolean flag) {
		this.kind = kind;
	}

	/**
	 * Header role: count holds left and target holds the stream.
	 */
	public SettingsCache(int left, InputStream right, Map<String, List<String>> headerFields) {
		kind = 3;
		count = left;
		target = right;
		// Lookups ignore case, so "content-type" finds a "Content-Type" entry. Null and blank keys
		// are dropped. When two keys differ only in case, the later one in iteration order wins.
		Map<String, List<String>> sorted = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
			if (entry.getKey() == null || entry.getKey().trim().length() == 0) {
				continue;
			}
			// The value lists are wrapped read-only, and so is the finished map.
			sorted.put(entry.getKey(), Collections.unmodifiableList(entry.getValue()));
		}
		extra = Collections.unmodifiableMap(sorted);
	}

	/**
	 * kind 13 gets an empty eight slot Object array with count 0. Every other kind gets count 1,
	 * the default codec and a Gson based mapper.
	 */
	public SettingsCache(int kind) {
		this.kind = kind;
		switch (kind) {
			case 13:
				target = new Object[8];
				count = 0;
				break;
			default:
				count = 1;
				target = DefaultCodec.instance;
				extra = com.spotify.protocol.mappers.gson.GsonMapper.create();
		}

	}

	/**
	 * Shows the next tip for the current screen, if any
	 */
	public boolean showHelp() {
		// Uses the activity's current screen to pick the tip. It returns true only when a dialog
		// is shown.
		int menuItemId = ((BaseActivity) target).getCurrentMenuItemId();
		// Get next tipEntry, if available
		TabEntry item = findItem(menuItemId);

		// The tip is recorded as seen and saved before the dialog appears, so it counts as seen
		// even if the dialog is dismissed.
		if (item != null) {
			// Mark tip to be applied
			AppModels.appModel.tipsSeen.add(item.width);

			// Save settings
			AppModels.appModel.save(null);
		}

		// Show tipEntry dialog
		if (item != null) {
			BaseActivity activity = (BaseActivity) target;
			TipDialog currentDialog = new TipDialog(activity, 1);
			// The inflated view is stored on the dialog before its child views are looked up from
			// it.
			currentDialog.setContentView(currentDialog.contentView = activity.getLayoutInflater().inflate(2131493231, null));
			currentDialog.titleView = (TextView) currentDialog.contentView.findViewById(2131296348);
			WebView webView = (WebView) currentDialog.contentView.findViewById(2131298757);
			currentDialog.webView = webView;
			webView.setWebViewClient(new WebClient(1, activity));
			((ImageView) currentDialog.contentView.findViewById(2131296310)).setImageResource(2131231351);
			CompoundButton showTips = (CheckBox) currentDialog.contentView.findViewById(2131298247);
			currentDialog.showTipsCheckBox = showTips;
			// The checkbox starts at the current showTips setting, and ShowTipsListener handles
			// changes to it.
			showTips.setChecked(AppModels.appModel.showTips);
			showTips.setOnCheckedChangeListener(new ShowTipsListener());
			ButtonCC nextButton = (ButtonCC) currentDialog.contentView.findViewById(2131297713);
			currentDialog.nextButton = nextButton;
			// The dialog itself handles clicks on the next button and on two other views.
			nextButton.setOnClickListener(currentDialog);
			currentDialog.contentView.findViewById(2131296794).setOnClickListener(currentDialog);
			((ButtonCC) currentDialog.contentView.findViewById(2131298644)).setOnClickListener(currentDialog);
			// initialized is set before bind fills the dialog with the tip's content.
			currentDialog.initialized = true;
			currentDialog.bind(item);
			currentDialog.show();
			return true;
		}
		return false;
	}

	/**
	 * Logs at warning level under the tag held in target, with the prefix added, without checking
	 * the level stored in count.
	 */
	public void logWarning(String format, Object... args) {
		String log = format(format, args);
		Log.w((String) target, log);
	}

	/**
	 * Player toggle role: extra is the song activity, count the menu item id passed when checked,
	 * and target the player type to compare.
	 */
	public SettingsCache(SongActivity songActivity, int menuItemId, PlayerType playerType) {
		kind = 8;
		extra = songActivity;
		count = menuItemId;
		target = playerType;
	}
}
