/*
 * Contract for code that is handed a ComponentActivity to act on.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public interface ActivityCallback {
    void apply(ComponentActivity componentActivity);
}
