package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongStyleElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder of a primary and a secondary value that its callers use for several small jobs, each
 * through its own constructor and members:
 * <ul>
 * <li>a gradient: colours (primary, int[]) and their offsets (secondary, float[] or null);</li>
 * <li>the binding of a widget to its menu item (attach, updateVisibility; the item is secondary
 * and info);</li>
 * <li>the help page of HelpActivity (activity, entry, colours): chips, headings, the general
 * section and the page around them;</li>
 * <li>the text of an object's toString (addEntry: "Name{key=value, ...}");</li>
 * <li>a first-in first-out queue of pooled events (append, pollHead);</li>
 * <li>kind 10, the clipboard helper: context (primary) and the system clipboard (secondary);</li>
 * <li>(kind, flag) and (kind): an empty holder whose primary and secondary the caller sets;</li>
 * <li>the shared files of share links and the SoundFont download (downloadSharedFile, uploadFile),
 * kept in Firebase Storage.</li>
 * </ul>
 */
public class TaggedHolder {

    public int kind;
    public boolean flag;
    public Object primary;
    public Object secondary;
    public Object info;
    public Object items;
    public final ArrayList<String> entries = new ArrayList<>();

    public TaggedHolder() {
    }

    public TaggedHolder(int kind) {
        this.kind = kind;
    }

    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public TaggedHolder(Object primary) {
        this.primary = primary;
    }

    public TaggedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /** primary, the entry it describes (info) and a secondary value, e.g. activity, help entry, colours. */
    public TaggedHolder(Object primary, Object info, Object secondary) {
        this.primary = primary;
        this.info = info;
        this.secondary = secondary;
    }

    // ---- shared files (primary: the activity)

    /**
     * Fetches a shared file ("shared/type/name") for the share links and sound fonts from the shared file storage
     * (Firebase Storage) into a file of the app's cache, handed to the callback; a failure goes to onError (onStart
     * is the callers' other final answer: it closes the share screen and would hide the error message).
     */
    public void downloadSharedFile(String type, String name, FileTaskCallback callback) {
        try {
            java.io.File file = java.io.File.createTempFile("shared", null, ((Context) primary).getCacheDir());
            com.google.firebase.storage.FirebaseStorage.getInstance().download("shared/" + type + "/" + name, file);
            callback.onComplete(file);
        } catch (java.io.IOException e) {
            callback.onError(e);
        }
    }

    /** Stores a file in the shared file storage (Firebase Storage) as the shared file "shared/type/name". */
    public void uploadFile(java.io.File file, String type, String name) throws java.io.IOException {
        com.google.firebase.storage.FirebaseStorage.getInstance().upload(file, "shared/" + type + "/" + name);
    }

    // ---- gradient

    public TaggedHolder(List<Integer> colors, List<Float> offsets) {
        int[] c = new int[colors.size()];
        float[] o = new float[offsets.size()];
        for (int i = 0; i < c.length; i++) {
            c[i] = colors.get(i);
        }
        for (int i = 0; i < o.length; i++) {
            o[i] = offsets.get(i);
        }
        this.primary = c;
        this.secondary = o;
    }

