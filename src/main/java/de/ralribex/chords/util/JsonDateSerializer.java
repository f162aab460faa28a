package de.ralribex.chords.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ColorRangeTracker;
import unnamed.PrimitiveValue;
import unnamed.Deserializer;
import unnamed.Primitive;
import unnamed.HandlerSendException;
import unnamed.Transformer;

/**
 * Dates are written in the comma pattern and read in either the comma or the plain pattern, so
 * text written without the comma after the year still loads.
 */
public class JsonDateSerializer implements Transformer, Deserializer {


    @Override
    public final Object deserialize(final Primitive deserializer) {
        
        try {
            // The comma pattern is tried first because it is the one create writes.
            return COMMA_FORMAT.parse(deserializer.getAsString());
        } catch (ParseException e) {
            try {
                // Fallback for text with no comma between year and time, e.g. "Mar 05, 2020
                // 3:04:05 PM".
                return PLAIN_FORMAT.parse(deserializer.getAsString());
            } catch (ParseException e2) {
                // Only the second parse error is kept as the cause; the first one is dropped.
                throw new HandlerSendException("Failed to parse date: " + deserializer.getAsString(), e2);
            }
        }
    }

    @Override
    public final Primitive create(final Object dateObj, final ColorRangeTracker serialized) {
        // The cast throws ClassCastException for anything that is not a Date; this adapter is
        // registered for Date.class only.
        Date date = (Date) dateObj;
        return new PrimitiveValue(COMMA_FORMAT.format(date));
    }


    /**
     * Locale.US keeps month names and AM/PM in English whatever the device locale is.
     * SimpleDateFormat is not thread safe, and these shared static instances are used without
     * locking.
     */
    public static final SimpleDateFormat  COMMA_FORMAT  = new SimpleDateFormat("MMM dd, yyyy, h:mm:ss a", Locale.US);
    public static final SimpleDateFormat  PLAIN_FORMAT  = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.US);
    
}
