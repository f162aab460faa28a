package unnamed;

/**
 * The settings of the set-list link between devices: the link's name, the leader's session
 * number, whether this device leads, how a follower shows the songs it receives and how large a
 * message may be.
 */
public final class SetListLinkSettings extends PrefixedSettings {

    /** the name under which the link is offered and looked for */
    public String link;
    /** the session number of the leader this device follows */
    public String serverSessionNo;
    /** whether this device leads the link */
    public boolean serverMode;
    /** whether a follower joins the link by itself */
    public boolean autoLink;
    /** whether the auto-link setting is locked */
    public boolean readOnly;
    /** whether received images are looked up in and written to the device's files */
    public boolean useFileAccess;
    /** the spacing factor a follower gives the songs it receives */
    public float scaleFactor;
    /** the zoom factor a follower gives the songs it receives */
    public float zoomFactor;
    /** the follower's delay */
    public int followerRate;
    /** the largest message, in bytes */
    public int sizeLimit;

    public SetListLinkSettings(final String name, final Object context) {
        super(name, context);
    }

    public void setLink(final String link) {
        this.link = link;
        save(null);
    }

    public void setServerMode(final boolean serverMode) {
        this.serverMode = serverMode;
        save(null);
    }

    @Override
    public void resetValue() {
        link = null;
        serverSessionNo = null;
        serverMode = false;
        autoLink = false;
        readOnly = false;
        useFileAccess = false;
        scaleFactor = 1f;
        zoomFactor = 1f;
        followerRate = 0;
        sizeLimit = 1024 * 1024;
    }

    @Override
    public void saveState() {
        putString("link", link);
        putString("serverSessionNo", serverSessionNo);
        putBoolean("serverMode", serverMode);
        putBoolean("autoLink", autoLink);
        putBoolean("readOnly", readOnly);
        putBoolean("useFileAccess", useFileAccess);
        putFloat("scaleFactor", scaleFactor);
        putFloat("zoomFactor", zoomFactor);
        putInt(followerRate, "followerRate");
        putInt(sizeLimit, "sizeLimit");
    }

    @Override
    public void loadState() {
        link = getString("link", link);
        serverSessionNo = getString("serverSessionNo", serverSessionNo);
        serverMode = getBoolean("serverMode", serverMode);
        autoLink = getBoolean("autoLink", autoLink);
        readOnly = getBoolean("readOnly", readOnly);
        useFileAccess = getBoolean("useFileAccess", useFileAccess);
        scaleFactor = getFloat("scaleFactor", scaleFactor);
        zoomFactor = getFloat("zoomFactor", zoomFactor);
        followerRate = getInt(followerRate, "followerRate");
        sizeLimit = getInt(sizeLimit, "sizeLimit");
    }
}
