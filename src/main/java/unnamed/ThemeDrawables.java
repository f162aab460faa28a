package unnamed; public class ThemeDrawables { }
