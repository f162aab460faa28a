/*
 * Empty abstract subtype of BaseTool; it adds no members of its own.
 */
package unnamed;

public abstract class BaseSongWriterTool extends BaseTool {
}
