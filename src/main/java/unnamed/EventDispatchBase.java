package unnamed;

/**
 * Base ItemListener whose change, remove, clear and refresh hooks do nothing. Adds are passed to
 * onItemSelected and moves to onItemRemoved, and both of these routings are final.
 */
public abstract class EventDispatchBase implements ItemListener
{
    public EventDispatchBase()
    {/**/}

    @Override
    public void onItemChanged(Event changeEvent)
    {
        // not implemented here
    }

    @Override
    public void onItemRemoved(Event removeEvent)
    {
        // not implemented here
    }

    @Override
    public final void onItemAdded(Event addEvent)
    {
        onItemSelected(addEvent);
    }

    @Override
    public void onClear()
    {
        // not implemented here
    }

    @Override
    public void onRefresh()
    {
        // not implemented here
    }

    @Override
    public final void onItemMoved(Event moveEvent)
    {
        // Overriding onItemRemoved therefore also covers moves.
        onItemRemoved(moveEvent);
    }
}
