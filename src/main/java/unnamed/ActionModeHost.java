package unnamed;

import androidx.appcompat.view.ActionMode;

/** An activity that hosts the selection (action) mode of its pages' lists. */
public interface ActionModeHost {

    ActionMode startActionMode(ActionMode.Callback callback);

    void finishActionMode();
}
