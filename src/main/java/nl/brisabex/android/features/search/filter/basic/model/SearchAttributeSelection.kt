/*
 * Empty open Serializable base class that SearchItemAttributeSelection extends.
 */
package nl.brisabex.android.features.search.filter.basic.model

import java.io.Serializable

open class SearchAttributeSelection : Serializable
