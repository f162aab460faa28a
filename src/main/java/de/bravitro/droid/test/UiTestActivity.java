/*
 * Builds a screen that fills a five-column grid with small single-line buttons, each pairing a
 * view id with a label string resource. The activity itself handles every button's clicks.
 * initContent sets the layout, finds the grid, derives one shared button size from 70 dp, and then
 * calls addTestButton once per button. addTestButton reads gridLayout and buttonSize, so it may
 * only run after both are set. The other overrides return fixed values that the base activity
 * reads.
 */
package de.bravitro.droid.test;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ResourceConfig;

/**
 * Activity for UI testing with a grid of test buttons.
 */
public class UiTestActivity extends BaseActivity {

    /**
     * Receives every button built by addTestButton; it stays null until initContent looks it up,
     * and any earlier addTestButton call would fail on it.
     */
    public GridLayout gridLayout;

    /**
     * Button width in pixels, converted from 70 dp by the settings store; the height used is a
     * third of it.
     */
    public int buttonSize;

    @Override
    public final int getForcedOrientation() {
        return 0;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131298677;
    }

    @Override
    public final void initContent() {
        // The layout must be in place before findViewById, otherwise the grid lookup below finds
        // nothing.
        setContentView(2131492985);

        gridLayout = (GridLayout) findViewById(2131297269);
        // Children fill cells left to right in the order they are added, so the 74 buttons added
        // below take 14 full rows plus 4 cells of a fifteenth row.
        gridLayout.setColumnCount(5);
        gridLayout.setPadding(0, 0, 0, 0);

        // Computed before the first addTestButton call, because every button's size is taken from
        // it.
        buttonSize = App.settingsStore.dpToPx(70);

        // Each call adds one button whose id comes from the first argument and whose label comes
        // from the second; many later rows reuse the same label resource, so those buttons look
        // alike and differ only by id.
        addTestButton(2131296509, 2131820726);
        addTestButton(2131296563, 2131820784);
        addTestButton(2131296699, 2131820928);
        addTestButton(2131296701, 2131820930);
        addTestButton(2131296707, 2131820971);
        addTestButton(2131296710, 2131821178);
        addTestButton(2131296716, 2131820942);
        addTestButton(2131296718, 2131822189);
        addTestButton(2131296723, 2131820956);
        addTestButton(2131296777, 2131820985);
        addTestButton(2131296796, 2131821001);
        addTestButton(2131296924, 2131821131);
        addTestButton(2131297050, 2131821242);
        addTestButton(2131297057, 2131822057);
        addTestButton(2131297060, 2131823001);
        addTestButton(2131297228, 2131821446);
        addTestButton(2131297276, 2131821493);
        addTestButton(2131297305, 2131821514);
        addTestButton(2131297383, 2131821598);
        addTestButton(2131297406, 2131821619);
        addTestButton(2131297438, 2131821670);
        addTestButton(2131297495, 2131821742);
        addTestButton(2131297576, 2131821890);
        addTestButton(2131297974, 2131822563);
        addTestButton(2131297975, 2131822564);
        addTestButton(2131297999, 2131822588);
        addTestButton(2131298004, 2131822595);
        addTestButton(2131298007, 2131821434);
        addTestButton(2131298127, 2131822696);
        addTestButton(2131298128, 2131822696);
        addTestButton(2131296502, 2131822696);
        addTestButton(2131298129, 2131822696);
        addTestButton(2131298130, 2131822696);
        addTestButton(2131298133, 2131822696);
        addTestButton(2131298134, 2131822696);
        addTestButton(2131298148, 2131822696);
        addTestButton(2131298136, 2131822696);
        addTestButton(2131298137, 2131822696);
        addTestButton(2131298138, 2131822696);
        addTestButton(2131298139, 2131822696);
        addTestButton(2131298145, 2131822696);
        addTestButton(2131298155, 2131822696);
        addTestButton(2131298159, 2131822696);
        addTestButton(2131298160, 2131822696);
        addTestButton(2131298165, 2131822696);
        addTestButton(2131298167, 2131822696);
        addTestButton(2131298005, 2131822696);
        addTestButton(2131298171, 2131822696);
        addTestButton(2131298172, 2131822696);
        addTestButton(2131298173, 2131822696);
        addTestButton(2131298174, 2131822696);
        addTestButton(2131298185, 2131822696);
        addTestButton(2131298186, 2131822696);
        addTestButton(2131298188, 2131822696);
        addTestButton(2131298191, 2131822696);
        addTestButton(2131298202, 2131822717);
        addTestButton(2131298399, 2131823008);
        addTestButton(2131298573, 2131823118);
        addTestButton(2131298610, 2131823314);
        addTestButton(2131298645, 2131823362);
        addTestButton(2131298652, 2131823375);
        addTestButton(2131298659, 2131823379);
        addTestButton(2131298661, 2131823381);
        addTestButton(2131298747, 2131822271);
        addTestButton(2131296802, 2131821363);
        addTestButton(2131296796, 2131821001);
        addTestButton(2131297848, 2131822263);
        addTestButton(2131298117, 2131822679);
        addTestButton(2131298275, 2131822898);
        addTestButton(2131298481, 2131823052);
        addTestButton(2131298479, 2131823051);
        addTestButton(2131296796, 2131821001);
        addTestButton(2131296708, 2131820923);
        addTestButton(2131298836, 2131823481);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getIconResId() {
        return 2131231292;
    }

    @Override
    public final int getTitleResId() {
        return 2131823085;
    }

    /**
     * Creates one button sized buttonSize wide and buttonSize / 3 high with integer division, so
     * 210 px gives 210 by 70, then appends it to the grid's next free cell.
     */
    public final void addTestButton(int id, int stringId) {
        Button btn = new Button(this);
        btn.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize / 3));
        btn.setPadding(0, 0, 0, 0);
        btn.setId(id);
        // The int overload resolves the label as a string resource rather than showing the number.
        btn.setText(stringId);
        // Keeps the label on one line inside the short button instead of wrapping.
        btn.setSingleLine(true);
        // The activity receives every click, and the view id set above is what tells the buttons
        // apart.
        btn.setOnClickListener(this);
        gridLayout.addView(btn);
    }
}
