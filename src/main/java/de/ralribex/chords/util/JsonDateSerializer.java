/*
 * Converts java.util.Date values to and from JSON strings for Gson. Serializing always writes the
 * comma pattern. Deserializing tries that pattern first and then the same pattern without the
 * comma after the year, so text in either spelling reads back to a Date.
 */
package de.ralribex.chords.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JsonDateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {


    @Override
    public final Date deserialize(final JsonElement deserializer, final Type type, final JsonDeserializationContext context) {
        
        try {
            // Text without the comma after the year fails here and is retried with the second
            // pattern below.
            return COMMA_FORMAT.parse(deserializer.getAsString());
        } catch (ParseException e) {
            try {
                return PLAIN_FORMAT.parse(deserializer.getAsString());
            } catch (ParseException e2) {
                // Only when both patterns fail does Gson get a JsonParseException, with the second
                // pattern's failure as its cause.
                throw new JsonParseException("Failed to parse date: " + deserializer.getAsString(), e2);
            }
        }
    }

    @Override
    public final JsonElement serialize(final Date dateObj, final Type type, final JsonSerializationContext serialized) {
        // This adapter is registered for Date.class only.
        Date date = dateObj;
        return new JsonPrimitive(COMMA_FORMAT.format(date));
    }


    /**
     * Locale.US keeps month abbreviations and the AM/PM marker in English whatever the device
     * locale is, so stored text stays parseable.
     */
    public static final SimpleDateFormat  COMMA_FORMAT  = new SimpleDateFormat("MMM dd, yyyy, h:mm:ss a", Locale.US);
    public static final SimpleDateFormat  PLAIN_FORMAT  = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.US);
    
}
