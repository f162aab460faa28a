/*
 * Prints message objects as indented protobuf-style text by reflecting over their getters.
 * appendMessage picks which fields to print. appendField writes one name and value per line and
 * recurses into nested messages, lists, maps and map entries, adding two spaces of indent for each
 * nested block. Field names are converted from camelCase to snake_case, and unknown fields are
 * printed by their field number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
  /**
   * Eighty blanks that appendIndent copies in chunks, so it never appends one space at a time.
   */
  public static final char[] spaces = new char[80];
  static {
    Arrays.fill(spaces, ' ');
  }

  public static void appendField(StringBuilder sb, int indent, String name, Object val) {
    // A list prints one line per element, all under the same name. A map prints one block with a
    // key and a value for each entry.
    if (val instanceof List) {
      for (Object o : (List<?>) val) {
        appendField(sb, indent, name, o);
      }
    } else if (val instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) val).entrySet()) {
        appendField(sb, indent, name, entry);
      }
    } else {
      // Each field starts on a new line, so the output begins with a newline.
      sb.append('\n');
      appendIndent(indent, sb);
      // An empty name is written as it is, skipping the conversion that needs a first character.
      if (!name.isEmpty()) {
        // camelCase -> snake_case
        StringBuilder sb1 = new StringBuilder();
        // Example: fooBarId becomes foo_bar_id, and an all-caps name such as URL becomes u_r_l.
        char c = name.charAt(0);
        sb1.append(Character.toLowerCase(c));
        int len = name.length();
        for (int i = 1; i < len; ++i) {
          c = name.charAt(i);
          if (Character.isUpperCase(c)) {
            sb1.append("_");
          }
          sb1.append(Character.toLowerCase(c));
        }
        name = sb1.toString();
      }
      sb.append(name);
      // Strings are encoded with TextEncoding.CHARSET and escaped as bytes, the same way ByteData
      // values are.
      if (val instanceof String) {
        sb.append(": \"");
        sb.append(TextEscaper.escapeBytes(
            new ByteData(((String) val).getBytes(TextEncoding.CHARSET))));
        sb.append('"');
      } else if (val instanceof ByteData) {
        sb.append(": \"");
        sb.append(TextEscaper.escapeBytes((ByteData) val));
        sb.append('"');
      } else if (val instanceof DelegateTarget) {
        sb.append(" {");
        appendMessage((DelegateTarget) val, sb, indent + 2);
        sb.append("\n");
        appendIndent(indent, sb);
        sb.append("}");
      } else if (val instanceof Map.Entry) {
        sb.append(" {");
        Map.Entry entry = (Map.Entry) val;
        appendField(sb, indent + 2, "key", entry.getKey());
        appendField(sb, indent + 2, "value", entry.getValue());
        sb.append("\n");
        appendIndent(indent, sb);
        sb.append("}");
      } else {
        // Any other value, such as a number, boolean or enum, is written with its toString.
        sb.append(": ").append(val);
      }
    }
  }

  public static void appendIndent(int indent, StringBuilder sb) {
    // Example: an indent of 170 appends 80, 80 and then 10 spaces. Zero or a negative indent
    // appends nothing.
    while (indent > 0) {
      int blankUpto = indent <= 80 ? indent : 80;
      sb.append(spaces, 0, blankUpto);
      indent -= blankUpto;
    }
  }

  public static void appendMessage(DelegateTarget message, StringBuilder sb, int indent) {
    // Setters are collected at any visibility, but getters and has-methods only when public and
    // without parameters. The TreeMap orders getters by name, so the output order is stable.
    final Set<String> setters = new HashSet<String>();

    final Map<String, Method> has = new HashMap<String, Method>();

    final TreeMap<String, Method> gets = new TreeMap<String, Method>();

    for (Method method : message.getClass().getDeclaredMethods()) {

      if (Modifier.isStatic(method.getModifiers())) {
        continue;
      }

      // A shorter name cannot carry a set, get or has prefix.
      if (method.getName().length() < 3) {
        continue;
      }
      if (method.getName().startsWith("set")) {
        setters.add(method.getName());
        continue;
      }
      if (!Modifier.isPublic(method.getModifiers())) {
        continue;
      }
      if (method.getParameterTypes().length != 0) {
        continue;
      }
      if (method.getName().startsWith("has")) {
        has.put(method.getName(), method);
      } else if (method.getName().startsWith("get")) {
        gets.put(method.getName(), method);
      }
    }

    for (Map.Entry<String, Method> entry : gets.entrySet()) {
      String suffix = entry.getKey().substring(3);

      // A repeated field is a getter ending in List that returns java.util.List, excluding
      // OrBuilderList getters and a getter named only getList. Utils.trimRange receives 4, the
      // length of List.
      if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
        Method listGetter = entry.getValue();
        if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
          appendField(
              sb, indent, Utils.trimRange(suffix, 4, 0), DelegateTarget.invokeGetter(listGetter, message));
          continue;
        }
      }

      // A map field is a public, non-deprecated getter ending in Map that returns java.util.Map.
      if (suffix.endsWith("Map") && !suffix.equals("Map")) {
        Method mapGetter = entry.getValue();
        if (mapGetter != null
            && mapGetter.getReturnType().equals(Map.class)
            && !mapGetter.isAnnotationPresent(Deprecated.class)
            && Modifier.isPublic(mapGetter.getModifiers())) {
          appendField(
              sb, indent, Utils.trimRange(suffix, 3, 0), DelegateTarget.invokeGetter(mapGetter, message));
          continue;
        }
      }

      // Any other getter counts as a field only when a setter with the same suffix exists.
      if (!setters.contains("set" + suffix)) {
        continue;
      }

      // Example: getNameBytes is skipped when getName exists, so only getName is printed.
      if (suffix.endsWith("Bytes") && gets.containsKey("get" + suffix.substring(0, suffix.length() - 5))) {
        continue;
      }

      Method getter = entry.getValue();
      Method hasMethod = has.get("has" + suffix);
      if (getter != null) {
        Object value = DelegateTarget.invokeGetter(getter, message);
        // without a has-method only values that differ from the default are printed
        boolean show = true;
        // Without a has-method, a value is hidden when it is false, zero, an empty string,
        // ByteData.EMPTY, the first enum constant, or the same object that invokeOperation(6)
        // returns. Values of other types are always printed.
        if (hasMethod == null) {
          if (value instanceof Boolean) {
            show = ((Boolean) value).booleanValue();
          } else if (value instanceof Integer) {
            show = !value.equals(0);
          } else if (value instanceof Float) {
            show = !value.equals(0.0f);
          } else if (value instanceof Double) {
            show = !value.equals(0.0);
          } else if (value instanceof String) {
            show = !value.equals("");
          } else if (value instanceof ByteData) {
            show = !value.equals(ByteData.EMPTY);
          } else if (value instanceof ProtoMessage) {
            show = value != ((DelegateTarget) (ProtoMessage) value).invokeOperation(6);
          } else if (value instanceof Enum) {
            show = ((Enum<?>) value).ordinal() != 0;
          }
        } else {
          // With a has-method, its result alone decides, so a field set to its default value still
          // prints.
          show = (boolean) DelegateTarget.invokeGetter(hasMethod, message);
        }
        if (show) {
          appendField(sb, indent, suffix, value);
        }
      }
    }

    UnknownFieldList unknownFields = message.unknownFields;
    if (unknownFields != null) {
      for (int i = 0; i < unknownFields.count; i++) {
        int tag = unknownFields.tags[i];
        Object value = unknownFields.values[i];
        // tag >>> 3 drops the three low bits and leaves the field number, so tag 26 prints as 3.
        appendField(sb, indent, String.valueOf(tag >>> 3), value);
      }
    }
  }
}
