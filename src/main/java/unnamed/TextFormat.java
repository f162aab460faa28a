/*
 * Builds a protobuf-style text dump of a GeneratedMessage by reflection. printMessage finds
 * getters, setters and has-methods, decides which fields are present, and passes each one to
 * printField. printField writes one indented "name: value" or "name { ... }" entry per line. Lists
 * and maps are flattened into one entry per element, nested messages and map entries recurse with
 * two more spaces of indent, and stored unknown fields are printed last under their field numbers.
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

public abstract class TextFormat {
	
	public static final char[] SPACES;
	static {
		SPACES = new char[80];
		Arrays.fill(SPACES, ' ');
	}

	/**
	 * Appends spaces from SPACES in chunks of at most 80, so any indent works: 170 appends 80, 80,
	 * then 10. Zero or a negative indent adds nothing.
	 */
	public static void appendIndent(final int indent, final StringBuilder builder) {
		final int chunks = 80;
		int remainingIndent = indent;

		while (remainingIndent > 0) {
			final int count = (remainingIndent > chunks) ? chunks : remainingIndent;
			builder.append(SPACES, 0, count);
			remainingIndent -= count;
		}

	}

	/**
	 * Every entry starts with a newline, so the output begins with one too.
	 */
	public static void printField(final StringBuilder buff, final int indent, final String name, final Object value) {
		if (value instanceof List<?>) {
			for (final Object object : (List<?>) value)
				printField(buff, indent, name, object);
			return;
		}
		if (value instanceof Map<?, ?>) {
			for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				printField(buff, indent, name, entry);
			return;
		}

		buff.append("\n");
		appendIndent(indent, buff);
		String fieldName;
		// Turns camel case into lower snake case, so "NoteName" becomes "note_name". An empty name
		// is kept, and names of digits such as unknown field numbers pass through unchanged.
		if (!name.isEmpty()) {
			StringBuilder lowerName = new StringBuilder();
			lowerName.append(Character.toLowerCase(name.charAt(0)));
			for (int i = 1; i < name.length(); i++) {
				final char ch = name.charAt(i);
				if (Character.isUpperCase(ch)) {
					lowerName.append("_");
				}
				lowerName.append(Character.toLowerCase(ch));
			}
			fieldName = lowerName.toString();
		} else
			fieldName = name;
		buff.append(fieldName);

		if (value instanceof String) {
			buff.append(": \"");
			// Strings are encoded to UTF-8 first, so they are escaped as bytes in the same way as
			// ByteString values.
			final String text = TextFormatEscaper.escapeBytes(new LiteralBytes(((String) value).getBytes(ProtoCharsets.UTF_8)));
			buff.append(text);
			buff.append('"');
		} else if (value instanceof ByteString) {
			buff.append(": \"");
			buff.append(TextFormatEscaper.escapeBytes((ByteString) value));
			buff.append('"');
		} else if (value instanceof GeneratedMessage) {
			buff.append(" {");
			printMessage((GeneratedMessage) value, buff, indent + 2);
			buff.append("\n");
			appendIndent(indent, buff);
			buff.append("}");
		} else if (value instanceof Map.Entry<?, ?>) {
			buff.append(" {");
			final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
			final int entryIndent = indent + 2;
			printField(buff, entryIndent, "key", entry.getKey());
			printField(buff, entryIndent, "value", entry.getValue());
			buff.append("\n");
			appendIndent(indent, buff);
			buff.append("}");
		} else {
			buff.append(": ");
			buff.append(value);
		}
	}

	public static void printMessage(final GeneratedMessage msg, final StringBuilder buff, final int indent) {
		final Set<String> setters = new HashSet<>();
		final Map<String, Method> hasMethods = new HashMap<>();
		// A TreeMap keeps the getters sorted by name, so fields print in alphabetical order rather
		// than in declaration order.
		final Map<String, Method> getMethods = new TreeMap<>();
		for (final Method method : msg.getClass().getDeclaredMethods())
			if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3)
				if (method.getName().startsWith("set"))
					setters.add(method.getName());
				else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0)
					if (method.getName().startsWith("has"))
						hasMethods.put(method.getName(), method);
					else if (method.getName().startsWith("get"))
						getMethods.put(method.getName(), method);

		for (final Map.Entry<String, Method> entry : getMethods.entrySet()) {
			final String name = entry.getKey().substring(3);

			// Repeated fields come from getters ending in List that return java.util.List,
			// skipping OrBuilderList getters. The name is shortened with Utils.trimRange(name, 4,
			// 0), 4 being the length of "List", and each list element becomes its own entry.
			if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
				final Method getMethod = entry.getValue();
				if (getMethod != null && getMethod.getReturnType().equals(List.class)) {
					final Object value = GeneratedMessage.invokeMethod(getMethod, msg);
					final String fieldName = Utils.trimRange(name, 4, 0);
					printField(buff, indent, fieldName, value);
					continue;
				}
			}

			// Map fields are read only from public, non-deprecated getters ending in Map that
			// return java.util.Map.
			if (name.endsWith("Map") && !name.equals("Map")) {
				final Method getMethod = entry.getValue();
				if (getMethod != null && getMethod.getReturnType().equals(Map.class) && !getMethod.isAnnotationPresent(Deprecated.class)
						&& Modifier.isPublic(getMethod.getModifiers())) {
					final Object value = GeneratedMessage.invokeMethod(getMethod, msg);
					final String fieldName = Utils.trimRange(name, 3, 0);
					printField(buff, indent, fieldName, value);
					continue;
				}
			}

			// Other getters count as fields only when a matching setter exists. A getFooBytes
			// getter is skipped when getFoo exists, so string fields are not printed twice.
			if (!setters.contains("set" + name))
				continue;
			if (name.endsWith("Bytes") && getMethods.containsKey("get" + name.substring(0, name.length() - 5)))
				continue;
			final Method getMethod = entry.getValue();
			final Method hasMethod = hasMethods.get("has" + name);
			if (getMethod != null) {
				final Object value = GeneratedMessage.invokeMethod(getMethod, msg);
				final boolean printValue;
				if (hasMethod == null) {
					// Without a has-method only non-default values are printed
					if (value instanceof Boolean) {
						printValue = (Boolean) value;
					} else if (value instanceof Integer) {
						printValue = (Integer) value != 0;
					} else if (value instanceof Float) {
						// Raw bits are compared, so -0.0 counts as non-default and is printed
						// while +0.0 is not.
						printValue = Float.floatToRawIntBits((Float) value) != 0;
					} else if (value instanceof Double) {
						printValue = Double.doubleToRawLongBits((Double) value) != 0;
					} else if (value instanceof String) {
						printValue = !value.equals("");
					} else if (value instanceof ByteString) {
						printValue = !value.equals(ByteString.EMPTY);
					} else if (value instanceof MessageInfo) {
						// A nested message is printed unless it is the default instance itself,
						// since identity is compared rather than equals.
						printValue = value != ((MessageInfo) value).defaultInstance();
					} else if (value instanceof Enum<?>) {
						printValue = ((Enum<?>) value).ordinal() != 0;
					} else {
						printValue = true;
					}
				} else {
					printValue = (Boolean) GeneratedMessage.invokeMethod(hasMethod, msg);
				}

				if (printValue) {
					printField(buff, indent, name, value);
				}
			}
		}

		// Unknown fields use the field number (tag >>> 3) as their name, so a stored tag of 42
		// prints as field 5.
		if (msg.unknownFields != null) {
			for (int i = 0; i < msg.unknownFields.count; i++) {
				final int tag = msg.unknownFields.tags[i];
				printField(buff, indent, String.valueOf(tag >>> 3), msg.unknownFields.values[i]);
			}
		}
	}
}
