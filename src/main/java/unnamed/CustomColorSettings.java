/*
 * Stores color settings through the inherited prefixed key store. saveSettings writes each field
 * under its own key and commits, loadSettings reads the fields back with a change notification
 * after each, and resetDefaults restores defaults. The loading flag, set for the whole of
 * loadSettings, makes saveSettings write nothing during a load.
 */
package unnamed;

import de.ralribex.chords.util.SerializationUtil;

import java.lang.reflect.Array;
import java.util.List;

public final class CustomColorSettings extends PrefixedSettings {

    public List customColors;
    public int colorShade;
    /**
     * Saved as rows joined by '§' and cells by ';', so {{1,2},{3}} becomes "1;2§3".
     */
    public int[][] colorShadeTable;
    public boolean colorShadeBorder;
    public int themeId;

    @Override
    public final void saveSettings() {
        if (loading) {
            return;
        }

        // Custom colors are joined by ';', and a null list stores a null string.
        putString("AAcustClr", customColors != null ? StringUtils.join(String.valueOf(';'), customColors) : null);
        putInt(colorShade, "AAclrsh");
        putBoolean("AAclrshBd", colorShadeBorder);
        String items = null;
        if (colorShadeTable != null) {
            StringBuilder builder = new StringBuilder();

            // rows are separated by '§', cells by ';'
            for (int i = 0; i < colorShadeTable.length; i++) {
                for (int k = 0; k < colorShadeTable[i].length; k++) {
                    builder.append(colorShadeTable[i][k]);
                    if (k < colorShadeTable[i].length - 1) {
                        builder.append(';');
                    }
                }
                if (i < colorShadeTable.length - 1) {
                    builder.append('§');
                }
            }

            items = builder.toString();
        }
        putString("AAcuclrsh", items);
        putInt(themeId, "AAthm");
        commit();
    }

    /**
     * customColors is left as it is; only shade, table, border and theme get defaults.
     */
    @Override
    public final void resetDefaults() {
        colorShade = 0;
        colorShadeTable = null;
        colorShadeBorder = false;
        themeId = 44;
    }

    @Override
    public final void loadSettings() {
        loading = true;
        String customColorsStr = getString("AAcustClr", null);
        // A missing or blank string keeps the current custom colors and sends no notification for
        // them.
        if (StringUtils.isNotBlank(customColorsStr)) {
            customColors = SerializationUtil.parseStringList(customColorsStr);
            notifyChanged(null);
        }
        // The current field value is the fallback when the key is absent, so a missing entry keeps
        // what is already set.
        colorShade = getInt(colorShade, "AAclrsh");
        notifyChanged(null);
        colorShadeBorder = getBoolean("AAclrshBd", colorShadeBorder);
        notifyChanged(null);
        String colorShadeTableStr = getString("AAcuclrsh", null);
        int[][] parsedTable;
        if (StringUtils.isNotBlank(colorShadeTableStr)) {
            if (StringUtils.isBlank(colorShadeTableStr)) {
                parsedTable = ArrayUtil.EMPTY_INT_2D;
            } else {
                String[] rows = StringUtils.splitByChar(colorShadeTableStr, '§');
                String[] firstRow = StringUtils.splitByChar(rows[0], ';');
                // Every row gets the first row's cell count, and unfilled cells stay 0, so "1;2§3"
                // gives {{1,2},{3,0}}.
                int[][] table = (int[][]) Array.newInstance(int.class, rows.length, firstRow.length);

                for (int row = 0; row < rows.length; row++) {
                    String[] cells = StringUtils.splitByChar(rows[row], ';');

                    for (int cell = 0; cell < cells.length; cell++) {
                        // A cell that is not an integer throws NumberFormatException out of the
                        // load.
                        table[row][cell] = Integer.parseInt(cells[cell]);
                    }
                }

                parsedTable = table;
            }

            colorShadeTable = parsedTable;
            notifyChanged(null);
        }

        themeId = getInt(themeId, "AAthm");
        notifyChanged(null);
        loading = false;
    }

    public CustomColorSettings(String name, Document profile) {
        super(name, profile);
    }

}
