/*
 * Does lenient %s formatting. Each argument is first turned into a string: null becomes "null",
 * and a toString that throws is replaced by a marker and logged as a warning. Placeholders are
 * then filled in order, and any leftover arguments are appended in square brackets. A separate
 * helper loads a drawable through AppCompatDrawableManager.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MessageFormatter {
    public static Drawable loadDrawable(Context context, int resId) {
        return androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(context, resId);
    }
    public static String format(String template, Object... args) {
        // A null template becomes the text "null" instead of failing.
        template = String.valueOf(template);
        for(int argIndex = 0; argIndex < args.length; ++argIndex) {
            Object arg = args[argIndex];
            if(arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    // The marker is built from the class name and identity hash, because toString
                    // itself just failed.
                    String objectName = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    logger.log(Level.WARNING, "Exception during lenientFormat for " + objectName, (Throwable)e);
                    arg = StringFormat2.startBuilder("<", objectName, " threw ") + e.getClass().getName() + '>';
                }
            }

            // The converted strings overwrite the args array in place, so an array passed directly
            // by the caller is changed.
            args[argIndex] = arg;
        }

        // Capacity adds 16 characters per argument to the template length. Example: a 10-character
        // template with 2 arguments starts at 42.
        int builderInitialCapacity = template.length() + args.length * 16;
        StringBuilder builder = new StringBuilder(builderInitialCapacity);
        int templateStart = 0;

        int i;
        // Example: template "a%sb%s" with arguments x, y and z. The loop fills two placeholders,
        // finds no third and stops with i at 2, so the result is "axby [z]".
        for(i = 0; i < args.length; ++i) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if(placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i]);
            templateStart = placeholderStart + "%s".length();
        }

        // Text after the last used placeholder is copied as is, including any surplus %s.
        builder.append(template, templateStart, template.length());
        // arguments without a placeholder are appended in square brackets
        if(i < args.length) {
            builder.append(" [").append(args[i]);
            ++i;

            while(i < args.length) {
                builder.append(", ").append(args[i]);
                ++i;
            }

            builder.append(']');
        }

        return builder.toString();
    }
}
