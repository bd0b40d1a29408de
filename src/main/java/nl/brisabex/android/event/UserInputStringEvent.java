package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * User string input event
 */
public class UserInputStringEvent extends MpEvent {

    private String input;
    private String tag;
    private boolean canceled;

    /**
     * @param string The string the user entered
     * @param tag    Tag, can be used to check if the response is for the view using this event
     */
    public UserInputStringEvent(String string, String tag) {
        this.input = string;
        this.tag = tag;
    }

    /**
     * This constructor leaves input null, so check isCanceled before reading getInput.
     */
    public UserInputStringEvent(boolean canceled, String tag) {
        this.canceled = canceled;
        this.tag = tag;
    }

    /**
     * @return the string the user entered
     */
    public String getInput() {
        return input;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCanceled() {
        return canceled;
    }

}
