package unnamed;

import java.io.Serializable;

/**
 * Told the result of a choice: a picked folder, list position, tuning, instrument or song name.
 */
public interface TuningListener {
    void onResult(Serializable value);
}
