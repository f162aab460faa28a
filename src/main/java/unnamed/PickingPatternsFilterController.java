/*
 * Supplies the option list and selection handling for one spinner of a picking-pattern filter,
 * with kind choosing the attribute: 0 favorites, 1 alias or instrument, 2 description, 3 string
 * count, 4 bar type, 5 pattern type, anything else technique. collectValues gathers distinct
 * values from the patterns the host's PatternFilter returns for a per-kind code. buildOptions
 * sorts them and puts "-" first, and getItems caches the result in options. select writes the
 * choice into the shared PatternFilter and clears its filteredPatterns, then notifySelection
 * records the text and refreshes the listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Options handler for the filter UI
 */
public final class PickingPatternsFilterController extends SpinnerModel
{
	public final SongListController host;
	public SongListController listener;
	
	public String[] options;
	public String selected;
	public final int kind;
	
	public PickingPatternsFilterController(SongListController host, String selected, int kind)
	{
		this.kind = kind;
		this.host = host;
		this.selected = selected;
	}
	
	@Override
	public String[] getItems()
	{
		if (options == null)
			options = buildOptions(collectValues());
		
		return options;
	}
	
	/**
	 * Rebuilds the cached options
	 */
	public void refreshOptions()
	{
		options = buildOptions(collectValues());
	}
	
	public String[] buildOptions(Set values)
	{
		ArrayList out = new ArrayList();
		
		switch (kind)
		{
			case 2:
			{
			out.addAll(values);
			// Kind 2 uses AlphanumericComparator; other kinds use plain String order, where for
			// example "10" sorts before "6".
			Collections.sort(out, new AlphanumericComparator(true));
			// Index 0 is always "-", which select treats as clearing this kind's criterion.
			out.add(0, "-");
			
			return (String[]) out.toArray(new String[out.size()]);
			}
			
			default:
			{
			out.addAll(values);
			Collections.sort(out);
			out.add(0, "-");
			
			return (String[]) out.toArray(new String[out.size()]);
			}
		}
	}
	
	@Override
	public void select(int i)
	{
		int kind = this.kind;
		
		// Each branch reads options[i] directly, so getItems must have built options before a
		// nonzero index is selected.
		switch (kind)
		{
			case 0:
			{
				
			PatternFilter filter = (PatternFilter) host.filterState;
			
			// The only options are "-" and possibly "*", so any nonzero index means favorites
			// only; index 0 stores null rather than FALSE, removing the restriction.
			boolean favorite = i != 0;
			filter.favorite = favorite ? Boolean.TRUE : null;
			
			filter.filteredPatterns = null; // invalidate
			notifySelection(i);
			
			break;
			}

			case 1:
			{
			
			String alias = i == 0 ? null : options[i];
			
			PatternFilter filter = (PatternFilter) host.filterState;
			filter.alias = alias;
			
			filter.filteredPatterns = null; // invalidate
			notifySelection(i);
			
			break;
			}

			case 2:
			{
			
			String type = i == 0 ? null : options[i];
			
			PatternFilter filter = (PatternFilter) host.filterState;
			filter.description = type;
			
			filter.filteredPatterns = null; // invalidate
			notifySelection(i);
			
			break;
			}

			case 3:
			{
				
			// Options come from String.valueOf(getStringCount()), so parsing gives back the count,
			// e.g. "6" gives 6; a parsed -1 is then stored as null, meaning no filter.
			Integer stringCount = i == 0 ? null : Integer.parseInt(options[i]);
			
			PatternFilter filter = (PatternFilter) host.filterState;
			filter.stringCount = stringCount;
			
			if (stringCount != null && stringCount.intValue() == -1)
				filter.stringCount = null;
			
			filter.filteredPatterns = null; // invalidate
			notifySelection(i);
			
			break;
			}

			case 4:
			{
			
			// The option text has the form beats/noteValue, such as "3/4", as built in
			// collectValues.
			String barType = i == 0 ? null : options[i];
			
			PatternFilter filter = (PatternFilter) host.filterState;
			filter.barType = barType;
			
			filter.filteredPatterns = null; // invalidate
			notifySelection(i);
			
			break;
			}

			case 5:
			{
							
			// The value here is an int, so index 0 gives pattern type 0 rather than null.
			int patternType = i == 0 ? 0 : FormatUtils.patternTypeOf(options[i]);
			
			PatternFilter filter = (PatternFilter) host.filterState;
			filter.patternType = patternType;
			
			filter.filteredPatterns = null; // invalidate
			notifySelection(i);
			
			break;
			}

			default:
			{
			Technique filterTech = null;
			
			// Techniques are matched by label with a linear scan; an unmatched label leaves
			// filterTech null, which is stored just as selecting "-" would be.
			if (i != 0)
			{
				String techName = options[i];
				
				// find label.equals(techName)
				for (Technique technique : Technique.values())
				{
					if (technique.label.equals(techName))
					{
						filterTech = technique;
						break;
					}
				}
			}
			
			PatternFilter filter = (PatternFilter) host.filterState;
			filter.technique = filterTech;
			
			filter.filteredPatterns = null; // invalidate
			notifySelection(i);
			
			break;
			}
		}
	}
	
