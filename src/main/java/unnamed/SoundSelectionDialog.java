/*
 * A preference that picks the instrument for the input side (primary) or the output side, from all
 * instruments the instrument manager knows. The choices and the default index both come from
 * sounds, so createChoices must run before getDefaultIndex or onChoiceSelected. Picking an
 * instrument saves its name and tuning in the shared trainer settings.
 */
package unnamed;

public final class SoundSelectionDialog extends NumberPreference {
   public final boolean primary;
   public String[] sounds;

   public SoundSelectionDialog(BaseActivity activity_, boolean primary_) {
      super(activity_, primary_ ? 54016 : 54046, primary_ ? 2131823017 : 2131823018, 2131820577);
      this.primary = primary_;
   }

   @Override
   public final Integer getDefaultIndex() {
      // Finds the stored input or output name in the array that createChoices filled.
      return ArrayUtil.indexOf(this.sounds, this.primary ? AppModels.getInstTrans().getInputName() : AppModels.getInstTrans().getOutputName());
   }

   @Override
   public final String[] createChoices() {
      // sounds keeps the instrument keys in sorted order, and the displayed choices are their
      // display names in the same order. onChoiceSelected uses the index to look up sounds, so both
      // arrays must come from the same call.
      this.sounds = ArrayUtil.toArray(App.instrumentManager.getInstruments().keySet());
      this.sounds = App.instrumentManager.sortNames(this.sounds);
      return choices = App.instrumentManager.getNames(this.sounds);
   }

   @Override
   public final void onChoiceSelected(int index) {
      String name = this.sounds[index];
      boolean primary = this.primary;
      String currentName = primary ? AppModels.getInstTrans().getInputName() : AppModels.getInstTrans().getOutputName();
      // Picking the instrument already set does nothing, so its tuning is not reset.
      if (!ObjectUtil.equalsSafe(name, currentName)) {
         Tuning tuning = AppContext.createInstrument(name).getTuning();
         if (primary) {
            InTrainerSettings itd = AppModels.getInstTrans();
            // The name is saved only when it changed. The tuning is then saved in a second call in
            // every case, after reading the settings again.
            if (StringUtils.notEquals(itd.inputName, name)) {
               itd.inputName = name;
               itd.save(null);
            }

            itd = AppModels.getInstTrans();
            itd.inputTuning = tuning;
            itd.save(null);
         } else {
            InTrainerSettings itd = AppModels.getInstTrans();
            if (StringUtils.notEquals(itd.outputName, name)) {
               itd.outputName = name;
               itd.save(null);
            }

            itd = AppModels.getInstTrans();
            itd.outputTuning = tuning;
            itd.save(null);
         }
      }
   }

   @Override
   public final boolean isVisibleSetting() {
      // The setting is shown only while the matching played flag is false.
      return !(this.primary ? AppModels.getInstTrans().inputPlayed : AppModels.getInstTrans().outputPlayed);
   }
}
