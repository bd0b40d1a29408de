package com.evtetec.android.core.datamodel;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra properties the API sends with the features of a listing. Nothing reads them yet; they are
 * kept so that an ad that is stored and read again keeps them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeatureProperties implements Serializable {
}
