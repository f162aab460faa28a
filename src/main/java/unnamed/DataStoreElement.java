/*
 * Context element that links each DataStore instance being updated to the element of the enclosing
 * update. This chain lets a nested update on an instance that is already updating fail at once.
 * The element sits in an ExecutionContext under UpdatingKey. Lookup, removal and combination go
 * through ContextElements and FoldCombiner.
 */
package unnamed;

public final class DataStoreElement implements ContextElement {
  public final DataStoreElement parent;
  public final StoreInstance data;

  public DataStoreElement(DataStoreElement parent, StoreInstance data) {
    this.parent = parent;
    this.data = data;
  }

  /**
   * Walks up the parent chain and fails as soon as any element holds this same instance, compared
   * by reference. Reaching the root without a match does nothing.
   */
  public final void updateData(StoreInstance data) {
    if (this.data == data) {
      Checks.fail(
              "Calling updateData inside updateData on the same DataStore instance is not"
                      + " supported\nsince updates made in the parent updateData call will not be"
                      + " visible to the nested\nupdateData call. See"
                      + " https://issuetracker.google.com/issues/241760537 for details.");
    } else {
      if (this.parent != null) {
        this.parent.updateData(data);
      }
    }
  }

  @Override
  public final Object fold(Object initial, BinaryFunction operation) {
    // A single element folds by applying the operation once to itself.
    return operation.invoke(initial, this);
  }

  @Override
  public final ExecutionContext plus(ExecutionContext context) {
    // Adding the empty context leaves this element as it is.
    if (context == EmptyContext.INSTANCE) {
      return this;
    }
    return (ExecutionContext) context.fold(this, new FoldCombiner(1));
  }

  @Override
  public final ContextKey getKey() {
    return UpdatingKey.INSTANCE;
  }

  @Override
  public final ContextElement get(ContextKey key) {
    return ContextElements.get(this, key);
  }

  @Override
  public final ExecutionContext minusKey(ContextKey key) {
    return ContextElements.minusKey(this, key);
  }
}
