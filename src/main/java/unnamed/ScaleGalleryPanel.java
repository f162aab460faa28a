/*
 * Transpose dialog: a gallery of tone offsets plus two switches, kept in step with the end tone of
 * a PlaybackControls. With the sharps switch on, the adapter lists positiveOffsets and a position
 * equals its tone; with it off, the adapter lists allOffsets and a position equals the tone plus
 * 11. Every change goes through setPlayback and then refreshView, which derives the gallery
 * selection back from the end tone. playbackControls must be set before setupExtra runs, because
 * setupExtra reads it through refreshView.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.SwitchCC;

public final class ScaleGalleryPanel extends PromptDialog implements
  AdapterView.OnItemClickListener {
  public Gallery gallery;
  public TransposeAdapter adapter;
  public View loopingView;
  public View optionView;
  public SwitchCC optionSwitch;
  public SwitchCC sharpsSwitch;
  public PlaybackControls playbackControls;

  public ScaleGalleryPanel(BaseActivity baseActivity,
                           String paramString, int[] paramArrayOfInt) {
    super(baseActivity, paramString, paramArrayOfInt);
  }

  public final void applySharpsSwitch() {
    TransposeAdapter localAdapter = this.adapter;
    boolean checked = this.sharpsSwitch.switchView.isChecked();
    // Nothing is remapped when the adapter already matches the switch.
    if (localAdapter.useSharps != checked) {
      localAdapter.useSharps = checked;
      int selection = localAdapter.selectedPosition;
      localAdapter.setItems(checked ? localAdapter.positiveOffsets : localAdapter.allOffsets);
      // Positions in flat mode are shifted by 11
      if (selection >= 0) {
        // Example: position 16 (tone 5) becomes 5 when sharps are switched on, while positions 0
        // to 11, the tones up to 0, all clamp to 0; switching off maps 5 back to 16.
        if (checked) {
          if (selection <= 11) {
            selection = 0;
          } else {
            selection -= 11;
          }
        } else {
          selection += 11;
        }
        localAdapter.setSelectedPosition(selection);
      }
      localAdapter.notifyDataSetChanged();
    }

    PlaybackControls localPlaybackControls = this.playbackControls;
    boolean bool1 = this.sharpsSwitch.switchView.isChecked();
    boolean bool2 = this.optionSwitch.switchView.isChecked();
    int i = this.adapter.selectedPosition;

    // The tone passed on is derived from the remapped selection, or 0 when nothing is selected;
    // refreshView then recomputes the selection from the resulting end tone.
    localPlaybackControls.setPlayback(i >= 0 ? (this.adapter.useSharps ? i : i - 11) : 0, bool1, bool2);
    refreshView();
  }

  public final void refreshView()
  {
    View localView = this.loopingView;
    boolean bool = this.playbackControls.isLooping();
    localView.setVisibility(bool ? View.VISIBLE : View.GONE);

    // Invisible rather than gone, so the option keeps its layout space in flat mode.
    this.optionView.setVisibility(this.adapter.useSharps ? View.VISIBLE : View.INVISIBLE);

    this.optionSwitch.setVisibility(this.adapter.useSharps ? View.VISIBLE : View.INVISIBLE);
    this.sharpsSwitch.setCheckedSilent(this.adapter.useSharps);

    // Example: with sharps off and end tone -2 the selection is 11 + -2 = 9; a null end tone
    // selects just the base, the position of tone 0.
    int i = this.adapter.useSharps ? 0 : 11;
    if (this.playbackControls.getEndTone() != null) {
      i += this.playbackControls.getEndTone().intValue();
    }
    this.gallery.setSelection(i);
    this.adapter.setSelectedPosition(i);
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView,
                          int paramInt, long paramLong) {
    Object localObject = paramView.getTag();
    if ((localObject instanceof Integer)) {
      // Converts the current selection back to a tone the same way applySharpsSwitch does, before
      // comparing it with the clicked item's tag.
      int i = this.adapter.selectedPosition;
      if (i >= 0) {
        if (!this.adapter.useSharps) {
          i -= 11;
        }
      } else i = 0;

      // Clicking the current tone again resets it to 0
      if (((Integer)localObject).equals(Integer.valueOf(i)))
      {
        localObject = Integer.valueOf(0);
      }

      PlaybackControls localPlaybackControls = this.playbackControls;
      boolean bool1 = this.sharpsSwitch.switchView.isChecked();
      boolean bool2 = this.optionSwitch.switchView.isChecked();
      localPlaybackControls.setPlayback((Integer)localObject, bool1, bool2);
      refreshView();
    }
    else
    {
      // Items whose tag is not an Integer go to the dialog's onClick handler.
      onClick(paramView);
    }
  }

  @Override
  public final void setupExtra(LinearLayout linearLayout) {
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    int i = App.settingsStore.dimenToPx(2131166340);
    linearLayout.setPadding(i, i, i, i);

    this.inflater.inflate(2131493246, linearLayout);
    this.loopingView = linearLayout.findViewById(2131298507);

    this.optionView = linearLayout.findViewById(2131297430);
    this.optionView.setOnClickListener(new ScaleGalleryClickListener(this, 0));

    this.optionSwitch = ((SwitchCC)linearLayout.findViewById(2131297429));
    this.optionSwitch.setChecked(true);
    this.optionSwitch.setOnCheckedChangeListener(new ScaleGalleryCheckedListener(this, 0));

    View localView = linearLayout.findViewById(2131298691);
    localView.setOnClickListener(new ScaleGalleryClickListener(this, 1));

    this.sharpsSwitch = ((SwitchCC)linearLayout.findViewById(2131298690));
    this.sharpsSwitch.setOnCheckedChangeListener(new ScaleGalleryCheckedListener(this, 1));

    this.gallery = ((Gallery)linearLayout.findViewById(2131297255));
    this.adapter = new TransposeAdapter(this, this.activity);
    this.adapter.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    this.gallery.setAdapter(this.adapter);
    this.gallery.setSpacing(App.settingsStore.dimenToPx(2131166339));
    this.gallery.setOnItemClickListener(this);

    // refreshView reads the switches, the adapter and the gallery, so it runs only after all of
    // them are created above.
    refreshView();
  }
}
