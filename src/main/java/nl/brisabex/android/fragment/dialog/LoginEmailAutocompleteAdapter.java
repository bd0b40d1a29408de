/*
 * An ArrayAdapter that shows its own suggestions list instead of the adapter's stored items;
 * getCount and getItem both read that list. The Filter builds matches in performFiltering and
 * swaps them into the list in publishResults. Android's Filter runs performFiltering on a worker
 * thread and publishResults on the UI thread, so the list is changed only there.
 */
package nl.brisabex.android.fragment.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Completes the e-mail address typed in the log-in dialog: once the user types "@", the common
 * mail domains that match what follows are offered.
 */
public class LoginEmailAutocompleteAdapter extends ArrayAdapter<String> {

    private static final List<String> DOMAINS = Arrays.asList(
            "gmail.com", "hotmail.com", "outlook.com", "live.nl", "ziggo.nl", "kpnmail.nl", "icloud.com", "yahoo.com");

    private final List<String> suggestions = new ArrayList<>();

    public LoginEmailAutocompleteAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public String getItem(int position) {
        return suggestions.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> found = new ArrayList<>();
                if (constraint != null) {
                    String typed = constraint.toString();
                    // A missing "@" gives -1 and a leading "@" gives 0, and in both cases no
                    // suggestions are made.
                    int at = typed.indexOf('@');
                    if (at > 0) {
                        String name = typed.substring(0, at);
                        String domainStart = typed.substring(at + 1).toLowerCase(Locale.ROOT);
                        for (String domain : DOMAINS) {
                            if (domain.startsWith(domainStart) && !domain.equals(domainStart)) {
                                found.add(name + "@" + domain);
                            }
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The old suggestions are replaced, not merged, and notifyDataSetChanged redraws
                // the list.
                suggestions.clear();
                // Null results leave the list empty.
                if (results != null && results.values != null) {
                    suggestions.addAll((List<String>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }
}
