/*
 * Renders a ProtoMessage4 as protobuf-style text by reflecting over its accessor methods.
 * appendMessage sorts the getters by name, picks list, map and single fields, and hands each one
 * to appendField. appendField writes one indented "name: value" line or a nested brace block, and
 * recurses into lists, maps, map entries and sub-messages. Each nesting level adds two spaces of
 * indent, and unknown fields are written last under their field numbers.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextFormatPrinter2 {
	//-[ CLASS FIELDS ]-----------------------------------------------------------------
  public static final char[] SPACES = new char[80];
	
  
	//-[ STATIC INITIALIZER ]-----------------------------------------------------------
  static {
    Arrays.fill(SPACES, ' ');
  }
  
  
	//-[ METHODS ]----------------------------------------------------------------------
  public static void appendField(StringBuilder output, int indentLevel, String fieldName, Object fieldValue) {
    // A list repeats the field name once per element, and a map once per entry, with each entry
    // written as a key/value block. An empty list or map writes nothing.
    if (fieldValue instanceof List) {
      List<?> list = (List<?>) fieldValue;
      for (Object value : list) {
        appendField(output, indentLevel, fieldName, value);
      }
      return;
    }
    if (fieldValue instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) fieldValue;
      for (Map.Entry<?, ?> m : map.entrySet()) {
        appendField(output, indentLevel, fieldName, m);
      }
      return;
    }
    output.append('\n');
    appendIndent(indentLevel, output);
    // Turns camel case into snake case: "noteName" becomes "note_name" and "URL" becomes "u_r_l".
    // An empty name is left as it is.
    if (!fieldName.isEmpty()) {
      StringBuilder sb = new StringBuilder();
      sb.append(Character.toLowerCase(fieldName.charAt(0)));
      for (int i = 1; i < fieldName.length(); ++i) {
        char ch = fieldName.charAt(i);
        if (Character.isUpperCase(ch)) {
          sb.append("_");
        }
        sb.append(Character.toLowerCase(ch));
      }
      fieldName = sb.toString();
    }
    output.append(fieldName);
    if (fieldValue instanceof String) {
      output.append(": \"");
      String s = (String) fieldValue;
      boolean escapeBackslash = false;
      boolean escapeSingle = false;
      boolean escapeDouble = false;
      for (int i = 0; i < s.length(); ++i) {
        char ch = s.charAt(i);
        // Any character outside printable ASCII makes TextEscaper escape the whole string's UTF-8
        // bytes. Clearing the flags stops the replacements below from running again on text that
        // is already escaped.
        if (ch < ' ' || ch > '~') {
          escapeDouble = false;
          escapeSingle = false;
          escapeBackslash = false;
          byte[] data = s.getBytes(StandardCharsets.UTF_8);
          s = TextEscaper.escape(data);
          break;
        }
        switch (ch) {
          case '"':
            escapeDouble = true;
            break;
          case '\\':
            escapeBackslash = true;
            break;
          case '\'':
            escapeSingle = true;
            break;
          default:
            break;
        }
      }
      // Backslashes are doubled first, so the backslashes added before quotes are not doubled too;
      // say "hi" becomes say \"hi\".
      if (escapeBackslash) {
        s = s.replace("\\", "\\\\");
      }
      if (escapeSingle) {
        s = s.replace("'", "\\'");
      }
      if (escapeDouble) {
        s = s.replace("\"", "\\\"");
      }
      output.append(s);
      output.append('"');
      return;
    }
    if (fieldValue instanceof ProtoByteString) {
      output.append(": \"");
      ProtoByteString s = (ProtoByteString) fieldValue;
      byte[] values;
      int size = s.size();
      // An empty byte string reuses the shared empty array instead of allocating a new one.
      if (size != 0) {
        values = new byte[size];
        s.copyTo(size, values);
      } else {
        values = HashUtil.EMPTY_BYTES;
      }
      output.append(TextEscaper.escape(values));
      output.append('"');
    } else if (fieldValue instanceof ProtoMessage4) {
      output.append(" {");
      // The nested message is indented two more spaces, and its closing brace returns to the
      // parent's level.
      appendMessage((ProtoMessage4) fieldValue, output, indentLevel + 2);
      output.append("\n");
      appendIndent(indentLevel, output);
      output.append("}");
    } else if (fieldValue instanceof Map.Entry) {
      int indentLevel2 = indentLevel + 2;
      output.append(" {");
      Map.Entry<?, ?> kv = (Map.Entry<?, ?>) fieldValue;
      appendField(output, indentLevel2, "key", kv.getKey());
      appendField(output, indentLevel2, "value", kv.getValue());
      output.append("\n");
      appendIndent(indentLevel, output);
      output.append("}");
    } else {
      // Everything else, including numbers, booleans, enums and null, is written through its
      // string form.
      output.append(": ");
      output.append(fieldValue);
    }
  }

  public static void appendIndent(int indentLevel, StringBuilder output) {
    int remaining = indentLevel;
    while (remaining > 0) {
      // Level 100 appends 80 spaces and then 20; zero or a negative level appends nothing.
      int n = Math.min(SPACES.length, remaining);
      output.append(SPACES, 0, n);
      remaining -= n;
    }
  }
  
  public static void appendMessage(ProtoMessage4 message, StringBuilder output, int indentLevel) {
    HashSet<String> setters = new HashSet<>();
    HashMap<String, Method> hazzers = new HashMap<>();
    // The TreeMap keeps getters in alphabetical order, which sets the order of fields in the
    // output.
    TreeMap<String, Method> getters = new TreeMap<>();
    Method[] methods = message.getClass().getDeclaredMethods();
    Method[] candidates = methods;
    int count = methods.length;

    for(int i = 0; i < count; ++i) {
      Method method = candidates[i];
      if(!Modifier.isStatic(method.getModifiers())) {
        String name = method.getName();
        if(name.length() >= 3) {
          if(method.getName().startsWith("set")) {
            setters.add(method.getName());
          } else if((method.getModifiers() & 1) == 1 && method.getParameterTypes().length == 0) {
            if(method.getName().startsWith("has")) {
              hazzers.put(method.getName(), method);
            } else if(method.getName().startsWith("get")) {
              getters.put(method.getName(), method);
            }
          }
        }
      }
    }

    for (Map.Entry<String, Method> entry : getters.entrySet()) {
      String suffix = entry.getKey().substring(3);
      // "getNotesList" returning List is written as field "notes"; "getList" and
      // "...OrBuilderList" are left out.
      if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
        Method listGetter = entry.getValue();
        if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
          appendField(output, indentLevel, suffix.substring(0, suffix.length() - 4), ProtoMessage4.readValue(listGetter, message));
          continue;
        }
      }
      // A map getter must return Map and be public and not deprecated; "getTagsMap" is written as
      // field "tags".
      if (suffix.endsWith("Map") && !suffix.equals("Map")) {
        Method mapGetter = entry.getValue();
        if (mapGetter != null && mapGetter.getReturnType().equals(Map.class)
            && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
          appendField(output, indentLevel, suffix.substring(0, suffix.length() - 3), ProtoMessage4.readValue(mapGetter, message));
          continue;
        }
      }
      // Skip the "...Bytes" accessor when a matching string getter exists
      if (setters.contains("set".concat(suffix))
          && (!suffix.endsWith("Bytes") || !getters.containsKey("get".concat(suffix.substring(0, suffix.length() - 5))))) {
        // Reaching this point needs a setter named after the suffix, so a get method without a
        // matching setter is never printed.
        Method getter = entry.getValue();
        // When a has-method exists, its Boolean result alone decides whether the field is present.
        Method hazzer = hazzers.get("has".concat(suffix));
        if (getter != null) {
          Object value = ProtoMessage4.readValue(getter, message);
          boolean hasValue;
          if (hazzer == null) {
            // Without a has-method, only non-default values are printed
            if (value instanceof Boolean) {
              hasValue = (Boolean) value;
            } else if (value instanceof Integer) {
              hasValue = ((Integer) value).intValue() != 0;
            } else if (value instanceof Float) {
              // Comparing raw bits makes 0.0 count as a default, while -0.0 counts as set.
              hasValue = Float.floatToRawIntBits(((Float) value).floatValue()) != 0;
            } else if (value instanceof Double) {
              hasValue = Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0L;
            } else if (value instanceof String) {
              hasValue = !value.equals("");
            } else if (value instanceof ProtoByteString) {
              hasValue = !value.equals(ProtoByteString.EMPTY);
            } else if (value instanceof ProtoMessageType) {
              // A message counts as set unless it is the same object that its getValue(6) returns.
              hasValue = value != ((ProtoMessage4) value).getValue(6);
            } else if (value instanceof Enum) {
              hasValue = ((Enum) value).ordinal() != 0;
            } else {
              // Any other value, including null, counts as set and is printed.
              hasValue = true;
            }
          } else {
            hasValue = (Boolean) ProtoMessage4.readValue(hazzer, message);
          }
          if (hasValue) {
            appendField(output, indentLevel, suffix, value);
          }
        }
      }
    }

    UnknownFieldSet unknownFields = message.unknownFields;
    if (unknownFields != null) {
      for (int i = 0; i < unknownFields.count; ++i) {
        // The low three bits of a tag hold the wire type, so >>> 3 leaves the field number; tag 26
        // is written as field "3".
        appendField(output, indentLevel, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.values[i]);
      }
    }
  }
  
} //Class end
