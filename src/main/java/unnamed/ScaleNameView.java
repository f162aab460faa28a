/*
 * Option item that looks up entered text in scaleMap. On a hit it passes the scale, formatted by
 * TextFormatter, with false to the ValueListener held in data; unknown text or a missing listener
 * does nothing.
 */
package unnamed;

import java.util.HashMap;

public final class ScaleNameView extends SettingsOptionItem {

  public HashMap scaleMap;

  @Override
  public final String[] getOptions() {
    return this.options;
  }

  @Override
  public final void onTextEntered(String text) {
    Scale customScale = (Scale) this.scaleMap.get(text);
    if (customScale != null) {
      String fragment = TextFormatter.format(customScale);
      ValueListener available = (ValueListener) this.data;
      if (available != null) {
        available.onValueChanged(fragment, false);
      }
    }
  }

  public ScaleNameView(BaseActivity activityContext, ValueListener changeListener) {
    super(activityContext, changeListener);
  }
}
