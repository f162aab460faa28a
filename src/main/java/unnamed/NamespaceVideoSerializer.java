/*
 * Reads and writes two tagged JSON object shapes: a user namespace tagged "user" with two required
 * string ids, and video metadata tagged "video" with four optional fields. An instance's type
 * picks the shape, 0 for the user form and any other value for video, and readValue and writeValue
 * route to the static helpers. Unless called with wasProperty, the readers check the opening brace
 * and tag. They then loop over field names, skipping unknown ones, and close the object. Finally
 * they call describe() on the result and hand it to EventDispatcher before returning it.
 */
package unnamed;

import java.util.Date;

public final class NamespaceVideoSerializer extends TaggedJsonSerializer {

    /**
     * Shared instances: type 0 handles UserNamespace and type 1 handles VideoMetadata.
     */
    public static final NamespaceVideoSerializer userSerializer = new NamespaceVideoSerializer(0);
    public static final NamespaceVideoSerializer videoSerializer = new NamespaceVideoSerializer(1);

    public final int type;

    public NamespaceVideoSerializer(int type) {
            this.type = type;
    }

    @Override
    public Object readValue(FieldTarget fg) {
        switch (type) {
            case 0:
                return readUserNamespace(fg, false);
            default:
                return readVideoMetadata(fg, false);
        }
    }

    /**
     * With wasProperty true, no opening brace, tag or closing brace is read here, so parsing
     * starts and stops at the object's fields.
     */
    public static UserNamespace readUserNamespace(FieldTarget fg, boolean wasProperty) {

        String tag = null;
        Serializers serializer = Serializers.stringSerializer;
        if (! wasProperty) {
            JsonStreams.expectStartObject(fg);
            String typeName = TaggedJsonSerializer.readTag(fg);
            // A "user" tag clears tag so parsing continues; any other tag, such as "team", is kept
            // and reported below as an unmatched subtype.
            if ("user".equals(typeName)) {
                tag = null;
            }
            else {
                tag = typeName;
            }
        }

        if (tag != null) {
            JsonParseErrors.throwParseError(fg, Strings2.concat("No subtype found that matches tag: \"", tag,
                    "\""));
            return null;
        }
        else {
            String tailState = null;
            String userId = null;

            // Consumes field and value pairs until the current token is no longer a field name,
            // which stops at the object's closing token; the cast requires fg to be a
            // BaseFieldTarget.
            while (((BaseFieldTarget)fg).currentToken == TokenKind.FIELD_NAME) {
                String fieldName = fg.currentFieldName();
                fg.advance();
                if ("root_namespace_id".equals(fieldName)) {
                    // Field order does not matter, and a repeated field overwrites the earlier
                    // value.
                    tailState = (String)serializer.deserialize(fg);
                }
                else if ("home_namespace_id".equals(fieldName)) {
                    userId = (String)serializer.deserialize(fg);
                }
                else {
                    JsonStreams.skipValue(fg);
                }
            }

            // Both ids are required, and a missing one raises a parse error naming it, with
            // root_namespace_id checked first.
            if (tailState == null) {
                JsonParseErrors.throwParseError(fg, "Required field \"root_namespace_id\" missing.");
                return null;
            }
            else if (userId == null) {
                JsonParseErrors.throwParseError(fg, "Required field \"home_namespace_id\" missing.");
                return null;
            }
            else {
                UserNamespace value = new UserNamespace(tailState, userId);
                if (! wasProperty) {
                    JsonStreams.expectEndObject(fg);
                }

                value.describe();
                EventDispatcher.dispatch(value);
                return value;
            }
        }
    }

