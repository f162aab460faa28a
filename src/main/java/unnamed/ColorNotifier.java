package unnamed;

import java.util.ArrayList;

/**
 * Holds a color and passes it on to the registered {@link KeyDispatcher}
 * listeners through {@link #notifyColor}.
 */
public final class ColorNotifier implements ColorSource {

    public final ArrayList listeners;

    public int color;

    public ColorNotifier() {
        this(new ArrayList());
    }

    public ColorNotifier(ArrayList list) {
        listeners = list;
    }

    @Override
    public void removeListener(KeyDispatcher listener) {
        // Null listeners are ignored, so dispatch never gets a null.
        if (listener == null) return;
        listeners.remove(listener);
    }

    /**
     * Stores the color and passes it to all registered listeners.
     *
     * @param mostRecentColor the new color
     */
    public void notifyColor(int mostRecentColor, final boolean fastAnimation, final boolean refine) {
        // The color is stored before the listeners are called, so getColor in a listener already
        // returns the new value.
        this.color = mostRecentColor;
        // Plain list: adding or removing a listener from inside dispatch throws
        // ConcurrentModificationException.
        for (KeyDispatcher listener : (ArrayList<KeyDispatcher>) listeners) {
            listener.dispatch(mostRecentColor, fastAnimation, refine);
        }
    }

    @Override
    public void addListener(KeyDispatcher listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    @Override
    public int getColor() {
        return color;
    }

}
