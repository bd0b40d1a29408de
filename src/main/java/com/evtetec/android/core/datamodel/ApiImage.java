/*
 * Serializable holder pairing a status string with a numeric image id.
 */
package com.evtetec.android.core.datamodel;

import java.io.Serializable;

public class ApiImage implements Serializable {
    public String status;
    public long imageId;
}
