/*
 * Retrofit call adapter whose LiveData starts the request the first time it gains an active
 * observer. It then posts one ApiResponse, built from either the response or the failure.
 */
package nl.brisabex.android.bffapi

import androidx.lifecycle.LiveData
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import com.evtetec.android.networking.ApiResponse

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 * @param R the type of the response body
 */
class LiveDataCallAdapter<R>(
    private val responseType: Type
) : CallAdapter<R, LiveData<ApiResponse<R>>> {

  override fun responseType(): Type = responseType

  override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
    return object : LiveData<ApiResponse<R>>() {
      private val started = AtomicBoolean(false)

      override fun onActive() {
        super.onActive()
        // compareAndSet starts the request only once; later activations, such as an observer
        // coming back, do not enqueue it again.
        if (started.compareAndSet(false, true)) {
          call.enqueue(
              object : Callback<R> {
                override fun onResponse(call: Call<R>, response: Response<R>) {
                  // postValue is used because the callback may run off the main thread, and it
                  // hands the value over to the main thread.
                  postValue(ApiResponse.create(response))
                }

                override fun onFailure(call: Call<R>, throwable: Throwable) {
                  postValue(ApiResponse.create<R>(throwable))
                }
              })
        }
      }
    }
  }
}
