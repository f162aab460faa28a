/*
 * An embeddable metronome panel. In onFinishInflate it inflates its own layout, wires child clicks
 * to itself and creates a MetronomeController registered with the host activity's lifecycle. Every
 * click goes through accepts: the label views open editors for the TIME_SIGNATURE and TEMPO
 * properties of the PropertySource given by the host, the start, stop and metronome views control
 * the controller, and other ids go to the activity. refresh shows either the idle summary or the
 * running view, and shows nothing while showing is false.
 */
package de.bravitro.droid.metro;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.R;

import unnamed.AppNavigator;
import unnamed.BarTypes;
import unnamed.BaseActivity;
import unnamed.Dismissable;
import unnamed.MetronomeController;
import unnamed.MetronomeModel;
import unnamed.PlayerUtils;
import unnamed.PropertyEditor;
import unnamed.PositionFilter;
import unnamed.SheetProperty;
import unnamed.PropertySource;
import unnamed.Refreshable;
import unnamed.TimeSignaturePicker;

public class MetronomeCC extends LinearLayout implements Refreshable,
        View.OnClickListener, PositionFilter, Dismissable {

    /**
     * The constructor casts the context, so inflating this view in a context that is not a
     * BaseActivity throws ClassCastException.
     */
    public final BaseActivity context;
    public PropertySource propertySource;
    public TextView bpmLabel;
    public TextView timeSignatureLabel;
    public MetronomeController metronomeController;
    public MetronomeView metronomeView;
    public View contentView;
    public boolean showing;

    public MetronomeCC(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);
        this.context = (BaseActivity) context;
    }

    @Override
    public final void refresh() {
        if (showing) {
            if (!metronomeController.running) {

                // bpmLabel receives the time-signature name and timeSignatureLabel the tempo. This
                // matches accepts, where bpmLabel opens the time-signature picker and
                // timeSignatureLabel the tempo editor. If the bar type has no match, the name is
                // empty.
                int barType = metronomeController.model.getTimeSignature();
                String barName = "";
                for (int i = 0; i < BarTypes.barValues.length; i++) {
                    if (BarTypes.barValues[i] == barType) {
                        barName = BarTypes.getBarNames()[i];
                        break;
                    }
                }

                bpmLabel.setText(barName);
                timeSignatureLabel.setText(String.valueOf(metronomeController.model
                        .getTempo()));
                contentView.setVisibility(View.VISIBLE);
                metronomeView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.GONE);
                metronomeView.setVisibility(View.VISIBLE);
            }
            // Runs in both the running and idle states, but only while the panel is showing.
            metronomeController.updateVisibility();
        } else {
            metronomeView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean accepts(int id) {
        switch (id) {
            case R.id.action_timeSignature:
            case R.id.bpmLabel:
                // Without a property source, break leads to return false, so the click is neither
                // handled nor forwarded.
                if (propertySource == null) {
                    break;
                }
                SheetProperty property = propertySource.getProperty("TIME_SIGNATURE");
                TimeSignaturePicker editDialog = new TimeSignaturePicker(context);
                editDialog.property = property;
                editDialog.propertySource = propertySource;
                AppNavigator.showEditDialog(context, editDialog, null);
                return true;
            case R.id.timeSignatureLabel:
                if (propertySource == null) {
                    break;
                }
                PropertyEditor.edit(context, propertySource.getProperty("TEMPO"), propertySource);
                return true;
            // This is the id of the start button bound in onFinishInflate.
            case 2131297588:
            case R.id.action_start:
                metronomeController.start();
                refresh();
                return true;
            // Tapping the running metronome view stops it.
            case R.id.metronome:
            case R.id.action_stop:
                resetMetronome();
                return true;
            case R.id.action_metro:
                if (metronomeController.running) {
                    resetMetronome();
                    return true;
                }
                metronomeController.start();
                refresh();
                return true;
            default:
                // Ids not listed here, such as the tempo button's, go to the host activity.
                return context.accepts(id);
        }
        return false;
    }

    /**
     * Used on pause and resume, so the panel always comes back stopped and redrawn.
     */
    public final void resetMetronome() {
        metronomeController.stop();
        refresh();
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onPause() {
        resetMetronome();
    }

    @Override
    public final void onResume() {
        resetMetronome();
    }

    @Override
    public final void onClick(View v) {
        accepts(v.getId());
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater mInflater = ((Activity) getContext())
                .getLayoutInflater();
        mInflater.inflate(R.layout.metronome_cc, this);

        // Passed to the controller as its update frame.
        View updateFrame = findViewById(2131297579);
        contentView = findViewById(2131297590);

        View timeSignatureLayout = findViewById(R.id.action_timeSignature);
        timeSignatureLayout.setOnClickListener(this);
        bpmLabel = (TextView) findViewById(R.id.bpmLabel);
        bpmLabel.setOnClickListener(this);
        timeSignatureLabel = (TextView) findViewById(R.id.timeSignatureLabel);
        timeSignatureLabel.setOnClickListener(this);

        View tempoButton = findViewById(2131297587);
        tempoButton.setOnClickListener(this);
        View startButton = findViewById(2131297588);
        startButton.setOnClickListener(this);

        metronomeView = (MetronomeView) findViewById(R.id.metronome);
        metronomeView.setClickable(true);
        metronomeView.setOnClickListener(this);
        TextView timeView = (TextView) findViewById(R.id.timeView);

        metronomeController = new MetronomeController(context, metronomeView,
                timeView, updateFrame);
        // The controller is registered with the host so it receives the host's lifecycle events.
        context.addLifecycleListener(metronomeController);
    }

    public void setDarkBackground(boolean darkBackground) {
        metronomeController.mView.setDarkBackground(darkBackground);
    }

    public void setMetronomeModel(MetronomeModel metronomeModel) {
        // Settings are reloaded right away, so the new model takes effect before the next refresh.
        metronomeController.model = metronomeModel;
        metronomeController.loadSettings();
    }

    public void setPropertySource(PropertySource propertySource) {
        this.propertySource = propertySource;
    }

    public void setShow(boolean show) {
        this.showing = show;
        // The controller's visibility flag is kept equal to showing before the redraw.
        metronomeController.visible = show;
        metronomeController.updateVisibility();
        refresh();
    }

    public void setSpeedVisibility(int visibility) {
        // The speed text view may be absent, in which case nothing changes.
        if (metronomeController.speedTextView != null) {
            metronomeController.speedTextView.setVisibility(visibility);
        }
    }

}
