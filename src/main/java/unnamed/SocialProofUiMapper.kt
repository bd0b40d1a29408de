package unnamed

import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.config.MonolithConfig

/**
 * Whether the bundles screen shows what other sellers say about the bundles: only where the
 * configuration allows it, and once bundles have loaded.
 */
class SocialProofUiMapper(private val config: MonolithConfig) : BaseUiMapper<Resource<List<SmbBundleUiModel>>, Boolean>() {
    override fun map(input: Resource<List<SmbBundleUiModel>>): Boolean =
        config.canShowSmbBundlesSocialProof && input.status == ResourceStatus.SUCCESS && !input.data.isNullOrEmpty()
}
