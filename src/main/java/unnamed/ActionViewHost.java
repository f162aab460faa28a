package unnamed;

/**
 * A view that hosts a collapsible action view in a toolbar (CollapsibleActionViewWrapper); the
 * toolbar presenter passes expand and collapse on to the hosted view.
 */
public interface ActionViewHost {
}