    public TaggedHolder(int startColor, int endColor) {
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0f, 1f};
    }

    public TaggedHolder(int startColor, int centerColor, int endColor) {
        this.primary = new int[]{startColor, centerColor, endColor};
        this.secondary = new float[]{0f, 0.5f, 1f};
    }

    // ---- widget and menu item

    /** Binds the view to the menu item, reusing the view's holder when it has one. */
    public static TaggedHolder attach(Object view, TaggedHolder holder, MenuItemInfo item) {
        if (holder == null) {
            holder = new TaggedHolder(view);
        }
        holder.secondary = item;
        holder.info = item;
        holder.updateVisibility();
        return holder;
    }

    /** Shows the view while its menu item is visible and hides it otherwise. */
    public void updateVisibility() {
        if (!(primary instanceof View) || !(secondary instanceof MenuItemInfo)) {
            return;
        }
        View view = (View) primary;
        MenuItemInfo item = (MenuItemInfo) secondary;
        // Only an item with an activator decides its view's visibility; others keep what their screen set.
        if (item.activator != null) {
            view.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
            // Of an id that two of the screen's items carry (the circle's key, a copy for each mode), the hidden copy
            // gives up the id, so findViewById finds the copy shown.
            if (copies(view.getContext(), item.layoutResId) > 1) {
                view.setId(item.isVisible() ? item.layoutResId : View.NO_ID);
            }
        }
    }

    /** How many of the screen's menu items carry the id. */
    private static int copies(Context screen, int id) {
        int copies = 0;
        for (MenuItemInfo item : screen instanceof BaseActivity ? (List<MenuItemInfo>) ((BaseActivity) screen).navigationController.toolbarConfig.data : new ArrayList<MenuItemInfo>()) {
            copies += item.layoutResId == id ? 1 : 0;
        }
        return copies;
    }

    // ---- help page

    /** Links that the help pages' web views load themselves: in-page anchors and app assets. */
    public static boolean isInternalLink(String url) {
        return url != null && (url.startsWith("#") || url.startsWith("file:///android_asset/")
                || url.startsWith("about:"));
    }

    /** A chip linking to the section with the id, with an optional count. */
    public static void appendChip(StringBuilder sb, String sectionId, String label, String count) {
        sb.append("<a class='chip' href='#").append(sectionId).append("'>").append(label);
        if (count != null) {
            sb.append("<span class='count'>").append(count).append("</span>");
        }
        sb.append("</a>");
    }

    public static String headingHtml(String iconSvg, String title) {
        return "<h2 class='heading'><span class='hi'>" + iconSvg + "</span>" + title + "</h2>";
    }

    /** The section about the shown entry: its title and its text (ResourceConfig in info). */
    public void appendGeneralSection(StringBuilder sb, boolean favorite) {
        Context context = (Context) primary;
        ResourceConfig entry = (ResourceConfig) info;
        sb.append("<section class='sep' id='general'>");
        if (entry.titleResId != 0) {
            sb.append(headingHtml("", context.getString(entry.titleResId)));
        }
        sb.append("<div class='card").append(favorite ? " fav" : "").append("'>");
        if (entry.messageResId != 0) {
            sb.append(context.getString(entry.messageResId));
        }
        sb.append("</div></section>");
    }

    /** The whole page around the body, in the colours of the song colour set. */
    public static String buildHelpHtml(String body, SongColor colors) {
        String background = rgb(colors.getColor(SongStyleElement.Background), colors.getDefaultBackgroundColor());
        String text = rgb(colors.getColor(SongStyleElement.Text), colors.getDefaultTextColor());
        // links and chips in the chords' colour, which reads on the page's background in both themes
        String highlight = rgb(colors.getColor(SongStyleElement.Chords), colors.getDefaultTextColor());
        return "<html><head><meta name='viewport' content='width=device-width, initial-scale=1'><style>"
                + "body{background:" + background + ";color:" + text + ";font-family:sans-serif;margin:12px}"
                + "a{color:" + highlight + "}"
                + ".card{border:1px solid " + text + "33;border-radius:8px;padding:10px;margin:8px 0}"
                + ".chips{display:flex;flex-wrap:wrap;gap:6px}"
                + ".chip{border:1px solid " + highlight + ";border-radius:14px;padding:4px 10px;text-decoration:none}"
                + ".count{margin-left:6px;font-weight:bold}"
                + ".heading svg,.card svg,.pi svg{width:20px;height:20px;vertical-align:middle;margin-right:6px}"
                + ".pod{display:flex;align-items:center;gap:8px;padding:6px 0}"
                + ".pod small{display:block;opacity:.7}"
                + "</style></head><body>" + body + "</body></html>";
    }

    public static String rgb(Integer color, int fallback) {
        return String.format("#%06X", (color != null ? color : fallback) & 0xFFFFFF);
    }

    // ---- toString of an object

    public TaggedHolder addEntry(Object value, String name) {
        entries.add(name + "=" + value);
        return this;
    }

    public TaggedHolder addEntry(long value, String name) {
        return addEntry(String.valueOf(value), name);
    }

    public TaggedHolder addEntry(boolean value, String name) {
        return addEntry(String.valueOf(value), name);
    }

    @Override
    public String toString() {
        String owner = primary == null ? "TaggedHolder" : primary.getClass().getSimpleName();
        return owner + "{" + String.join(", ", entries) + "}";
    }

    // ---- clipboard (kind 10: primary the context, secondary the ClipboardManager)

    public ClipData getPrimaryClip() {
        ClipboardManager manager = (ClipboardManager) secondary;
        return manager == null ? null : manager.getPrimaryClip();
    }

    /** True when the clipboard holds plain text. */
    public boolean hasPlainText() {
        ClipboardManager manager = (ClipboardManager) secondary;
        if (manager == null || !manager.hasPrimaryClip()) {
            return false;
        }
        ClipDescription description = manager.getPrimaryClipDescription();
        return description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
    }

    /** The text of the clipboard's first item, or null when the clipboard is empty. */
    public String getText() {
        ClipData clip = getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText((Context) primary);
        return text == null ? null : text.toString();
    }

    /** The description of the clipboard's content, or null when the clipboard is empty. */
    public ClipDescription getClipDescription() {
        ClipboardManager manager = (ClipboardManager) secondary;
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        return manager.getPrimaryClipDescription();
    }

    /** Puts the clip (plain text or HTML with its text) on the clipboard. */
    public void setClip(ClipData clip) {
        ClipboardManager manager = (ClipboardManager) secondary;
        if (manager != null) {
            manager.setPrimaryClip(clip);
        }
    }

    /** The HTML of the clipboard's first item, else its text; null when the clipboard is empty. */
    public String getClipHtmlOrText() {
        ClipData clip = getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        String html = clip.getItemAt(0).getHtmlText();
        return html != null ? html : getText();
    }

    /** Puts the text on the clipboard as plain text with the label; false without a clipboard. */
    public boolean copyText(String text, String label) {
        ClipboardManager manager = (ClipboardManager) secondary;
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
            return true;
        }
        return false;
    }
}
