package unnamed;

import nl.brisabex.android.datamodel.MpSettings;

/** The My MP lists' stored settings: the sort order chosen per list, kept in MpSettings. */
public class MyMpSettings {

    public String getMyMpLatestSorting(String listName) {
        return MpSettings.getMyMpLatestSorting(listName);
    }

    public void setMyMpLatestSorting(String listName, String sortingName) {
        MpSettings.setMyMpLatestSorting(listName, sortingName);
    }
}
