package unnamed;

/**
 * What a tool is for and who it suits: the filters of the toolbox and the level choice
 * ({@link HelpEntry#choices}).
 */
public enum ChoiceKind {
    Learning,
    Practice,
    Theory,
    Dictionary,
    Composing,
    Songwriting,
    Stage,
    Utility,
    Fun,
    Strings,
    Keys,
    MultiInstrument,
    Beginner,
    Advanced,
    Professional
}
