/*
 * Enumerates eight kinds of tool item, in declaration order.
 */
package unnamed;

public enum ToolType {
    Tool,
    BoughtProduct,
    Instruments,
    PracticeExercise,
    Info,
    InfoNewUser,
    Offer,
    Shop
}
