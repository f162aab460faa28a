/*
 * Adapts one generic setting to many different screens. The integer kind picks, in every
 * overridden method, which model or view is read and written, and target is cast to the class that
 * kind expects. Kinds 0 to 11 drive a selection index, a root or base tone, through
 * getSelectedIndex and setSelectedIndex. Kind 12 instead drives a plain value through getValue and
 * setValue, and it reports itself as not selectable. Most setters first record the value in the
 * superclass, then push it into the shared AppModels or the target, then refresh the screen; any
 * other kind falls through to Setting's own behaviour.
 */
package unnamed;

import de.bravitro.droid.chord.triad.TriadActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.fret.explorer.FretboardExplorerActivity;
import de.bravitro.droid.practice.edit.PatternEditorActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.virtual.VirtualInstrumentActivity;

import java.util.ArrayList;

/**
 * A {@link Setting} whose behaviour depends on its kind and its target object.
 */
public final class ChoiceSetting extends Setting
{
	// fields --------------------------------------------------
	/**
	 * The kind of choice; selects the behaviour of each method.
	 */
	public final int kind;

	/**
	 * The object the setting reads from and writes to; its type depends on
	 * the kind.
	 */
	public final Object target;

	// methods ---------------------------------------------------

	/**
	 * @param kind The kind of choice
	 * @param target The target object
	 */
	public ChoiceSetting(int kind, Object target)
	{
		super();

		// kind is never validated; an unknown value falls through to the superclass in every
		// method.
		this.kind = kind;
		this.target = target;
	}

	@Override
	public Integer getSelectedIndex()
	{
		// Kinds 5, 6 and 8 return null when no chord, scale or favourite is selected; a target of
		// the wrong class throws ClassCastException.
		switch (kind)
		{
			case 0:
				// Kind 0 reads the static current chord rather than target, and maps its root name
				// to its position in ChordNames.
				return ChordNames.indexOf(ChordChooseFragment.getCurrentChord().baseName);
			case 1:
				return AppModels.getScale().getCurrentScale().baseTone;
			case 2:
				return ((CircleOfFifthPanel) target).circleView.getToneNamesCompletePos();
			case 3:
				return ((CircleOfFifthActivity) target).controller.circleView.getToneNamesCompletePos();
			case 4:
				return ((CircleOfFifthPanel) target).circleView.getToneNamesCompletePos();
			case 5:
				// A selected chord wins over the shared scale; with neither present, null is
				// returned.
				if (AppModels.getFretboardExplorer().selection != null)
				{
					return ChordNames.indexOf(ChordNameUtils.getRootName(
							AppModels.getFretboardExplorer().selection.getName()));
				}
				return AppModels.getFretboardExplorer().sharedScale != null
						? AppModels.getFretboardExplorer().sharedScale.baseTone
						: null;
			case 6:
				PatternEditorActivity pea = (PatternEditorActivity) target;
				if (pea.chordDef != null)
				{
					return ChordNames.indexOf(ChordNameUtils
							.getRootName(pea.chordDef.getName()));
				}
				return pea.scaleDef != null ? pea.scaleDef.baseTone : null;
			case 7:
				return AppModels.getScale().getCurrentScale().baseTone;
			case 8:
				// A selectedPosition below zero means no favourite is selected; otherwise the
				// stored text at that position is parsed to read its base tone.
				int index = ((ScaleFavoriteActivity) target).adapter
						.selectedPosition;
				return index >= 0
						? Integer.valueOf(TextFormatter.parse(
								(String) ((ScaleFavoriteActivity) target).adapter
										.getItem(index))
								.baseTone)
						: null;
			case 9:
				return AppModels.getScale().getCurrentScale().baseTone;
			case 10:
				// Kind 10 assumes the panel's chordGroup is a Scale.
				return ((Scale) ((ChordDisplayPanel) target).chordGroup).baseTone;
			case 11:
				return ChordNames.indexOf(
						((TriadActivity) target).getChord().baseName);
		}
		// Reached for kind 12 and for any unknown kind.
		return super.getSelectedIndex();
	}

