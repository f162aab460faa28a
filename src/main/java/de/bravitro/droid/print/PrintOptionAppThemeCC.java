/*
 * A vertical linear layout that lets the user pick the print theme from a radio group. When it is
 * inflated from XML it inflates its own child layout and reads the theme from the shared print
 * settings, using Printout when none is set. It also attaches a check listener to the radio group.
 * refresh and updateUI check the radio button that matches the held theme, and getAppTheme passes
 * that value to callers.
 */
package de.bravitro.droid.print;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.ralribex.chords.song.model.AppTheme;
import de.bravitro.droid.R;

import unnamed.AppModels;
import unnamed.App;
import unnamed.RadioGroupCheckListener;
import unnamed.Refreshable;

/**
 * Option for print themes.
 */
public class PrintOptionAppThemeCC extends LinearLayout implements Refreshable {

    /**
     * Position given to the radio group's check listener as its default.
     */
    public static final int DEFAULT_POSITION = 0;

    public RadioGroup radioGroup;

    /**
     * Theme this view shows and reports; initView sets it, and a null setting becomes Printout, so
     * it is never null after initView.
     */
    public AppTheme appTheme;

    public PrintOptionAppThemeCC(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        // Takes the parent's full width and only the height its content needs.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Enables or disables each radio button rather than this layout. It needs initView to have
        // run, because radioGroup is null before that. Every child is cast to RadioButton, so the
        // inflated group must hold only radio buttons.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            ((RadioButton) radioGroup.getChildAt(i)).setEnabled(enabled);
        }
    }

    public final void initView() {
        // The context is cast to Activity, so this view only works when created with an Activity
        // context; any other context throws ClassCastException.
        LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
        // Passing this as root inflates the child layout straight into this view.
        layoutInflater.inflate(R.layout.printoption_appthemecc, this);

        AppTheme theme = AppModels.printSettings.theme;
        if (theme == null) {
            appTheme = AppTheme.Printout;
        } else {
            appTheme = theme;
        }

        radioGroup = (RadioGroup) findViewById(R.id.themepicker);
        radioGroup.setOnCheckedChangeListener(new RadioGroupCheckListener(DEFAULT_POSITION, this));
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // radioGroup and appTheme exist only after this call, so refresh, updateUI and setEnabled
        // must not run earlier.
        initView();
    }

    @Override
    public final void onPause() {
        App.logger.log("onPause: PrintOptionAppThemeCC");
    }

    @Override
    public final void onResume() {
        App.logger.log("onResume: PrintOptionAppThemeCC");
    }

    @Override
    public final void refresh() {
        updateUI();
    }

    @Override
    public final void updateUI() {
        // Printout selects the printout button and Dark selects the dark button; every other theme
        // falls through to the light button.
        radioGroup.check(appTheme == AppTheme.Printout ?
                R.id.appTheme_printout : (appTheme == AppTheme.Dark ?
                        R.id.appTheme_dark : R.id.appTheme_light));
    }

    public AppTheme getAppTheme() {
        return appTheme;
    }

    /**
     * This constructor skips the orientation and layout params. onFinishInflate only runs for XML
     * inflation, so a caller using this constructor must call initView itself.
     */
    public PrintOptionAppThemeCC(final Context context) {
        super(context);
    }
}
