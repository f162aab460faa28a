/*
 * Declares an abstract list lookup and two static toolbar helpers. One turns a stored,
 * semicolon-separated list of id resource names into resource ids. The other fills in a missing
 * toolbar item name from a string resource, a description resource or a title-cased resource name.
 */
package unnamed;

import android.content.Context;

import de.ralribex.droid.toolbar.ToolbarItem;

import java.util.List;

public abstract class Equivalence {

    public abstract List lookup(String str, List list);

    public static int[] loadToolbarIds(Context context, int i) {
        String iconResourceName = StringUtils.getResourceName(context, i);
        PrefixedSettings appModel = AppModels.appModel;
       // The settings key is "aTbId" followed by the resource name of i, so each value of i reads
       // its own stored list.
       String toolbarItemIds = appModel.getString("aTbId" + iconResourceName, null);
        String[] arrayList= null;

        if(StringUtils.isNotBlank(toolbarItemIds)){
            arrayList = StringUtils.splitByChar(toolbarItemIds,';');}

        // Null is returned both when nothing is stored and when splitting yields no entries, so
        // callers never get an empty array. For example, "a;b" gives two ids.
        if (ArrayUtil.isNotEmpty(arrayList)) {
            int[] idArray = new int[arrayList.length];
            for (int j = 0; j < arrayList.length; j++) {
                idArray[j] = StringUtils.getIdResIdByName(context, arrayList[j]);
            }
            return idArray;
        }
        return null;
    }

    public static void ensureTitleCaseName(ToolbarItem toolbarItem) {
        // Only items without a name change. A name id above zero wins, then a description
        // resource, then the resource name of the item id.
        if (StringUtils.isBlank(toolbarItem.getName())) {
            if (toolbarItem.getNameId() > 0) {
                toolbarItem.setName(App.getString(toolbarItem.getNameId()));
                return;
            }
            if (toolbarItem.getDescResId() != null) {
                toolbarItem.setName(App.getString(toolbarItem.getDescResId()));
                return;
            }
            String name = StringUtils.getResourceName(App.settingsStore.context, toolbarItem.getId());
            int none = DiacriticPatterns.NONE;
            // capitalize the first letter of every word
            if (name != null && name.length() != 0) {
                boolean titleCaseNext = true;
                int len = name.length();
                // A string never holds more code points than chars, so len slots are enough, and
                // outOffset ends as the code-point count.
                int[] newCodePoints = new int[len];
                int outOffset = 0;

                // idx advances by one or two chars per code point while outOffset advances by one
                // each pass. For example, "tool bar" becomes "Tool Bar", and letters after the
                // first of a word keep their case.
                for (int idx = 0; idx < len; outOffset++) {
                    int codePoint = name.codePointAt(idx);
                    if (Character.isWhitespace(codePoint)) {
                        newCodePoints[outOffset] = codePoint;
                        idx += Character.charCount(codePoint);
                        titleCaseNext = true;
                    } else {
                        if (titleCaseNext) {
                            codePoint = Character.toTitleCase(codePoint);
                            titleCaseNext = false;
                        }

                        newCodePoints[outOffset] = codePoint;
                        idx += Character.charCount(codePoint);
                    }
                }

                name = new String(newCodePoints, 0, outOffset);
            }

            // A null or empty resource name is stored unchanged.
            toolbarItem.setName(name);
        }

    }
}
