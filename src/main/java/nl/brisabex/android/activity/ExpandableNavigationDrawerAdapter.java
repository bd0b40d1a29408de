/*
 * Feeds a two-level navigation drawer list of NavigationDrawerItem entries. Groups come from
 * NavigationDrawerItemUtils.getParentItems, and each group's children are stored by group index.
 * Group and child rows both reuse navigation_menu_item and fill in title, subtitle, icon and
 * badge. Group rows also get an expand arrow, a divider, beta text and an active highlight, found
 * by comparing each group with the activity's current drawer item. updateContents reloads all
 * items and redraws the list. Ids are not stable, and every id is 0.
 */
package nl.brisabex.android.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;

import java.util.List;

import nl.brisabex.android.R;

public class ExpandableNavigationDrawerAdapter extends BaseExpandableListAdapter {
    /**
     * Keyed by group position; groups with no children have no entry, and getChild and
     * getChildrenCount treat a missing entry as empty.
     */
    private SparseArray<List<NavigationDrawerItem>> childItems;
    private List<NavigationDrawerItem> parentItems;
    /**
     * Used to inflate rows, read colors and ask which drawer item is currently active.
     */
    private MpFragmentActivity mpFragmentActivity;

    public ExpandableNavigationDrawerAdapter(MpFragmentActivity mpFragmentActivity) {
        this.mpFragmentActivity = mpFragmentActivity;
        this.initItems();
    }

    private Object getSelectedItem() {
        return mpFragmentActivity.getMatchingNavigationDrawerItem();
    }

    /**
     * Rebuilds both collections from scratch. Counter i follows parentItems order so keys match
     * group positions. Example: parents [A, B, C] with children only under B give one entry, at
     * key 1.
     */
    private void initItems() {
        this.parentItems = NavigationDrawerItemUtils.getParentItems();
        this.childItems = new SparseArray<>();

        int i = 0;
        for (NavigationDrawerItem parentItem : parentItems) {
            List<NavigationDrawerItem> childItemsForParent =
                    NavigationDrawerItemUtils.getChildItemsForParent(parentItem);
            if (childItemsForParent != null) {
                this.childItems.put(i, childItemsForParent);
            }
            i++;
        }
    }

