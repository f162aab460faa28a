package unnamed;

import java.util.ArrayList;

/**
 * Callback receiving a list of results.
 */
public interface ResultCallback {

    /**
     * Receives the collected results as a raw list.
     */
    void onResult(ArrayList results);

}
