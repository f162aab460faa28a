/*
 * Adapts WebView callbacks to the screen held in target, with the behaviour picked by kind. When a
 * page finishes, a song view's auto scroller is told, or a web screen gets back a scroll offset
 * saved under a per-screen key. Scale changes on a song view record the first scale seen and the
 * current one. Link clicks are sorted by custom URL prefixes and sent to chord, image, PDF, MIDI,
 * pattern, directive-editing and command handlers, and any leftover URL goes to the app's
 * navigator.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import de.bravitro.droid.R;
import de.bravitro.droid.help.HelpActivity;
import de.bravitro.droid.help.HelpSearchActivity;
import de.bravitro.droid.html.WebViewActivity;
import de.bravitro.droid.image.ImageActivity;
import de.bravitro.droid.pdf.PDFActivity;
import de.bravitro.droid.shop.ShopCompareActivity;
import de.bravitro.droid.song.SongActivity;

import java.util.List;
import java.util.regex.Pattern;

/**
 * One client serves several screens, chosen by kind. The target must have the type that kind casts
 * it to, or the cast throws ClassCastException: 1 any screen (FAQActivity, the tip dialog), 2 HelpActivity, 3
 * HelpSearchActivity, 4 ChordSheetBase, 5 ShopCompareActivity, 6 SongWebViewController, 7
 * WebViewActivity. Any other kind gets the default WebViewClient behaviour.
 */
public final class WebClient extends WebViewClient {
    public final int kind;
    /**
     * Cast to a different type on each use, by kind, so one client class can hold any of those
     * screens.
     */
    public final Object target;

