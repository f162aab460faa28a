/*
 * Shared drag listener whose integer type selects one of four behaviours over an untyped target:
 * reordering rows in a list or grid, moving dashboard tools, replacing chords in a song editor,
 * and moving toolbar items between an active and an available list. Each branch casts the target
 * to the class it expects and reads the payload from the event's local state or clip data. On drop
 * it updates the target's views or lists. The list/grid branch also scrolls near the visible edges
 * during a drag and hands drops to the target's callbacks.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.Color;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import de.ralribex.droid.toolbar.ToolbarActivity;
import de.ralribex.droid.toolbar.ToolbarItem;
import de.ralribex.droid.widget.DashboardButton;
import de.bravitro.droid.BraviTroDroid;

public final class DragListener implements View.OnDragListener {
   /**
    * Selects the branch in onDrag. It must match the class of target, or the cast in that branch
    * throws.
    */
   public final int type;
   public final Object target;

   public DragListener(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final boolean onDrag(View view, DragEvent event) {
      int type = this.type;
      Object target = this.target;
      // The type picks the target's class: 0 for DragHandler, 1 for BraviTroDroid, 2
      // for SongEditorPanel, and any other value for ToolbarActivity.
      switch(type) {
      case 0:
         DragHandler dragAndDrop = (DragHandler)target;
         DragSource source;
         // The hovered view must be a DragSource itself or carry one as its tag; otherwise every
         // event is refused.
         if(view instanceof DragSource) {
            source = (DragSource)view;
         } else {
            if(!(view.getTag() instanceof DragSource)) {
               return false;
            }

            source = (DragSource)view.getTag();
         }

         AdapterView adapterView;
         switch(event.getAction()) {
         // Records the adapter position where the drag started, preferring the list view over the
         // grid view. Later location events compare against it.
         case DragEvent.ACTION_DRAG_STARTED:
            adapterView = dragAndDrop.listView;
            if(adapterView != null) {
               dragAndDrop.position = adapterView.getPositionForView(view);
            } else {
               AdapterView secondaryView = dragAndDrop.gridView;
               if(secondaryView != null) {
                  dragAndDrop.position = secondaryView.getPositionForView(view);
               }
            }

            return true;
         // Auto-scrolls the list, or else the grid, when the drag hovers near the top or bottom of
         // the visible range.
         case DragEvent.ACTION_DRAG_LOCATION:
            if(dragAndDrop.listView != null) {
               int position = dragAndDrop.listView.getPositionForView(view);
               int firstVisible = dragAndDrop.listView.getFirstVisiblePosition();
               int lastVisible = dragAndDrop.listView.getLastVisiblePosition();
               // Counts rows on screen with both ends included: first 10 and last 14 give 5.
               int visibleCount = dragAndDrop.listView.getLastVisiblePosition() - dragAndDrop.listView.getFirstVisiblePosition() + 1;

               // With fewer than five visible rows, it scrolls by one estimated row height rather
               // than by position. For example, height 800 with 4 rows scrolls 200 pixels over one
               // second.
               if(visibleCount < 5) {
                  int itemHeight = dragAndDrop.listView.getMeasuredHeight() / visibleCount;
                  App.logger.debug("y: " + event.getY() + ", itemHeight: " + itemHeight);
                  if(position == firstVisible) {
                     dragAndDrop.listView.smoothScrollBy(-itemHeight, 1000);
                  } else if(position == lastVisible) {
                     dragAndDrop.listView.smoothScrollBy(itemHeight, 1000);
                  }

                  return true;
               }

               // -1 means the view is not in the adapter. Hovering over the starting row needs no
               // scroll.
               if(position == -1 || position == dragAndDrop.position) {
                  return true;
               }

               // Within one row of the last visible row, it scrolls one past it: with 10..19
               // visible, hovering 18 scrolls to 20.
               if(position == lastVisible || position == lastVisible - 1 || position == lastVisible + 1) {
                  dragAndDrop.listView.smoothScrollToPosition(lastVisible + 1);
                  return true;
               }

               // Rows away from both edges leave the list where it is.
               if(position != firstVisible - 1 && position != firstVisible + 1 && position != firstVisible) {
                  return true;
               }

               // Within one row of the first visible row, it scrolls one row above it, e.g. to 9
               // when 10 is first.
               dragAndDrop.listView.smoothScrollToPosition(firstVisible - 1);
               return true;
            } else {
               if(dragAndDrop.gridView != null) {
                  int position = dragAndDrop.gridView.getPositionForView(view);
                  int firstVisible = dragAndDrop.gridView.getFirstVisiblePosition();
                  int lastVisible = dragAndDrop.gridView.getLastVisiblePosition();
                  int visibleCount = dragAndDrop.gridView.getLastVisiblePosition() - dragAndDrop.gridView.getFirstVisiblePosition() + 1;

                  if(visibleCount < 5) {
                     int itemHeight = dragAndDrop.gridView.getMeasuredHeight() / visibleCount;
                     App.logger.debug("y: " + event.getY() + ", itemHeight: " + itemHeight);
                     if(position == firstVisible) {
                        dragAndDrop.gridView.smoothScrollBy(-itemHeight, 1000);
                     } else if(position == lastVisible) {
                        dragAndDrop.gridView.smoothScrollBy(itemHeight, 1000);
                     }

                     return true;
                  }

                  if(position == -1 || position == dragAndDrop.position) {
                     return true;
                  }

                  // Same edge rules as the list, with the bottom-edge test written as its
                  // negation.
                  if(position != lastVisible - 1 && position != lastVisible && position != lastVisible + 1) {
                     if(position != firstVisible - 1 && position != firstVisible + 1 && position != firstVisible) {
                        return true;
                     }

                     dragAndDrop.gridView.smoothScrollToPosition(firstVisible - 1);
                     return true;
                  }

                  dragAndDrop.gridView.smoothScrollToPosition(lastVisible + 1);
                  return true;
               }

               return true;
            }
         // Clears the highlight set on enter. Then it passes the first clip item's text, both
         // sides' local state and the target's data to the callbacks.
         case DragEvent.ACTION_DROP:
            view.setBackgroundColor(Color.TRANSPARENT);
            Object targetState = source.getLocalState();
            Object draggedState = event.getLocalState();
            String data = source.getData();
            // Only the first clip item is read, and its text is turned into a String before the
            // callback.
            CharSequence text = event.getClipData().getItemAt(0).getText();
            if(text instanceof String) {
               text = (String)text;
            } else {
               text = text.toString();
            }

            dragAndDrop.callbacks.onDrop((String)text, draggedState, data, targetState);
            return true;
         case DragEvent.ACTION_DRAG_ENDED:
            return true;
         case DragEvent.ACTION_DRAG_ENTERED:
            // Highlights and accepts only when the target's local state differs from the dragged
            // one, so a row is not lit up over itself. The pulse runs only while the handler's
            // dragging flag is set.
            if(!ObjectUtil.areEqual(source.getLocalState(), event.getLocalState())) {
               view.setBackgroundColor(Color.LTGRAY);
               if(dragAndDrop.dragging) {
                  view.startAnimation(AnimationUtils.loadAnimation(dragAndDrop.context, R.anim.drop_target_pulse));
               }

               return true;
            }

            return false;
         case DragEvent.ACTION_DRAG_EXITED:
            view.setBackgroundColor(Color.TRANSPARENT);
            return true;
         default:
            return false;
         }
      case 1:
         BraviTroDroid droid = (BraviTroDroid)target;

         try {
            // The local state must be a HelpEntry. Otherwise the cast throws, the catch below logs
            // it and the event is refused.
            HelpEntry entry = (HelpEntry)event.getLocalState();
            int toolId = entry.toolId;
            switch(event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DRAG_ENDED:
               return true;
            case DragEvent.ACTION_DROP:
               // Drop zones handle the drop themselves and keep their own background.
               if(droid.isDashboardView(view)) {
                  droid.handleDropZoneDrop(view, event, toolId);
                  return true;
               }

               view.setBackgroundColor(Color.TRANSPARENT);
               // Dropping on another tool button passes both tool ids to the tool manager.
               // Dropping on the bottom view hides the dragged tool.
               if(view instanceof DashboardButton) {
                  int targetId = ((DashboardButton)view).getToolInfo().toolId;
                  droid.toolManager.dropToolOn(toolId, targetId);
                  return true;
               }

               if(view == droid.bottomView) {
                  droid.toolManager.hideTool(entry);
               }

               return true;
            case DragEvent.ACTION_DRAG_ENTERED:
               if(view instanceof DashboardButton) {
                  // Entering the dragged tool's own button gets no highlight; control reaches the
                  // break and the method returns false.
                  if(((DashboardButton)view).getToolInfo().toolId != toolId) {
                     view.setBackgroundColor(Color.LTGRAY);
                     view.startAnimation(AnimationUtils.loadAnimation(droid, R.anim.drop_target_pulse));
                     return true;
                  }
               } else {
                  if(droid.isDashboardView(view)) {
                     return true;
                  }

                  // Other views pulse without a grey background, then fall to the break and return
                  // false.
                  view.startAnimation(AnimationUtils.loadAnimation(droid, R.anim.drop_target_pulse));
               }
               break;
            case DragEvent.ACTION_DRAG_EXITED:
               if(!droid.isDashboardView(view)) {
                  view.setBackgroundColor(Color.TRANSPARENT);
               }

               return true;
            default:
               return false;
            }
         } catch (Exception e) {
            App.logger.error(e, "Error getOnDragListener");
         }

         return false;
      case 2:
         boolean handled = true;
         SongEditorPanel controller = (SongEditorPanel)target;
         BaseActivity songActivity = controller.host;
         // The local state is cast to the chord text, so it must be a String for every action.
         String dropped = (String)event.getLocalState();
         switch(event.getAction()) {
         case DragEvent.ACTION_DRAG_STARTED:
         case DragEvent.ACTION_DRAG_LOCATION:
         case DragEvent.ACTION_DRAG_ENDED:
         case DragEvent.ACTION_DRAG_EXITED:
            break;
         case DragEvent.ACTION_DROP:
            App.logger.info(Strings2.concat("Drop event dropped: ", dropped));
            // Only song block views take a chord. Their tag becomes the command selection before
            // the replace runs, then the block is highlighted and the screen refreshed.
            if(view instanceof SongBlockLayout) {
               SongBlockTag tag = (SongBlockTag)view.getTag();
               App.logger.info("tag : " + tag);
               SongWriterCommands commands = controller.commands;
               commands.selection = tag;
               commands.executeAddReplaceChord(EditType.ReplaceChord, dropped);
               controller.highlight(view);
               songActivity.updateUI();
            }
            break;
         case DragEvent.ACTION_DRAG_ENTERED:
            App.logger.info(Strings2.concat("Drop event entered: ", dropped));
            // After the pulse starts, control falls into default, so entering reports false.
            view.startAnimation(AnimationUtils.loadAnimation(songActivity, R.anim.drop_target_pulse));
         default:
            handled = false;
            break;
         }

         return handled;
      default:
         // Every action ends by refreshing the activity's UI and returning true. Only a drop onto
         // a view other than the dragged one moves anything.
         ToolbarActivity toolbarActivity = (ToolbarActivity)target;
         if(event.getAction() == DragEvent.ACTION_DROP) {
            View draggedView = (View)event.getLocalState();
            if(draggedView != view) {
               ToolbarItem targetItem = null;
               try {
                  Object tag;
                  ToolbarItem draggedItem;
                  // draggedItem stays null when the dragged view has no ToolbarItem tag. The
                  // getName call below then throws and the catch logs it.
                  if(draggedView != null && (tag = draggedView.getTag()) instanceof ToolbarItem) {
                     draggedItem = (ToolbarItem)tag;
                  } else {
                     draggedItem = null;
                  }

                  if(view != null) {
                     Object targetTag = view.getTag();
                     if(targetTag instanceof ToolbarItem) {
                        targetItem = (ToolbarItem)targetTag;
                     }
                  }

                  String draggedName = draggedItem.getName();
                  String targetName = targetItem != null ? targetItem.getName() : view.getClass().getSimpleName();
                  App.logger.info("move %s to %s ", draggedName, targetName);
                  // The item is taken out of both lists before reinsertion, so it never ends up in
                  // both.
                  toolbarActivity.activeItems.remove(draggedItem);
                  toolbarActivity.availableItems.remove(draggedItem);
                  if(targetItem != null) {
                     if(draggedItem.getId() != targetItem.getId()) {
                        // Inserts before the target item in whichever list holds it, checking the
                        // active list first.
                        int index = toolbarActivity.activeItems.indexOf(targetItem);
                        if(index >= 0) {
                           toolbarActivity.activeItems.add(index, draggedItem);
                        } else {
                           index = toolbarActivity.availableItems.indexOf(targetItem);
                           toolbarActivity.availableItems.add(index, draggedItem);
                        }
                     }
                  } else if(view != toolbarActivity.availableList && view != toolbarActivity.availableList.getParent()) {
                     toolbarActivity.activeItems.add(draggedItem);
                  } else {
                     toolbarActivity.availableItems.add(draggedItem);
                  }

                  // Both adapters refresh because an item may have moved between lists.
                  toolbarActivity.activeAdapter.refresh();
                  toolbarActivity.availableAdapter.refresh();
               } catch (Exception e) {
                  App.logger.error(e, "Error move");
               }
            }
         }

         toolbarActivity.updateUI();
         return true;
      }
   }
}
