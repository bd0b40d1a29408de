package unnamed;

/** Told when an ad's compare checkbox in a list is checked or unchecked. */
public interface CompareCheckListener {

    /**
     * @param checkboxCount the number of ads checked for comparison after the change
     * @param isChecked whether the changed checkbox is now checked
     */
    void onCompareCheck(int checkboxCount, boolean isChecked);
}
