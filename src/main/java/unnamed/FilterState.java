package unnamed; public class FilterState { }
