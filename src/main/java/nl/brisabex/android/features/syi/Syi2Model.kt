package nl.brisabex.android.features.syi

import com.evtetec.android.core.datamodel.Picture

/**
 * Drops each attribute whose key the form does not list. With no form, the values stay unchanged.
 */
internal fun Values.filterAttributes(form: Syi2Form?): Values = when (form) {
    null -> this
    else -> {
        val keys = form.syiAttributes.orEmpty().map { it.key }
        val attributes = attributes().filterKeys { it !in keys }.entries

        attributes.fold(this) { acc, entry -> acc.remove(entry.key) }
    }
}

internal fun Values.setTranslatedDescription(value: String, isAutoTranslated: Boolean): Values =
    setString(Values.TRANSLATED_DESCRIPTION, value).let {
        // Only auto-translated text records its hash. Manual text leaves any earlier hash in
        // place.
        if (isAutoTranslated) {
            it.setInt("form_auto_translated_description_hash", value.hashCode())
        } else {
            it
        }
    }

internal fun Values.setTranslatedTitle(value: String, isAutoTranslated: Boolean): Values =
    setString(Values.TRANSLATED_TITLE, value).let {
        if (isAutoTranslated) {
            it.setInt("form_auto_translated_title_hash", value.hashCode())
        } else {
            it
        }
    }

internal fun Syi2Form.findAttributeWithKey(key: String): Syi2Form.Attribute? =
    syiAttributes.orEmpty().find { it.key == key }

private fun Picture.getRawUri(): String =
    when (this) {
        is Picture.FromFile -> fileName
        is Picture.FromContent -> contentUri
        is Picture.FromHttpLink -> httpLink
    }

/**
 * Every picture whose raw URI matches is swapped. A null picture removes all matches from the
 * list.
 */
internal fun List<Picture>.replace(uri: String, picture: Picture?): List<Picture> =
    mapNotNull {
        when (it.getRawUri() == uri) {
            true -> picture
            else -> it
        }
    }