    public WebClient(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (kind) {
            case 6:
                ((SongWebViewController) this.target).activity.autoScroller.onPageLoaded();
                return;
            case 7:
                Settings3 preferences = App.settingsPrefs;
                WebViewActivity activity = (WebViewActivity) this.target;
                int noValue = WebViewActivity.NO_VALUE;
                // Reads the offset that the http branch of shouldOverrideUrlLoading stores under
                // this screen's key, 0 when none. Only a positive value is applied, since 0 is
                // already the top. The scroll indicator is refreshed in every case.
                int scrollY = preferences.getInt(0, activity.buildScrollKey());
                if (scrollY > 0) {
                    activity.webView.setScrollY(scrollY);
                }
                activity.updateScrollIndicator();
                return;
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override
    public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
        switch (kind) {
            case 6:
                super.onScaleChanged(webView, oldScale, newScale);
                SongWebViewController songWebViewController = (SongWebViewController) this.target;
                // zoomLevel and initialScale keep the oldScale of the first change only, while
                // currentScale follows every change: going from 1.0 to 1.5 and then to 2.0 leaves
                // 1.0 in both and 2.0 as current.
                if (songWebViewController.zoomLevel == null) {
                    songWebViewController.zoomLevel = Float.valueOf(oldScale);
                }

                DelegatingWebViewClient zoomState = songWebViewController.jsBridge;
                // The bridge's scale state is updated only while the bridge is bound to this
                // controller's current WebView, so a bridge holding another view keeps its values.
                if (songWebViewController.webView == zoomState.webView) {
                    if (zoomState.initialScale == null) {
                        zoomState.initialScale = Float.valueOf(oldScale);
                    }
                    zoomState.currentScale = newScale;
                }
                return;
            default:
                super.onScaleChanged(webView, oldScale, newScale);
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL itself; true means the click was handled
        // here and the page stays put.
        switch (kind) {
            case 1:
                // Internal links load inside the view. Everything else goes to the navigator,
                // whose result decides whether loading is suppressed; kinds 2 and 3 follow the
                // same rule.
                if (TaggedHolder.isInternalLink(url)) {
                    return false;
                }
                return App.dialogs.handleUrl((BaseActivity) target, url);
            case 2:
                if (TaggedHolder.isInternalLink(url)) {
                    return false;
                }
                return App.dialogs.handleUrl((HelpActivity) target, url);
            case 3:
                if (TaggedHolder.isInternalLink(url)) {
                    return false;
                }
                return App.dialogs.handleUrl((HelpSearchActivity) target, url);
            case 4:
                ChordSheetBase propertyLinkHandler = (ChordSheetBase) target;
                if (StringUtils.isNotBlank(url)) {
                    // Each prefix is cut by its length, 6 for "scact:" and 7 for "scprop:", so
                    // "scprop:title" selects the property "title". Only the edit-property action
                    // does anything; other actions are ignored silently.
                    if (url.startsWith("scact:")) {
                        String action = url.substring(6);
                        if (action.equals("ACTION_EDIT_PROPERTY")) {
                            propertyLinkHandler.open();
                        }
                    } else if (url.startsWith("scprop:")) {
                        propertyLinkHandler.onPropertySelected(url.substring(7));
                    } else {
                        App.logger.error("Unknown url clicked: " + url);
                    }
                }
                // Always true, so blank, unknown or ignored links never navigate the sheet away.
                return true;
            case 5:
                if (StringUtils.isNotBlank(url) && url.startsWith("scshop:")) {
                    Pattern pattern = HtmlEscape.PATTERN;
                    // The part after "scshop:" is URL-decoded and must be the exact name of a
                    // ProFeature constant, or valueOf throws IllegalArgumentException. The dialog
                    // then shows that feature's description text.
                    String featureName = UrlUtils.decodeUrl(url.substring(7));
                    App.logger.debug("featureSting: " + featureName);
                    ProFeature proFeature = ProFeature.valueOf(featureName);
                    String message = App.getString(App.playerService.featureStore.getFeatureInfo(proFeature).descriptionRes);
                    App.dialogs.getClass();
                    AppNavigator.showHtmlDialog(3, (ShopCompareActivity) target, message);
                    return true;
                }
                // Non-shop links are left to the WebView to load.
                return false;
            case 6:
                SongWebViewController songWebViewController = (SongWebViewController) this.target;
                SongActivity songActivity = songWebViewController.activity;
                // Sent on every click, blank ones included, before the URL is inspected.
                songWebViewController.handler.sendEmptyMessage(1);
                if (StringUtils.isNotBlank(url)) {
                    if (url.startsWith("scrd:")) {
                        Pattern pattern = HtmlEscape.PATTERN;
                        // The decoded text after "scrd:" is a chord name looked up in the current
                        // song. A found chord shows chord info when chordClickAction is 1;
                        // otherwise the songbook setting picks the compact or the full chord
                        // dialog.
                        String chordName = UrlUtils.decodeUrl(url.substring(5));
                        ChordInstance chordInstance = songActivity.song.findChordInstance(chordName);
                        if (chordInstance != null) {
                            if (AppModels.getSongbook().chordClickAction == 1) {
                                songActivity.chordActions.showChordInfo(chordInstance);
                            } else if (AppModels.getSongbook().compactChordDialog) {
                                new ChordDialog(songActivity, chordInstance.chord, songActivity.chordActions).show();
                            } else {
                                songActivity.chordActions.showChordDialog(chordInstance);
                            }
                        } else if (ChordDef.hasAsteriskPrefix(chordName)) {
                            App.logger.debug("ChordPro annotation: " + chordName);
                        } else {
                            App.logger.error("Unknown chordName: " + chordName);
                        }
                    } else {
                        if (url.startsWith("scimg:")) {
                            String extended = url.substring(6);
                            String link = "emptyLink";
                            Pattern linkPattern = SongHtmlRenderer.boldPattern;
                            if (!StringUtils.isBlank(extended)) {
                                // The link is the text before the first "----" marker, or all of
                                // it when there is no marker (index -1) or the marker starts the
                                // text (index 0), so "scimg:a.png----b" gives the link "a.png". A
                                // blank rest keeps "emptyLink". The reference path comes from the
                                // whole rest, not just the link.
                                int endMarkerIndex = extended.indexOf("----");
                                if (endMarkerIndex <= 0) {
                                    link = extended;
                                } else {
                                    link = extended.substring(0, endMarkerIndex);
                                }
                            }
                            String prefixedPath = SongHtmlRenderer.stripLinkPrefix(extended);
                            String source = AudioSourceModel.buildReference(Uri.parse(link), prefixedPath);
                            App.dialogs.getClass();
                            AppNavigator.startScaledActivity(songActivity, ImageActivity.class, source, null, null);
                        } else if (url.startsWith("scpdf:")) {
                            String extended = url.substring(6);
                            String link = "emptyLink";
                            Pattern linkPattern = SongHtmlRenderer.boldPattern;
                            if (!StringUtils.isBlank(extended)) {
                                int endMarkerIndex = extended.indexOf("----");
                                if (endMarkerIndex <= 0) {
                                    link = extended;
                                } else {
                                    link = extended.substring(0, endMarkerIndex);
                                }
                            }
                            String prefixedPath = SongHtmlRenderer.stripLinkPrefix(extended);
                            String source = AudioSourceModel.buildReference(Uri.parse(link), prefixedPath);
                            App.dialogs.getClass();
                            AppNavigator.launchScaledActivity(songActivity, PDFActivity.class, source, null, null);
                        } else if (url.startsWith("scmid:")) {
                            String lineText = url.substring(6);
                            App.logger.debug("MidiLine: " + lineText);
                            int lineNumber = -1;
                            try {
                                // A missing or non-numeric number leaves lineNumber at -1, which
                                // getLineOfType receives as is. Only a line with the
                                // CHORD_PRO_X_MIDI tag is accepted.
                                lineNumber = Integer.parseInt(lineText);
                            } catch (NumberFormatException ignored) {
                            } catch (NullPointerException e) {
                            }

                            int indexBeforeSuspend = SongActivity.DEFAULT_INDEX;
                            App.logger.debug("handleEditMidiLine: ");
                            SongLine line = SongHtmlRenderer.getLineOfType(songActivity.song, lineNumber, ChordProTag.CHORD_PRO_X_MIDI);
                            if (line != null) {
                                String value = line.getValue();
                                if (value != null) {
                                    int dividerIndex = value.indexOf(';');
                                    // Only the text after the first semicolon is kept, and only
                                    // when that semicolon is not the first character: "Intro; PC 5
                                    // " becomes "PC 5".
                                    if (dividerIndex > 0) {
                                        value = value.substring(dividerIndex + 1).trim();
                                    }
                                    value = value.trim();
                                }

                                String patternName = line.getLabel();
                                String message = songActivity.getString(R.string.midiAction) + " " + patternName;
                                // The value is appended to the message only for labels of at most
                                // four characters.
                                if (patternName.length() <= 4) {
                                    message = Strings2.join(message, " ", value);
                                }

                                List midiCommands = MidiDeviceNames.parseCommands(CollectionUtil.listOf(new String[]{value}));
                                ResultHolder midiController = songActivity.midiController;
                                // With no controller, or when sending fails, a warning is shown
                                // instead of the confirmation message.
                                if (midiController == null || !midiController.sendMidiCommands(midiCommands)) {
                                    AppNavigator navigator = App.dialogs;
                                    String warning = songActivity.joinStrings(": ", R.string.notAvailable, R.string.midiHardwareNotAvailable);
                                    navigator.getClass();
                                    DialogUtil.show(songActivity, warning, false, MessageType.Warning);
                                } else {
                                    App.dialogs.getClass();
                                    DialogUtil.show(songActivity, message, false, MessageType.Info);
                                }
                            }
                        } else if (url.startsWith("scppt:")) {
                            // For example, "scppt:4;NAME;lt" gives line id 4, pattern NAME and lt
                            // true. Integer.valueOf throws NumberFormatException when the first
                            // part is not a number.
                            String[] parts = url.substring(6).split(";");
                            // The id is stored on the exporter before the pattern is checked, so
                            // even an unknown pattern updates it.
                            songActivity.getSongExporter().selectedId = Integer.valueOf(parts[0]);
                            // A missing or unknown second part leaves the pattern null, which
                            // skips the dialog and calls attach with null.
                            PatternType pickingPattern = parts.length >= 2 ? PatternType.fromInternalName(parts[1]) : null;
                            if (pickingPattern != null) {
                                boolean lt = parts.length > 2 && "lt".equals(parts[2]);
                                DelegatingDispatcher songExporter = songActivity.getSongExporter();
                                FontBase selectedInstrument = SongActivity.getInstrumentForSong(songActivity);
                                songExporter.getClass();
                                PickingPattern patternInfo = LessonCatalog.getPickingPatterns().findPattern(pickingPattern);
                                AppContext2 appContext = AppContext2.getInstance();
                                // The favourite store is created lazily in the shared AppContext2
                                // primary slot, so later clicks reuse it. Its favourites set the
                                // pattern's favourite flag before the dialog opens.
                                if ((FavoritePatternStore) appContext.primary == null) {
                                    appContext.primary = new FavoritePatternStore(App.favoriteStore.storeHelper, 1);
                                }
                                patternInfo.favorite = ((FavoritePatternStore) appContext.primary).getFavorites(null).contains(pickingPattern);
                                new PickingPatternDialog((BaseActivity) songExporter.owner, patternInfo, lt, selectedInstrument, songExporter).show();
                            } else {
                                songActivity.getSongExporter().attach(pickingPattern, null);
                            }
                        } else if (url.startsWith("sccmt:")) {
                            String lineText = url.substring(6);
                            App.logger.debug("CommentLine: " + lineText);
                            int lineNumber = -1;
                            try {
                                lineNumber = Integer.parseInt(lineText);
                            } catch (NumberFormatException ignored) {
                            } catch (NullPointerException e) {
                            }

                            // The line number is parsed as in the MIDI case. Any of the four
                            // comment tags matches, and a miss is only logged.
                            SongLine line = SongHtmlRenderer.getLineOfType(songActivity.song, lineNumber, ChordProTag.COMMENT, ChordProTag.CHORD_PRO_COMMENT, ChordProTag.CHORD_PRO_COMMENT_BOX, ChordProTag.CHORD_PRO_COMMENT_ITALIC);
                            if (line != null) {
                                songActivity.editDirectiveText(line);
                            } else {
                                App.logger.error("Error handleEditComment: line not found");
                            }
                        } else if (url.startsWith("scscb:")) {
                            String lineText = url.substring(6);
                            App.logger.debug("ScrollBreakLine: " + lineText);
                            int lineNumber = -1;
                            try {
                                lineNumber = Integer.parseInt(lineText);
                            } catch (NumberFormatException ignored) {
                            } catch (NullPointerException e) {
                            }

                            // Scroll breaks open a number editor and scroll times a duration
                            // editor; both parse the line number as in the MIDI case.
                            SongLine line = SongHtmlRenderer.getLineOfType(songActivity.song, lineNumber, ChordProTag.CHORD_PRO_X_SCROLL_BREAK);
                            if (line != null) {
                                songActivity.editDirectiveNumber(line);
                            } else {
                                App.logger.error("Error handleEditScrollBreakLine: line not found");
                            }
                        } else if (url.startsWith("scsct:")) {
                            String lineText = url.substring(6);
                            App.logger.debug("ScrollTimeLine: " + lineText);
                            int lineNumber = -1;
                            try {
                                lineNumber = Integer.parseInt(lineText);
                            } catch (NumberFormatException ignored) {
                            } catch (NullPointerException e) {
                            }

                            SongLine line = SongHtmlRenderer.getLineOfType(songActivity.song, lineNumber, ChordProTag.CHORD_PRO_X_SCROLL_TIME);
                            if (line != null) {
                                songActivity.editDirectiveDuration(line);
                            } else {
                                App.logger.error("Error handleEditScrollTimeLine: line not found");
                            }
                        } else if (url.startsWith("scact:")) {
                            String action = url.substring(6);
                            if (action.equals("ACTION_GERMAN_MUSICAL_NOMENCLATURE")) {
                                // On confirmation the note names switch to the German ones (H),
                                // as the song uses them, and the song is shown again.
                                AppNavigator.showDialogWithTwoButtons(songActivity, 2131822432, songActivity.getString(2131821474), v -> {
                                    AppModels.appModel.setUseHNote(true);
                                    songActivity.updateUI();
                                }, null);
                            } else if (action.equals("ACTION_EDIT")) {
                                int indexBeforeSuspend = SongActivity.DEFAULT_INDEX;
                                songActivity.editSongFile();
                            } else if (action.equals("ACTION_PASTE_FROM_CLIPBOARD")) {
                                // Pasting only fills an empty song, and only from plain-text
                                // clipboard content. Either refusal is logged as a warning and
                                // changes nothing.
                                if (StringUtils.isNullOrEmpty(songActivity.song.chordProText)) {
                                    if (App.vibrator.getClipboardHelper().hasPlainText()) {
                                        songActivity.song.setChordProText(App.vibrator.getClipboardHelper().getText());
                                        songActivity.updateUI();
                                    } else {
                                        App.logger.warn("Can't paste from clipboard, as clipboard has no PlainText");
                                    }
                                } else {
                                    App.logger.warn("Can't paste from clipboard, as song is not empty");
                                }
                            }
                        } else if (url.startsWith("sccmd:")) {
                            // Looks for songSearchInternet anywhere in the URL. On a match it sets
                            // the songbook's search query to a single space before opening the
                            // search screen.
                            if (url.contains("songSearchInternet")) {
                                AppModels.getSongbook().searchQuery = " ";
                                App.dialogs.getClass();
                                AppNavigator.openSongSearch(songActivity, false, null, null);
                            } else {
                                App.dialogs.handleUrl(songActivity, url);
                            }
                        } else if (StoreGroup.fromUrl(url) != StoreGroup.NO_STORE_GROUP) {
                            App.dialogs.handleUrl(songActivity, url);
                        } else {
                            App.dialogs.getClass();
                            AppNavigator.openUrl(songActivity, url);
                        }
                    }
                }
                // Always true, so this view never navigates on its own; every link is handled by
                // the branches above.
                return true;
            case 7:
                boolean handled = true;
                // The case-insensitive "http" prefix also covers https. Such links save the
                // current scroll offset under the screen's key before the new URL is recorded, and
                // return false so the WebView loads them.
                boolean isHttp = StringUtils.startsWithIgnoreCase(url, "http");
                WebViewActivity activity = (WebViewActivity) this.target;
                if (isHttp) {
                    Settings3 preferences = App.settingsPrefs;
                    int noValue = WebViewActivity.NO_VALUE;
                    String scrollKey = activity.buildScrollKey();
                    preferences.putInt(activity.webView.getScrollY(), scrollKey);
                    activity.url = url;
                    handled = false;
                } else if (activity.feature != null && !StringUtils.startsWithIgnoreCase(HtmlEscape.unescape(url), "http") && !App.playerService.hasFeature(activity.feature)) {
                    AppNavigator navigator = App.dialogs;
                    ProFeature feature = activity.feature;
                    navigator.getClass();
                    AppNavigator.showShopDialog(activity, feature);
                } else {
                    // Everything else goes to the navigator, and its result is returned.
                    handled = App.dialogs.handleUrl(activity, url);
                }
                return handled;
            default:
                // Kinds without their own handling use the WebViewClient default.
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }

}
