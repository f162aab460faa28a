package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The properties of what a screen shows (a song, a set list, a drum machine): read one or all, and
 * write them back. Editors and players (tempo, time signature, media links) go through it.
 */
public interface PropertySource {

    /** the property with this name */
    SheetProperty getProperty(String name);

    /** all properties */
    List getProperties();

    /** writes one property */
    void applyProperty(SheetProperty property);

    /** writes the properties of the list (SheetProperty items) */
    void updateProperties(ArrayList properties);
}
