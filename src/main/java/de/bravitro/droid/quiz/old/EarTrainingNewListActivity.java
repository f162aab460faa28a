/*
 * Edits the entries of the selected quiz set in a list. Each resume reloads and saves the set,
 * sets title and description by set type, and finishes a chord add left pending before the chord
 * chooser opened. It then binds a QuizListAdapter whose icons depend on the type. Clicks either
 * pick one entry and return, for selectable sets, or check and uncheck entries; for chord sets, a
 * non-removable row opens the chord chooser. Leaving through closeDrawerIfOpen or finishSelf saves
 * and returns RESULT_OK with a "return" extra.
 */
package de.bravitro.droid.quiz.old;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.bravitro.droid.R;

import unnamed.ResourceConfig;
import unnamed.AppModels;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.AppContext;
import unnamed.ColorUtils;
import unnamed.NoteNotation;
import unnamed.QuizListAdapter;
import unnamed.QuizSet;
import unnamed.QuizSetSelectable;
import unnamed.StringUtils;

import unnamed.ThemeDrawables;
public class EarTrainingNewListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    public ListView listView;

    public TextView titleView;

    public QuizListAdapter adapter;

    /**
     * Set when the chord chooser is opened and cleared on the next onBeforeResume; pendingIndex
     * says where the chord goes.
     */
    public boolean pendingAdd;

    public QuizSet quizSet;

    /**
     * Row used for the pending chord add; it is also the row scrolled to on each resume, 0 until a
     * chord row is clicked.
     */
    public int pendingIndex;

    @Override
    public final boolean closeDrawerIfOpen() {
        saveAndReturn();

        return true;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_ear_training_new_list;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://music-app.example/docs/ear-trainer/ear-trainer-overview/",
                R.string.mEarTraining, 59999);
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_action_ear;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.eartrainingquizlist);

        titleView = (TextView) findViewById(R.id.textName);
        listView = (ListView) findViewById(R.id.listView);
        listView.setTextFilterEnabled(true);
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onBeforeResume() {
        quizSet = AppModels.getQuiz().selectedQuiz;
        // Saved as soon as it is read, before any changes made in this pass.
        quizSet.save();

        setTitle(StringUtils.getQuizTypeResId(quizSet.getType()));

        // type 4 holds chords, type 5 instruments, any other notes
        int type = quizSet.getType();
        // Types 4 and 5 get their own descriptions; every other type uses the notes text.
        if (type == 4) {
            titleView.setText(R.string.quiz_chords_description);
        } else if (type == 5) {
            titleView.setText(R.string.quiz_instruments_description);
        } else {
            titleView.setText(R.string.quiz_notes_description);
        }

        if (pendingAdd) {
            // For a chord set, the name of the instrument's current chord definition is added at
            // pendingIndex and checked. For example, a click on row 2 followed by a return from
            // the chooser adds that name at row 2.
            if (quizSet.getType() == 4) {
                String name = AppContext.getInstrument().getChordDef().getName();
                quizSet.addQuiz(pendingIndex, name);
                quizSet.setChecked(pendingIndex, true);
                quizSet.save();
            }
            // Cleared even when the type is no longer 4, so a stale add never applies on a later
            // resume.
            pendingAdd = false;
        }

        // The adapter is built once per activity instance; later resumes only rebind it to the
        // current set.
        if (adapter == null) {
            QuizListAdapter listAdapter = new QuizListAdapter();
            listAdapter.setQuizSet(quizSet);
            listAdapter.setInflater(LayoutInflater.from(this));
            int quizType = quizSet.getType();
            if (quizType == 4) {
                listAdapter.setAddIcon(BitmapFactory.decodeResource(getResources(),
                        android.R.drawable.ic_input_add));
                listAdapter.setRemoveIcon(BitmapFactory.decodeResource(getResources(),
                        android.R.drawable.ic_delete));
            } else if (quizType == 5) {
                listAdapter.setAddIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.instrument_add));
                listAdapter.setRemoveIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.instrument_remove));
            } else {
                listAdapter.setAddIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.note_add));
                listAdapter.setRemoveIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.note_remove));
            }
            // Text colors come from theme attributes, so the list follows the current theme.
            listAdapter.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context,
                    R.attr.toneCircleView_ToneCircleView));
            listAdapter.setSecondaryTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context,
                    R.attr.colorDivider));
            this.adapter = listAdapter;
        } else {
            adapter.setQuizSet(quizSet);
        }

        listView.setAdapter(adapter);
        // Scrolls back to the row last used for a chord add.
        listView.setSelection(pendingIndex);
        listView.invalidate();
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View v,
            final int position, final long id) {

        // For selectable sets the row id, cast to int, becomes the selected index; the selection
        // is saved and the screen closes.
        if (quizSet instanceof QuizSetSelectable) {
            ((QuizSetSelectable) quizSet).setSelectedIndex((int) id);
            ((QuizSetSelectable) quizSet).saveSelection();
            saveAndReturn();

        } else {
            // A removable row is unchecked. For chord sets, addQuiz is also called at that
            // position with NoteNotation.toDisplayChord(null) first.
            if (quizSet.isRemovable(position)) {
                if (quizSet.getType() == 4) {
                    quizSet.addQuiz(position, NoteNotation.toDisplayChord(null));
                    quizSet.setChecked(position, false);
                    quizSet.save();

                } else {
                    quizSet.setChecked(position, false);
                    quizSet.save();
                }
                // invalidateViews redraws the rows with new checked states without rebinding the
                // adapter.
                listView.invalidateViews();
            } else if (quizSet.getType() == 4) {
                // The add is completed in onBeforeResume when this screen comes back from the
                // chord chooser.
                pendingAdd = true;
                pendingIndex = position;
                App.dialogs.openChordChooserWith(this, true,
                        false, false);

            } else {
                // Other non-removable rows are simply checked and saved.
                quizSet.setChecked(position, true);
                quizSet.save();
                listView.invalidateViews();
            }

        }
    }

    public final void saveAndReturn() {
        // Saved before finishing, so every edit is persisted before the caller receives RESULT_OK.
        quizSet.save();

        Intent intent = new Intent();
        intent.putExtra("return", true);
        finishWithResult(intent, Activity.RESULT_OK);
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return R.string.quiz_list_title;
    }

    @Override
    public final void finishSelf() {
        saveAndReturn();
    }
}
