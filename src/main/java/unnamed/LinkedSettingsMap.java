/*
 * Settings map whose constructors copy every entry of another map, or of ExtrasDefaults.EMPTY when
 * given only an int, which is ignored.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedSettingsMap extends ExtrasMap {

   public LinkedSettingsMap(int n) {
      this(ExtrasDefaults.EMPTY);
   }

   public LinkedSettingsMap(ExtrasMap initial) {
      super();
      initial.getClass();
      LinkedHashMap<Object,Object> entries = initial.map;
      entries.getClass();
      this.map.putAll(entries);
   }

}
