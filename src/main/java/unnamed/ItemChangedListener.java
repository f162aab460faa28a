package unnamed;

/**
 * Told when a property of the shown item changes (a song's tempo, drum pattern, media source...).
 */
public interface ItemChangedListener {

    void onItemChanged(SheetProperty property);
}
