/*
 * Writes HTML fragments for chord theory into a MultiBuffer, mostly as a bold label, a colon and
 * then text or links whose targets carry a fixed prefix. Other helpers pick a label or tooltip for
 * a menu item and act on a tapped chord. None of the methods keeps state; each writes straight
 * into the buffer or view it is given.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Support for html used to display chord theory.
 */
public abstract class ChordInfoHtml {
	
	/**
	 * Example: list {"C","F","G"} gives the text "C - F - G"; with makeLinks that text becomes a
	 * link to "scprg:C-F-G", because the target joins with "-" and no spaces.
	 */
	public static void appendLabeledList(final BaseActivity app, final MultiBuffer buffer, final String[] list, final int resId, final boolean makeLinks) {
		buffer.appendBold(app.getString(resId));
		buffer.appendRaw(": ");
		final String textList = StringUtils.joinArray(" - ", list);
		if (makeLinks) {
			final String args = StringUtils.joinArray("-", list);
			final String link = HtmlEscape.link("scprg:".concat(args), textList);
			buffer.appendLine(link);
		}
		else {
			buffer.appendLine(textList);
		}
	}

	/**
	 * Each descriptor becomes a link whose text is its standard name and whose target is the raw
	 * descriptor, URL-encoded after "scrd:".
	 */
	public static void appendDescriptors(final BaseActivity app, final MultiBuffer buffer, final String[] descriptors) {
		buffer.appendBold(app.getString(R.string.chord_descriptor));
		buffer.appendRaw(": ");
		if (descriptors != null) {
			for (int i = 0; i < descriptors.length; i++) {
				final String d = descriptors[i];
				final String name = ChordNameUtils.toStandardName(d);
				final Pattern pattern = HtmlEscape.pattern;
				buffer.appendRaw(HtmlEscape.link("scrd:" + UrlUtils.encodeUrl(d), name));
				// The separator goes between links only, so none follows the last one.
				if (i < descriptors.length - 1) {
					buffer.appendRaw("&nbsp; &nbsp;");
				}
			}
			buffer.appendBreak();
		}
		else {
			buffer.appendLine("-");
		}
	}

	/**
	 * Writes the scale as a link whose target joins the note and internal name; an incomplete
	 * scale then gets its missing and extra notes appended.
	 */
	public static void appendScaleChords(final BaseActivity app, final MultiBuffer buffer, final String note, final CompletionTracker scale) {
		final Locale ql = app.getResources().getConfiguration().locale;
		final ItemInfo info = scale.info;
		final String scaleName;
		// Under a German locale, major and minor get the local form: note "A" with "minor" becomes
		// "A-Moll". Every other case uses the display note plus the display name.
		if (Locale.GERMAN.getLanguage().equals(ql.getLanguage()) && ("major".equals(info.internalName) || "minor".equals(info.internalName))) {
			scaleName = "minor".equals(info.internalName) ? Utils.concatStrings(note, "-Moll") : Utils.concatStrings(note, "-Dur");
		} else {
			scaleName = NoteNotation.toDisplayName(note) + " " + info.displayName;
		}

		final String titleKey = TextFormatter.prefix(note, info.internalName);
		buffer.appendBold(app.getString(R.string.chords_scale));
		buffer.appendRaw(": ");
		buffer.appendRaw(HtmlEscape.link("scscl:" + titleKey, scaleName));
		// Only an incomplete scale shows the lists; "-(...)" is built from tertiary and "+(...)"
		// from secondary, and each appears only when its array is not empty.
		if (!scale.isComplete()) {
			if (ArrayUtil.isNotEmpty(scale.tertiary)) {
				buffer.appendRaw("   -(" + ModeSelector.joinNoteNames(scale) + ")");
			}
			if (ArrayUtil.isNotEmpty(scale.secondary)) {
				buffer.appendRaw("   +(" + ModeSelector.joinPitchNames(scale) + ")");
			}
		}
		buffer.appendBreak();
	}

	/**
	 * Falls back in order: the title resource, then the content description, then the name of the
	 * layout resource.
	 */
	public static String getLabel(final BaseActivity app, final MenuItemInfo i) {
		if (i.getTitleResId() != null) {
			return app.getString(i.getTitleResId());
		}
		if (i.contentDescResId != null) {
			return app.getString(i.contentDescResId);
		}
		return StringUtils.getResourceName(app, i.layoutResId);
	}

	/**
	 * Uses the title text when there is one; otherwise the tooltip comes from the layout resource.
	 */
	public static void showTooltip(final BaseActivity app, final View v, final MenuItemInfo i) {
		if (i.getTitleResId() != null) {
			Accessibility.setTooltip(v, app.getString(i.getTitleResId()));
			return;
		}
		ViewUtils.setTooltipFromResource(app, v, i.layoutResId);
	}

	/**
	 * With the song analyzer in mode 1 the chord is played on the metronome; in any other mode a
	 * ChordDisplayPanel opens. A null chord is only logged.
	 */
	public static void onChordClicked(final BaseActivity app, final ChordInstance chordInstance) {
		if (chordInstance != null) {
			if (AppModels.getSongAnalyzer().mode == 1) {
				App.metronome.playChordInstance(chordInstance);
			} else {
				final ChordDisplayPanel dlg = new ChordDisplayPanel(app, chordInstance, AppContext.getInstance(), null);
				dlg.show();
			}
		} else {
			App.logger.log("onChordClicked: chordInstance is null");
		}
	}
}
