package unnamed;

import android.view.View;

import de.ralribex.droid.edit.ConfigPropertyTableActivity;

/**
 * Changes the column or row count of the table on click
 */
public final class ConfigCounterListener implements View.OnClickListener 
{
	
	public final int action;
	
	public final ConfigPropertyTableActivity activity;
	
	
	public ConfigCounterListener(ConfigPropertyTableActivity activity, int action) 
	{
		this.action = action;
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(@SuppressWarnings("unused") View v) 
	{
		// 0 and 1 change rows, 2 removes a column, any other value adds a column, as the table
		// wires its buttons; no lower bound is checked before rebuilding.
		switch(this.action)
		{
		case 0:
			activity.rowCount--;
			break;
		case 1:
			activity.rowCount++;
			break;
		case 2:
			activity.columnCount--;
			break;
		default:
			activity.columnCount++;
			break;
		}
		
		activity.buildTable();
	}
}
