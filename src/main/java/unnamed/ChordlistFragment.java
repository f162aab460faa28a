package unnamed;

/**
 * The song writer's chord list part of the screen, a fragment like the panel's others (SongPanel
 * keeps one; nothing sets it yet).
 */
public final class ChordlistFragment extends FragmentBase {

    public ChordlistFragment(BaseActivity activity) {
        super(activity);
    }
}
