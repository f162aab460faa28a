package unnamed;

/**
 * Menu entries; a switch over these breaks if constants are reordered or removed.
 */
public enum MenuItem2 {
    Tool,
    BoughtProduct,
    Instruments,
    PracticeExercise,
    Info,
    InfoNewUser,
    Offer,
    Shop
}
