package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.List;

/** Creates the dialog that confirms deleting ads of one MyAdType (by its name) from a My MP list. */
public interface DeleteDialogFactory {

    DialogFragment createDialog(List<Long> draftAdIds, List<String> adUrns, String adType, String adTitle, Bundle bundle);

    DialogFragment createDialog(List<String> adUrns, String adType, String adTitle, Bundle bundle);

    DialogFragment createDialog(List<String> adUrns, String adType, Bundle bundle);
}
