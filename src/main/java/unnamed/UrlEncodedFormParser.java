/*
 * Parses URL-encoded form text from a reader into the fields of a target object, and holds the
 * form content type with a UTF-8 charset parameter. Keys that match a field found by FieldIndex
 * are converted to that field's resolved type. Array elements go to an AppContext2 sink, which is
 * finished at the end of input. Collection fields gain one element for each time the key appears,
 * and other fields keep the last value. Keys with no field are collected as lists of strings when
 * the target is a Map, and dropped otherwise.
 */
package unnamed;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class UrlEncodedFormParser {
   public static final String formContentType;

   static {
      ContentTypeBuilder builder = new ContentTypeBuilder("application/x-www-form-urlencoded");
      Charset charset = StandardCharsets.UTF_8;
      builder.addParameter("charset", charset == null ? null : charset.name());
      formContentType = builder.build();
   }

   public static void parse(StringReader reader, ParsedUrl target, boolean decode) {
      try {
         int ch;
         Class<?> destClass = target.getClass();
         FieldIndex scan = FieldIndex.of(destClass, false);
         // Generic field types are resolved against the target's own class.
         List<Type> typeStack = Arrays.asList(destClass);
         GenericDataType gdm = GenericDataType.class.isAssignableFrom(destClass) ? target : null;
         Map map = Map.class.isAssignableFrom(destClass) ? target : null;
         AppContext2 sink = new AppContext2(target);
         // onKey turns false at the first '=' of a pair, and any later '=' belongs to the value,
         // so "a=b=c" gives key a and value b=c.
         boolean onKey = true;
         StringWriter keyBuf = new StringWriter();
         StringWriter valBuf = new StringWriter();

         while (true) {
            ch = reader.read();
            // '&' (38) ends a pair, '=' (61) separates key from value
            if (ch != -1 && ch != 38) {
               if (ch != 61) {
                  if (onKey) {
                     keyBuf.write(ch);
                  } else {
                     valBuf.write(ch);
                  }
                  continue;
               }

               if (onKey) {
                  onKey = false;
                  continue;
               }

               valBuf.write(ch);
               continue;
            }

            // Decoding happens only after the whole pair is read, so an encoded & or = inside a
            // key or value is kept as data.
            String key = decode ? UrlDecoder.decode(keyBuf.toString()) : keyBuf.toString();
            // Pairs with an empty key, such as those from "&&" or "=x", are dropped. A key with no
            // '=' gets an empty value.
            if (key.length() != 0) {
               String value = decode ? UrlDecoder.decode(valBuf.toString()) : valBuf.toString();
               FieldEntry field = scan.find(key);
               if (field != null) {
                  Field member = field.field;
                  Type fieldType = TypeResolver.resolve(typeStack, member.getGenericType());
                  if (GenericTypes.isArray(fieldType)) {
                     Type componentType = GenericTypes.componentOf(fieldType);
                     Class<?> elementClass = GenericTypes.resolveClass(typeStack, componentType);
                     sink.assign(member, elementClass, TypeResolver.convertValue(value, TypeResolver.resolve(typeStack, elementClass)));
                  } else {
                     Class<?> rawType = GenericTypes.resolveClass(typeStack, fieldType);
                     if (GenericTypes.isAssignable(rawType, Iterable.class)) {
                        Collection list = (Collection)FieldEntry.get(member, target);
                        // A collection field that is still null gets a new collection of the
                        // field's type, stored before the first element is added.
                        if (list == null) {
                           list = TypeResolver.createCollection(fieldType);
                           field.set(target, list);
                        }

                        // A field typed Object has no element type to read, so a null type is
                        // passed to conversion.
                        Type argType = fieldType == Object.class ? null : GenericTypes.getTypeArgument(fieldType, Iterable.class, 0);
                        list.add(TypeResolver.convertValue(value, TypeResolver.resolve(typeStack, argType)));
                     } else {
                        field.set(target, TypeResolver.convertValue(value, TypeResolver.resolve(typeStack, fieldType)));
                     }
                  }
               } else if (map != null) {
                  // Unmatched keys collect every value in order, so "t=1&t=2" gives the list [1,
                  // 2]. For a GenericDataType target, the new list is stored through setField
                  // instead of put.
                  ArrayList<String> entries = (ArrayList<String>)map.get(key);
                  if (entries == null) {
                     entries = new ArrayList();
                     if (gdm != null) {
                        gdm.setField(entries, key);
                     } else {
                        map.put(key, entries);
                     }
                  }

                  entries.add(value);
               }
            }

            // Each pair starts with fresh buffers. The end of input is handled like '&', so the
            // last pair is stored before finish runs.
            keyBuf = new StringWriter();
            valBuf = new StringWriter();
            if (ch == -1) {
               sink.finish();
               return;
            }

            onKey = true;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (such as the reader's IOException) without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
