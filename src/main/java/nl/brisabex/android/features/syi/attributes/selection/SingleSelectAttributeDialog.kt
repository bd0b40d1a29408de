/*
 * Single choice: a row is checked only if its key equals the stored string, and every toggle
 * refreshes all rows.
 */
package nl.brisabex.android.features.syi.attributes.selection

class SingleSelectAttributeDialog : MultiSelectAttributeDialog() {

    override val shouldNotifyOnEveryCheck = true

    override fun isChecked(valueKey: String): Boolean {
        return syiModel.values.getString(attribute.key!!) == valueKey
    }
}
