/*
 * Builds, once at construction, a map from parameter keys such as "A042" or "C011" to Provider
 * objects. Each Provider comes from a ProviderFactory's create() call, and that factory is either
 * built from the Application or returned by an argument-free ProviderA… or ProviderC… object.
 * Every register method passes its keys to putProvider, which checks restrictedParameters first
 * and stores Provider.Restricted for a listed key without ever invoking its factory. C011 and C012
 * go through registerFallbackPair because they share one PlatformSource. Because mutableMapOf
 * keeps insertion order, the fixed call order in init is also the iteration order of providers.
 */
package app.registry

import android.app.Application
import app.identifiers.SettingIdSourceAlpha
import app.identifiers.SettingIdSourceBravo
import app.identifiers.SettingIdSourceCharlie
import app.identifiers.SettingIdSourceDelta
import app.identifiers.SettingIdSourceEcho
import app.identifiers.SettingIdSourceFoxtrot
import app.identifiers.SettingIdSourceGolf
import app.identifiers.SettingIdSourceHotel
import app.identifiers.SettingIdSourceIndia
import app.identifiers.SettingIdSourceJuliet
import app.identifiers.SettingIdSourceKilo
import app.identifiers.SettingIdSourceLima
import app.identifiers.SettingIdSourceMike
import app.identifiers.SettingIdSourceNovember
import app.identifiers.SettingIdSourceOscar
import app.identifiers.SettingIdSourcePapa
import app.identifiers.SettingIdSourceQuebec
import app.identifiers.SettingIdSourceRomeo
import app.status.AccountValueCheck
import app.status.ConfigValueCheck
import app.status.FlagValueCheck
import app.status.ListValueCheck
import app.status.LocationCheck
import app.status.NetworkValueCheck
import app.status.OptionValueCheck
import app.status.PermissionCheck
import app.status.PreferenceValueCheck
import app.status.ProfileValueCheck
import app.status.RemoteValueCheck
import app.status.SdkLevel28Check
import app.status.SdkLevel30Check
import app.status.SecureValueCheck
import app.status.SessionValueCheck
import app.status.StoredValueCheck
import app.status.TokenValueCheck
import app.status.ToggleValueCheck
import atd.provider.Provider
import atd.provider.ProviderFactory
import atd.app.*
import atd.stored.*
import atd.session.*
import atd.legacy.*
import atd.device.*
import device.display.Density
import device.display.DensityDpi
import device.display.ScaledDensity
import device.display.XDpi
import device.display.YDpi
import device.locale.Locales
import atd.platform.FactoryC005
import atd.platform.FactoryC008
import atd.platform.FactoryC009
import atd.platform.FactoryC010
import atd.platform.FactoryC011
import atd.platform.FactoryC012
import atd.platform.FactoryC013
import atd.platform.FactoryC014
import atd.platform.PlatformSource
import device.system.InstallerPackageName
import device.system.SafeMode
import device.system.SystemFeatures
import device.system.SystemSharedLibraries

/**
 * restrictedParameters lists keys to withhold. A null or empty collection means every key is built
 * from its factory. Matching is exact string equality, so "a042" does not restrict "A042", and
 * duplicate entries change nothing.
 */
