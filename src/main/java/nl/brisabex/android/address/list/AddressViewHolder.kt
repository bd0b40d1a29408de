/*
 * Fills one address row with two formatted address lines and with name and company labels that
 * appear only when non-blank. A selected entry gets a highlight background. The adapter calls
 * setData and setDivider on each bind.
 */
package nl.brisabex.android.address.list

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.address.R
import nl.brisabex.android.address.databinding.MyAddressItemBinding
import nl.brisabex.android.datamodel.UserAddress

class AddressViewHolder(
    private val binding: MyAddressItemBinding,
    private val itemBackgroundResource: Int,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Builds two lines, e.g. street "Main", houseNumber 5, houseNumberAddition "B", postcode blank, city "X"
     * gives "Main 5 B" and "X". Blank parts add no stray spaces.
     */
    private fun UserAddress.getLines(): Pair<String, String> {
        val streetOrEmpty = streetName ?: ""
        // Trimming drops the joining space when either part is missing, e.g. 12 and null give
        // "12".
        val houseNumber = "${houseNumber ?: ""} ${houseNumberAddition ?: ""}".trim()
        val postcodeOrEmpty = postCode ?: ""
        val cityOrEmpty = placeName ?: ""
        return streetOrEmpty + (houseNumber.takeIf { it.isNotBlank() }?.let { " $houseNumber" } ?: "") to
            (postcodeOrEmpty.takeIf { it.isNotBlank() }?.let { "$postcodeOrEmpty " } ?: "") + cityOrEmpty
    }

    fun setData(selectableAddress: SelectableAddress) =
        with(selectableAddress.userAddress) {
            with(binding) {
                val lines = getLines()
                addressLine1.text = lines.first
                addressLine2.text = lines.second

                val addressUserName = selectableAddress.userAddress.userName
                with(userName) {
                    text = addressUserName
                    // Visibility is set both ways on every bind, so a recycled row never keeps a
                    // label from its previous address.
                    isVisible = addressUserName.isNullOrBlank().not()
                }
                with(companyNameView) {
                    text = company
                    isVisible = company.isNullOrBlank().not()
                }

                // Both branches set the background, since a recycled holder may still carry the
                // highlight.
                if (selectableAddress.selected) {
                    root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.borderLight))
                } else {
                    root.setBackgroundResource(itemBackgroundResource)
                }
            }
        }

    fun setDivider(isLast: Boolean) {
        // isGone uses GONE, so the hidden divider takes no space; false makes it visible again.
        binding.addressItemDivider.isGone = isLast
    }
}
