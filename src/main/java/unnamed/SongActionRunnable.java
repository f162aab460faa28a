/*
 * Runs one song-editing action on the selection held by a SongSelectionHandler, chosen by an int
 * code. Codes 0 to 4, 11, 20 to 26 and every unlisted value only post a new runnable with another
 * code through runOnUiThread, so the real work runs on the UI thread. The remaining codes either
 * mark a section through host.markSection or act on host.selection, editing the Song or opening a
 * dialog; those that use the selection log a warning and stop when it is null. Most editing cases
 * read the web view's scroll offset first and, after the change, call updateWebView and then
 * scheduleAction with that offset and 300L.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.song.SongActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public final class SongActionRunnable implements Runnable {
	public final int code;
	public final SongSelectionHandler host;

	public SongActionRunnable(SongSelectionHandler handler, int i) {
		this.code = i;
		this.host = handler;
	}

	@Override // java.lang.Runnable
	public final void run() {
		List newLines;
		String str;
		// textIndex and songLine are shared across cases: textIndex counts visited lines in case
		// 6, and songLine stays null in cases 7, 15 and 16 unless a line is inserted.
		int textIndex = 0;
		SongLine songLine = null;
		int action = this.code;
		MessageType messageType = MessageType.Info;
		SongSelectionHandler host = this.host;
		switch (action) {
			// Forwarding pairs: 0 posts 19, 1 posts 10, 2 posts 8, 3 posts 13, 4 posts 17, 11
			// posts 7, 20 posts 15, 21 posts 16, 22 posts 6, 23 posts 9, 24 posts 12, 25 posts 5,
			// 26 posts 18.
			case 0:
				host.activity.runOnUiThread(new SongActionRunnable(host, 19));
				return;
			case 1:
				host.activity.runOnUiThread(new SongActionRunnable(host, 10));
				return;
			case 2:
				host.activity.runOnUiThread(new SongActionRunnable(host, 8));
				return;
			case 3:
				host.activity.runOnUiThread(new SongActionRunnable(host, 13));
				return;
			case 4:
				host.activity.runOnUiThread(new SongActionRunnable(host, 17));
				return;
			case 5:
				SongActivity activity = host.activity;
				SongWebViewController songWebViewController = host.webViewController;
				if (host.selection != null) {
					int scrollY = songWebViewController.webView.getScrollY();
					try {
						SongPrintExporter songPrintExporter = host.exporter;
						CacheEntry cacheEntry = host.selection;
						songPrintExporter.getClass();
						// A false result from addColor shows the no-text-selection message, a
						// CodedException shows an error dialog instead, and the view is refreshed
						// in both cases.
						if (!SongHtmlRenderer.addColor(cacheEntry, null)) {
							App.dialogs.getClass();
							DialogUtil.show(activity, activity.getString(R.string.noTextSelection), false, messageType);
						}
					} catch (CodedException e) {
						App.dialogs.showError(activity, e);
					}
					songWebViewController.updateWebView();
					songWebViewController.scheduleAction(scrollY, 300L);
					return;
				}
				App.logger.warn("handleMarkBlock: songTextSelection was empty");
				return;
			case 6:
				CacheEntry cacheEntry2 = host.selection;
				if (cacheEntry2 != null) {
					host.exporter.getClass();
					if (cacheEntry2.hasLineNumber()) {
						int lineIndex = cacheEntry2.getStartIndex();
						int endIndex = cacheEntry2.getEndIndex();
						// Works on a copy of the song's line list, indexed by the selection's
						// start and end.
						ArrayList arrayList = new ArrayList(((Song) cacheEntry2.song).songLineInfos);
						StringBuilder sb = new StringBuilder();
						while (lineIndex <= endIndex) {
							List sharedList = CollectionUtil.EMPTY_LIST;
							SongLine songLine2 = NullSafeCollections.isValidIndex(lineIndex, arrayList) ? (SongLine) arrayList.get(lineIndex) : null;
							if (songLine2 != null && songLine2.canContainChords()) {
								String lineText = cacheEntry2.getLineText(songLine2);
								// fall back to the stored line texts
								if (lineText == null) {
									// When the position falls outside the stored texts, findIndex
									// is asked for a substitute; a miss leaves the line empty.
									if (ArrayUtil.isValidIndex(textIndex, (String[]) cacheEntry2.lineTexts)) {
										lineText = ((String[]) cacheEntry2.lineTexts)[textIndex];
									} else {
										int foundIndex = ArrayUtil.findIndex(textIndex, (String[]) cacheEntry2.lineTexts);
										if (foundIndex >= 0) {
											lineText = ((String[]) cacheEntry2.lineTexts)[foundIndex];
										} else {
											lineText = "";
										}
									}
								}
								sb.append(lineText);
								sb.append(StringUtils.getLineSeparator());
							}
							lineIndex++;
							textIndex++;
						}
						str = sb.toString();
					} else {
						AppLog.getInstance().error("Error getTextSelected: No line number");
						// Without a line number this placeholder is still handed to the
						// translator.
						str = "No text selected";
					}
					LanguageUtils.processTextWithTranslator(host.activity, str);
					return;
				}
				App.logger.warn("handleTranslate: songTextSelection was empty");
				return;
			case 7:
				SongActivity activity2 = host.activity;
				SongWebViewController songWebViewController2 = host.webViewController;
				if (host.selection != null) {
					activity2.showHintOnce();
					int scrollY2 = songWebViewController2.webView.getScrollY();
					SongPrintExporter songPrintExporter2 = host.exporter;
					CacheEntry cacheEntry3 = host.selection;
					songPrintExporter2.getClass();
					boolean hasLine = cacheEntry3.hasLineNumber();
					Song song = (Song) cacheEntry3.song;
					SongLine selectedLine;
					// The new line takes the selected line's lineNumber and goes in at its index,
					// so it lands just before it; the song receives a fresh list through
					// replaceSongLineInfos rather than an in-place insert.
					if (hasLine && (selectedLine = cacheEntry3.getFirstSongLine()) != null) {
						int insertPos = song.indexOfSongLineInfo(selectedLine);
						AppLog.getInstance().debug("addComment: to pos ", insertPos);
						newLines = new ArrayList(song.songLineInfos);
						songLine = new SongLine(String.valueOf('#'));
						songLine.lineNumber = selectedLine.lineNumber;
						newLines.add(insertPos, songLine);
						song.replaceSongLineInfos(newLines);
					} else {
						AppLog.getInstance().error("Error addComment: No line number");
					}
					// If no line was inserted, songLine is still null here and that null is what
					// the dialog receives.
					activity2.showRenameDialog(songLine);
					songWebViewController2.updateWebView();
					songWebViewController2.scheduleAction(scrollY2, 300L);
					return;
				}
				App.logger.warn("handleAddScrollBreak: songTextSelection was empty");
				return;
			case 8:
				// Section cases hand a fixed section name to markSection and do nothing else here.
				host.markSection("pre_chorus");
				return;
			case 9:
				SongActivity activity3 = host.activity;
				CacheEntry cacheEntry4 = host.selection;
				// Proceeds only when both the selection and its text are non-null; a null text
				// gets the same warning as a null selection.
				if (cacheEntry4 != null && (str = (String) cacheEntry4.text) != null) {
					int rootLength = NoteNotation.getRootLength(str);
					// Requires a root; the suffix after it may be empty (a bare root is major).
					if (rootLength > 0) {
						String chordSuffix = str.substring(rootLength);
						// The root part becomes a note number and the rest goes to the dialog as
						// the chord suffix, together with the current tuning from AppContext.
						Integer rootNote = NoteNotation.getNoteNumberOf(str.substring(0, rootLength));
						App.dialogs.openCustomChordWith(activity3, AppContext.getInstance().getTuning(), null, rootNote, chordSuffix);
						return;
					} else {
						App.dialogs.getClass();
						DialogUtil.show(activity3, activity3.getString(R.string.notValidChord), false, messageType);
						return;
					}
				}
				App.logger.warn("handleCustomChord: songTextSelection was empty");
				return;
			case 10:
				host.markSection("interlude");
				return;
			case 11:
				host.activity.runOnUiThread(new SongActionRunnable(host, 7));
				return;
			case 12:
				CacheEntry cacheEntry5 = host.selection;
				SongActivity songActivity = host.activity;
				if (cacheEntry5 != null) {
					Song song2 = songActivity.getSong();
					song2.getClass();
					// Distinct colors, lower-cased so spellings differing only in case count once.
					HashSet hashSet = new HashSet();
					// collect the colors already used in the song
					if (NullSafeCollections.isNotEmpty(song2.songLineInfos)) {
						Iterator lineIterator = song2.songLineInfos.iterator();
						while (lineIterator.hasNext()) {
							SongLine songLine3 = (SongLine) lineIterator.next();
							// Only COLOR-tag lines contribute, and from them only values
							// ColorUtils2 accepts as valid colors.
							if (songLine3.tag == ChordProTag.COLOR) {
								ColorRangeTracker colorRangeTracker = songLine3.getColorTracker();
								colorRangeTracker.getClass();
								HashSet hashSet2 = new HashSet();
								Iterator colorIterator = ((TreeMap) colorRangeTracker.target).values().iterator();
								while (colorIterator.hasNext()) {
									String color = (String) colorIterator.next();
									if (ColorUtils2.isValidColor(color)) {
										hashSet2.add(color.toLowerCase());
									}
								}
								hashSet.addAll(hashSet2);
							}
						}
					}
					// Stays empty when the song has no usable colors; otherwise the order follows
					// HashSet iteration, not the song.
					int[] colors = new int[0];
					if (NullSafeCollections.isNotEmpty(hashSet)) {
						int[] parsedColors = new int[hashSet.size()];
						Iterator setIterator = hashSet.iterator();
						int index = 0;
						while (setIterator.hasNext()) {
							parsedColors[index] = ColorUtils2.parseColor((String) setIterator.next());
							index++;
						}
						colors = parsedColors;
					}
					AppNavigator appNavigator = App.dialogs;
					String string = songActivity.getString(R.string.chooseColor);
					CallbackAdapter2Roles callbackAdapter2 = new CallbackAdapter2Roles(0, host);
					appNavigator.getClass();
					AppNavigator.showKeyChooser(songActivity, string, null, colors, callbackAdapter2);
					return;
				}
				App.logger.warn("handleMarkBlock: songTextSelection was empty");
				return;
			case 13:
				host.markSection("verse");
				return;
			case 14:
				host.markSection("chorus");
				return;
			case 15:
				SongWebViewController songWebViewController3 = host.webViewController;
				if (host.selection != null) {
					int scrollY3 = songWebViewController3.webView.getScrollY();
					SongPrintExporter songPrintExporter3 = host.exporter;
					CacheEntry cacheEntry6 = host.selection;
					songPrintExporter3.getClass();
					boolean hasLine2 = cacheEntry6.hasLineNumber();
					Song song3 = (Song) cacheEntry6.song;
					SongLine selectedLine2;
					if (hasLine2 && (selectedLine2 = cacheEntry6.getFirstSongLine()) != null) {
						int insertPos2 = song3.indexOfSongLineInfo(selectedLine2);
						AppLog.getInstance().debug("addScrollBreak: to pos ", insertPos2);
						newLines = new ArrayList(song3.songLineInfos);
						// Same insertion as case 7, with a fixed directive line that the log calls
						// a scroll break; the tempo dialog then gets the new line or null.
						songLine = new SongLine("{x_sccrd_sbr:5}");
						songLine.lineNumber = selectedLine2.lineNumber;
						newLines.add(insertPos2, songLine);
						song3.replaceSongLineInfos(newLines);
					} else {
						AppLog.getInstance().error("Error addScrollBreak: No line number");
					}
					host.activity.showTempoDialog(songLine);
					songWebViewController3.updateWebView();
					songWebViewController3.scheduleAction(scrollY3, 300L);
					return;
				}
				App.logger.warn("handleAddScrollBreak: songTextSelection was empty");
				return;
			case 16:
				SongWebViewController songWebViewController4 = host.webViewController;
				if (host.selection != null) {
					int scrollY4 = songWebViewController4.webView.getScrollY();
					SongPrintExporter songPrintExporter4 = host.exporter;
					CacheEntry cacheEntry7 = host.selection;
					songPrintExporter4.getClass();
					boolean hasLine3 = cacheEntry7.hasLineNumber();
					Song song4 = (Song) cacheEntry7.song;
					SongLine selectedLine3;
					if (hasLine3 && (selectedLine3 = cacheEntry7.getFirstSongLine()) != null) {
						int insertPos3 = song4.indexOfSongLineInfo(selectedLine3);
						AppLog.getInstance().debug("addScrollTime: to pos ", insertPos3);
						List newLines2 = new ArrayList(song4.songLineInfos);
						// Same pattern again with the scroll-time directive, followed by the
						// transpose dialog.
						songLine = new SongLine("{x_sccrd_stm:1:00}");
						songLine.lineNumber = selectedLine3.lineNumber;
						newLines2.add(insertPos3, songLine);
						song4.replaceSongLineInfos(newLines2);
					} else {
						AppLog.getInstance().error("Error addScrollTime: No line number");
					}
					host.activity.showTransposeDialog(songLine);
					songWebViewController4.updateWebView();
					songWebViewController4.scheduleAction(scrollY4, 300L);
					return;
				}
				App.logger.warn("handleAddScrollTime: songTextSelection was empty");
				return;
			case 17:
				SongWebViewController songWebViewController5 = host.webViewController;
				if (host.selection != null) {
					int scrollY5 = songWebViewController5.webView.getScrollY();
					SongPrintExporter songPrintExporter5 = host.exporter;
					CacheEntry cacheEntry8 = host.selection;
					songPrintExporter5.getClass();
					if (cacheEntry8.hasLineNumber()) {
						Song song5 = (Song) cacheEntry8.song;
						// Line numbers are turned into song positions; with no end line number the
						// start doubles as the end, so only one position is covered. The ChordPro
						// text is rebuilt after the blocks are removed.
						int startPos = song5.getSongLineInfoPosByLineNumber((Integer) cacheEntry8.startLineNumber);
						Integer num = (Integer) cacheEntry8.endLineNumber;
						SongHtmlRenderer.removeBlocks(song5, startPos, song5.getSongLineInfoPosByLineNumber(num == null ? (Integer) cacheEntry8.startLineNumber : num));
						song5.rebuildChordProText();
					} else {
						AppLog.getInstance().error("Error removeBlocks: No line number");
					}
					songWebViewController5.updateWebView();
					songWebViewController5.scheduleAction(scrollY5, 300L);
					return;
				}
				App.logger.warn("handleRemoveMark: songTextSelection was empty");
				return;
			case 18:
				host.markSection("bridge");
				return;
			case 19:
				CacheEntry cacheEntry9 = host.selection;
				if (cacheEntry9 != null && (str = (String) cacheEntry9.text) != null) {
					// Copies the selected text, labelled with the chord string resource.
					App.vibrator.getInstance().copyToClipboard(str, host.activity.getString(R.string.chord));
					return;
				}
				App.logger.warn("handleCopyToClipboard: songTextSelection was empty");
				return;
			case 20:
				host.activity.runOnUiThread(new SongActionRunnable(host, 15));
				return;
			case 21:
				host.activity.runOnUiThread(new SongActionRunnable(host, 16));
				return;
			case 22:
				host.activity.runOnUiThread(new SongActionRunnable(host, 6));
				return;
			case 23:
				host.activity.runOnUiThread(new SongActionRunnable(host, 9));
				return;
			case 24:
				host.activity.runOnUiThread(new SongActionRunnable(host, 12));
				return;
			case 25:
				host.activity.runOnUiThread(new SongActionRunnable(host, 5));
				return;
			case 26:
				host.activity.runOnUiThread(new SongActionRunnable(host, 18));
				return;
			// Any code not listed above, including negative ones, ends here and forwards to 14,
			// the chorus mark.
			default:
				host.activity.runOnUiThread(new SongActionRunnable(host, 14));
				return;
		}
	}
}
