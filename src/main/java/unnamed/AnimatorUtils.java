/*
 * Two static helpers: one stretches an AnimatorSet so it runs as long as its longest child, the
 * other cleans a user-entered name before it is stored. They share no state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import de.ralribex.chords.util.SerializationUtil;

import java.util.ArrayList;

public abstract class AnimatorUtils {

    /**
     * Takes the longest child end time, start delay plus duration, as the padding length. For
     * example, children with (delay 100, duration 300) and (delay 0, duration 250) give 400. The
     * list is mutated: a ValueAnimator that animates 0 to 0 is inserted at index 0 with that
     * duration, then every entry is played together.
     */
    public static void playWithPadding(final AnimatorSet set, final ArrayList list) {
        long duration = 0L;
        for (int i = 0, size = list.size(); i < size; i++) {
            final Animator animator = (Animator)list.get(i);
            duration = Math.max(duration, animator.getStartDelay() + animator.getDuration());
        }
        final ValueAnimator ofInt = ValueAnimator.ofInt(new int[] { 0, 0 });
        ofInt.setDuration(duration);
        list.add(0, ofInt);
        set.playTogether(list);
    }

    /**
     * Returns null for null input. Otherwise the name is trimmed, and characters rejected by
     * isValidNameChar are dropped. Separator characters are then replaced by '_', and the result
     * is cut to 127 characters. The scan below stops at the first invalid character, so a
     * StringBuilder is only built when something has to be removed.
     */
    public static String sanitizeName(String nameInput) {
        if (nameInput == null) {
            return null;
        }
        String name3 = nameInput.trim();
        String name2 = name3;
        boolean removeChar = false;
        if (name3 != null) {
            final String[] digits = StringUtils.DIGITS;
            int i = 0;
            while (true) {
                if (i >= name2.length()) {
                    // all chars are valid
                    break;
                } else if (!StringUtils.isValidNameChar(name2.charAt(i))) {
                    // i => first invalid char position
                    removeChar = true;
                    break;
                } else {
                    i++;
                }
            }
            if (removeChar) {
                StringBuilder sb = new StringBuilder();
                for (i = 0; i < name3.length(); i++) {
                    char ch = name3.charAt(i);
                    if(StringUtils.isValidNameChar(ch)) {
                        sb.append(ch);
                    }
                }
                name2 = sb.toString();
            }
        }

        if (StringUtils.containsAnyChar(name2, SerializationUtil.getSeparatorChars())) {
            name2 = StringUtils.replaceChars(name2, SerializationUtil.getSeparatorChars(), '_');
        }

        // The cut is trimmed again because it can end on a space, so the result may be shorter
        // than 127.
        if (name2.length() > 127) {
            return name2.substring(0,127).trim();
        }
        return name2;
    }

}
