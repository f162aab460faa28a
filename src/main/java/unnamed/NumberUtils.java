/*
 * Static helpers for ints: lenient parsing with fallbacks and a cyclic step over 0..20. The two
 * arrays each hold seven fixed entries.
 */
package unnamed;

public abstract
class NumberUtils
{

   public static final
   String[] SUFFIXES = {"",
                        "m",
                        "m",
                        "",
                        "",
                        "m",
                        "°"};

   public static final
   int[] MAJOR_SCALE = { 0,
                         2,
                         4,
                         5,
                         7,
                         9,
                         11};

   /**
    * Integers are returned as they are and strings are parsed; any other type or unparsable text
    * yields defaultValue. Example: "12" gives 12, while "x" or 3L give the default.
    */
   public static
   int parseIntOrDefault(int defaultValue,
                         Object value)
   {
      int _value = defaultValue;
      if(value instanceof Integer)
      {
         return (Integer) value;
      }
      if (value instanceof String)
      {
         String s = (String) value;
         try
         {
            _value = Integer.parseInt(s);
         }
         catch(NumberFormatException o)
         {
            // intentionally empty
         }
         catch(NullPointerException e)
         {
            // intentionally empty
         }
      }
      return _value;
   }

   /**
    * Steps cyclically over 0..20: with up, 5 gives 4 and 0 gives 20; otherwise 19 gives 20 and 20
    * gives 0. Values outside the range go to 20 with up and to 0 otherwise.
    */
   public static
   long wrapIndex(
                             long value,
                             boolean up)
   {
      return (up) ?
             ((value > 0) && (value <= 20)) ?
             value - 1 :
             20 :
             ((value >= 0) && (value < 20)) ?
             value + 1 :
             0;
   }

   /**
    * False for null, for non-numeric text and for values beyond the int range such as
    * "2147483648".
    */
   public static
   boolean isInteger(String string)
   {
      try
      {
         Integer.parseInt(string);
         return true;
      }
      catch(NumberFormatException e)
      {
         return false;
      }
      catch(NullPointerException e)
      {
         return false;
      }
   }

   /**
    * Any parse failure is logged as a warning and returns pDefault.
    */
   public static
   int parseIntSafely(int pDefault,
                      String valueString)
   {
      int value;
      try
      {
         value = Integer.parseInt(
            valueString);
      }
      catch(Exception ex)
      {
         AndroidLogger logger = AppLog.getInstance();
         logger.warn(
            Strings2.concat(
               "Problems to parse int value. valueString: ",
               valueString,
               " value ",
               valueString));
         value = pDefault;
      }
      return value;
   }

}
