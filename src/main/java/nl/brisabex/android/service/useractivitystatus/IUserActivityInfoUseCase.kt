/*
 * Contract with two fetch entry points: one unconditional and one gated on expiry.
 */
package nl.brisabex.android.service.useractivitystatus

interface IUserActivityInfoUseCase {

    fun fetch()

    fun fetchIfExpired()
}
