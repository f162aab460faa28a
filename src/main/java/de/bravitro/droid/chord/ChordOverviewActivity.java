/*
 * Fingering overview screen that shows a set of grips on the fretboard view, taken from the
 * launching intent when it supplies chord instances or a grip list, and otherwise from the base
 * class's own data. loadFromIntent runs from initContent and onNewIntent and sets gripInstances,
 * showTitles and title; onAfterResume reapplies the grips and the fingering flag to the adapter.
 * loadData defers to the base only when no grips came with the intent. When launched with a
 * chooseGrip extra, a confirm entry finishes the screen with RESULT_OK.
 */
package de.bravitro.droid.chord;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.BaseFretboardActivity;
import unnamed.CallbackAdapter2;
import unnamed.ChordCollection;
import unnamed.ChordInstance;
import unnamed.NullSafeCollections;
import unnamed.GripAdapter;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.Persistable;
import unnamed.ResourceConfig;
import unnamed.StringUtils;

public class ChordOverviewActivity extends BaseFretboardActivity {

    public Persistable gripInstances;
    public String title;
    public boolean showTitles;

    @Override
    public final int getForcedOrientation() {
        return 0;
    }

    @Override
    public final int getTitleResId() {
        return 2131822189;
    }

    @Override
    public final Persistable getDataSource() {
        // Grips from the intent take precedence over the base data source.
        return gripInstances != null ? gripInstances : super.getDataSource();
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131296718;
    }

    @Override
    public final String getTitleText() {
        return title != null ? title : super.getTitleText();
    }

    public final void loadFromIntent(Intent i) {
        // Reset on each call; gripInstances is not, so a later intent without grips keeps the
        // earlier ones.
        showTitles = false;
        if (i != null && i.getExtras() != null) {
            Serializable cis = i.getExtras().getSerializable("chordInstances");

            if (cis != null) {
                ArrayList cil = (ArrayList) cis;
                // A null first element skips the whole list, since its tuning seeds the
                // collection; later null entries are only skipped.
                if (NullSafeCollections.isNotEmpty(cil)
                        && cil.get(0) != null) {

                    App.logger.info("CP extra chordInstances: " + cil);

                    // create grip-collection
                    gripInstances = new ChordCollection(
                            ((ChordInstance) cil.get(0)).tuning,
                            AppContext.getInstance().getGripSettings());

                    // add the grips of the chord instances to the grip-collection
                    for (ChordInstance cs : (ArrayList<ChordInstance>) cil) {
                        if (cs != null) {
                            ((ChordCollection) gripInstances).add(cs.grip);
                        }
                    }

                    // The default is on for chord instances and off otherwise.
                    showTitles = true;
                    setDataSource(gripInstances);
                }
            } else {
                // Read only when chordInstances is absent, and ignored unless it is a Persistable.
                Serializable gl = i.getExtras().getSerializable("gripList");
                if (gl instanceof Persistable) {
                    gripInstances = (Persistable) gl;
                    setDataSource(gripInstances);
                }
            }

            // An explicit showTitles extra overrides the default chosen above.
            showTitles = i.getExtras().getBoolean("showTitles", showTitles);

            // Always replaced, with null when the extra is missing, so getTitleText then falls
            // back to the base title; a blank but non-null title is still returned by
            // getTitleText, though setTitle is skipped for it.
            title = i.getExtras().getString("title");
            if (StringUtils.isNotBlank(title)) {
                setTitle(title);
            }

        }

    }

    @Override
    public final boolean accepts(int aActionId) {

        switch (aActionId) {
            case 2131297757:
                App.logger.info("grip choosen: "
                        + AppContext.getInstance().getChordInstance());
                // Only RESULT_OK is returned, with no data intent; the log shows the chord
                // instance held in the shared context.
                setResult(RESULT_OK);
                finishSelf();
                return true;

            default:
                return super.accepts(aActionId);
        }
    }

    @Override
    public final void initContent() {
        setContentView(2131492921);

        getFretboardView();

        loadFromIntent(getIntent());
    }


    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(
                "https://app-docs.example/docs/chords/fingerings/",
                2131822189, 50204);
    }

    @Override
    public final void onAfterResume() {

        if (this.gripInstances != null) {
            // The cast assumes the fretboard's adapter is a GripAdapter.
            setDataSource(gripInstances);
            ((GripAdapter) getFretboardView().getAdapter()).showFingering = showTitles;
        }

        loadData();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFromIntent(intent);
    }

    @Override
    public final void loadData() {
        // Base loading runs only when no grips came with the intent; otherwise the grips set in
        // loadFromIntent stay the data source.
        if (this.gripInstances == null) {
            super.loadData();
        }
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 aMenuBuilder) {

        aMenuBuilder.addItem(2131297275,
                null, 2131231197,
                ActionPlacement.BOTTOM, null);

        aMenuBuilder.addItem(createContextMenu());

        aMenuBuilder.addItem(2131298148,
                null, 2131231202,
                ActionPlacement.BOTTOM, null);

        // Depends only on whether the extra is present, not on its value.
        if (getIntent().hasExtra("chooseGrip")) {
            aMenuBuilder.addItem(2131297757,
                    null, 2131231146,
                    ActionPlacement.BOTTOM, null);
        }

        super.populateActionMenu(aMenuBuilder);

        // One callback serves both entries below; they are looked up after super so base entries
        // exist, and a missing one is skipped.
        CallbackAdapter2 cl = new CallbackAdapter2(9, this);

        MenuItemInfo item =
                MenuBuilder2
                        .findItemById(2131298157, aMenuBuilder.filterBySection());
        if (item != null) {
            item.setOnClick(cl);
        }

        item = MenuBuilder2
                .findItemById(2131296683, aMenuBuilder.filterBySection());
        if (item != null) {
            item.setOnClick(cl);
        }

        // The new toolbar entry is placed at the position the other entry held before insertion.
        int idx = aMenuBuilder.indexOfId(2131298127);

        item = new MenuItemInfo(2131297881,
                2131822307, 2131231284, ActionPlacement.HIDDEN);
        item.setToolbar();
        aMenuBuilder.insertItem(idx, item);

    }


}
