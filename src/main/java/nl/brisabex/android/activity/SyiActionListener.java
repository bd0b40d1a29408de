package nl.brisabex.android.activity;

/**
 * This is used when category level is selected in the SYI activity
 */
public interface SyiActionListener {

    /**
     * Each method receives the id of the selected category.
     */
    public abstract void l1Selected(int catId);
    public abstract void l2Selected(int catId);
}
