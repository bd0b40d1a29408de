package nl.brisabex.android.bffapi

import okhttp3.Call
import okhttp3.Request

/**
 * Wraps the calls of the delegate in [NoIOExceptionCall]
 */
class NoIOExceptionCallFactory(private val delegate: Call.Factory) : Call.Factory {
  /**
   * Every call made through this factory turns IOExceptions into responses.
   */
  override fun newCall(request: Request): Call = NoIOExceptionCall(delegate.newCall(request))
}
