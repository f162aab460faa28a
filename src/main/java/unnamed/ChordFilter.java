/*
 * Bundles several unrelated helpers behind one class, and the int `type` picks which role an
 * instance plays and how `target` is cast. The roles are: simplifying a chord name step by step
 * through edit-distance matching of tone sets; storing an edit draft in an `AtomicFile`; creating
 * folders from a file explorer; toggling persisted settings; reading and writing a
 * circle-of-fifths scale; and flattening scraped song HTML into plain text with merged tab blocks.
 * Every method casts `target` to the type its role expects, so calling a method on an instance
 * built for another role fails with a `ClassCastException`. The constructors set up `target` for
 * these roles, and each method relies on that setup.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

import android.accounts.AccountManager;
import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;

import de.ralribex.chords.model.EditDraft;
import de.ralribex.chords.model.Variation;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.droid.edit.EditActivity;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.system.FileExplorerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ChordFilter implements InputCallback, CheckableModel, ValueSupplier, OptionsProvider, InstanceConstructor, Releasable {

    /**
     * Selects the role for `isChecked` and `setChecked` and the setup done by the one-int
     * constructor.
     */
    public final int type;
    /**
     * Holds the role-specific collaborator: a delegate, map, file, activity, panel, builder, class
     * or controller, depending on how the instance was built.
     */
    public Object target;

    /**
     * Type 8 prepares the edit-distance delegate that `simplifyVariationPath` needs. Type 26
     * prepares an access-ordered map. Any other type leaves `target` null.
     */
    public ChordFilter(int type) {
        this.type = type;
        switch (type) {
            case 8:
                ViewDelegate2 delegate = new ViewDelegate2(23);
                delegate.target = new EditDistanceCalculator();
                this.target = delegate;
                break;
            case 26:
                // The `true` argument makes the map keep access order, so iteration runs from the
                // least recently read or written entry to the most recent.
                this.target = new LinkedHashMap(0, 0.75f, true);
                break;
        }
    }

    public ChordFilter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public ChordFilter(int type, boolean flag) {
        this.type = type;
    }

    /**
     * Builds the draft-storage role (type 17) that `saveDraft` and `deleteFile` use. The file sits
     * in the app's no-backup directory.
     */
    public ChordFilter(EditActivity activity) {
        this.type = 17;
        this.target = new AtomicFile(new File(activity.getNoBackupFilesDir(), "edit_draft.json"));
    }

    public ChordFilter(Context context, int type) {
        this.type = type;
        AccountManager manager = AccountManager.get(context);
        // `getClass()` throws `NullPointerException` on a null reference, so this fails fast
        // before a null manager is stored.
        manager.getClass();
        this.target = manager;
    }

    /**
     * Reflectively creates an instance of the `Class` held in `target` through
     * `InstanceAllocator`. Any failure is rethrown as an unchecked exception that names the class
     * and keeps the cause.
     */
    @Override
    public Object construct() {
        Class clazz = (Class) this.target;
        try {
            return InstanceAllocator.allocator.allocateInstance(clazz);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + clazz
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e);
        }
    }

    /**
     * Returns the chain of ever simpler names, starting with `chordName` itself. Each pass either
     * drops a slash bass part or removes one tone and picks the closest matching variation. The
     * loop stops when a pass returns the same `ChordDef`, so every later entry differs from the
     * one before. This needs the type-8 constructor, because `target` must be a `ViewDelegate2`
     * wrapping an `EditDistanceCalculator`.
     */
    public ArrayList simplifyVariationPath(String chordName, LinkedHashSet preferredNames) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(chordName);
        ChordDef chordDef = new ChordDef(chordName);
        ChordDef simplified = null;
        do {
            // After the first pass, continue simplifying from the previous result.
            if (simplified != null) {
                chordDef = simplified;
            }
            if (chordDef.hasBass()) {
                String name = chordDef.getName();
                // Looks for the first '/' (char code 47). An index of 0 or a missing name counts
                // as nothing to strip, and that ends the loop.
                int indexOf = name != null ? name.indexOf(47) : -1;
                if (indexOf > 0) {
                    simplified = new ChordDef(chordDef.getName().substring(0, indexOf));
                } else {
                    simplified = chordDef;
                }
            } else {
                Variation variation = chordDef.variation;
                ViewDelegate2 delegate2 = (ViewDelegate2) this.target;
                Variation chosen;
                // A missing variation or one with at most one tone cannot be reduced, so `chosen`
                // stays the same and the loop ends.
                if (variation != null && variation.getTones().length > 1) {
                    int[] simplifyTones;
                    if (variation.getTonesLength() < 2) {
                        simplifyTones = variation.getTones();
                    } else {
                        int[] tones = variation.getTones();
                        // If the last tone lies above 12, the last tone is dropped first, before
                        // any degree-based removal.
                        if (tones.length > 1 && (ArrayUtil.isNullOrEmpty(tones) ? -1 : tones[tones.length - 1]) > 12) {
                            int length = tones.length;
                            simplifyTones = ArrayUtil.copyWithoutLast(tones, length - 1);
                        } else {
                            int[] degrees = variation.getDegrees();
                            int i = -1;
                            // Degrees are tried in a fixed priority: 13, 11, 9, 7, 6, 4, 2, then
                            // 5. Only the first one found picks the removal point.
                            if (ArrayUtil.contains(degrees, 13)) {
                                i = ArrayUtil.indexOf(degrees, 13);
                            } else if (ArrayUtil.contains(degrees, 11)) {
                                i = ArrayUtil.indexOf(degrees, 11);
                            } else if (ArrayUtil.contains(degrees, 9)) {
                                i = ArrayUtil.indexOf(degrees, 9);
                            } else if (ArrayUtil.contains(degrees, 7)) {
                                i = ArrayUtil.indexOf(degrees, 7);
                            } else if (ArrayUtil.contains(degrees, 6)) {
                                i = ArrayUtil.indexOf(degrees, 6);
                            } else if (ArrayUtil.contains(degrees, 4)) {
                                i = ArrayUtil.indexOf(degrees, 4);
                            } else if (ArrayUtil.contains(degrees, 2)) {
                                i = ArrayUtil.indexOf(degrees, 2);
                            } else if (ArrayUtil.contains(degrees, 5)) {
                                i = ArrayUtil.indexOf(degrees, 5);
                            } else {
                                AppLog.getLogger().error("Error getVariationTonesSimplified: 3rd shouldn't be removed");
                            }
                            // The tone removed is one position before the matched degree. For
                            // example, if 7 sits at index 3 of `degrees`, then `tones[2]` is
                            // dropped, and `{0,4,7,10}` becomes `{0,4,10}`. A match at index 0 or
                            // no match leaves the tones unchanged.
                            if (i > 0 && (i = i - 1) >= 0 && i < tones.length) {
                                int[] reduced = new int[tones.length - 1];
                                int filled = 0;
                                for (int j = 0; j < tones.length; j++) {
                                    if (j != i) {
                                        reduced[filled] = tones[j];
                                        filled++;
                                    }
                                }
                                simplifyTones = reduced;
                            } else {
                                simplifyTones = tones;
                            }
                        }
                    }
                    // Scores every variation that has the reduced tones. It tracks three
                    // candidates: the one with the smallest edit distance to the original name
                    // (ties go to the shorter name), the longest name contained in the original
                    // name, and the shortest name.
                    Iterator<Variation> it = ChordVariations.findVariations(simplifyTones).iterator();
                    int bestDistance = Integer.MAX_VALUE;
                    int shortestLength = Integer.MAX_VALUE;
                    Variation best = null;
                    Variation shortest = null;
                    Variation longestContained = null;
                    while (true) {
                        if (!it.hasNext()) {
                            // When the closest match is the original, or is not really close, the
                            // code falls back to the longest contained name, then the shortest,
                            // then the original. For a 5-character name the threshold is 4, so a
                            // best distance of 4 or more triggers the fallback.
                            if (best == variation || bestDistance >= variation.getName().length() - 1) {
                                if (longestContained != variation && longestContained != null) {
                                    best = longestContained;
                                } else if (shortest != null) {
                                    best = shortest;
                                } else {
                                    best = variation;
                                }
                            }
                            break;
                        }
                        Variation next = it.next();
                        // A candidate listed in `preferredNames` wins at once, and the distance
                        // fallback is skipped.
                        if (preferredNames != null && preferredNames.contains(next.getName())) {
                            best = next;
                            break;
                        }
                        int distance = ((EditDistanceCalculator) delegate2.target).distance(variation.getName(), next.getName());
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            best = next;
                        } else if (distance == bestDistance && best != null && best.getName().length() > next.getName().length()) {
                            best = next;
                        }
                        if (StringUtils.contains(variation.getName(), next.getName()) && (longestContained == null || longestContained.getName().length() < next.getName().length())) {
                            longestContained = next;
                        }
                        if (next.getName().length() < shortestLength) {
                            shortestLength = next.getName().length();
                            shortest = next;
                        }
                    }
                    // Reached only when `findVariations` yields nothing while no fallback ran; the
                    // original variation is kept.
                    if (best == null) {
                        best = variation;
                    }
                    chosen = best;
                } else {
                    chosen = variation;
                }
                if (chosen != variation) {
                    // Rebuilds the chord from the root of the current name plus the chosen
                    // variation.
                    simplified = new ChordDef(TextFormatter.getRootName(chordDef.getName()), chosen);
                } else {
                    simplified = chordDef;
                }
            }
            if (chordDef != simplified) {
                arrayList.add(simplified.getName());
            }
        } while (chordDef != simplified);
        return arrayList;
    }

    /**
     * Removes the stored draft, including any backup `AtomicFile` keeps.
     */
    public void deleteFile() {
        ((AtomicFile) this.target).delete();
    }

    /**
     * Creates `folderName` under the file browser's current directory. One leading separator is
     * stripped. Each missing path prefix is created in turn, and the browser reloads if anything
     * was made. Trace: directory "/sdcard" with "/a/b" gives "/sdcard/a/b". The loop checks
     * "/sdcard" and "/sdcard/a", then ensures the full path. The directory string must be
     * non-empty, since its last character is read.
     */
    @Override
    public void handleInput(String folderName) {
        Reloadable listener;
        FileExplorerActivity activity = (FileExplorerActivity) this.target;
        DirectoryPreference directoryPreference = activity.fileBrowser;
        directoryPreference.getClass();
        String path;
        if (StringUtils.isBlank(folderName)) {
            // A blank name skips creation and also skips the error check below.
            App.logger.warn("subFolderName is blank");
            path = folderName;
        } else {
            String subFolder;
            if (folderName.charAt(0) == System.getProperty("file.separator").charAt(0)) {
                subFolder = folderName.substring(1);
            } else {
                subFolder = folderName;
            }
            String directory = directoryPreference.directory;
            // A separator is inserted only when the directory does not already end with one, so
            // paths never contain a doubled separator at the join.
            char lastChar = directory.charAt(directory.length() - 1);
            char separatorChar = System.getProperty("file.separator").charAt(0);
            String parentPath = directoryPreference.directory;
            if (lastChar == separatorChar) {
                path = parentPath.concat(subFolder);
            } else {
                path = Strings2.newBuilder(parentPath).append(System.getProperty("file.separator")).append(subFolder).toString();
            }
            boolean created = false;
            // Scanning starts at index 1 so that a leading root separator does not produce an
            // empty prefix.
            int separatorIndex = path.indexOf(System.getProperty("file.separator"), 1);
            while (separatorIndex >= 1) {
                String prefix = path.substring(0, separatorIndex);
                if (!FileUtils.fileExists(prefix)) {
                    FileUtils.createParentDirectories(prefix);
                    created = true;
                }
                separatorIndex = path.indexOf(System.getProperty("file.separator"), separatorIndex + 1);
                // The full path is handled once the last separator has been passed, because it has
                // no trailing separator to stop at.
                if (separatorIndex < 0 && !FileUtils.fileExists(path)) {
                    FileUtils.ensureDirectory(path);
                    created = true;
                }
            }
            // Reloads only when something was actually created, which avoids needless refreshes.
            if (created && (listener = directoryPreference.listener) != null) {
                listener.reload();
            }
        }
        // Checks the filesystem rather than the creation calls, so any failure, including a silent
        // one, is reported to the user with the requested name.
        if (StringUtils.isNotBlank(folderName) && !new File(path).isDirectory()) {
            App.logger.error(Strings2.concat("Could not create directory: ", path));
            String message = activity.getString(2131821192, folderName);
            App.dialogs.getClass();
            DialogUtil.show(activity, message, false, MessageType.Error);
        }
    }

    /**
     * Returns the scale currently shown by the circle view of the `CircleOfFifthPanel` in
     * `target`.
     */
    @Override
    public Object get() {
        return ((CircleOfFifthPanel) this.target).circleView.getScale();
    }

    /**
     * Serializes the draft to JSON in UTF-8 and writes it atomically. `finishWrite` commits only
     * after the full write. On any exception, `failWrite` discards the partial file so the
     * previous draft stays intact. Errors are logged and not rethrown.
     */
    public void saveDraft(EditDraft editDraft) {
        FileOutputStream fileOutputStreamStartWrite = null;
        try {
            fileOutputStreamStartWrite = ((AtomicFile) this.target).startWrite();
            fileOutputStreamStartWrite.write(JsonUtil.editDraftToJson(editDraft).getBytes(StandardCharsets.UTF_8));
            ((AtomicFile) this.target).finishWrite(fileOutputStreamStartWrite);
        } catch (Exception e) {
            App.logger.error(e, "Can't write the edit draft");
            if (fileOutputStreamStartWrite != null) {
                ((AtomicFile) this.target).failWrite(fileOutputStreamStartWrite);
            }
        }
    }

    /**
     * Reports the toggle state for the role picked by `type`. Type 4 is the arpeggio tab display,
     * 5 is the audio player's pending update flag, 9 is rootless chord naming, and any other type
     * is the circle-of-fifths setting. It must stay in step with `setChecked`.
     */
    @Override
    public boolean isChecked() {
        switch (this.type) {
            case 4:
                return AppModels.getArpeggio().showTab;
            case 5:
                return ((AudioPlayerCC) this.target).pendingUpdate;
            case 9:
                int i = ChordNameActivity.FIRST_INDEX;
                return AppModels.getChordName().allowRootless;
            default:
                return AppModels.getCircleOfFifths().enabled;
        }
    }

    /**
     * Delegates to the quiz of the `FretboardQuizController` held in `target`.
     */
    public boolean isKeyActive(int i) {
        return ((FretboardQuizController) this.target).quiz.isStringActive(i);
    }

    /**
     * Applies a toggle for the same roles as `isChecked`. Except for type 5, the new value is
     * persisted with `save(null)` before the screen refreshes, so the UI reads the saved state.
     */
    @Override
    public void setChecked(boolean checked) {
        switch (this.type) {
            case 4:
                ArpeggioActivity arpeggioActivity = (ArpeggioActivity) this.target;
                ChordProgressionState arpeggio = AppModels.getArpeggio();
                arpeggio.showTab = checked;
                arpeggio.save(null);
                // Enabling the tab view when no tab exists still keeps the setting, but it tells
                // the user with an info dialog.
                if (checked && !AppModels.getArpeggio().isTabAvailable()) {
                    App.dialogs.getClass();
                    DialogUtil.show(arpeggioActivity, arpeggioActivity.getString(2131822801), false, MessageType.Info);
                }
                arpeggioActivity.updateUI();
                break;
            case 5:
                ((AudioPlayerCC) this.target).pendingUpdate = checked;
                break;
            case 9:
                ChordNameActivity chordNameActivity = (ChordNameActivity) this.target;
                int i = ChordNameActivity.FIRST_INDEX;
                ChordNameSettings chordName = AppModels.getChordName();
                chordName.allowRootless = checked;
                chordName.save(null);
                // Re-runs chord naming on the activity's current notes, so the rootless option
                // takes effect at once.
                chordNameActivity.process(chordNameActivity.notes, chordNameActivity.chordOffsets, chordNameActivity.chordPositions);
                break;
            default:
                CircleOfFifthsSettings circleOfFifths = AppModels.getCircleOfFifths();
                circleOfFifths.enabled = checked;
                circleOfFifths.save(null);
                ((CircleOfFifthActivity) this.target).updateUI();
                break;
        }
    }

    /**
     * Appends the readable text of `container`'s children to the `StringBuilder` in `target`. Text
     * nodes are copied as they are. Elements are handled by their trimmed class attribute, which
     * must match exactly, so a value with several classes falls to the ignored default.
     */
    public void appendNodeText(Element container) {
        StringBuilder sb = (StringBuilder) this.target;
        AppLog.getLogger().debug("Child nodes of the container:");
        Element tabMarker = null;
        for (Node node : container.childNodes()) {
            if (node instanceof TextNode) {
                sb.append(((TextNode) node).getWholeText());
            } else if (node instanceof Element) {
                Element element = (Element) node;
                String cssClass = element.attr("class").trim();
                cssClass.getClass();
                switch (cssClass) {
                    // A "dR" block is processed recursively and framed by two line breaks on each
                    // side.
                    case "dR":
                        sb.append(StringUtils.newLine());
                        sb.append(StringUtils.newLine());
                        appendNodeText(element);
                        sb.append(StringUtils.newLine());
                        sb.append(StringUtils.newLine());
                        break;
                    case "pL":
                    case "pLI":
                    case "pLS":
                    case "pLV":
                        // Takes direct text, plus the text and `data-a` values inside "sI" or
                        // "ALI" children. Deeper content and other classes are dropped. One line
                        // break ends the line.
                        for (Node childNode : element.childNodes()) {
                            if (childNode instanceof TextNode) {
                                sb.append(((TextNode) childNode).getWholeText());
                            } else if (childNode instanceof Element) {
                                Element childElement = (Element) childNode;
                                String childClass = childElement.attr("class").trim();
                                childClass.getClass();
                                String childClassName = childClass;
                                if (childClassName.equals("sI") || childClassName.equals("ALI")) {
                                    for (Node grandChildNode : childElement.childNodes()) {
                                        if (grandChildNode instanceof TextNode) {
                                            sb.append(((TextNode) grandChildNode).getWholeText());
                                        } else if (grandChildNode instanceof Element) {
                                            Element grandChildElement = (Element) grandChildNode;
                                            String grandChildClass = grandChildElement.attr("class").trim();
                                            grandChildClass.getClass();
                                            String grandChildClassName = grandChildClass;
                                            if (grandChildClassName.equals("a")) {
                                                sb.append(grandChildElement.attr("data-a"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        sb.append(StringUtils.newLine());
                        break;
                    // The first "tab" element of a run merges the `pre` blocks of itself and all
                    // its tab siblings side by side. `tabMarker` then marks the last tab merged,
                    // so later tabs in the same run add nothing. When that last tab is reached,
                    // the marker clears and a later run can merge again.
                    case "tab":
                        if (tabMarker == null) {
                            sb.append(StringUtils.newLine());
                            AbstractCollection siblings = element.siblingElements();
                            // The list holds this element first, followed by all its siblings,
                            // including earlier ones.
                            AbstractCollection elementList = new Elements(siblings.size() + 1);
                            elementList.add(element);
                            elementList.addAll(siblings);
                            String merged = "";
                            tabMarker = null;
                            for (Element sibling : (AbstractCollection<Element>) elementList) {
                                if (sibling.attr("class").trim().equals("tab")) {
                                    for (Element pre : sibling.getElementsByTag("pre")) {
                                        AppLog.getLogger().debug(Strings2.concat("readTab: ", pre.html()));
                                        // Square brackets are turned into spaces, which keeps
                                        // column widths while removing the brackets.
                                        String tab = pre.wholeText().replaceAll("[\\[\\]]", " ");
                                        Character character = ' ';
                                        if (merged == null) {
                                            merged = tab;
                                        } else if (tab != null) {
                                            // joins the new tab block to the right of the lines collected so far
                                            String separator = StringUtils.detectLineSeparator(merged, null);
                                            if (separator == null) {
                                                separator = StringUtils.defaultLineSeparator(tab);
                                            }
                                            // A limit of -1 keeps trailing empty lines, so both
                                            // blocks keep their true height.
                                            String[] leftLines = merged.split(separator, -1);
                                            String[] rightLines = tab.split(separator, -1);
                                            int max = Math.max(leftLines.length, rightLines.length);
                                            // The shorter block is padded at the top: its lines
                                            // are copied to the end of the array, and the leading
                                            // entries stay null.
                                            if (leftLines.length < max) {
                                                String[] padded = new String[max];
                                                System.arraycopy(leftLines, 0, padded, max - leftLines.length, leftLines.length);
                                                leftLines = padded;
                                            }
                                            if (rightLines.length < max) {
                                                String[] padded = new String[max];
                                                System.arraycopy(rightLines, 0, padded, max - rightLines.length, rightLines.length);
                                                rightLines = padded;
                                            }
                                            // Each side is padded to its widest line so the right
                                            // block starts in one column. Example: left "ab","c"
                                            // and right "x","yy","z" become "  x ", "abyy", "c z
                                            // ".
                                            int leftWidth = 0;
                                            for (int j = 0; j < leftLines.length; j++) {
                                                leftWidth = Math.max(leftWidth, StringUtils.displayLength(leftLines[j]));
                                            }
                                            int rightWidth = 0;
                                            for (int j = 0; j < rightLines.length; j++) {
                                                rightWidth = Math.max(rightWidth, StringUtils.displayLength(rightLines[j]));
                                            }
                                            StringBuilder lineBuilder = new StringBuilder();
                                            for (int j = 0; j < max; j++) {
                                                String left;
                                                if (j < leftLines.length) {
                                                    left = leftLines[j];
                                                } else {
                                                    left = "";
                                                }
                                                if (left != null) {
                                                    lineBuilder.append(left);
                                                    if (left.length() < leftWidth) {
                                                        lineBuilder.append(StringUtils.repeat(character, leftWidth - left.length()));
                                                    }
                                                } else {
                                                    lineBuilder.append(StringUtils.repeat(character, leftWidth));
                                                }
                                                String right;
                                                if (j < rightLines.length) {
                                                    right = rightLines[j];
                                                } else {
                                                    right = "";
                                                }
                                                if (right != null) {
                                                    lineBuilder.append(right);
                                                    if (right.length() < rightWidth) {
                                                        lineBuilder.append(StringUtils.repeat(character, rightWidth - right.length()));
                                                    }
                                                } else {
                                                    lineBuilder.append(StringUtils.repeat(character, rightWidth));
                                                }
                                                if (j < max - 1) {
                                                    lineBuilder.append(separator);
                                                }
                                            }
                                            merged = lineBuilder.toString();
                                        }
                                    }
                                    tabMarker = sibling;
                                }
                            }
                            sb.append(merged);
                        }
                        if (element == tabMarker) {
                            tabMarker = null;
                        }
                        break;
                    // A "pLVV" element adds only a line break, and its content is skipped.
                    case "pLVV":
                        sb.append(StringUtils.newLine());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Casts the value to `Scale` and passes it to the panel, mirroring `get()`.
     */
    public void set(Object value) {
        Scale scale = (Scale) value;
        ((CircleOfFifthPanel) this.target).setScale(scale);
    }
}
