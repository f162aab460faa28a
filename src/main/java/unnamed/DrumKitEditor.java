/*
 * Fragment that shows a drum kit's instruments as buttons on a dashboard and lets the user add,
 * remove and tune them. setDrumKit rebuilds the buttons from the kit. accepts dispatches clicked
 * ids, offering each to the playback panel first. onSetup recomputes view visibility and enabled
 * states from playMode, expanded and the selection. The selected instrument is shared state: it
 * changes only in play mode, and the volume, velocity and MIDI callbacks write straight into it.
 * onContentCreated must find the views before onSetup, setDrumKit or accepts run, since all of
 * them use those views.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.view.ViewGroup;

import de.ralribex.chords.drum.model.DrumInstrument;
import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.DashboardLayout;
import de.bravitro.droid.drum.kit.DrumInstrumentButton;
import de.bravitro.droid.drum.kit.DrumKitActivity;

/**
 * Fragment for editing a {@link DrumKit}
 */
public final class DrumKitEditor extends FragmentBase implements ContentCreatedListener, InstrumentEditListener, InstrumentTouchedListener
{
    /**
     * Used to inflate buttons and to refresh the UI after an add or remove.
     */
    public DrumKitActivity activity;
    /**
     * Its loaded flag and stored value let setDrumKit decide whether a new kit resets the history.
     */
    public EditHistory history;
    /**
     * Receives the selected instrument's MIDI instrument, velocity and volume, and gets the first
     * chance to handle every clicked id.
     */
    public DrumPlayback playback;
    /**
     * Flipped by toggleExpanded, which also sets fullscreen on the host's navigation controller to
     * match.
     */
    public boolean expanded;

    // State
    public DrumKit drumKit;
    /**
     * The instrument whose button is highlighted, or null. selectInstrument, setDrumKit,
     * togglePlayMode and the remove action keep it in step with the dashboard.
     */
    public DrumInstrument selectedInstrument;
    public boolean openOnResume;
    /**
     * Flipped by togglePlayMode. While true, container2 and the add and remove buttons show and
     * selectInstrument takes effect.
     */
    public boolean playMode;
    /**
     * Pre-incremented for each created button, so the first button gets id 1 and each later one
     * the next number.
     */
    public int idCounter;

    // Views
    public DashboardLayout dashboard;
    public ViewGroup container2;
    public View settingsButton, removeButton, addButton;
    public ButtonCC toggleButton;

    public DrumKitEditor(BaseActivity baseActivity)
    {
        super(baseActivity);
    }

    /**
     * Flips playMode and passes the opposite flag to every instrument button. On entering play
     * mode it selects dashboard child 0, which is the kit's last instrument because buttons are
     * listed in reverse. On leaving it clears the selection and every highlight. onSetup runs last
     * to refresh the surrounding views.
     */
    public final void togglePlayMode()
    {
        this.playMode = !this.playMode;
        for (int i = 0; i < this.dashboard.getChildCount(); i++)
        {
            View child = this.dashboard.getChildAt(i);
            if (child instanceof DrumInstrumentButton)
            {
                DrumInstrumentButton button = (DrumInstrumentButton) child;
                button.setPlayMode(!this.playMode);
            }
        }
        if (this.playMode)
        {
            // The instanceof test also covers an empty dashboard, where getChildAt returns null
            // and nothing is selected.
            View child = this.dashboard.getChildAt(0);
            if (child instanceof DrumInstrumentButton)
            {
                DrumInstrumentButton button = (DrumInstrumentButton) child;
                selectInstrument(button);
            }
        } else
        {
            this.selectedInstrument = null;
            for (int i = 0; i < this.dashboard.getChildCount(); i++)
            {
                View child = this.dashboard.getChildAt(i);
                if (child instanceof DrumInstrumentButton)
                {
                    DrumInstrumentButton button = (DrumInstrumentButton) child;
                    button.setSelected(false);
                }
            }
        }
        onSetup();
    }

    /**
     * Expanding while in play mode first leaves play mode, so play mode is off when the expanded
     * view appears. Fullscreen then follows the new expanded value, and onSetup reapplies
     * visibility.
     */
    public final void toggleExpanded()
    {
        this.expanded = !this.expanded;
        if (this.expanded && this.playMode)
        {
            togglePlayMode();
        }
        this.host.navigationController.setFullscreen(this.expanded);
        onSetup();
    }

    /**
     * The volume, velocity and MIDI instrument callbacks change the selected instrument directly
     * and do nothing when no instrument is selected.
     */
    @Override
    public final void onVolumeChanged(int volume)
    {
        if (this.hasSelection())
        {
            this.selectedInstrument.setVolume(volume);
        }
    }

    public final boolean hasSelection()
    {
        return this.selectedInstrument != null;
    }

