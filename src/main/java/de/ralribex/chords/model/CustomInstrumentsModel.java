/*
 * Keeps a list of custom instrument models that is created on first access. add and remove go
 * through getCustomInstrumentModels, so the list exists before they use it. equals and hashCode
 * read the field directly, so a holder whose list was never created is unequal to one holding an
 * empty list.
 */
package de.ralribex.chords.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of custom instrument models
 *
 */
public class CustomInstrumentsModel implements Serializable {

    /** list of custom instruments */
    private List<CustomInstrumentModel> customInstrumentModels;

    /**
     * Adds an model
     *
     * @param model
     * @return
     */
    public boolean add(CustomInstrumentModel model) {
        return getCustomInstrumentModels().add(model);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomInstrumentsModel)) {
            return false;
        }

        CustomInstrumentsModel that = (CustomInstrumentsModel) other;

        return customInstrumentModels != null ? customInstrumentModels.equals(that.customInstrumentModels)
                : that.customInstrumentModels == null;
    }

    /**
     * @return the customInstrumentModels
     */
    public List<CustomInstrumentModel> getCustomInstrumentModels() {
        // Creates the list on first use and returns the stored list itself, so changes callers
        // make to it change this model.
        if (customInstrumentModels == null) {
            customInstrumentModels = new ArrayList<CustomInstrumentModel>();
        }
        return customInstrumentModels;
    }

    @Override
    public int hashCode() {
        return customInstrumentModels != null ? customInstrumentModels.hashCode() : 0;
    }

    /**
     * Removes the item from the list
     *
     * @param item
     * @return
     */
    public boolean remove(CustomInstrumentModel item) {
        // Removes the first entry whose instrument, name id and name all match item, and returns
        // false when none matches.
        return getCustomInstrumentModels().remove(item);
    }
}
