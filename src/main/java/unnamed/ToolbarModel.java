package unnamed; public class ToolbarModel { }
