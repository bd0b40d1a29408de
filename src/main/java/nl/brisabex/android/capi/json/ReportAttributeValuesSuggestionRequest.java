package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.List;

/**
 * Reports, when an ad is placed, which attribute values were suggested for its text (their ids) and
 * which attributes the category's form holds (their keys), so both can be compared.
 */
public class ReportAttributeValuesSuggestionRequest implements Serializable {

    public String input;
    public Integer categoryId;
    public List<Integer> suggested;
    public List<String> chosen;

    public void setInput(String input) {
        this.input = input;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setSuggested(List<Integer> suggested) {
        this.suggested = suggested;
    }

    public void setChosen(List<String> chosen) {
        this.chosen = chosen;
    }
}
