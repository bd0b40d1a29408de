package com.evtetec.android.core.datamodel;

import java.io.Serializable;

/**
 * One value of an ad attribute, as the server suggests it from an ad's title and description: the
 * value's id within its attribute's supported values.
 */
public class AttributeValue implements Serializable {

    public String id;

    public Integer getId() {
        return id == null ? null : Integer.valueOf(id);
    }
}
