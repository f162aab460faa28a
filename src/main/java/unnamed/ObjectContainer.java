package unnamed;

import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A holder the callers fill and read under plain names; several callers use it for different
 * jobs, each through its own constructor and members:
 * <ul>
 * <li>(kind, flag) / (kind) / (flag): an empty holder whose fields the caller sets, e.g. the
 * logbook chart data (entries, names, categories, owner), the text splitter of the song renderer
 * (openMarks, closeMarks, openMark, closeMark, isBreakPosition) or the maintenance action helper
 * (activity, valueResolver, owner, action, addSongItem, updateSong);</li>
 * <li>(activity, list, listener): the purchase bar of a paid theme or colour scheme (show, popup);</li>
 * <li>(quizActivity): applies a parameter string to a copy of a quiz (setQuiz, parseParameters,
 * getParameter, getTarget/getQuiz);</li>
 * <li>(a, b) and (a, b, c, d): values kept as first..fourth (for font metadata also as table/data);</li>
 * <li>a component container: values registered by class or by class pair (get, getQualified, setOf).</li>
 * </ul>
 */
public class ObjectContainer {

    public int kind;
    public boolean flag;

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public Object owner;
    public Object activity;
    public Object valueResolver;
    public Object action;
    public Object context;

    public Object names;
    public Object categories;
    public Object entries;

    public Object openMarks;
    public Object closeMarks;
    public Object openMark;
    public Object closeMark;

    public Object popup;

    public Object value;
    public Object list;
    public Object extra;
    public Object text;

    public final Object lock = new Object();
    public Object current;
    public Object next;

    public Object lifecycle;
    public Object table;
    public Object data;
    public Object source;
    public Object header;
    public Object signedContentBytes;
    public Object signatureBytes;

    /** Parameters read by parseParameters, by name. */
    public Object parameters = new HashMap<String, String>();
    public Object quiz;

    public final ArrayList<SongItem> songItems = new ArrayList<>();
    public final HashMap<Object, Object> components = new HashMap<>();
    public final HashSet<String> seenNames = new HashSet<>();

    public ObjectContainer() {
    }

    public ObjectContainer(int kind) {
        this.kind = kind;
    }

    public ObjectContainer(boolean flag) {
        this.flag = flag;
    }

    public ObjectContainer(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public ObjectContainer(Object owner) {
        this.owner = owner;
        this.activity = owner;
    }

    public ObjectContainer(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.table = second;
        this.data = second;
    }

    public ObjectContainer(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.activity = first;
    }

    public ObjectContainer(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.header = first;
        this.signatureBytes = third;
        this.signedContentBytes = fourth;
    }

    // ---- purchase bar: (activity, list, shop listener)

    /** Shows the purchase bar under the list; it stays until the caller dismisses it. */
    public void show() {
        if (popup == null) {
            popup = new PurchasePopup((View) second, (View.OnClickListener) third);
        }
        ((PurchasePopup) popup).show();
    }

    // ---- text splitter of the song renderer

    /** A line may break before a blank and at the end of the text (the renderer asks up to its length). */
    public boolean isBreakPosition(int pos, String text) {
        return pos >= 0 && (pos >= text.length() || Character.isWhitespace(text.charAt(pos)));
    }

    // ---- quiz parameters

    public void setQuiz(Object quiz) {
        this.quiz = quiz;
    }

    public Object getQuiz() {
        return quiz;
    }

    public Object getTarget() {
        return quiz;
    }

    public String getParameter(String name) {
        return ((Map<String, String>) parameters).get(name);
    }

    /**
     * Reads "name=value" pairs separated by '&amp;' or ';' and hands each pair whose name and value
     * are not blank to the quiz's setter of that name (setName), converted to the setter's type.
     */
    public void parseParameters(String parameterString) {
        Map<String, String> map = (Map<String, String>) parameters;
        if (parameterString == null) {
            return;
        }
        for (String pair : parameterString.split("[&;]")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String val = pair.substring(eq + 1).trim();
            if (name.isEmpty() || val.isEmpty()) {
                continue;
            }
            map.put(name, val);
            if (quiz != null) {
                applyParameter(quiz, name, val);
            }
        }
    }

    public static boolean applyParameter(Object target, String name, String val) {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(setter) || m.getParameterTypes().length != 1) {
                continue;
            }
            Class<?> type = m.getParameterTypes()[0];
            try {
                Object arg;
                if (type == String.class) {
                    arg = val;
                } else if (type == int.class || type == Integer.class) {
                    arg = Integer.parseInt(val);
                } else if (type == long.class || type == Long.class) {
                    arg = Long.parseLong(val);
                } else if (type == boolean.class || type == Boolean.class) {
                    arg = Boolean.parseBoolean(val);
                } else if (type == float.class || type == Float.class) {
                    arg = Float.parseFloat(val);
                } else if (type.isEnum()) {
                    arg = null;
                    for (Object constant : type.getEnumConstants()) {
                        if (((Enum<?>) constant).name().equalsIgnoreCase(val)) {
                            arg = constant;
                        }
                    }
                    if (arg == null) {
                        continue;
                    }
                } else {
                    continue;
                }
                m.invoke(target, arg);
                return true;
            } catch (Exception e) {
                // a value that does not fit the setter leaves the quiz's preset
            }
        }
        return false;
    }

    // ---- maintenance action helper

    public void addSongItem(SongItem item) {
        songItems.add(item);
    }

    /** Puts the changed song into its item and stores the item. */
    public void updateSong(SongItem item, Song song) {
        item.setSong(song);
        App.favoriteStore.updateStoreItem(item);
    }

    public void update(SongItem item, Song song) {
        updateSong(item, song);
    }

    // ---- bar records (current and next shown bar)

    /** Drops the record from the current or next place and dismisses its bar. */
    public boolean cancel(WeakCallbackRef record, int event) {
        if (record == null) {
            return false;
        }
        if (current == record) {
            current = null;
        }
        if (next == record) {
            next = null;
        }
        Object callback = record.target.get();
        if (callback instanceof DismissibleView) {
            ((DismissibleView) callback).dismiss(event);
            return true;
        }
        return false;
    }

    // ---- field names of a parsed object

    /** True for a name seen before in this object. */
    public boolean isDuplicate(String name) {
        return !seenNames.add(name);
    }

    // ---- component container

    public void register(Object key, Object component) {
        components.put(key, component);
    }

    public Object get(Class<?> type) {
        return getQualified(ClassPair.of(type));
    }

    public Object get(ClassPair key) {
        return getQualified(key);
    }

    public Object getQualified(ClassPair key) {
        return components.get(key);
    }

    /** All registered components that are instances of the type. */
    public Set setOf(Class<?> type) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object component : components.values()) {
            if (type.isInstance(component)) {
                set.add(component);
            }
        }
        return set;
    }

    /**
     * Whether one value of the type may be set on several songs at once: not for the name and
     * title, nor for the media and links that belong to one song.
     */
    public static boolean supportsMultiEdit(ChordSheetItemType type) {
        switch (type) {
            case NAME:
            case TITLE:
            case SUBTITLE:
            case AUDIO_CONTENT:
            case AUDIO_FILE:
            case VIDEO_CONTENT:
            case VIDEO_FILE:
            case SPOTIFY_ID:
            case YOUTUBE:
            case DURATION:
            case TIMESTAMP:
            case SET_LISTS:
                return false;
            default:
                return true;
        }
    }
}
