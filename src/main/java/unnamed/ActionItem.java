package unnamed; public class ActionItem { }