    /**
     * Clears every button's highlight first, so at most one stays selected. Outside play mode it
     * stops there and leaves selectedInstrument as it was. In play mode it highlights the given
     * button, makes its instrument the selection, and copies its MIDI instrument, velocity and
     * volume into the playback panel before calling the panel's onSetup.
     */
    public final void selectInstrument(DrumInstrumentButton selectedButton)
    {
        for (int i = 0; i < this.dashboard.getChildCount(); i++)
        {
            View child = this.dashboard.getChildAt(i);
            if (child instanceof DrumInstrumentButton)
            {
                DrumInstrumentButton button = (DrumInstrumentButton) child;
                button.setSelected(false);
            }
        }

        if (this.playMode)
        {
            selectedButton.setSelected(true);
            DrumInstrument instrument = this.selectedInstrument = selectedButton.getDrumInstrument();
            DrumPlayback drumPlayback = this.playback;
            int midiInstrument = instrument.getMidiInstrument();
            int volume = this.selectedInstrument.getVolume();
            int velocity = this.selectedInstrument.getVelocity();
            this.selectedInstrument.getPan();
            drumPlayback.midiInstrument = midiInstrument;
            drumPlayback.velocity = velocity;
            drumPlayback.volume = volume;
            drumPlayback.onSetup();
        }
    }

    /**
     * Stores the kit and resets the edit history unless the history is already loaded with an
     * equal kit. It then rebuilds all buttons in reverse kit order and re-highlights the previous
     * selection if that exact instrument object is still in the kit; otherwise it drops the
     * selection.
     */
    public final void setDrumKit(DrumKit drumKit)
    {
        this.drumKit = drumKit;
        DrumKit snapshot;
        // Example: passing a kit equal to the loaded snapshot keeps the history, while a different
        // kit, or the first non-null kit after a null one, clears it.
        if (!this.history.loaded || (snapshot = (DrumKit) this.history.value) == null || !snapshot.equals(drumKit))
        {
            this.history.clearKit();
            // A null kit is stored as the snapshot but does not count as loaded, so the next
            // non-null kit resets the history again.
            this.history.value = drumKit;
            if (drumKit != null)
            {
                this.history.loaded = true;
            }
        }
        this.dashboard.removeAllViews();
        if (this.drumKit != null)
        {
            // Counting down from the last instrument makes dashboard child 0 the kit's last
            // instrument. The add action's insert position depends on this reverse order.
            for (int i = this.drumKit.size() - 1; i >= 0; i--)
            {
                DrumInstrument instrument = this.drumKit.getInstrument(i);
                this.dashboard.addView(createButton(instrument));
            }
        }
        // The loop that sets each button's play-mode flag runs only while a selection exists. The
        // match is by identity, so an equal but distinct instrument counts as not found.
        if (this.hasSelection())
        {
            boolean found = false;
            for (int i = 0; i < this.dashboard.getChildCount(); i++)
            {
                View child = this.dashboard.getChildAt(i);
                if (child instanceof DrumInstrumentButton)
                {
                    DrumInstrumentButton button = (DrumInstrumentButton) child;
                    button.setPlayMode(!this.playMode);
                    if (button.getDrumInstrument() == this.selectedInstrument)
                    {
                        button.setSelected(true);
                        found = true;
                    }
                }
            }
            if (!found)
            {
                this.selectedInstrument = null;
            }
        }
        this.dashboard.invalidate();
    }

    /**
     * Looks up the views that onSetup, accepts and setDrumKit dereference, so it must run before
     * them. container2 starts hidden, and the dashboard is made clickable with a maximum button
     * height of 1024.
     */
    @Override
    public final void onContentCreated()
    {
        this.container2 = (ViewGroup) findView(R.id.container2);
        this.container2.setVisibility(View.GONE);

        this.dashboard = (DashboardLayout) findView(R.id.dashboard);
        this.dashboard.setMaxButtonHeight(1024);
        this.dashboard.setClickable(true);

        this.addButton = findView(R.id.add);
        this.removeButton = findView(R.id.remove);
        this.toggleButton = (ButtonCC) findView(R.id.toggle);
        this.settingsButton = findView(R.id.settings);
    }

    /**
     * Derives each control from playMode, expanded, the selection and the kit. In play mode
     * container2, add and remove show. Add is enabled while the kit has room; remove needs a
     * selection and more than one instrument, so the last instrument cannot be removed. Settings
     * shows only when neither mode is on, and the toggle and side bars hide while expanded.
     */
    @Override
    public final void onSetup()
    {
        this.container2.setVisibility(this.playMode ? View.VISIBLE : View.GONE);
        if (this.playMode)
        {
            // Visits each child of container2 with whether an instrument is selected, so the
            // panel's children can follow the selection.
            LayoutUtils.forEachView(this.container2, new ChildVisibilityUpdater(hasSelection(), 1));
        }

        this.addButton.setVisibility(this.playMode ? View.VISIBLE : View.GONE);
        this.addButton.setEnabled(this.drumKit != null && !this.drumKit.hasMaxInstruments());

        this.removeButton.setVisibility(this.playMode ? View.VISIBLE : View.GONE);
        this.removeButton.setEnabled(this.drumKit != null && this.hasSelection() && this.drumKit.size() > 1);

        this.settingsButton.setVisibility(this.playMode || this.expanded ? View.GONE : View.VISIBLE);

        this.toggleButton.setVisibility(this.expanded ? View.GONE : View.VISIBLE);
        this.toggleButton.refresh();

        setViewVisibility(R.id.left, this.expanded ? View.GONE : View.VISIBLE);
        setViewVisibility(R.id.bar, this.expanded ? View.GONE : View.VISIBLE);
        setViewVisibility(R.id.right, this.expanded ? View.GONE : View.VISIBLE);
    }

