/*
 * Static helpers: one assigns constraint widgets to horizontal or vertical WidgetGroups, merging
 * groups when a widget already belongs to another; the others build text without throwing.
 * findOrCreateGroup stores the group id on the widget, then passes the group and the group list to
 * each anchor's resolve for that orientation. lenientFormat fills %s placeholders and relies on
 * lenientToString, so an argument whose toString fails cannot abort the message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class GroupingFormatUtils {
    // Puts the widget into a group for the given orientation, merging groups or creating one when needed.
    public static WidgetGroup findOrCreateGroup(ConstraintWidget widget, int orientation, ArrayList groups, WidgetGroup group) {
        // Orientation 0 reads the horizontal group id and any other value reads the vertical one;
        // -1 means the widget is not yet grouped for that axis.
        int groupId = orientation == 0 ? widget.horizontalGroup : widget.verticalGroup;
        // When the widget already has a group other than the one passed in, the passed group is
        // moved into the existing one and removed from the list, so both merge under the existing
        // id; if no listed group has that id, group stays as passed.
        if (groupId != -1 && (group == null || groupId != group.id)) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetGroup existing = (WidgetGroup) groups.get(i);
                if (existing.id == groupId) {
                    if (group != null) {
                        group.moveTo(orientation, existing);
                        groups.remove(group);
                    }
                    group = existing;
                    break;
                }
            }
        } else if (groupId != -1) {
            // The widget is already in the passed group for this orientation, so there is nothing
            // to add or resolve.
            return group;
        }
        // Reached with no group when the widget is ungrouped and none was passed in, or when its
        // stored id matched no group in the list.
        if (group == null) {
            if (widget instanceof HelperWidget) {
                HelperWidget helper = (HelperWidget) widget;
                // a helper joins the group of its first grouped child
                int childGroupId = -1;
                // Children are scanned in order and the scan stops at the first one with a group
                // id for this orientation; later children are not considered.
                for (int i = 0; i < helper.mWidgetsCount; i++) {
                    ConstraintWidget child = helper.mWidgets[i];
                    if (orientation == 0 && child.horizontalGroup != -1) {
                        childGroupId = child.horizontalGroup;
                        break;
                    }
                    if (orientation == 1 && child.verticalGroup != -1) {
                        childGroupId = child.verticalGroup;
                        break;
                    }
                }
                if (childGroupId != -1) {
                    for (int i = 0; i < groups.size(); i++) {
                        WidgetGroup candidate = (WidgetGroup) groups.get(i);
                        if (candidate.id == childGroupId) {
                            group = candidate;
                            break;
                        }
                    }
                }
            }
            // Ids come from the static counter WidgetGroup.count, which is post-incremented, so
            // groups get distinct rising ids such as 0, 1, 2 in creation order.
            if (group == null) {
                group = new WidgetGroup();
                group.widgets = new ArrayList();
                group.results = null;
                group.moveTo = -1;
                group.id = WidgetGroup.count++;
                group.orientation = orientation;
            }
            groups.add(group);
        }
        ArrayList widgets = group.widgets;
        // Returning when the widget is already a member keeps it from being added twice and stops
        // its anchors being resolved again for this group.
        if (widgets.contains(widget)) {
            return group;
        }
        widgets.add(widget);
        // A guideline's own anchor is resolved in the axis opposite its mOrientation: mOrientation
        // 0 uses 1, and any other value uses 0.
        if (widget instanceof Guideline) {
            Guideline guideline = (Guideline) widget;
            guideline.mAnchor.resolve(guideline.mOrientation == 0 ? 1 : 0, group, groups);
        }
        int id = group.id;
        // The widget records the group id before its anchors are resolved, so any later call for
        // this widget with this group returns early at the id check.
        if (orientation == 0) {
            widget.horizontalGroup = id;
            widget.mLeft.resolve(orientation, group, groups);
            widget.mRight.resolve(orientation, group, groups);
        } else {
            widget.verticalGroup = id;
            widget.mTop.resolve(orientation, group, groups);
            widget.mBaseline.resolve(orientation, group, groups);
            widget.mBottom.resolve(orientation, group, groups);
        }
        // The center anchor is resolved for both orientations.
        widget.mCenter.resolve(orientation, group, groups);
        return group;
    }

    /**
     * True when either axis has behaviour 1 or 2, or behaviour 4 while that axis's state is not 2.
     * For example, behaviours (4, 0) with horizontal state 0 give true, but the same behaviours
     * with horizontal state 2 give false.
     */
    public static boolean hasFlexibleDimension(int horizontalState, int verticalState, int horizontalBehaviour, int verticalBehaviour) {
        return (horizontalBehaviour == 1 || horizontalBehaviour == 2 || (horizontalBehaviour == 4 && horizontalState != 2))
                || (verticalBehaviour == 1 || verticalBehaviour == 2 || (verticalBehaviour == 4 && verticalState != 2));
    }

    public static String lenientFormat(String template, Object... args) {
        int length = args.length;
        int length2 = template.length();
        // The capacity guesses 16 characters per argument on top of the template length; it only
        // presizes the builder and does not limit the output.
        StringBuilder sb = new StringBuilder(length * 16 + length2);
        int argIndex = 0;
        int start = 0;
        // Each %s consumes one argument in order; placeholders beyond the argument count stay in
        // the output as a literal %s.
        while (argIndex < args.length) {
            int indexOf = template.indexOf("%s", start);
            if (indexOf == -1) {
                break;
            }
            sb.append(template, start, indexOf);
            sb.append(lenientToString(args[argIndex]));
            start = indexOf + 2;
            argIndex++;
        }
        sb.append(template, start, template.length());
        // Arguments left over once the placeholders run out are appended in brackets, e.g.
        // lenientFormat("a%sb", 1, 2) gives a1b [2].
        if (argIndex < args.length) {
            String separator = " [";
            while (argIndex < args.length) {
                sb.append(separator);
                sb.append(lenientToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Never fails on toString: null becomes the text null, and an exception from toString is
     * logged as a warning through java.util.logging and replaced by a marker naming the object and
     * the exception class.
     */
    public static String lenientToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception e) {
            String identity = value.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(value));
            Logger logger = Logger.getLogger("com.google.common.base.Strings");
            Level level = Level.WARNING;
            logger.logp(level, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identity), e);
            String name = e.getClass().getName();
            // The capacity covers the identity, 8 characters for < and " threw ", the exception
            // name, and 1 for the closing >.
            StringBuilder sb = new StringBuilder(identity.length() + 8 + name.length() + 1);
            StringFormat2.appendAll(sb, "<", identity, " threw ", name);
            sb.append(">");
            return sb.toString();
        }
    }
}
