package unnamed; public class ToolLinkItem { }
