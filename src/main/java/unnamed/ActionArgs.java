package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import de.bravitro.droid.R;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Several small helpers that share this one name in the tree; the number given to the constructor
 * (kind) tells which one an instance is, the way the tree's other shared classes do it.
 * <ul>
 * <li>20: the Spotify helper of {@code App.getDialogHelper}: login state and search.</li>
 * <li>17: the set-list index: the stored set lists (primaryRef, and as a list in target), which set
 * lists hold each song (first), and the tags
 * of each song (its x_sccrd_tags directive).</li>
 * <li>made with an activity: a picker that lets the user choose store items by name.</li>
 * <li>14, 18 and others: a few values handed from one action to the next (the public fields).</li>
 * </ul>
 * The static show* methods open the scale menu of a screen.
 */
public final class ActionArgs {

    /** Spotify's package: the search and login need the Spotify app. */
    public static final String SPOTIFY_PACKAGE = "com.spotify.music";

    /** Set only by a login that the Spotify app confirmed; there is none without it. */
    public static boolean loggedIn;

    public final int kind;

    // values handed from one action to the next
    public Object activity;
    public Object target;
    public Object owner;
    public Object first;
    public Object second;
    public Object payload;
    public Object host;
    public Object task;
    public Object scale;
    public Object dialog;
    public Object items;
    public Object position;
    public Object blockId;
    public Object tagsByName;
    public StoreGroup storeGroup;
    /** kind 17: the stored set lists; otherwise a queue of actions run one by one. */
    public LinkedList<Object> primaryRef = new LinkedList<>();

    public ActionArgs(int kind) {
        this.kind = kind;
        if (kind == 17) {
            loadSetListIndex();
        }
    }

    public ActionArgs(int kind, boolean unused) {
        this(kind);
    }

