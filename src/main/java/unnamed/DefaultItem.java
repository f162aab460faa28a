/*
 * Supplies fixed defaults for string count and instrument, and hands document, key and file name
 * unchanged to GuitarTunings.
 */
package unnamed;

public final class DefaultItem extends GuitarTunings{


	@Override
	public final int getDefaultStringCount() {
		return 14;
	}

	@Override
	public final int getDefaultInstrument() {
		return 25;
	}

	@Override
	public final String getDefaultTuningName() {
		return "";
	}

	public DefaultItem(Document document, String key, String fileName) {
		super(document, key, fileName);
	}


}
