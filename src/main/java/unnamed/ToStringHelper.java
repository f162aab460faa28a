/*
 * Builds a brace-wrapped text from a label and a singly linked list of values, with one of two
 * node shapes chosen by kind. Kind 8 chains ShowcaseAdapterHolder nodes that carry bare values.
 * Kind 9 chains kind-7 ToStringHelper nodes that carry an optional name and a value. The String
 * constructor makes an empty sentinel that is both head and tail, appendNode links each new tail,
 * and toString walks from the node after the sentinel. Appending needs an object built with kind 8
 * or 9, since only those set the tail.
 */
package unnamed;

import java.util.Arrays;

/**
 * A to-string helper (Guava's MoreObjects.ToStringHelper): a label and a linked list of values,
 * printed as label{a, b} or label{name=a, name=b}. Its kinds 8 and 9 of VariationBuilder's
 * String constructor, appendNode and toString stood in VariationBuilder, where the compiler had
 * merged them; nothing in the app calls them, so this file stays out of the build (README).
 */
public final class ToStringHelper {
    // 8 or 9: the node type the list is built of.
    public final int kind;
    // The label printed before the braces, or a node's property name.
    public Object first;
    // The sentinel head node, or a node's value.
    public Object second;
    // The tail node that appendNode advances, or a node's next node.
    public Object third;

    public ToStringHelper(String chainDefinition, int kind) {
        this.kind=kind;
        // Any other kind leaves head and tail null, so only the default branch of toString applies
        // to it.
        switch(kind) {
            case 8:
                // Head and tail start as the same empty sentinel, and its value is never printed.
                this.third = this.second=new ShowcaseAdapterHolder(20, false);
                this.first = chainDefinition;
                break;
            case 9:
                this.third = this.second=new ToStringHelper(7,false);
                this.first = chainDefinition;
                break;
        }
    }

    /**
     * Sets only the kind; it is used for the kind-7 list nodes, whose fields appendNode fills.
     */
    public ToStringHelper(int kind, boolean leaveUntouched) {
        this.kind = kind;
    }

    /**
     * Links a new node after the tail and makes it the tail, so values print in append order; kind
     * 8 ignores the property name.
     */
    public void appendNode(Object element, String aPropertyName) {
        if (kind == 8) {
            ShowcaseAdapterHolder holder = new ShowcaseAdapterHolder(20, false);
            ((ShowcaseAdapterHolder)third).secondary=holder;
            third=holder;
            holder.primary=element;
            return;
        }
        // Nodes for kind 9: first holds the name, second the value and third the next node.
        ToStringHelper node = new ToStringHelper(7,false);
        ((ToStringHelper)third).third=node;
        third=node;
        node.second=element;
        node.first=aPropertyName;
    }

    @Override
    public String toString() {
        // Separator written before each value: empty for the first, then ", " once a value is out;
        // an empty list prints as label{}.
        String value = "";
        switch(kind) {
            case 8: {
                final StringBuilder sb = 
                    new StringBuilder(32);
                    
                    sb.append(
                        (String)first);
                    sb.append(
                        (char)'{');
                    ShowcaseAdapterHolder anElementNode = ((ShowcaseAdapterHolder)((ShowcaseAdapterHolder)second).secondary);
                    while(anElementNode != null) {
                        final Object aCurrentElement = 
                            anElementNode.primary;
                        
                        sb.append(
                            value);
                        // Arrays go through deepToString wrapped in a one-element Object array,
                        // which handles primitive arrays too; trimming the first and last
                        // character drops the wrapper's brackets, e.g. int[]{1, 2} gives "[[1,
                        // 2]]" and then "[1, 2]".
                        if (aCurrentElement != null 
                            && aCurrentElement.getClass().isArray()) {
                            
                            final String viewString = 
                                Arrays.deepToString(
                                    new Object[] {aCurrentElement});
                            sb.append(
                                viewString, 
                                1, 
                                viewString.
                                    length()-1);
                        }
                        else {
                            // A null value is appended as "null".
                            sb.append(
                                aCurrentElement);
                        }
                        anElementNode = ((ShowcaseAdapterHolder)anElementNode.secondary);
                        value = ", ";
                    }
                        
                    sb.append(
                        (char)'}');
                        
                    return sb.toString();        
                }
            case 9: {
                final StringBuilder sb = 
                    new StringBuilder(32);
                    
                    sb.append(
                        (String)first);
                    sb.append(
                        (char)'{');
                    
                    ToStringHelper anElementNode = ((ToStringHelper)((ToStringHelper)second).third);
                    while(anElementNode != null) {
                        
                        final Object aCurrentElement = 
                            anElementNode.second;
                            
                        sb.append(
                            value);
                        // A null name prints the value alone: label "P" with appendNode(3, "x")
                        // and appendNode(null, null) gives P{x=3, null}.
                        if (anElementNode.first != null) {
                            
                            sb.append(
                                (String)anElementNode.first);
                            sb.append(
                                (char)'=');
                        }
                        if (aCurrentElement != null 
                            && aCurrentElement.getClass().isArray()) {
                            
                            final String viewString = 
                                Arrays.deepToString(
                                    new Object[] {aCurrentElement});
                            sb.append(
                                viewString, 
                                1, 
                                viewString.
                                    length()-1);
                        }
                        else {
                            sb.append(
                                aCurrentElement);
                        }
                        anElementNode = ((ToStringHelper)anElementNode.third);
                        value = ", ";
                    }
                        
                     sb.append(
                        (char)'}');
                        
                    return sb.toString();        
                }
            default: 
                // Kinds other than 8 and 9, such as the kind-7 list nodes, fall back to Object's
                // default text.
                return super.toString();
        }
    }
}