	public void notifySelection(int index)
	{
		// The index goes through ArrayUtil.clampIndex before the lookup, and getItems builds
		// options if they are still missing.
		selected = getItems()[ArrayUtil.clampIndex(index, getItems())];
		
		SongListController listener = this.listener;
		// Without a listener only selected changes; with one, the spinner models, action bar,
		// adapter selection, options menu, setup and list rows are refreshed in that order.
		if (listener != null)
		{
			App.logger.trace("PickingPatternsFilterController.onSelection");
			listener.resetSpinnerModels();
			listener.host.updateActionBar();
			listener.refreshAdapterSelection();
			listener.host.invalidateOptionsMenu();
			listener.onSetup();
			
			android.widget.ListView view = (android.widget.ListView) listener.dataSet;
			if (view != null)
				view.invalidateViews();
		}
	}
	
	public Set collectValues()
	{
		Set equal = null;
		
		ArrayList patterns = null;
		
		int kind = this.kind;
		SongListController host = this.host;

		switch (kind)
		{
			case 0:
			{
			// Each kind passes its own code to getPatternsExcept; this set only ever holds "*",
			// added when at least one returned pattern is a favorite.
			patterns = ((PatternFilter)host.filterState).getPatternsExcept(7);
			equal = new HashSet();
			
			for (PickingPattern pattern : (ArrayList<PickingPattern>) patterns)
			{
				if (pattern.favorite)
					equal.add("*");
			}
			
			break;
			}

			case 1:
			{
			patterns = ((PatternFilter)host.filterState).getPatternsExcept(1);
			equal = new TreeSet(); // sorted set

			for (PickingPattern pattern : (ArrayList<PickingPattern>) patterns)
			{
				String s = pattern.alias;
				// Patterns without an alias are grouped under their instrument name.
				if (s == null) s = pattern.getInstrument();
				equal.add(s);
			}

			break;
			}

			case 2:
			{
			patterns = ((PatternFilter)host.filterState).getPatternsExcept(2);
			equal = new HashSet();

			for (PickingPattern pattern : (ArrayList<PickingPattern>) patterns)
			{
				// A missing description is written onto the pattern itself from the second
				// '_'-separated part of its patternType name, e.g. A_B gives B.
				if (pattern.description == null)
					pattern.description = StringUtils.splitByChar(pattern.patternType.name(), '_')[1];
				
				equal.add(String.valueOf(pattern.description));
			}
			
			break;
			}

			case 3:
			{
			patterns = ((PatternFilter)host.filterState).getPatternsExcept(6);
			equal = new HashSet();

			for (PickingPattern pattern : (ArrayList<PickingPattern>) patterns)
				equal.add(String.valueOf(pattern.getStringCount()));
			
			break;
			}

			case 4:
			{
			patterns = ((PatternFilter)host.filterState).getPatternsExcept(3);
			equal = new HashSet();

			// Values read as beats, then note value, e.g. 3 and 4 give "3/4".
			for (PickingPattern pattern : (ArrayList<PickingPattern>) patterns)
				equal.add(pattern.barTypeBeats + "/" + pattern.barType.noteValue);
			
			break;
			}

			case 5:
			{
			patterns = ((PatternFilter)host.filterState).getPatternsExcept(4);
			equal = new HashSet();

			for (PickingPattern pattern : (ArrayList<PickingPattern>) patterns)
				equal.add(FormatUtils.patternTypeName(pattern.type));
			
			break;
			}

			default:
			{
			patterns = ((PatternFilter)host.filterState).getPatternsExcept(5);
			equal = new HashSet();

			for (PickingPattern pattern : (ArrayList<PickingPattern>) patterns)
			{
				for (Technique t : (ArrayList<Technique>)pattern.getTechniques())
					equal.add(t.label);
			}
			
			break;
			}
		}
		
		return equal;
	}
	
	@Override
	public void setListener(SelectionChangedListener listener)
	{
		this.listener = (SongListController) listener;
	}
	
	/**
	 * @return index of the selected option, 0 if it is not found
	 */
	@Override
	public int getSelectedIndex()
	{
		String[] options = getItems();
		int index = StringUtils.indexInArray(selected, options);
		return index < 0 ? 0 : index;
	}
	
	@Override
	public void clearSelection()
	{
		selected = "";
	}
	
	@Override
	public String getSelectedText()
	{
		if (options != null)
		{
			if (!ArrayUtil.isValidIndex(getSelectedIndex(), options))
				return null;
			
			return options[getSelectedIndex()]; 
		}
		else
		{
			String[] opts = getItems(); // build options
			
			if (!ArrayUtil.isValidIndex(getSelectedIndex(), opts))
				return null;
			
			return getItems()[getSelectedIndex()]; 
		}
	}
}