    /**
     * Follows the same flow as readUserNamespace for the "video" tag, but every field is optional:
     * an object holding only the tag yields VideoMetadata with all four values null.
     */
    public static VideoMetadata readVideoMetadata(FieldTarget fg, boolean wasProperty) {
        String tag = null;

        if (! wasProperty) {
            JsonStreams.expectStartObject(fg);
            String typeName = TaggedJsonSerializer.readTag(fg);
            if ("video".equals(typeName)) {
                tag = null;
            }
            else {
                tag = typeName;
            }
        }

        if (tag != null) {
            JsonParseErrors.throwParseError(fg, Strings2.concat("No subtype found that matches tag: \"", tag,
                    "\""));
            return null;
        }
        else {
            Dimensions dimensions = null;
            GeoLocation location = null;
            Date timeTaken = null;
            Long duration = null;

            while (((BaseFieldTarget)fg).currentToken == TokenKind.FIELD_NAME) {
                String fieldName = fg.currentFieldName();
                fg.advance();
                if ("dimensions".equals(fieldName)) {
                    // dimensions and location go through NullSafeJsonAdapter around the model
                    // serializers, and time_taken and duration go through ElementSerializer with
                    // argument 2 around the base serializers; writeVideoMetadata uses the same
                    // pairs, so both directions match.
                    dimensions = (Dimensions)new NullSafeJsonAdapter(ModelSerializers.dimensionsSerializer).deserialize(fg);
                }
                else if ("location".equals(fieldName)) {
                    location = (GeoLocation)new NullSafeJsonAdapter(ModelSerializers.locationSerializer).deserialize(fg);
                }
                else if ("time_taken".equals(fieldName)) {
                    timeTaken = (Date)new ElementSerializer(Serializers.dateSerializer, 2).deserialize(fg);
                }
                else if ("duration".equals(fieldName)) {
                    duration = (Long)new ElementSerializer(Serializers.longSerializer, 2).deserialize(fg);
                }
                else {
                    JsonStreams.skipValue(fg);
                }
            }

            VideoMetadata value = new VideoMetadata(dimensions, location, timeTaken, duration);
            if (! wasProperty) {
                JsonStreams.expectEndObject(fg);
            }

            value.describe();
            EventDispatcher.dispatch(value);
            return value;
        }
    }

    /**
     * The cast follows type, so passing a VideoMetadata to a type-0 instance fails with a
     * ClassCastException.
     */
    @Override
    public void writeValue(Object object, JsonOutput tf) {
        switch (type) {
            case 0:
                writeUserNamespace((UserNamespace)object, tf);
                break;
            default:
                writeVideoMetadata((VideoMetadata)object, tf);
        }
    }

    public static void writeUserNamespace(UserNamespace value, JsonOutput tf) {
        // The helper is given the tag pair and the first field name, so the next call writes
        // root_namespace_id's value directly, and writeEndObject below closes the object.
        Strings2.writeTaggedStart(tf, ".tag", "user", "root_namespace_id");
        tf.writeString(value.rootNamespaceId);
        tf.writeFieldName("home_namespace_id");
        tf.writeString(value.homeNamespaceId);
        tf.writeEndObject();
    }

    /**
     * Writes ".tag" before any field and emits each field only when it is non-null; omitted fields
     * read back as null in readVideoMetadata.
     */
    public static void writeVideoMetadata(VideoMetadata value, JsonOutput tf) {
        tf.writeStartObject();
        tf.writeStringField(".tag", "video");
        Dimensions dimensions = value.dimensions;
        Long duration = value.duration;
        Date timeTaken = value.timeTaken;
        GeoLocation location = value.location;
        if (dimensions != null) {
            tf.writeFieldName("dimensions");
            new NullSafeJsonAdapter(ModelSerializers.dimensionsSerializer).serialize(value.dimensions, tf);
        }

        if (location != null) {
            tf.writeFieldName("location");
            new NullSafeJsonAdapter(ModelSerializers.locationSerializer).serialize(location, tf);
        }

        if (timeTaken != null) {
            tf.writeFieldName("time_taken");
            new ElementSerializer(Serializers.dateSerializer, 2).serialize(timeTaken, tf);
        }

        if (duration != null) {
            tf.writeFieldName("duration");
            new ElementSerializer(Serializers.longSerializer, 2).serialize(duration, tf);
        }

        tf.writeEndObject();
    }
}
