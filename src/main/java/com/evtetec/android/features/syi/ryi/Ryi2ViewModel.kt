package com.evtetec.android.features.syi.ryi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.base.settings.HzBuyerProtectionSettings
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import unnamed.PatternDetector
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Syi2Repo
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.Syi2ViewModel
import com.evtetec.android.features.syi.UiMappers
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.cache.LastSyiCache
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.ga.SyiTracker
import com.evtetec.android.features.syi.util.toValues
import com.evtetec.android.features.syi.validation.Validators

import java.io.Serializable

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import nl.brisabex.android.config.BuyerProtectionConfig
import nl.brisabex.android.utils.CategoryCache

/**
 * The difference between RYI (relist your item) flow and SYI (sell your item) is that in RYI flow we load all parameters
 * of the previously created ad and use it as the default when new one is published
 */
@OpenForTesting
open class Ryi2ViewModel(
    model: Syi2Model,
    repo: Syi2Repo,
    validators: Validators,
    websiteDetector: PatternDetector,
    stringProvider: StringProvider,
    settings: Syi2Settings,
    buyerProtectionSettings: HzBuyerProtectionSettings,
    gaTracker: SyiTracker,
    uiMappers: UiMappers,
    htmlCleaner: HtmlCleaner,
    categoryCache: CategoryCache,
    lastSyiCache: LastSyiCache,
    buyerProtectionConfig: BuyerProtectionConfig,
) : Syi2ViewModel(
    model,
    repo,
    validators,
    websiteDetector,
    stringProvider,
    settings,
    buyerProtectionSettings,
    gaTracker,
    uiMappers,
    htmlCleaner,
    categoryCache,
    lastSyiCache,
    buyerProtectionConfig,
) {

    /**
     * Off in RYI, since the form is filled from the previous ad instead.
     */
    override val shouldSetDefaultShippingOption: Boolean = false

    override val shouldSetSellerPrefsFromForm: Boolean = false

    /**
     * Load data from given ad to the form.
     * The values of the existing ad are added to the model and the form of its category is loaded.
     * Nothing is done when the ad is already loaded.
     */
    protected suspend fun loadAd(adUrn: String) {
        // Returns before any request when the model already holds this ad.
        if (model.urn == adUrn) return
        val adResult = repo.getAdForRyi(adUrn)
        when(adResult.status) {
            ResourceStatus.SUCCESS -> {
                val ryiValues = adResult.data.toValues(this, settings, htmlCleaner)

                model.addValues(ryiValues)

                // load form spec for the ad and its subcategories
                val categoryId = adResult.data!!.categoryId!!.toInt()
                // A missing category id throws here.
                setCategoryAndLoadForm(categoryId)
            }
            ResourceStatus.ERROR -> {
                errorMessage.value =
                    adResult.message ?: stringProvider.getTranslatedString(R.string.unknownError)
            }
            else -> { /* irrelevant for us */ }
        }
    }

    public override fun onBackPressed(): Boolean {
        // Returning true consumes the back press; leaving the screen is decided by the dialog
        // instead.
        cmd.value = Cmd.ShowSaveRyiChangesDialog
        return true
    }

    override fun requestPriceSuggestions() {
        // no price suggestions in RYI
    }

    public override fun onCreate(intent: Values, savedState: Serializable?): Job = launch {
        // mandatory parameters
        val adUrn = intent.getString("horizon.ad.urn")!!

        // optional parameters
        val draftId = (savedState as? InstanceState)?.draftId
        val doUnreserve = intent.getBoolean("horizon.syi.unreserve")
        val goToAttributes = intent.getBoolean("horizon.syi.open.attributes")

        // loadAd suspends until the ad values and its category form are in the model, so the steps
        // below act on a model that already holds the ad.
        loadAd(adUrn)

        val isAvailableAsOption = buyerProtectionConfig.isBuyerProtectionAvailable()
        model.setBuyerProtectionAvailableStatus(isAvailableAsOption)

        // load the rest of data
        draftId?.let { loadDraftIfNeeded(it) }
        // Runs after loadAd, so this overrides whatever reserved state the previous ad carried.
        if (doUnreserve) model.setReserved(false)
        if (goToAttributes) cmd.value = Cmd.ShowAttributes
    }

    override fun uploadAd(): Job = launch {
        // Unlimited capacity means the repo's sends never suspend while this coroutine's consumer
        // is busy updating the model and handling results.
        val progressChannel = Channel<Syi2Repo.UploadProgress>(Channel.UNLIMITED)
        // The consumer is started before repo.update so no progress event is missed. This loop
        // ends only when the channel is closed, and the returned Job completes only after it does.
        launch {
            for (progress in progressChannel) {
                model.setUploadProgress(progress)

                // Intermediate events only update the progress shown; results are handled once, on
                // Finished.
                if (progress is UploadProgress.Finished) {
                    when (progress.result) {
                        // notify the listener (item list activity) that ad was RYI'd successfully
                        is UploadProgress.Result.RyiSuccess -> {
                            gaTracker.success()
                            onFinishFlowSuccess()
                            cmd.value = Cmd.FinishWithOkResult
                        }

                        is UploadProgress.Result.Failure -> {
                            gaTracker.failure()
                            // Falls back to a generic message when the failure carries none.
                            errorMessage.value = progress.result.message ?: stringProvider.getTranslatedString(nl.brisabex.android.R.string.errorTryAgainLater)
                        }
                        else -> { /* other events are irrelevant for us at the moment */ }

                    }
                }
            }
        }

        val ad = model.data
        repo.update(ad, progressChannel)
    }

    companion object {
        internal fun factory() = object : ViewModelProvider.Factory {
            // modelClass is ignored; this factory always builds a Ryi2ViewModel, and the unchecked
            // cast fails at the use site for any other type. Each !! throws if Syi2Di was not set
            // up first.
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                Ryi2ViewModel(
                    model = Syi2Di.syiModel!!,
                    repo = Syi2Di.syiRepo!!,
                    validators = Syi2Di.validators!!,
                    websiteDetector = Syi2Di.websiteDetector!!,
                    stringProvider = Syi2Di.stringProvider!!,
                    settings = Syi2Di.settings!!,
                    buyerProtectionSettings = Syi2Di.buyerProtectionSettings!!,
                    gaTracker = Syi2Di.gaTracker!!,
                    uiMappers = Syi2Di.uiMappers!!,
                    htmlCleaner = Syi2Di.htmlCleaner!!,
                    categoryCache = Syi2Di.categoryCache!!,
                    lastSyiCache = Syi2Di.lastSyiCache!!,
                    buyerProtectionConfig = Syi2Di.buyerProtectionConfig!!,
                ) as T
        }
    }
}