class ActionRegistry(
    private val application: Application,
    private val restrictedParameters: Collection<String>?
) {
    /**
     * Typed as a read-only Map but holds the map filled in init. It is complete before the
     * constructor returns, and this class never changes it afterwards.
     */
    val providers: Map<String, Provider>

    init {
        // One local map is threaded through every register call, so all groups write into it.
        // Plain assignment overwrites, so a key registered twice would keep the later value.
        val m = mutableMapOf<String, Provider>()
        // Core keys are inserted first, so they lead the iteration order. Reordering these calls
        // changes the order callers see when iterating providers, not which entries exist.
        registerCoreGroup(m)
        registerSessionGroup(m)
        registerDeviceGroup(m)
        registerAppProviders(m)
        registerSetupGroup(m)
        registerConsentGroup(m)
        registerMediaGroup(m)
        registerNetworkGroup(m)
        registerStorageGroup(m)
        registerDisplayGroup(m)
        registerAnalyticsGroup(m)
        registerExtrasGroup(m)
        registerAudioGroup(m)
        registerSingleGroup(m)
        registerLegacyGroup(m)
        // Assigned only after every group has run, so providers is never seen half-filled outside
        // the constructor.
        providers = m
    }

    /**
     * Each factory needs the Application, so it is passed as a lambda and constructed only after
     * the restriction check passes.
     */
    private fun registerAppProviders(m: MutableMap<String, Provider>) {
        putProvider(m, "A039") { FactoryA039(application) }
        putProvider(m, "A040") { FactoryA040(application) }
        putProvider(m, "A149") { FactoryA149(application) }
        putProvider(m, "A041") { FactoryA041(application) }
    }

    /**
     * Because the function is inline, lambdas at call sites are inlined. The ProviderA… and
     * ProviderC… objects are passed as ordinary function values and called through their invoke().
     */
    private inline fun putProvider(
        m: MutableMap<String, Provider>,
        key: String,
        factory: () -> ProviderFactory
    ) {
        // The restriction check runs first and the elvis operator short-circuits, so for a
        // restricted key neither the factory nor create() is called. For example, with
        // restrictedParameters = ["A044"], A044 maps to Provider.Restricted and ProviderA044 is
        // never invoked. An exception from the factory or from create() propagates out of init.
        m[key] = restrictedProviderFor(key) ?: factory().create()
    }

    // Restricted parameters are reported as such instead of being collected.
    private fun restrictedProviderFor(key: String): Provider? =
        if (restrictedParameters?.contains(key) == true) Provider.Restricted(Provider.Restricted.Reason.RESTRICTED) else null

    /**
     * Every key here uses an object whose invoke() takes no Application and returns a factory from
     * an argument-free call.
     */
    private fun registerSetupGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A042", ProviderA042)
        putProvider(m, "A043", ProviderA043)
        putProvider(m, "A044", ProviderA044)
        putProvider(m, "A045", ProviderA045)
        putProvider(m, "A046", ProviderA046)
        putProvider(m, "A047", ProviderA047)
        putProvider(m, "A048", ProviderA048)
        putProvider(m, "A049", ProviderA049)
        putProvider(m, "A050", ProviderA050)
        putProvider(m, "A051", ProviderA051)
        putProvider(m, "A052", ProviderA052)
        putProvider(m, "A053", ProviderA053)
        putProvider(m, "A054", ProviderA054)
        putProvider(m, "A055", ProviderA055)
        putProvider(m, "A056", ProviderA056)
        putProvider(m, "A057", ProviderA057)
        putProvider(m, "A058", ProviderA058)
        putProvider(m, "A059", ProviderA059)
    }

    private fun registerConsentGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A060", ProviderA060)
        putProvider(m, "A061", ProviderA061)
        putProvider(m, "A062", ProviderA062)
        putProvider(m, "A063", ProviderA063)
        putProvider(m, "A064", ProviderA064)
    }

    /**
     * Core keys mix argument-free objects with factories built from the Application. C011 and C012
     * are handed to registerFallbackPair instead of putProvider.
     */
    private fun registerCoreGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "C001", ProviderC001)
        putProvider(m, "C002", ProviderC002)
        putProvider(m, "C003", ProviderC003)
        putProvider(m, "C004", ProviderC004)
        putProvider(m, "C005") { FactoryC005(application) }
        putProvider(m, "C006", ProviderC006)
        putProvider(m, "C008") { FactoryC008(application) }
        putProvider(m, "C009") { FactoryC009(application) }
        putProvider(m, "C010") { FactoryC010(application) }
        // Called between C010 and C013, so the C011 and C012 entries sit in numeric position
        // within the insertion order.
        registerFallbackPair(m)
        putProvider(m, "C013") { FactoryC013(application) }
        putProvider(m, "C014") { FactoryC014(application) }
        putProvider(m, "C015", ProviderC015)
        putProvider(m, "C016", ProviderC016)
    }

    /**
     * Keys A131 to A135 map to Density, DensityDpi, ScaledDensity, XDpi and YDpi, each built from
     * the Application.
     */
    private fun registerAudioGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A131") { Density(application) }
        putProvider(m, "A132") { DensityDpi(application) }
        putProvider(m, "A133") { ScaledDensity(application) }
        putProvider(m, "A134") { XDpi(application) }
        putProvider(m, "A135") { YDpi(application) }
    }

    private fun registerAnalyticsGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A129", ProviderA129)
    }

    private fun registerExtrasGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A130") { Locales(application) }
    }

    // C011 and C012 share one source, created only when at least one of them is not restricted.
    private fun registerFallbackPair(m: MutableMap<String, Provider>) {
        // Both checks run up front so the branch below can decide whether a PlatformSource is
        // needed at all.
        val restrictedC011 = restrictedProviderFor("C011")
        val restrictedC012 = restrictedProviderFor("C012")
        // Only when both keys are restricted is PlatformSource skipped. For example,
        // restrictedParameters = ["C011", "C012"] stores two Provider.Restricted entries and
        // constructs no source or factory.
        if (restrictedC011 != null && restrictedC012 != null) {
            m["C011"] = restrictedC011
            m["C012"] = restrictedC012
        } else {
            // A single instance is passed to both factories. With restrictedParameters = ["C011"],
            // C011 becomes Provider.Restricted while C012 is still created from this source, so
            // the source exists even when one of the pair is withheld.
            val source = PlatformSource(application)
            // The restricted value computed above is reused rather than looked up again, and the
            // factory is constructed only when that value is null.
            m["C011"] = restrictedC011 ?: FactoryC011(source).create()
            m["C012"] = restrictedC012 ?: FactoryC012(source).create()
        }
    }

    private fun registerDisplayGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A124") { SafeMode(application) }
        putProvider(m, "A125", ProviderA125)
        putProvider(m, "A126") { InstallerPackageName(application) }
        putProvider(m, "A127") { SystemFeatures(application) }
        putProvider(m, "A128") { SystemSharedLibraries(application) }
    }

    /**
     * Keys here are not in numeric order: A070 and A072 sit among A084 to A098, and A152 comes
     * last. Insertion into providers follows these lines, not the key numbers.
     */
    private fun registerNetworkGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A084") { SettingIdSourceAlpha(application) }
        putProvider(m, "A085") { SettingIdSourceBravo(application) }
        putProvider(m, "A086") { SettingIdSourceCharlie(application) }
        putProvider(m, "A087") { SettingIdSourceDelta(application) }
        putProvider(m, "A088") { SettingIdSourceFoxtrot(application) }
        putProvider(m, "A089") { SettingIdSourceGolf(application) }
        putProvider(m, "A070") { SettingIdSourceHotel(application) }
        putProvider(m, "A090") { SettingIdSourceIndia(application) }
        putProvider(m, "A072") { SettingIdSourceJuliet(application) }
        putProvider(m, "A091") { SettingIdSourceKilo(application) }
        putProvider(m, "A092") { SettingIdSourceLima(application) }
        putProvider(m, "A093") { SettingIdSourceMike(application) }
        putProvider(m, "A094") { SettingIdSourceNovember(application) }
        putProvider(m, "A095") { SettingIdSourceOscar(application) }
        putProvider(m, "A096") { SettingIdSourcePapa(application) }
        putProvider(m, "A097") { SettingIdSourceQuebec(application) }
        putProvider(m, "A098") { SettingIdSourceRomeo(application) }
        putProvider(m, "A152") { SettingIdSourceEcho(application) }
    }

    /**
     * A070 and A072 do not appear in this group because registerNetworkGroup registers them.
     */
    private fun registerMediaGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A065") { ConfigValueCheck(application) }
        putProvider(m, "A066") { PreferenceValueCheck(application) }
        putProvider(m, "A067") { StoredValueCheck(application) }
        putProvider(m, "A068") { RemoteValueCheck(application) }
        putProvider(m, "A069") { SecureValueCheck(application) }
        putProvider(m, "A071") { FlagValueCheck(application) }
        putProvider(m, "A073") { ToggleValueCheck(application) }
        putProvider(m, "A074") { ListValueCheck(application) }
        putProvider(m, "A075") { OptionValueCheck(application) }
        putProvider(m, "A076") { PermissionCheck(application) }
        putProvider(m, "A077") { LocationCheck(application) }
        putProvider(m, "A078") { NetworkValueCheck(application) }
        // A079 is the only key in this group built without the Application. It goes through
        // ProviderA079, whose invoke() returns UnsupportedCheck().
        putProvider(m, "A079", ProviderA079)
        putProvider(m, "A080") { ProfileValueCheck(application) }
        putProvider(m, "A081") { SessionValueCheck(application) }
        putProvider(m, "A082") { TokenValueCheck(application) }
        putProvider(m, "A083") { AccountValueCheck(application) }
        putProvider(m, "A150") { SdkLevel28Check(application) }
        putProvider(m, "A151") { SdkLevel30Check(application) }
    }

    /**
     * Keys A099 to A123 run consecutively, and each factory is built from the Application.
     */
    private fun registerStorageGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A099") { FactoryA099(application) }
        putProvider(m, "A100") { FactoryA100(application) }
        putProvider(m, "A101") { FactoryA101(application) }
        putProvider(m, "A102") { FactoryA102(application) }
        putProvider(m, "A103") { FactoryA103(application) }
        putProvider(m, "A104") { FactoryA104(application) }
        putProvider(m, "A105") { FactoryA105(application) }
        putProvider(m, "A106") { FactoryA106(application) }
        putProvider(m, "A107") { FactoryA107(application) }
        putProvider(m, "A108") { FactoryA108(application) }
        putProvider(m, "A109") { FactoryA109(application) }
        putProvider(m, "A110") { FactoryA110(application) }
        putProvider(m, "A111") { FactoryA111(application) }
        putProvider(m, "A112") { FactoryA112(application) }
        putProvider(m, "A113") { FactoryA113(application) }
        putProvider(m, "A114") { FactoryA114(application) }
        putProvider(m, "A115") { FactoryA115(application) }
        putProvider(m, "A116") { FactoryA116(application) }
        putProvider(m, "A117") { FactoryA117(application) }
        putProvider(m, "A118") { FactoryA118(application) }
        putProvider(m, "A119") { FactoryA119(application) }
        putProvider(m, "A120") { FactoryA120(application) }
        putProvider(m, "A121") { FactoryA121(application) }
        putProvider(m, "A122") { FactoryA122(application) }
        putProvider(m, "A123") { FactoryA123(application) }
    }

    private fun registerSingleGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A136", ProviderA136)
    }

    /**
     * Covers A001 to A027 plus A138 to A145, all built from the Application. This group runs
     * second in init, right after the core keys.
     */
    private fun registerSessionGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A001") { FactoryA001(application) }
        putProvider(m, "A002") { FactoryA002(application) }
        putProvider(m, "A003") { FactoryA003(application) }
        putProvider(m, "A004") { FactoryA004(application) }
        putProvider(m, "A005") { FactoryA005(application) }
        putProvider(m, "A006") { FactoryA006(application) }
        putProvider(m, "A007") { FactoryA007(application) }
        putProvider(m, "A008") { FactoryA008(application) }
        putProvider(m, "A009") { FactoryA009(application) }
        putProvider(m, "A010") { FactoryA010(application) }
        putProvider(m, "A011") { FactoryA011(application) }
        putProvider(m, "A012") { FactoryA012(application) }
        putProvider(m, "A013") { FactoryA013(application) }
        putProvider(m, "A014") { FactoryA014(application) }
        putProvider(m, "A015") { FactoryA015(application) }
        putProvider(m, "A016") { FactoryA016(application) }
        putProvider(m, "A017") { FactoryA017(application) }
        putProvider(m, "A018") { FactoryA018(application) }
        putProvider(m, "A019") { FactoryA019(application) }
        putProvider(m, "A020") { FactoryA020(application) }
        putProvider(m, "A021") { FactoryA021(application) }
        putProvider(m, "A022") { FactoryA022(application) }
        putProvider(m, "A023") { FactoryA023(application) }
        putProvider(m, "A024") { FactoryA024(application) }
        putProvider(m, "A025") { FactoryA025(application) }
        putProvider(m, "A026") { FactoryA026(application) }
        putProvider(m, "A027") { FactoryA027(application) }
        putProvider(m, "A138") { FactoryA138(application) }
        putProvider(m, "A139") { FactoryA139(application) }
        putProvider(m, "A140") { FactoryA140(application) }
        putProvider(m, "A141") { FactoryA141(application) }
        putProvider(m, "A142") { FactoryA142(application) }
        putProvider(m, "A143") { FactoryA143(application) }
        putProvider(m, "A144") { FactoryA144(application) }
        putProvider(m, "A145") { FactoryA145(application) }
    }

    private fun registerLegacyGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A137") { FactoryA137(application) }
    }

    /**
     * A028 is the only key in this group built without the Application, through ProviderA028.
     */
    private fun registerDeviceGroup(m: MutableMap<String, Provider>) {
        putProvider(m, "A028", ProviderA028)
        putProvider(m, "A029") { FactoryA029(application) }
        putProvider(m, "A030") { FactoryA030(application) }
        putProvider(m, "A031") { FactoryA031(application) }
        putProvider(m, "A032") { FactoryA032(application) }
        putProvider(m, "A033") { FactoryA033(application) }
        putProvider(m, "A034") { FactoryA034(application) }
        putProvider(m, "A035") { FactoryA035(application) }
        putProvider(m, "A036") { FactoryA036(application) }
        putProvider(m, "A037") { FactoryA037(application) }
        putProvider(m, "A038") { FactoryA038(application) }
        putProvider(m, "A146") { FactoryA146(application) }
        putProvider(m, "A147") { FactoryA147(application) }
        putProvider(m, "A148") { FactoryA148(application) }
    }
}
