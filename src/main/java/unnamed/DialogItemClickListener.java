/*
 * Item click listener for a dialog list: it forwards the clicked position to the configured click
 * listener along with the controller's dialog, then dismisses the dialog unless the list is single
 * choice.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

    public final DialogParams config;
    public final DialogController wrapper;


    public DialogItemClickListener(DialogParams alertParams,
                            DialogController recycleListView) {
        this.config = alertParams;
        this.wrapper = recycleListView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams alertParams =
                this.config;
        DialogInterface.OnClickListener onClickListener = alertParams.onClickListener;
        DialogController recycleListView = this.wrapper;
        // onClickListener must be non-null and the controller's dialog must be a CompatDialog; the
        // clicked view and row id are not passed on.
        onClickListener.onClick((CompatDialog) recycleListView.dialog, i);
        if (!alertParams.singleChoice) {
            ((CompatDialog) recycleListView.dialog).dismiss();
        }
    }

}
