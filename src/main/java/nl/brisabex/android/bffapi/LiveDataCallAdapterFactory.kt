/*
 * Matches a Retrofit service method whose return type is LiveData<ApiResponse<X>>, pulls out X and
 * hands it to LiveDataCallAdapter. Any other outer type is declined with null, so Retrofit tries
 * the next factory.
 */
package nl.brisabex.android.bffapi

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import com.evtetec.android.networking.ApiResponse

/**
 * Lets a Retrofit service method return LiveData<ApiResponse<T>> through [LiveDataCallAdapter].
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
  override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    if (getRawType(returnType) != LiveData::class.java) {
      return null
    }
    // For LiveData<ApiResponse<User>>, this is ApiResponse<User>, and the body type read below is
    // User.
    val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
    require(getRawType(observableType) == ApiResponse::class.java) { "type must be an ApiResponse" }
    require(observableType is ParameterizedType) { "ApiResponse must be parameterized" }
    val bodyType = getParameterUpperBound(0, observableType)
    return LiveDataCallAdapter<Any>(bodyType)
  }
}
