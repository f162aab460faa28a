package unnamed; public class SettingLinkItem { }
