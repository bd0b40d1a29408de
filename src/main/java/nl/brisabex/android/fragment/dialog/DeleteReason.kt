/*
 * Reasons a user can pick when deleting, each with a numeric reasonId.
 */
package nl.brisabex.android.fragment.dialog

enum class DeleteReason(val reasonId: Int) {
    DELETE_REASON_NONE(-1),
    SOLD_VIA_THE_APP(1),
    SOLD_OTHERWISE(4)
}
