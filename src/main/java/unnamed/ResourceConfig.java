package unnamed;

import java.io.Serializable;

public final class ResourceConfig implements Serializable {

    public int titleResId;
    public int messageResId;
    public final String tag;
    public final int requestCode;
    public int selectedIndex;
    public boolean enabled;
    public Integer optionalValue;
    public int lastIndex;
    /** The screen shows a video */
    public boolean hasVideo;
    /** A raw resource the screen shows instead of its message */
    public int rawResId;
    /** The text shown while a search screen has no results yet */
    public int introResId;
    /** The screen stays on while it is shown */
    public boolean keepScreenOn;
    /** The hardware volume keys control the app's audio on this screen */
    public boolean volumeControl;
    /** The screen takes its tablet layout (set by the scale fretboard) */
    public boolean useTabletLayout;
    /** Milliseconds between the screen's periodic updates */
    public int updateDelay;

    public ResourceConfig() {
        this(2131821514, 2131822077,
                59999, null);
    }

    /**
     * Only the message resource is fixed here; title, request code and tag come from the caller.
     */
    public ResourceConfig(String tag, int titleResId, int requestCode) {
        this(titleResId, 2131822160, requestCode, tag);
    }

    /**
     * Both selection indexes start at -1 and the config starts enabled, whatever constructor is
     * used.
     */
    public ResourceConfig(int titleResId, int messageResId, int requestCode, String tag) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.tag = tag;
        this.requestCode = requestCode;
        enabled = true;
        selectedIndex = -1;
        lastIndex = -1;
    }
}
