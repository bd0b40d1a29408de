/*
 * Event that carries display attributes together with a category id. Each setter returns this, so
 * an event can be filled and posted in one chained expression.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.List;

import nl.brisabex.android.datamodel.DisplayAttribute;

public class AttributesReceivedEvent extends MpEvent{

    /**
     * Boxed, so it stays null until setCategoryId is called.
     */
    private Integer categoryId;
    private List<DisplayAttribute> syiAttributes;

    public AttributesReceivedEvent setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public AttributesReceivedEvent setSyiAttributes(List<DisplayAttribute> syiAttributes) {
        this.syiAttributes = syiAttributes;
        return this;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public List<DisplayAttribute> getSyiAttributes() {
        return syiAttributes;
    }
}
