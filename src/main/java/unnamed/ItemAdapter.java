package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter providing the items shown in a {@link RecyclerView}.
 */
public abstract class ItemAdapter
{
    /**
     * Whether or not each item has a stable identifier.
     */
    public boolean hasStableIds;

    /**
     * Manages observers of the adapter.
     */
    public final RecyclerObservable observers;

    /**
     * Always 1; it is never changed after construction.
     */
    public final int mode;

    /**
     * Starts without stable IDs and with an empty observer list.
     */
    public ItemAdapter()
    {
        this.observers = new RecyclerObservable();
        this.hasStableIds = false;

        this.mode = 1;
    }

    /**
     * Called when a {@link RecyclerView} starts using this adapter; does nothing by default.
     *
     * @param recyclerView The RecyclerView instance which has attached this adapter.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
    }

    /**
     * Returns the id of the item at the given position; no id by default.
     *
     * @param position the position of the item
     * @return the id associated with the item at position
     */
    public long getItemId(int position)
    {
        // Returns NO_ID until overridden, which fits hasStableIds being false.
        return RecyclerView.NO_ID;
    }

    /**
     * Binds the item at the given position to the holder.
     *
     * @param holder   The ViewHolderBase to update
     * @param position The position of the item within the adapter's data set.
     */
    public abstract void onBindViewHolder(ViewHolderBase holder, int position);

    /**
     * Returns the view type of the item at the given position; 0 by default.
     */
    public int getItemViewType(int position)
    {
        // Gives a single view type; subclasses with more types must override this.
        return 0;
    }

    /**
     * Creates a holder for a view of the given type.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A ViewHolderBase that holds a View of the given view type.
     */
    public abstract ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Returns the total number of items in the data set hold by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    public abstract int getItemCount();

    /**
     * Notify any registered observers that the data set has changed.
     */
    public final void notifyDataSetChanged()
    {
        // Reports a full change, so observers must rebind every item, not just a range.
        this.observers.notifyAllChanged();
    }
}
