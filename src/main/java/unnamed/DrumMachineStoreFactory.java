/*
 * Bundles many single-method implementations in one class: drum machine export to JSON files and
 * import from them, a component list rewrite, an executor lookup, a byte range copy, settings
 * accessors, and a binary search over newline-separated byte entries. Only get reads mode,
 * returning either a logging single-thread executor or a priority scheduling configuration. Export
 * and save both go through serialize, which copies the drum machine before writing it as JSON.
 * Import parses a drum kit and either updates the favorite store item of the same name or adds a
 * new one.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.util.JsonUtil;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DrumMachineStoreFactory implements DrumMachineExporter, DrumMachineListConfig, DrumMachineStoreListener, DrumMachinePickingPattern,
    DrumMachineJobFactory, DrumMachineRegistrar, DrumMachineItemFilter, DrumMachineDirectoryCreator,
    DrumMachineOpener, DrumMachineImporter, DrumMachineItemHolder {

    /**
     * Shared instances with modes 1, 2 and 3; since get only special-cases mode 9, all three take
     * its default branch.
     */
    public static final DrumMachineStoreFactory instance = new DrumMachineStoreFactory(1);
    public static final DrumMachineStoreFactory instance2 = new DrumMachineStoreFactory(2);
    public static final DrumMachineStoreFactory instance3 = new DrumMachineStoreFactory(3);

    /**
     * Read only by get, which picks its branch by this value.
     */
    public final int mode;

    public DrumMachineStoreFactory(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public Object convert(ObjectContainer container) {
        // Fetches the executor registered under the ExecutorKind and Executor class pair; the cast
        // throws ClassCastException if the container holds something else.
        Object executor = container.get(new ClassPair(ExecutorKind.class, Executor.class));
        Executor executor2 = (Executor) executor;

        return new ExecutorDispatcher(executor2);
    }

    @Override
    public File exportDefault(StoreItem storeItem) {
        // Exports into the drummachine subdirectory of the external files directory, which is
        // created if needed, by way of exportFile.
        return exportFile(getDrumMachineDirectory(), storeItem);
    }

    @Override
    public int getMaxSize() {
        return 300;
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        // Rebuilds the registrar's component list in the same order: a named component is replaced
        // by a copy whose factory is a NamedComponentFactory wrapping the name and the original
        // component, all other fields kept, while unnamed components are added unchanged.
        ArrayList list = new ArrayList<>();
        for (ComponentSpec component : (List<ComponentSpec>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                NamedComponentFactory factory = new NamedComponentFactory(2, name, component);
                component = new ComponentSpec(name, component.providedInterfaces, component.dependencies, component.instantiation,
                        component.type, factory, component.publishedEvents);
            }
            list.add(component);
        }
        return list;
    }

    @Override
    public Object apply(Object o) {
        return ((ValueHolder) o).getValue();
    }

    @Override
    public byte[] copyRange(byte[] bytes, int offset, int length) {
        // A negative length throws NegativeArraySizeException and offset plus length past the
        // source throws IndexOutOfBoundsException; for example, a source of length 5 with offset 1
        // and length 3 yields elements 1 to 3.
        byte[] copy = new byte[length];
        System.arraycopy(bytes, offset, copy, 0, length);
        return copy;
    }

    @Override
    public StoreItem createFromFile(File file, String title, Date createdDate) {
        App.logger.info(StringFormat2.appendFile(file, new StringBuilder("open File ")));
        String text = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        // A null read result is treated as empty text before parsing.
        if (text == null) {
            text = "";
        }
        // Without an explicit title, the file name minus its extension becomes the drum kit and
        // item name.
        if (title == null) {
            title = FileUtils.getBaseNameWithoutExtension(file.getName());
        }
        DrumKit drumKit = JsonUtil.parseDrumKit(text);
        drumKit.setName(title);
        StoreDatabase listStore = App.favoriteStore;
        StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
        // Looks up a favorite item by title; if one exists it is updated in place with the new
        // date and drum kit, so importing a file of the same name again replaces rather than
        // duplicates it. A found item that is not a DrumKitStoreItem makes the cast throw.
        DrumKitStoreItem item = (DrumKitStoreItem) listStore.storeHelper.findByName(title, 338L);
        if (item != null) {
            item.createdDate = createdDate;
            item.setDrumKit(drumKit);
            App.favoriteStore.updateStoreItem(item);
            return item;
        } else {
            DrumKitStoreItem newItem = new DrumKitStoreItem(drumKit);
            newItem.setName(title);
            newItem.createdDate = createdDate;
            App.favoriteStore.addStoreItem(newItem);
            return newItem;
        }
    }

    @Override
    public int getFormatVersion() {
        return 4;
    }

    @Override
    public int getSettingsValue() {
        return AppModels.getMetronome().settingValue;
    }

    @Override
    public Object get() {
        // Mode 9 yields a logging wrapper around a single-thread executor; every other mode builds
        // a new priority scheduling configuration on each call.
        switch (this.mode) {
            case 9: {
                return new LoggingExecutor(Executors.newSingleThreadExecutor());
            }
            default: {
                JsonFactory schedulingConfiguration = new JsonFactory(21);
                HashMap configMap = new HashMap<>();

                Set flags = Collections.EMPTY_SET;

                PriorityConfig priorityConfig = null;
                if (flags != null) {
                    // DEFAULT, HIGHEST and VERY_LOW each get a PumpedTransformer of two numbers
                    // and a constraint set: DEFAULT 30000 and 86400000, HIGHEST 1000 and 86400000,
                    // VERY_LOW 86400000 twice; only VERY_LOW requires DEVICE_IDLE, while the other
                    // two use the empty set.
                    PumpedTransformer pumpedTransformer = new PumpedTransformer(30000L, 86400000L, flags);
                    configMap.put(Priority.DEFAULT, pumpedTransformer);
                    if (flags != null) {
                        pumpedTransformer = new PumpedTransformer(1000L, 86400000L, flags);
                        configMap.put(Priority.HIGHEST, pumpedTransformer);
                        if (flags != null) {
                            JobConstraint[] constraints = {JobConstraint.DEVICE_IDLE};
                            Set otherFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(constraints)));
                            if (otherFlags != null) {
                                pumpedTransformer = new PumpedTransformer(86400000L, 86400000L, otherFlags);
                                configMap.put(Priority.VERY_LOW, pumpedTransformer);
                                // The configuration is built only if every Priority constant has
                                // an entry; with the three entries put above, a Priority enum of
                                // more than three constants goes to StateChecks.fail instead.
                                if (configMap.keySet().size() >= Priority.values().length) {
                                    new HashMap<>();
                                    priorityConfig = new PriorityConfig(schedulingConfiguration, configMap);
                                } else {
                                    StateChecks.fail("Not all priorities have been configured");
                                }
                            } else {
                                Preconditions.throwNullPointer("Null flags");
                            }
                        } else {
                            Preconditions.throwNullPointer("Null flags");
                        }
                    } else {
                        Preconditions.throwNullPointer("Null flags");
                    }
                } else {
                    Preconditions.throwNullPointer("Null flags");
                }

                return priorityConfig;
            }
        }
    }

    @Override
    public File getDrumMachineDirectory() {
        // Resolves the drummachine subdirectory under the external files directory on each call,
        // creating it if it does not exist.
        File extDir = FileUtils.getExternalFilesDirectory();
        return FileUtils.getOrCreateSubdirectory(extDir, "drummachine");
    }

    @Override
    public boolean isChecked() {
        return AppModels.getPattern().pickingPatternApply;
    }

    @Override
    public void saveToFile(File file, StoreItem storeItem) {
        FileUtils.writeText(file, serialize(storeItem));
    }

    @Override
    public void setChecked(boolean checked) {
        PatternSettings patternSettings = AppModels.getPattern();
        patternSettings.pickingPatternApply = checked;
        // Persists the pattern settings as soon as the flag is set.
        patternSettings.save(null);
    }

    @Override
    public File exportFile(File file, StoreItem storeItem) {
        String name = storeItem.getName();
        String text = serialize(storeItem);
        // A null serialization is replaced by a single space before writing.
        if (text == null) {
            text = " ";
        }
        // The file is named after the item with the .scdrm extension inside the given directory,
        // and that same file is returned.
        File expFile = FileUtils.createFileWithExtension(file, name, ".scdrm");
        FileUtils.writeTextFile(expFile.getAbsolutePath(), text);
        return expFile;
    }

    @Override
    public boolean accept(String name) {
        // Case-sensitive suffix test; a null name throws NullPointerException.
        return name.endsWith(".sccrd");
    }

    public static String serialize(StoreItem storeItem) {
        // Items other than DrumMachineItem are logged and produce a fixed error string, which
        // exportFile and saveToFile then write to the file in place of JSON.
        if (storeItem instanceof DrumMachineItem) {
            // The drum machine is copied with its copy constructor and only the copy is converted,
            // so the stored item's object is only read.
            DrumMachine drumMachine = ((DrumMachineItem) storeItem).getDrumMachine();

            // copy
            DrumMachine copy = new DrumMachine(drumMachine);

            // write into json file
            return JsonUtil.drumMachineToJson(copy);
        }
        App.logger.error("storeItem NOT instanceof StoreItemDrumMachine");
        return "Error 1243496";
    }

    /**
     * Binary search over newline separated entries for the entry matching the given labels.
     */
    public static final String findMatchingLine(OkioByteString str1, OkioByteString[] strOne, int labelIndex) {
        OkioByteString wildcardLabel = PublicSuffixTable.wildcardLabel;
        // str1 must hold lines sorted by unsigned bytes, each ending in byte 10 including the
        // last, because the forward scan stops only at that byte; left and right bound the byte
        // range still to search.
        int right = str1.size();
        int left = 0;
        while (left < right) {
            int middle;
            // search back to the start of the line
            for (middle = (left + right) / 2; middle > -1 && str1.getByte(middle) != 10; middle--) {
            }

            // middle stopped on the byte 10 before the chosen line, or at -1 for the first line,
            // so the line starts one byte later.
            int lineStart = middle + 1;

            // search forward to the end of the line
            int tagLength = 1;
            int lineEnd;
            while (true) {
                // The scan starts one byte past lineStart, so every line is assumed to be
                // non-empty; lineEnd ends on the line's closing byte 10.
                lineEnd = lineStart + tagLength;
                if (str1.getByte(lineEnd) == 10) {
                    break;
                }
                tagLength++;
            }

            int lineLength = lineEnd - lineStart;
            // The key is strOne from labelIndex onward, compared byte by byte against the line as
            // if the labels were joined with byte 46 between them.
            int currentLine = labelIndex;
            boolean wildcard = false;
            int labelByte = 0;
            int searchRight = 0;
            int compareResult;

            while (true) {
                int c;
                // wildcard marks the step between two labels, where the separator byte 46 is
                // compared in place of a label byte.
                if (wildcard) {
                    c = 46;
                    wildcard = false;
                } else {
                    byte labelAtPos = strOne[currentLine].getByte(labelByte);
                    byte[] unusedBytes = ByteUtils.emptyBytes;
                    c = labelAtPos & 0xff;
                }

                byte tagAtPos = str1.getByte(lineStart + searchRight);
                byte[] unusedBytes = ByteUtils.emptyBytes;
                // Both bytes are compared unsigned, so values above 127 sort after lower ones; any
                // non-zero difference ends the comparison.
                compareResult = c - (tagAtPos & 0xff);
                if (compareResult != 0) {
                    break;
                }

                searchRight++;
                labelByte++;
                // The whole line matched; any label bytes still left are counted below.
                if (searchRight == lineLength) {
                    break;
                }

                if (strOne[currentLine].size() != labelByte) {
                    continue;
                }
                // All labels are consumed, so the key is a prefix of the line.
                if (currentLine == strOne.length - 1) {
                    break;
                }

                currentLine++;
                // -1 becomes 0 after the separator step increments it, so the next label is read
                // from its first byte.
                labelByte = -1;
                wildcard = true;
            }

            // A positive result means the key sorts after this line, so the search moves past its
            // closing byte; a negative result falls through to search before it.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    left = lineEnd + 1;
                    continue;
                }

                // On an equal prefix the shorter side sorts first: bytes left in the line make it
                // larger than the key, bytes left in the labels make the key larger, and no bytes
                // left on either side mean an exact match.
                int tagBytesLeft = lineLength - searchRight;
                int labelBytesLeft = strOne[currentLine].size() - labelByte;
                currentLine++;
                int len = strOne.length;
                for (; currentLine < len; currentLine++) {
                    labelBytesLeft += strOne[currentLine].size();
                }

                // For example, labels ab and c against a line of ab, byte 46, c: all four bytes
                // match, both remainders are 0, and the line is returned as UTF-8 text.
                if (labelBytesLeft >= tagBytesLeft) {
                    if (labelBytesLeft <= tagBytesLeft) {
                        return str1.substring(lineStart, lineLength + lineStart).string(CharsetConstants.utf8);
                    }

                    left = lineEnd + 1;
                    continue;
                }
            }

            // The key sorts before this line, so the upper bound drops to the byte 10 in front of
            // it.
            right = middle;
        }

        // Null when the range empties without an exact match.
        return null;
    }
}
