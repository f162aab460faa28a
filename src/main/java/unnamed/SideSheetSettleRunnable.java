package unnamed;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Material SideSheetBehavior's settling runnable: while the drag helper still settles, it runs
 * again; otherwise a sheet left settling takes its target state. It stood in DelayedRunnable as its
 * default branch, which nothing in the app reaches. The side sheet is not in the served Material
 * 1.2.1, so this file stays out of the build (README).
 */
public final class SideSheetSettleRunnable implements Runnable {
  public final Object target;

  public SideSheetSettleRunnable(Object target) {
    this.target = target;
  }

  @Override
  public void run() {
        ChordSheetView cv = (ChordSheetView)target;
        // pendingShow is cleared even when neither branch below runs.
        cv.pendingShow=false;
        SideSheetBehavior sideSheet=(SideSheetBehavior)cv.sideSheet;
        ViewDragHelper dragHelper=sideSheet.i;
        if(dragHelper !=null && dragHelper.g()){
          cv.showInSheet(cv.targetView);
        }else if(sideSheet.h==2){
          sideSheet.r(cv.targetView);
        }
  }
}
