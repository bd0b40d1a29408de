/*
 * Loads the buckets for one category id through the use case. It publishes first a loading state,
 * then the result, as a Resource in LiveData for the screen to observe.
 */
package nl.brisabex.android.features.category.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.resource.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.brisabex.android.datamodel.CategoryBucket
import com.evtetec.android.feature.categories.usecase.L1CategoryUseCase

class L1CategoryBucketViewModel(
    private val categoryId: Int,
    private val l1CategoryUseCase: L1CategoryUseCase
): ViewModel() {
    private var _categoryBucketsLiveData = MutableLiveData<Resource<List<CategoryBucket>>>()
    val categoryBucketsLiveData: LiveData<Resource<List<CategoryBucket>>> = _categoryBucketsLiveData

    /**
     * Returns the Job so callers can wait for the load or cancel it.
     */
    fun load(): Job {
        return viewModelScope.launch {
            // The empty loading state is posted first so observers can show progress. The use
            // case's result then replaces it on the main-thread scope.
            _categoryBucketsLiveData.value = Resource.loading(emptyList())
            _categoryBucketsLiveData.value = l1CategoryUseCase.getCategoryBuckets(categoryId)
        }
    }
}
