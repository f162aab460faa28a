package unnamed;

/**
 * Whether a song writer context menu item is shown for the selection. Kind 0 (delete line): only
 * while the line's block has another line, since a block's last line goes with the block.
 */
public final class MenuLongClick implements BooleanSupplier {

    public final SongBlockTag selection;
    public final int kind;

    public MenuLongClick(SongBlockTag selection, int kind) {
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        SongBlock block = selection.getBlock();
        return block != null && block.blockLines != null && block.blockLines.size() > 1;
    }
}
