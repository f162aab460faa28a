package unnamed; public class ItemMenuInfo { }
