package unnamed;

import java.util.Date;

/**
 * One logbook entry, a row of LOGBOOK_ENTRY: when it started (DATE, also its key), when it was
 * last changed (MODIFIED), how many seconds it lasted (DURATION), its category (TOOL: a tool's
 * section id written as a number, or a text the user typed), its name (NAME), notes (NOTES) and
 * the three ratings STATUS, ENERGY and MOOD.
 */
public class ItemMenuInfo {

    public Date date;
    public Long modified;
    public int duration;
    public String category;
    public String name;
    public String notes;
    public int status;
    public int energy;
    public int mood;

    public ItemMenuInfo(Date date, Long modified, int duration, String category, String name, String notes,
                        int status, int energy, int mood) {
        this.date = date;
        this.modified = modified;
        this.duration = duration;
        this.category = category;
        this.name = name;
        this.notes = notes;
        this.status = status;
        this.energy = energy;
        this.mood = mood;
    }

    /** A running entry, started at date. */
    public ItemMenuInfo(Date date, String category, String name) {
        this.date = date;
        this.category = category;
        this.name = name;
    }

    /** Ends a running entry: its duration becomes the whole seconds since its date. */
    public void stop() {
        if (date != null) {
            duration = (int) Math.max(0L, (System.currentTimeMillis() - date.getTime()) / 1000L);
        }
    }

    /** True for a category that is a tool's section id (digits only), false for a typed one. */
    public static boolean isNumber(String category) {
        if (category == null || category.isEmpty()) {
            return false;
        }
        for (int i = 0; i < category.length(); i++) {
            if (!Character.isDigit(category.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The section id of a category, or -1 when it is no number. */
    public static int toInt(String category) {
        if (!isNumber(category)) {
            return -1;
        }
        try {
            return Integer.parseInt(category);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
