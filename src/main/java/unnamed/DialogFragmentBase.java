package unnamed; public class DialogFragmentBase { }
