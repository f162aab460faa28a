/*
 * Base recycler adapter that holds a list of items, the owning activity and its layout inflater,
 * with a current position that starts at -1.
 */
package unnamed;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapterBase2 extends ItemAdapter
{
    public final BaseActivity context;
    public final LayoutInflater inflater;
    public List items;
    public int position;
    public Timed holder;
    
    public ListAdapterBase2(BaseActivity context, ArrayList items)
    {
    	this.context = context;
    	this.items = items;
    	this.position = -1;
    	this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getItemCount()
    {
        return CollectionUtil.size(items);
    }
    
    public final Object getItem(int position)
    {
    	// The index is checked against items first, so an out-of-range position returns null
    	// instead of throwing.
    	return NullSafeCollections.isValidIndex(position, items)? items.get(position): null;
    }
    
    public final Object getCurrentItem()
    {
    	// Same checked lookup as getItem, but at the stored position.
    	return NullSafeCollections.isValidIndex(position, items)? items.get(position): null;
    }
}
