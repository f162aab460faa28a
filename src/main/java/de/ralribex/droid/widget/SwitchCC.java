/*
 * Combines a SwitchCompat with an off label and an on label, both clickable, and styles the labels
 * to show which state is active. After onFinishInflate has inflated the layout and found the three
 * views, the widget registers itself as the switch's listener. Each state change is forwarded to
 * checkedChangeListener when one is set, then updateUI restyles the labels. The enabled state is
 * held by the inner switch only.
 */
package de.ralribex.droid.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import de.ralribex.droid.R;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ColorUtils;
import unnamed.ThemeDrawables;
import unnamed.Refreshable;
import unnamed.SizeMode;
import unnamed.SwitchToggleListener;

/**
 * switch widget with clickable off and on text
 * 
 */
public class SwitchCC extends LinearLayout implements Refreshable, OnCheckedChangeListener {

    public TextView                    offLabel;
    
    public TextView                    onLabel;
    
    public SwitchCompat                switchView;
    
    public OnCheckedChangeListener     checkedChangeListener;
    
    /**
     * The cast requires a BaseActivity context and throws ClassCastException otherwise; the child
     * views exist only after onFinishInflate.
     */
    public SwitchCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        BaseActivity host = (BaseActivity) context;         
    }
    
    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }
    
    public CharSequence getOffText() {
        return offLabel.getText();
    }
    
    public CharSequence getOnText() {
        return onLabel.getText();
    }
    
    /**
     * @return text of checked state
     */
    public CharSequence getTextChecked() {
        // Picks the label that matches the current state, e.g. the on label's text while checked.
        TextView view = switchView.isChecked() ? onLabel : offLabel; 
        return view.getText();
    }
    
    @Override
    public final boolean isEnabled() {
        // Reports the inner switch's flag, which setEnabled changes, not this layout's own enabled
        // flag.
        return switchView.isEnabled();
    }
    
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs for every state change of the switch, including those from setChecked and
        // setCheckedSilent; only the forwarding depends on a listener being set.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        updateUI();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // set view
        Activity activity = (Activity) getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        inflater.inflate(2131493218, this);
        
        // find labels and switch 
        offLabel = (TextView) findViewById(R.id.label_off);
        offLabel.setClickable(true);
        // The two labels get toggle listeners told apart by the second argument, 0 for the off
        // label and 1 for the on label.
        offLabel.setOnClickListener(new SwitchToggleListener(this, 0));
        onLabel = (TextView) findViewById(R.id.label_on);
        onLabel.setClickable(true);
        onLabel.setOnClickListener(new SwitchToggleListener(this, 1));
        switchView = (SwitchCompat) findViewById(R.id.switchview);
        // Registered before the first updateUI so that every later change restyles the labels.
        switchView.setOnCheckedChangeListener(this);
        updateUI();
    }
    
    public void setChecked(boolean newState) {
        // Does nothing when the state already matches; otherwise the switch fires
        // onCheckedChanged, which forwards and restyles, and the updateUI here restyles once more.
        if (newState != switchView.isChecked()) {
            switchView.setChecked(newState);
            updateUI();
        }
    }
    
    public void setCheckedSilent(boolean checked) {
        // The listener is cleared while the switch changes, so onCheckedChanged still restyles but
        // forwards nothing before the saved listener is restored; updateUI runs even if the state
        // did not change.
        OnCheckedChangeListener listener = checkedChangeListener;
        checkedChangeListener = null;
        switchView.setChecked(checked);
        checkedChangeListener = listener;
        updateUI();
    }
    
    /**
     * aligns the colors and bold texts
     */
    @Override
    public final void updateUI() {
        // When enabled, the active label is bold in the highlight color and the other is normal in
        // the text color; e.g. checked gives a bold highlighted on label and a normal off label.
        boolean enabled = switchView.isEnabled();
        if (enabled) {
            offLabel.setTypeface(null, switchView.isChecked() ? Typeface.NORMAL : Typeface.BOLD);
            offLabel.setTextColor(switchView.isChecked() ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText)  : ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeHighlight));
            onLabel.setTypeface(null, switchView.isChecked() ? Typeface.BOLD  : Typeface.NORMAL);
            onLabel.setTextColor(switchView.isChecked() ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeHighlight)  : ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText));
        }
        else {
            // When disabled only colors change, using the active and inactive label colors, and
            // the typefaces stay as last set.
            offLabel.setTextColor(switchView.isChecked() ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelInactive)  : ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelActive));
            onLabel.setTextColor(switchView.isChecked() ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelActive)  : ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelInactive));
        }
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner switch is enabled or disabled; the labels and this layout keep their own
        // flags.
        switchView.setEnabled(enabled);
        updateUI();
    }
    
    public void setOffText(String text) {
        offLabel.setText(text);
    }

    /**
     * sets the listener called when the checked state changes
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Replaces any earlier listener; null stops forwarding.
        this.checkedChangeListener = listener;
    }
    
    public void setOnText(String text) {
        onLabel.setText(text);
    }
    
    public void setTextSize(SizeMode sizeMode) {
        // Any mode other than Large uses the smaller dimension. The typeface set here lasts while
        // the switch is disabled; while enabled, the next updateUI sets bold or normal by state
        // again.
        if (sizeMode == SizeMode.Large) {
            onLabel.setTextSize(App.settingsStore.dimenToSp(2131165355));
            onLabel.setTypeface(null, Typeface.BOLD);
            offLabel.setTextSize(App.settingsStore.dimenToSp(2131165355));
            offLabel.setTypeface(null, Typeface.BOLD);
        }
        else {
            onLabel.setTextSize(App.settingsStore.dimenToSp(2131165359));
            onLabel.setTypeface(null, Typeface.NORMAL);
            offLabel.setTextSize(App.settingsStore.dimenToSp(2131165359));
            offLabel.setTypeface(null, Typeface.NORMAL);
        }
    }
}
