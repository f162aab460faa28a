/*
 * Listener contract for a changed chord structure under a scale, or for a changed index.
 */
package unnamed;

import de.ralribex.chords.model.ChordStructure;

public interface ChordStructureListener {

	public void onChordStructureChanged(Scale scale, ChordStructure odi);

	public void onIndexChanged(int index);

}
