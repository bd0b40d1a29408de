/*
 * Turns an ad's state into the ordered options for its long-click dialog: make available or
 * reserve depending on the reserved flag, edit, extend only when allowed, and always delete last.
 * getActionFor and asArray share the list's indexing, so a dialog row position maps directly to
 * the option shown there. The list is computed once in the constructor.
 */
package nl.brisabex.android.fragment.helper;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.PartialAd;

public class MyAdsFragmentLongClickDialogOptions {

    private List<MyAdOption> allowedOptions = new ArrayList<MyAdOption>();

    public MyAdsFragmentLongClickDialogOptions(PartialAd partialAd) {

        // One reservation option only, picked by the current state: an unreserved ad offers
        // RESERVE.
        if (partialAd.isReserved()) {
            allowedOptions.add(MyAdOption.MAKE_AVAILABLE);
        } else {
            allowedOptions.add(MyAdOption.RESERVE);
        }

        allowedOptions.add(MyAdOption.RYI);

        if (partialAd.isExtensionAllowed()) {
            allowedOptions.add(MyAdOption.EXTEND);
        }

        allowedOptions.add(MyAdOption.DELETE);
    }

    /**
     * Hands out the backing list rather than a copy, so edits by a caller affect later lookups.
     */
    public List<MyAdOption> getOptions() {
        return allowedOptions;
    }

    /**
     * Valid positions run from 0 to size minus one; anything else throws from List.get.
     */
    public MyAdOption getActionFor(int position) {
        return this.allowedOptions.get(position);
    }

    public MyAdOption[] asArray() {
        return this.allowedOptions.toArray(new MyAdOption[this.allowedOptions.size()]);
    }

    /**
     * The labels are resolved once when the enum is initialised, which needs the application
     * instance to be ready.
     */
    public static enum MyAdOption {
        RESERVE(MpApplication.getInstance().getApplicationContext().getString(R.string.reserve), R.drawable.icon_flag_mpblack),
        MAKE_AVAILABLE(MpApplication.getInstance().getApplicationContext().getString(R.string.makeAvailable), R.drawable.icon_flag_mpblack),
        RYI(MpApplication.getInstance().getApplicationContext().getString(R.string.myMpEditAd), R.drawable.icon_pencil_mpblack),
        EXTEND(MpApplication.getInstance().getApplicationContext().getString(R.string.extend), R.drawable.icon_extend_mpblack),
        DELETE(MpApplication.getInstance().getApplicationContext().getString(R.string.remove), R.drawable.icon_trash_mpblack);

        private String label;
        private int drawable;

        MyAdOption(String label, int drawable) {
            this.label = label;
            this.drawable = drawable;
        }

        public String getLabel() {
            return label;
        }

        public int getDrawable() {
            return drawable;
        }
    }
}