	@Override
	public Integer getValue()
	{
		// Only kind 12 reads the variant index of the virtual instrument's mode settings; every
		// other kind uses the stored value.
		switch (kind)
		{
			case 12:
				return ((ModeSettings) AppModels.getVirtualInstrument().secondaryModel).variantIndex;
		}
		return super.getValue();
	}

	@Override
	public void setSelectedIndex(int newValue)
	{
		// newValue indexes this array directly, so it must lie within ChordNames.names or kinds 0,
		// 5, 6, 8 and 11 throw ArrayIndexOutOfBoundsException.
		String[] chordNames = ChordNames.names;

		switch (kind)
		{
			case 0:
				ChordChooseFragment chordRootPanel = (ChordChooseFragment) target;
				// Acts only when the root really changes, so picking the same root again neither
				// stores it nor saves the chord.
				if (ChordNames.indexOf(ChordChooseFragment.getCurrentChord().baseName) != newValue)
				{
					super.setSelectedIndex(newValue);
					chordRootPanel.setNameText(chordNames[newValue]);
					chordRootPanel.saveSelectedChord();
				}
				break;
			case 1:
				super.setSelectedIndex(newValue);
				ChordOverviewFragment chf = (ChordOverviewFragment) target;
				// Kind 1 changes the shared scale model first, so the fragment reloads its chord
				// from the new base tone before redrawing.
				AppModels.getScale()
						.setBaseTone(
								newValue);

				chf.reloadChord();
				chf.updateUI();
				break;
			// Kinds 2, 3 and 4 all move the circle view's tone-name position; kinds 3 and 4 also
			// refresh the hosting screen, kind 2 does not.
			case 2:
				super.setSelectedIndex(newValue);
				CircleOfFifthPanel csf = (CircleOfFifthPanel) target;
				csf.circleView.setToneNamesCompletePos(newValue);
				break;
			case 3:
				super.setSelectedIndex(newValue);
				CircleOfFifthActivity cof = ((CircleOfFifthActivity) target);
				cof.controller.circleView.setToneNamesCompletePos(newValue);
				cof.updateUI();
				break;
			case 4:
				super.setSelectedIndex(newValue);
				CircleOfFifthPanel cofp = ((CircleOfFifthPanel) target);
				cofp.circleView.setToneNamesCompletePos(newValue);
				cofp.host.updateUI();
				break;
			case 5:
				super.setSelectedIndex(newValue);

				String name = chordNames[newValue];
				FretboardExplorerActivity fea = (FretboardExplorerActivity) target;
				// An empty name at this index skips the model change, but the view is refreshed
				// either way.
				if (StringUtils.isNotEmpty(name))
				{
					// Same precedence as the getter. A selected chord is renamed. Otherwise the
					// shared scale is rebuilt on the new base tone with its type kept. Otherwise
					// the bare root note is set and listeners are notified.
					if (AppModels.getFretboardExplorer().selection != null)
					{
						ChordDef chord = AppModels.getFretboardExplorer().selection;

						AppModels.getFretboardExplorer()
								.setSelection(chord.withName(name));
					}
					else if (AppModels.getFretboardExplorer().sharedScale != null)
					{
						Scale scale = new Scale(newValue,
								AppModels.getFretboardExplorer().sharedScale.scaleType);
						AppModels.getFretboardExplorer().setScale(scale);
					}
					else
					{
						SavedChordState savedChordState = AppModels.getFretboardExplorer();
						savedChordState.rootNote = name;
						savedChordState.notifyChanged(null);
					}
					fea.updateUI();
				}
				fea.updateUI();
				break;
			case 6:
				super.setSelectedIndex(newValue);

				name = chordNames[newValue];
				PatternEditorActivity pea = (PatternEditorActivity) target;
				// Same three-way choice as kind 5, applied to the editor's own chord, scale and
				// fretboard fields instead of the shared model.
				if (StringUtils.isNotEmpty(name))
				{
					if (pea.chordDef != null)
					{
						ChordDef chord = pea.chordDef;

						pea.chordDef = chord.withName(name);
					}
					else if (pea.scaleDef != null)
					{
						pea.scaleDef = new Scale(newValue, pea.scaleDef.scaleType);
					}
					else
					{
						pea.fretboardPlug.rootName = name;
					}
					pea.updateUI();
				}
				pea.updateUI();
				break;
			case 7:
				super.setSelectedIndex(newValue);

				AppModels.getScale().setBaseTone(
						newValue);
				((ScaleActivity) target).updateUI();
				break;
			case 8:
				super.setSelectedIndex(newValue);
				ScaleFavoriteActivity sfa = (ScaleFavoriteActivity) target;
				// Rebuilds the favourite's text from the new tone name and the scale name parsed
				// out of the old text. It then writes the text back into the adapter's list and
				// selects that cell again in the grid.
				int position = sfa.adapter.selectedPosition;
				if (position >= 0)
				{
					String scaleStringRepresentation = (String) sfa.adapter
							.getItem(position);

					String baseTone = chordNames[newValue];
					String base = TextFormatter
							.getScaleName(scaleStringRepresentation);
					String newString = TextFormatter.prefix(baseTone, base);

					ScaleAdapter adapter = sfa.adapter;
					ArrayList items = adapter.items;
					// Guards against a stale selectedPosition past the end of the list; in that
					// case the problem is only logged.
					if (items.size() > position && position >= 0)
					{
						items.set(position, newString);
						adapter.notifyDataSetChanged();
					}
					else
					{
						App.logger.warn(StringFormat2.prefix(position,
								"Can't set scaleStringRepresentation for position: "));
					}
					sfa.gridView.setSelection(position);
					sfa.gridView.invalidateViews();
					sfa.updateUI();
				}
				else
				{
					App.logger.warn(
							"No favorite scale selected to change base tone");
				}
				sfa.updateUI();
				break;
			case 9:
				super.setSelectedIndex(newValue);

				AppModels.getScale().setBaseTone(
						newValue);
				ScaleFretboardActivity sfa2 = (ScaleFretboardActivity) target;
				sfa2.fretboardView.refresh();
				sfa2.updateUI();
				break;
			case 10:
				ChordDisplayPanel cdp = (ChordDisplayPanel) target;
				// Only a real change stores the index and replaces chordGroup with a new Scale of
				// the same type on the new base tone.
				if (((Scale) cdp.chordGroup).baseTone != newValue)
				{
					super.setSelectedIndex(newValue);

					cdp.chordGroup = new Scale(newValue, ((Scale) cdp.chordGroup).scaleType);
					cdp.updateButtons();
				}
				break;
			case 11:
				TriadActivity ta = (TriadActivity) target;
				// As in kind 0, an unchanged root is ignored; a change updates the displayed name
				// and saves the triad.
				if (ChordNames.indexOf(
						ta.getChord().baseName) != newValue)
				{
					super.setSelectedIndex(newValue);

					ta.chordNameText.setText(
							NoteNotation.toDisplayName(chordNames[newValue]));
					ta.saveTriad();
				}
				break;
			default:
				super.setSelectedIndex(newValue);
				break;
		}
	}

	@Override
	public boolean isSelectable()
	{
		switch (kind)
		{
			// Kind 12 is handled through getValue and setValue and reports itself as not
			// selectable.
			case 12:
				return false;
			default:
				return super.isSelectable();
		}
	}

	@Override
	public void setValue(int integer)
	{
		switch (kind)
		{
			case 12:
				// The variant index is stored before loadDefaults runs. The settings are then
				// handed back through setModel before the activity is told of the change and
				// redraws its fretboard and screen.
				super.setValue(integer);
				ModeSettings settings = (ModeSettings) AppModels
						.getVirtualInstrument().secondaryModel;
				settings.variantIndex = integer;
				settings.loadDefaults();
				AppModels.getVirtualInstrument().setModel(settings);
				VirtualInstrumentActivity via = (VirtualInstrumentActivity) target;
				via.onSettingChanged(51080);
				via.updateFretboard();
				via.updateUI();
				break;
			default:
				super.setValue(integer);
				break;
		}
	}
}
