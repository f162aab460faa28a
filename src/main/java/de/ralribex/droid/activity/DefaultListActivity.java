package de.ralribex.droid.activity;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import de.ralribex.droid.R;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.CheckAllListener;
import unnamed.HtmlEscape;
import unnamed.HtmlUtil;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.StringUtils;
import unnamed.StyledArrayAdapter;
import unnamed.TwoColumnAdapter;

/**
 * Displays a simple list view.
 */
public class DefaultListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

  public static final int NO_VALUE = 0;

  /** Title resource id, used if positive. */
  public int titleId;

  /** The underlying list view. */
  public ListView listView;

  /** The item information, if any. */
  public String[] items;

  /** The item subtitle, if any. */
  public String[] details;

  public boolean[] checkedStates;

  /** Text view message, to be displayed or hidden. */
  public HtmlTextView hintView;

  /** Bottom selection bar. */
  public View selectionBar;

  public int choiceMode;

  /** Displays the selection count. */
  public TextView selectionCount;

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#updateUI()
   */
  @Override
  public final void updateUI() {
    super.updateUI();

    if (AppModels.appModel.storeSyncSettings) {
      hintView.setVisibility(View.VISIBLE);

    } else {
      hintView.setVisibility(View.GONE);
    }
    updateSelectionCount();
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#createActivityInfo()
   */
  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig();
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#finishSelf()
   */
  @Override
  public final void finishSelf() {
    this.returnResult();
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#getCurrentMenuItemId()
   */
  @Override
  public final int getCurrentMenuItemId() {
    return R.id.action_list_activity;
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#getHelpId()
   */
  @Override
  public final int getHelpId() {
    return 59999;
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#getIconResId()
   */
  @Override
  public final int getIconResId() {
    return R.drawable.ic_table_of_contents_24dp;
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#getTitleResId()
   */
  @Override
  public final int getTitleResId() {
    if (titleId > 0)
      return titleId;

    return R.string.chartTitle;
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#accepts(int)
   */
  @Override
  public final boolean accepts(int id) {
    // Done and cancel are handled here only in multiple choice; other modes pass every id to the
    // base class.
    if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
      if (id == R.id.action_done) {
        // return the choices to the calling activity
        this.returnResult();
        return true;

      } else if (id == R.id.action_cancel) {
        // notify the calling activity of the cancellation
        this.setResult(RESULT_CANCELED);
        this.finish();
        return true;

      } else {
        return super.accepts(id);
      }
    } else {
      return super.accepts(id);
    }
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#closeDrawerIfOpen()
   */
  @Override
  public final boolean closeDrawerIfOpen() {
    // In multiple choice, closing the drawer returns the current selection and finishes the
    // activity.
    if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
      this.returnResult();
      return true;
    }

    return super.closeDrawerIfOpen();
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#initContent()
   */
  @Override
  public final void initContent() {
    this.setContentView(R.layout.activity_list);
    hintView = findViewById(R.id.textView);

    listView = findViewById(R.id.listView);
    listView.setTextFilterEnabled(true);
    listView.setItemsCanFocus(false);

    // interaction
    selectionBar = findViewById(R.id.coordinatorLayout);
    selectionCount = findViewById(R.id.selectionCount);
    findViewById(R.id.clear).setOnClickListener(new CheckAllListener(this, 0));
    findViewById(R.id.check).setOnClickListener(new CheckAllListener(this, 1));

    // set up behaviour
    applyIntent(this.getIntent());
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#populateActionMenu(unnamed.MenuBuilder2)
   */
  @Override
  public final void populateActionMenu(MenuBuilder2 builder) {
    super.populateActionMenu(builder);

    Intent intent = this.getIntent();

    if (intent != null && intent.getExtras() != null) {
      int choiceMode = intent.getExtras().getInt("choiceMode");

      // Reads the choice mode from the intent directly, because this can run before applyIntent
      // has set the field; in multiple choice only done and cancel apply.
      if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
        builder.hideAll();
      }
    }
  }

  /*
   * @see
   * android.app.Activity#onNewIntent(android.content.Intent)
   */
  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    this.applyIntent(intent);
  }

  /*
   * (non-Javadoc)
   * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
   * android.view.View, int, long)
   */
  @Override
  public final void onItemClick(AdapterView<?> adapter, View component, int itemIndex, long rowId) {
    if (choiceMode == ListView.CHOICE_MODE_SINGLE) {
      Intent intent = new Intent();
      // the clicked row's index in items (typing filters the list)
      intent.putExtra("return", java.util.Arrays.asList(items).indexOf(adapter.getItemAtPosition(itemIndex)));
      this.finishWithResult(intent, RESULT_OK);
    } else {
      this.updateSelectionCount();
    }
  }

  /**
   * Prepare this activity by extracting the values from the intent.
   * 
   * @param intent The source of the parameters
   */
  public final void applyIntent(Intent intent) {

    // reset choice
    choiceMode = ListView.CHOICE_MODE_SINGLE;
    // reset data
    items = null;
    checkedStates = null;

    if (intent != null && intent.getExtras() != null) {
      BaseBundle extras = intent.getExtras();

      // handle the title
      titleId = extras.getInt("titleId");

      int helpId = extras.getInt("helpId");
      // A missing helpId extra reads as 0 (NO_VALUE) and falls back to the default usage message.
      getResourceConfig().messageResId = helpId == NO_VALUE ? R.string.usage_influence : helpId;

      // check for hints
      int hintId = extras.getInt("hintId");
      String hintText = this.getString(hintId == NO_VALUE ? R.string.private_text : hintId);
      // The branch chosen depends on HtmlEscape.containsHtml, so HTML rendering is used only when that
      // call returns true for the hint text.
      if (HtmlEscape.containsHtml(hintText)) {
        // render as HTML
        HtmlUtil.prepare(this, hintView);
        HtmlUtil.setHtml(hintView, hintText);

      } else {
        // plain text
        hintView.setText(hintText);
      }

      // handle the choice mode
      choiceMode = extras.getInt("choiceMode");
      // A missing or non-positive choiceMode extra falls back to single choice.
      if (choiceMode <= 0) {
        choiceMode = ListView.CHOICE_MODE_SINGLE;
      }
      listView.setChoiceMode(choiceMode);
      listView.setOnItemClickListener(this);

      // extract existing data
      this.details = extras.getStringArray("detailArray");

      this.items = extras.getStringArray("stringArray");
      // When no string array is given, an int array is shown as text, for example {3, 7} becomes
      // "3", "7"; if neither array is present, items stays null.
      if (this.items == null) {
        int[] intArray = extras.getIntArray("intArray");
        String[] tempArray = null;
        if (intArray != null) {
          tempArray = new String[intArray.length];

          for (int i = 0; i < intArray.length; i++) {
            tempArray[i] = String.valueOf(intArray[i]);
          }
        }
        this.items = tempArray;
      }

      // use the data to set up the list view
      final String[] items = this.items;
      final String[] details = this.details;

      // add adapter
      ArrayAdapter<String> views;
      if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
        // Multiple choice uses the two-column adapter only when detail texts are present;
        // otherwise it uses the checked row layout.
        String[] notNull = details == null ? StringUtils.EMPTY_ARRAY : details;

        if (notNull.length == 0) {

          // rich selection
          final TypedValue outValue = new TypedValue();
          this.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
          views = new StyledArrayAdapter(this, R.layout.row_checked, outValue);

          views.addAll(items);

        } else {

          views = new TwoColumnAdapter(this, items, details);
        }

      } else {
        // minimal selection
        final TypedValue outValue = new TypedValue();
        this.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        views = new StyledArrayAdapter(this, R.layout.row, outValue);

        views.addAll(items);
      }
      listView.setAdapter(views);

      // restore the checked items, if given
      boolean[] checks = extras.getBooleanArray("booleanArray");
      // This array is kept and refilled in place by returnResult, so the caller must pass one at
      // least as long as items for multiple choice.
      this.checkedStates = checks;

      if (checks != null) {
        for (int i = 0; i < checks.length; i++) {
          if (checks[i]) {
            listView.setItemChecked(i, true);
          }
        }
      }

      // select
      if (extras.containsKey("Selected")) {
        int selected = extras.getInt("Selected");

        // Out-of-range indexes, including -1, are ignored, so a bad Selected extra changes neither
        // check state nor scroll position.
        if (selected > -1 && selected < items.length) {
          listView.setItemChecked(selected, true);
          listView.setSelection(selected);
        }
      } else {
        // Without a Selected extra the list simply scrolls to the top.
        listView.setSelection(0);
      }
    }
  }

  /**
   * In multiple choice, the list's checked positions are copied into checkedStates and returned
   * under both booleanArray and return; other modes just finish with no result set.
   */
  public final void returnResult() {
    if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
      Intent intent = new Intent();
      SparseBooleanArray checked = listView.getCheckedItemPositions();

      for (int i = 0; i < this.items.length; i++) {
        checkedStates[i] = checked.get(i);
      }

      intent.putExtra("booleanArray", checkedStates);
      intent.putExtra("return", checkedStates);
      this.setResult(RESULT_OK, intent);
    }
    this.finish();
  }

  public final void updateSelectionCount() {
    // The selection bar and counter appear only in multiple choice; the text reads like "2 / 5".
    boolean enabled = choiceMode == ListView.CHOICE_MODE_MULTIPLE;

    selectionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    if (enabled) {
      SparseBooleanArray checked = listView.getCheckedItemPositions();
      int count = 0;

      for (int i = 0; i < listView.getCount(); i++) {
        // getCheckedItemPositions can return null, so each lookup checks it first.
        if (checked != null && checked.get(i)) {
          count++;
        }
      }
      selectionCount.setText(count + " / " + listView.getCount());
    }
  }
}