    /**
     * Routes a clicked id. The playback panel gets the first chance. After that, add, remove,
     * toggle and settings each return true even when their guard blocks the change. Any other id
     * returns false.
     */
    @Override
    public final boolean accepts(int id)
    {
        DrumKitActivity drumKitActivity = this.activity;
        DrumPlayback drumPlayback = this.playback;
        if (drumPlayback.accepts(id))
        {
            return true;
        }
        switch (id)
        {
            case R.id.add:
            {
                if (this.drumKit != null && !this.drumKit.hasMaxInstruments())
                {
                    int newIndex;
                    // Example: with kit order A, B, C and B selected, newIndex is 2, so the new
                    // instrument lands between B and C. With nothing selected it is appended at
                    // the end.
                    if (this.selectedInstrument != null)
                    {
                        newIndex = this.drumKit.getInstrumentPos(this.selectedInstrument) + 1;
                    } else
                    {
                        newIndex = this.drumKit.size();
                    }

                    DrumInstrument newInstrument = new DrumInstrument();
                    newInstrument.setMidiInstrument(this.drumKit.getNextMidiInstrument());
                    this.drumKit.addInstrument(newInstrument, newIndex);

                    DrumInstrumentButton newButton = createButton(newInstrument);
                    newButton.setPlayMode(!this.playMode);
                    // The dashboard lists buttons in reverse kit order, so the new button goes
                    // just before the selected one, or first when nothing is selected.
                    int childIndex = 0;
                    for (int i = 0; i < this.dashboard.getChildCount(); i++)
                    {
                        View child = this.dashboard.getChildAt(i);
                        if (child instanceof DrumInstrumentButton && this.selectedInstrument != null
                                && ((DrumInstrumentButton) child).getDrumInstrument() == this.selectedInstrument)
                        {
                            childIndex = i;
                            break;
                        }
                    }
                    this.dashboard.addView(newButton, childIndex);
                    // The new pad becomes the only selected one, its sound in the playback panel.
                    selectInstrument(newButton);
                    // Dispatches playActiveDrum to the playback panel after the new instrument has
                    // become its current one.
                    drumPlayback.accepts(R.id.playActiveDrum);
                    drumKitActivity.updateUI();
                }
            }
            return true;

            case R.id.remove:
            {
                // At least one instrument must remain. The button is found by identity and
                // removed, then the selection is cleared and the activity UI refreshed.
                if (this.hasSelection() && this.drumKit.size() > 1)
                {
                    DrumInstrument removedInstrument = this.selectedInstrument;
                    this.drumKit.removeInstrument(removedInstrument);

                    View deletedView = null;

                    for (int i = 0; i < this.dashboard.getChildCount(); i++)
                    {
                        View child = this.dashboard.getChildAt(i);
                        if (child instanceof DrumInstrumentButton)
                        {
                            DrumInstrumentButton drumInstrumentButton = (DrumInstrumentButton) child;
                            if (drumInstrumentButton.getDrumInstrument() == removedInstrument)
                            {
                                deletedView = child;
                                break;
                            }
                        }
                    }

                    if (deletedView != null)
                    {
                        this.dashboard.removeView(deletedView);
                    }

                    this.selectedInstrument = null;
                    drumKitActivity.updateUI();
                }
            }
            return true;

            case R.id.toggle:
            {
                togglePlayMode();
            }
            return true;

            case R.id.settings:
            {
                toggleExpanded();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onResume()
    {
        // When openOnResume is set, resuming flips the expanded state.
        if (this.openOnResume)
        {
            toggleExpanded();
        }
    }

    @Override
    public final void onStop()
    {
        this.history.clearKit();
    }

    @Override
    public final void onMidiInstrumentChanged(int midiInstrument)
    {
        if (this.hasSelection())
        {
            this.selectedInstrument.setMidiInstrument(midiInstrument);
        }
    }

    @Override
    public final void onVelocityChanged(int velocity)
    {
        if (this.hasSelection())
        {
            this.selectedInstrument.setVelocity(velocity);
        }
    }

    /**
     * Inflates a new button from the drum_instrument layout without a parent and binds it to the
     * instrument. It takes the next id from idCounter and reports touches back to this fragment.
     * Callers add it to the dashboard.
     */
    public final DrumInstrumentButton createButton(DrumInstrument drumInstrument)
    {
        DrumInstrumentButton button = (DrumInstrumentButton) this.activity.getLayoutInflater().inflate(R.layout.drum_instrument, null);
        button.setDrumInstrument(drumInstrument);
        button.setClickable(true);
        button.setId(++this.idCounter);
        button.setTouchedListener(this);
        return button;
    }
}
