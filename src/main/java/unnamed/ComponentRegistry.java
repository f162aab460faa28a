/*
 * Declares a component lookup by registrar, plus a shared ErrorLog built with 10.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentRegistry {

    ErrorLog CACHE = new ErrorLog(10);

    List getComponents(ComponentRegistrar registrar);

}
