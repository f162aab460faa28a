package unnamed;

/**
 * The model behind a multi-select spinner: which options it offers and which of them are
 * selected. {@link ArrayMultiSelectModel} keeps them in arrays.
 */
public interface MultiSelectSpinnerModel {
}