    /** a store-item picker for the activity */
    public ActionArgs(Activity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    // ------------------------------------------------------------------ the scale menu

    /**
     * Opens the scale menu at the anchor: the scale types, the modes of the type, and the modes of
     * the current scale. The chosen entry runs {@link ActionRunnable} with these values.
     */
    public static void showScaleMenu(BaseActivity activity, Object listener, View anchor, Object scale) {
        ActionArgs args = new ActionArgs(0);
        args.activity = activity;
        args.task = listener;
        args.scale = scale;
        PopupMenu popup = new PopupMenu(activity, anchor != null ? anchor : activity.getWindow().getDecorView());
        Menu menu = popup.getMenu();
        menu.add(0, 0, 0, R.string.scale_menu_types);
        menu.add(0, 1, 1, R.string.scale_menu_modes);
        if (scale != null) {
            menu.add(0, 2, 2, R.string.scale_menu_modes_of_scale);
        }
        popup.setOnMenuItemClickListener(item -> {
            new ActionRunnable(args, item.getItemId()).run();
            return true;
        });
        popup.show();
    }

    public static void showMenu(BaseActivity activity, Object listener, View anchor, Object scale) {
        showScaleMenu(activity, listener, anchor, scale);
    }

    public static void showPopup(BaseActivity activity, Object listener, View anchor, Object scale) {
        showScaleMenu(activity, listener, anchor, scale);
    }

    public static void launch(BaseActivity activity, Object listener, View anchor, Object scale) {
        showScaleMenu(activity, listener, anchor, scale);
    }

    public static void apply(BaseActivity activity, Object listener, View anchor, Object scale) {
        showScaleMenu(activity, listener, anchor, scale);
    }

    /**
     * The scale entry of the HTML editor's insert menu: the scale picker, the scale's own entry
     * checked when one is given; the chosen scale's internal name goes to the listener.
     */
    public static void showActionMenu(BaseActivity activity, Object listener, View anchor, Object scale) {
        AppNavigator.showScalePicker(activity, scale != null ? ((Scale) scale).info.internalName : null, (TextListener) listener);
    }

    public static void dispatchScale(BaseActivity activity, Object listener, View anchor, Object scale) {
        showScaleMenu(activity, listener, anchor, scale);
    }

    // ------------------------------------------------------------------ queued actions

    /** runs and removes the first queued action */
    public void runNextQueued() {
        Object next = primaryRef.poll();
        if (next instanceof Runnable) {
            ((Runnable) next).run();
        }
    }

    // ------------------------------------------------------------------ picker

    /**
     * Lets the user choose items of the group by name (one, or several when single is false);
     * extraNames come first in the list, selected is checked at the start. The chosen names go to
     * the consumer; cancel hands over nothing.
     */
    public void pick(StoreGroup group, boolean single, String selected, String[] extraNames, ArrayConsumer consumer) {
        Activity context = (Activity) this.activity;
        ArrayList<String> names = new ArrayList<>();
        if (extraNames != null) {
            names.addAll(Arrays.asList(extraNames));
        }
        for (Object item : App.favoriteStore.loadStoreItems(group)) {
            String name = ((StoreItem) item).getName();
            if (name != null && !names.contains(name)) {
                names.add(name);
            }
        }
        String[] labels = names.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setNegativeButton(android.R.string.cancel, null);
        if (single) {
            int checked = selected == null ? -1 : names.indexOf(selected);
            builder.setSingleChoiceItems(labels, checked, (d, which) -> {
                d.dismiss();
                consumer.accept(new String[]{labels[which]});
            });
        } else {
            boolean[] checked = new boolean[labels.length];
            for (int i = 0; i < labels.length; i++) {
                checked[i] = labels[i].equals(selected);
            }
            builder.setMultiChoiceItems(labels, checked, (d, which, isChecked) -> checked[which] = isChecked);
            builder.setPositiveButton(android.R.string.ok, (d, which) -> {
                ArrayList<String> chosen = new ArrayList<>();
                for (int i = 0; i < labels.length; i++) {
                    if (checked[i]) {
                        chosen.add(labels[i]);
                    }
                }
                consumer.accept(chosen.toArray(new String[0]));
            });
        }
        builder.show();
    }

    public void show(StoreGroup group, boolean single, String selected, String[] extraNames, ArrayConsumer consumer) {
        pick(group, single, selected, extraNames, consumer);
    }

    public void showSetListPicker(StoreGroup group, boolean single, String selected, String[] extraNames, ArrayConsumer consumer) {
        pick(group, single, selected, extraNames, consumer);
    }

    /** lets the user choose one stored drum pattern; selected is checked at the start */
    public void execute(String selected, ArrayConsumer callback) {
        pick(StoreGroup.DRUM_MACHINE, true, selected, null, callback);
    }

    // ------------------------------------------------------------------ set-list index (17)

    /** true for a song entry of the given name */
    public static boolean matches(SetListEntry entry, String name) {
        return entry != null && entry.getSetListEntryType() == SetListEntryType.Song
                && name != null && name.equals(entry.getName());
    }

    /** reads the stored set lists, which of them hold each song, and the tags of each song */
    public void loadSetListIndex() {
        HashMap<String, List<Object>> setListsBySong = new HashMap<>();
        HashMap<String, List<String>> tags = new HashMap<>();
        first = setListsBySong;
        tagsByName = tags;
        StoreDatabase store = App.favoriteStore;
        if (store == null) {
            return;
        }
        for (Object item : store.loadStoreItems(StoreGroup.SET_LIST)) {
            primaryRef.add(item);
            if (!(item instanceof SetListItem) || ((SetListItem) item).getSetList() == null) {
                continue;
            }
            for (SetListEntry entry : ((SetListItem) item).getSetList().getEntries()) {
                if (entry.getSetListEntryType() != SetListEntryType.Song || entry.getName() == null) {
                    continue;
                }
                List<Object> lists = setListsBySong.computeIfAbsent(entry.getName(), k -> new ArrayList<>());
                if (!lists.contains(item)) {
                    lists.add(item);
                }
            }
        }
        target = new ArrayList<Object>(primaryRef);
        for (Object item : store.loadStoreItems(StoreGroup.SONG)) {
            StoreItem song = (StoreItem) item;
            ArrayList<String> songTags = new ArrayList<>();
            String text = SongHtmlRenderer.getTagValue(song.getProperty("txt"), "x_sccrd_tags");
            if (text != null) {
                for (String tag : text.split(",")) {
                    if (!tag.trim().isEmpty()) {
                        songTags.add(tag.trim());
                    }
                }
            }
            tags.put(song.getName(), songTags);
        }
    }

    /** the song's tags joined by ", "; null when it has none */
    public String getTagText(String songName) {
        List<String> songTags = tagsByName == null ? null : ((HashMap<String, List<String>>) tagsByName).get(songName);
        return songTags == null || songTags.isEmpty() ? null : String.join(", ", songTags);
    }

    /** the position of the first song entry of that name in the set list; -1 if it has none */
    public static int indexOfName(SetListItem item, String name) {
        SetList setList = item.getSetList();
        if (setList == null) {
            return -1;
        }
        List<SetListEntry> entries = setList.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            if (matches(entries.get(i), name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A change of the set-list checklist: type 1 adds the named song at the end of the set list,
     * type 0 takes its song entries out; the set list is stored.
     */
    public void applyChange(SetListItem item, ChecklistChange change) {
        SetList setList = item.getSetList();
        if (setList == null) {
            return;
        }
        if (change.type == 1) {
            setList.addEntry(new SetListEntry(SetListEntryType.Song, change.name, null));
        } else {
            setList.getEntries().removeIf(entry -> matches(entry, change.name));
        }
        item.setList(setList);
        App.favoriteStore.updateStoreItem(item);
    }

    /** removes the set list's entries that the filter accepts and stores the set list */
    public void removeWhere(SetListItem item, Predicate<SetListEntry> filter) {
        SetList setList = item.getSetList();
        if (setList == null) {
            return;
        }
        boolean changed = false;
        for (Iterator<SetListEntry> it = setList.getEntries().iterator(); it.hasNext(); ) {
            if (filter.test(it.next())) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            item.setList(setList);
            App.favoriteStore.updateStoreItem(item);
        }
    }

    // ------------------------------------------------------------------ Spotify (20)

    /** true when the Spotify app is installed */
    public static boolean isSpotifyAvailable() {
        Context context = App.context;
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(SPOTIFY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /** Spotify can play: the app is installed and a login was confirmed */
    public static boolean isAvailable() {
        return isSpotifyAvailable() && loggedIn;
    }

    /** loads a Spotify track for playing; without a login the user is told and nothing loads */
    public void loadTrack(String trackId, Object callback) {
        App.logger.info("Spotify track not loaded without a Spotify login: " + trackId);
        tellSpotifyMissing();
    }

    /**
     * Logs in through the Spotify app. This build has no Spotify client library, so no app can
     * confirm the login: the state stays logged out and the user is told so.
     */
    public void login() {
        loggedIn = false;
        tellSpotifyMissing();
    }

    /** searches Spotify for the query; without a login the user is told and nothing is found */
    public void search(String query, Object callback) {
        App.logger.info("Spotify search not possible without a Spotify login: " + query);
        tellSpotifyMissing();
    }

    private void tellSpotifyMissing() {
        if (activity instanceof BaseActivity) {
            BaseActivity a = (BaseActivity) activity;
            DialogUtil.show(a, a.getStringWithPlaceholder(R.string.spotifyNotInstalledOrOutdated, R.string.spotifyName),
                    false, MessageType.Warning);
        }
    }
}
