/*
 * Adapts three kinds of host screen to one checkable toggle with an icon: kind 0 is a grip
 * explorer, kind 1 an instrument screen, and any other value a store item list. Each of getIcon,
 * isChecked and setChecked casts host to the type its kind expects, so a host of the wrong type
 * fails with ClassCastException on first use. getIcon calls isChecked to choose between two icons,
 * and setChecked changes the host state that isChecked later reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.settings.InstrumentActivity;

public final class ActionCheckableItem implements IconCheckableModel {

    // region const...

    public final int kind;

    /**
     * Cast to the screen type of the item's kind in every method. It is fixed at construction.
     */
    public final BaseActivity host;

    // endregion

    // region const...

    public ActionCheckableItem(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    // endregion

    // region impl...

    @Override
    public final Drawable getIcon() {
        switch (kind) {
            // Both tinted icons are built once and cached on the activity, so every item sharing
            // that host reuses them. A null checkedIcon is the only trigger for building them, and
            // both icons are set together.
            case 0: {
                var activity = (GripExplorerActivity) host;
                boolean isChecked = isChecked();
                if (activity.checkedIcon == null) {
                    ThemeDrawables themeDrawables = App.settingsStore;
                    Context context = themeDrawables.context;
                    activity.uncheckedIcon = themeDrawables.getTintedDrawable(2131231334, context.getColor(2131101395));
                    ThemeDrawables themeDrawables2 = App.settingsStore;
                    Context context2 = themeDrawables2.context;
                    activity.checkedIcon = themeDrawables2.getTintedDrawable(2131231334, context2.getColor(2131101410));
                }
                return isChecked ? activity.checkedIcon : activity.uncheckedIcon;
            }
            // Kind 1 keeps no icons of its own; the instrument screen supplies both ready-made.
            case 1: {
                var activity2 = (InstrumentActivity) host;
                int zeroValue = InstrumentActivity.zeroValue;
                return activity2.isFavorite() ? activity2.favoriteIcon : activity2.plainIcon;
            }
            default: {
                boolean isChecked2 = isChecked();
                AbstractStoreItemListActivity listActivity = (AbstractStoreItemListActivity) host;
                // The list tints the same drawable: iconDisabled with the checked colour, iconNormal
                // with the unchecked one (as kind 0 does).
                return isChecked2 ? listActivity.iconDisabled : listActivity.iconNormal;
            }
        }
    }

    @Override
    public final boolean isChecked() {
        // Kind 0 is checked only when a grip container exists, the collection has grips, a grip is
        // selected, its chord's variation name resolves to a known variation, and that grip is a
        // favourite. If any step fails, the result is false.
        switch (kind) {
            case 0:
                var gripExplorerActivity = (GripExplorerActivity) host;
                if (gripExplorerActivity.gripContainer != null) {
                    ChordCollection chordCollection = (ChordCollection) gripExplorerActivity.getDataSource();
                    if (!chordCollection.grips.isEmpty()) {
                        Grip grip = ((ChordCollection) gripExplorerActivity.getDataSource()).getSelectedGrip();
                        if (grip != null && ChordVariations.getVariation(grip.tuning.chord.variationName) != null && grip.favorite) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            case 1:
                int zeroValue = InstrumentActivity.zeroValue;
                return ((InstrumentActivity) host).isFavorite();
            // Without a list adapter the list reads as unchecked, whatever its items hold.
            default:
                return ((AbstractStoreItemListActivity) host).listAdapter != null && ((AbstractStoreItemListActivity) host).hasItemWithFlag(true);
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        switch (kind) {
            case 0:
                // Grip and instrument variants toggle and ignore the value; only the list variant applies
                // the value it is given.
                int defaultMode = GripExplorerActivity.defaultFlag;
                ((GripExplorerActivity) host).toggleFavorite();
                ((GripExplorerActivity) host).updateUI();
                return;
            // Unlike kind 0, no UI refresh follows this toggle.
            case 1:
                int zeroValue = InstrumentActivity.zeroValue;
                ((InstrumentActivity) host).toggleFavorite();
                return;
            default:
                ((AbstractStoreItemListActivity) host).setItemsFavorite(checked);
                return;
        }
    }

    // endregion
}
