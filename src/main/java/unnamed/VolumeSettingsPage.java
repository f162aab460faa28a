/*
 * Settings page that edits a song's line height with a seek bar and two radio buttons. Each slider
 * move writes the value into the song and refreshes the song view at once. On OK, the custom radio
 * keeps the slider value on the song, while the default radio clears the song's value and saves
 * the slider value in the songbook settings instead. settings and songActivity must be set before
 * any value change or OK.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.song.SongActivity;

public final class VolumeSettingsPage extends BeatPickerController
{
    public Integer initialValue;
    public RadioButton customRadio, defaultRadio;

    /**
     * sliderValue holds the latest slider progress, which onOk applies.
     */
    public int sliderValue, pendingValue;
    public SongActivity songActivity;
    public Song settings;

    public VolumeSettingsPage(BaseActivity baseActivity, Integer initialValue, Range range, LabelProvider labelProvider, TempoChangeListener valueFormatter, int[] bars)
    {
        super(baseActivity, initialValue, range, labelProvider, valueFormatter, bars);
        this.initialValue = initialValue;
    }

    @Override
    public final void setupSeekBar(SeekBarCC seekBar)
    {
        super.setupSeekBar(seekBar);
        seekBar.setAllowProgressNumberInput(false);
    }

    @Override
    public final void onValueChanged(int progress)
    {
        // Both the base value and sliderValue are updated, so onOk applies the same number the
        // preview showed.
        this.value = progress;
        this.sliderValue = progress;
        this.settings.setLineHeight(progress);
        this.songActivity.refreshContent();
    }

    @Override
    public final void onOk(View view)
    {
        boolean isCustomRadio = this.customRadio.isChecked();
        if (isCustomRadio)
            this.settings.setLineHeight(this.sliderValue);
        else
        {
            // Clears the song's own value, then writes the slider value into the songbook settings
            // and saves them, passing null.
            this.settings.setLineHeight(null);
            SongbookSettings songbookSettings = AppModels.getSongbook();
            songbookSettings.lineHeight = this.sliderValue;
            songbookSettings.save(null);
        }

        this.songActivity.refreshContent();
        super.onOk(view);
    }

    @Override
    public final void addContent(LinearLayout linearLayout)
    {
        int buttonHeight = App.settingsStore.getDimension(R.dimen.action_button_height);

        RadioGroup radioGroup = new RadioGroup(linearLayout.getContext());
        radioGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));
        radioGroup.setId(2131297908);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(radioGroup);

        this.customRadio = new RadioButton(linearLayout.getContext());
        // Zero width with weight 1 on both radio buttons splits the row evenly between them.
        this.customRadio.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        this.customRadio.setId(R.id.songCustomSettings);
        this.customRadio.setText(R.string.lines);
        radioGroup.addView(this.customRadio);

        this.defaultRadio = new RadioButton(linearLayout.getContext());
        this.defaultRadio.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        this.defaultRadio.setId(R.id.songDefaultSettings);
        this.defaultRadio.setText(R.string.difficultyNormal);
        radioGroup.addView(this.defaultRadio);

        // Default is checked when there is no initial value or it equals 100; any other value
        // checks custom. Example: 120 checks custom, while null or 100 checks default.
        radioGroup.check(this.initialValue == null || this.initialValue == 100 ? R.id.songDefaultSettings : R.id.songCustomSettings);
    }
}