    @Override
    @Nullable
    public Object getChild(int groupPosition, int childPosition) {
        // An unknown group or an out-of-range child index returns null instead of throwing.
        List<NavigationDrawerItem> listOfChilds = this.childItems.get(groupPosition);
        if (listOfChilds != null && childPosition < listOfChilds.size()) {
            return listOfChilds.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Examples: 5 shows "5", 150 shows "99+", -99 shows "?", and 0 or -1 hides the badge. Active
     * rows get the active red badge background.
     */
    private void setBadge(@NonNull View view, int badgeCount, boolean isActive) {
        View badgeView = view.findViewById(R.id.unreadMessagesCount);
        // -99 marks a badge whose count is unknown
        if (badgeCount > 0 || badgeCount == -99) {
            badgeView.setVisibility(View.VISIBLE);
            String badgeCountString = String.valueOf(badgeCount);
            if (badgeCount > 99) {
                badgeCountString = "99+";
            } else if (badgeCount == -99) {
                badgeCountString = "?";
            }
            ((TextView) badgeView).setText(badgeCountString);
            badgeView
                    .setBackgroundResource(
                            isActive
                                    ? R.drawable.badge_overlay_red_active
                                    : R.drawable.badge_overlay_red);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * The divider shows only when isBottom is true and is removed otherwise.
     */
    private void setDivider(@NonNull View rowView, boolean isBottom) {
        View dividerView = rowView.findViewById(R.id.listDivider);
        if (isBottom) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Resource 0 means no icon; INVISIBLE hides the image but keeps its space in the layout.
     */
    private void setIcon(@NonNull View rowView, int resourceId) {
        ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
        if (resourceId != 0) {
            imageView.setImageResource(resourceId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void showBetaIndicationText(@NonNull View rowView, boolean showBeta) {
        rowView.findViewById(R.id.betaIndicationText).setVisibility(showBeta ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty subtitle clears the text and removes the view from the layout.
     */
    private void setSubtitle(@NonNull View rowView, String subTitle) {
        TextView subTitleTextView = (TextView) rowView.findViewById(R.id.subtitleText);
        boolean isSubTitleEmpty = TextUtils.isEmpty(subTitle);
        subTitleTextView.setText(isSubTitleEmpty ? "" : subTitle);
        subTitleTextView.setVisibility(isSubTitleEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    @Nullable
    public View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            @Nullable View convertView,
            ViewGroup parent) {
        // A recycled view is refilled field by field, so each field set here overwrites what the
        // previous row left behind.
        NavigationDrawerItem item = (NavigationDrawerItem) this.getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = LayoutInflater.from(mpFragmentActivity).inflate(R.layout.navigation_menu_item, parent, false);
        }

        setTitle(convertView, Typeface.DEFAULT, item.getTitle());
        setSubtitle(convertView, item.getSubtitle(convertView));
        setIcon(convertView, item.getDrawableId());

        if (item.hasBadgeNumber()) {
            setBadge(convertView, item.getBadgeNumber(), false);
        } else {
            // -1 hides the badge, clearing any badge left on a recycled row.
            setBadge(convertView, -1, false);
        }
        convertView.setTag(item);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<NavigationDrawerItem> children = this.childItems.get(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike getChild, this throws for an out-of-range position.
        return this.parentItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Returns zero when the utility returned no parent list.
        return this.parentItems == null ? 0 : this.parentItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    @Nullable
    public View getGroupView(
            int groupPosition, boolean isExpanded, @Nullable View convertView, ViewGroup parent) {
        NavigationDrawerItem navitem = (NavigationDrawerItem) this.getGroup(groupPosition);

        if (convertView == null) {
            convertView = LayoutInflater.from(mpFragmentActivity).inflate(R.layout.navigation_menu_item, parent, false);
        }

        setTitle(convertView, Typeface.DEFAULT, navitem.getTitle());
        setSubtitle(convertView, navitem.getSubtitle(convertView));
        setIcon(convertView, navitem.getDrawableId());
        setExpandableIcon(convertView, this.hasChildren(groupPosition), isExpanded);
        // The divider shows only under the cars and contact-CS entries.
        setDivider(
                convertView,
                navitem.equals(NavigationDrawerItem.NAVIGATION_CARS)
                        || navitem.equals(NavigationDrawerItem.NAVIGATION_CONTACT_CS));

        // mutate gives this row's drawable its own state so tinting it doesn't change other users
        // of the same resource; wrap lets DrawableCompat apply the tint on older platforms.
        Drawable iconDrawable = ((ImageView) convertView.findViewById(R.id.icon)).getDrawable();
        Drawable mutableDrawable = iconDrawable.mutate();
        Drawable wrapped = DrawableCompat.wrap(mutableDrawable);

        // Active rows use the signal color for icon and title and an active background. Other rows
        // reset the background to none so a recycled row loses an earlier highlight.
        boolean isActiveItem = navitem.equals(this.getSelectedItem());
        if (isActiveItem) {
            DrawableCompat.setTint(wrapped, this.mpFragmentActivity.getResources().getColor(R.color.signalActionDefault));
            ((TextView) convertView.findViewById(R.id.titleText)).setTextColor(this.mpFragmentActivity.getResources().getColor(R.color.signalActionDefault));
            convertView.setBackgroundColor(this.mpFragmentActivity.getResources().getColor(R.color.backgroundActive));
        } else {
            DrawableCompat.setTint(wrapped, this.mpFragmentActivity.getResources().getColor(R.color.metaText));
            ((TextView) convertView.findViewById(R.id.titleText)).setTextColor(this.mpFragmentActivity.getResources().getColor(R.color.textAndIcons));
            convertView.setBackgroundResource(0);
        }

        showBetaIndicationText(convertView, navitem.isBeta());

        if (navitem.hasBadgeNumber()) {
            // The badge background follows the row's active state.
            setBadge(convertView, navitem.getBadgeNumber(), isActiveItem);
        } else {
            setBadge(convertView, -1, isActiveItem);
        }

        convertView.setTag(navitem);
        return convertView;
    }

    /**
     * The arrow is hidden for childless groups; it points up when expanded and down when
     * collapsed.
     */
    private void setExpandableIcon(
            @NonNull View convertView, boolean hasChildren, boolean isExpanded) {
        ImageView iconView =
                (ImageView) convertView.findViewById(R.id.collapseExpandIcon);
        if (!hasChildren) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(isExpanded ? R.drawable.arrow_up_small : R.drawable.arrow_down);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * resourceId is a string resource set as the title text.
     */
    private void setTitle(@NonNull View convertView, Typeface typeFace, int resourceId) {
        ((TextView) convertView.findViewById(R.id.titleText)).setText(resourceId);
    }

    public boolean hasChildren(int groupPosition) {
        return this.getChildrenCount(groupPosition) > 0;
    }

    /**
     * Rebuilds groups and children from NavigationDrawerItemUtils, then tells the list to redraw
     * every row.
     */
    public void updateContents() {
        this.initItems();
        this.notifyDataSetChanged();
    }
}
