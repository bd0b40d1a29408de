/*
 * Loads the category buckets for one fixed category id through the use case and publishes them as
 * a Resource on read-only LiveData. Nothing is published until load is called.
 */
package com.evtetec.android.feature.categories.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.CategoryBucket
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.L1CategoryUseCase
import unnamed.Resource
import unnamed.SettableLiveData

class L1CategoryBucketViewModel(
    private val categoryId: Int,
    private val l1CategoryUseCase: L1CategoryUseCase,
) : ViewModel() {
    private var _categoryBucketsLiveData = SettableLiveData<Resource<List<CategoryBucket>>>()
    val categoryBucketsLiveData: LiveData<Resource<List<CategoryBucket>>> = _categoryBucketsLiveData

    /**
     * The returned Job lets a caller wait for or cancel the load. It runs in viewModelScope, so it
     * is cancelled when the ViewModel is cleared.
     */
    fun load(): Job =
        viewModelScope.launch {
            // Observers first see a loading state with an empty list. The use case's Resource,
            // which may be success or failure, then replaces it.
            _categoryBucketsLiveData.value = Resource.loading(emptyList())

            val categoryBuckets = l1CategoryUseCase.getCategoryBuckets(categoryId = categoryId)

            _categoryBucketsLiveData.value = categoryBuckets
        }
}
