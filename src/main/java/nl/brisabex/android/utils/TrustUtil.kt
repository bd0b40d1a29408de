/*
 * Adds extra trusted CA certificates to an OkHttp client, but only on Android 6.0 (API 23) and
 * older; newer versions get an implementation that leaves the builder untouched. On older devices,
 * the certificates in the bundled asset are merged with the device's system CA store into one
 * in-memory key store. That key store backs an X509 trust manager and an SSL socket factory, and
 * both are installed on the builder. Both objects are built lazily and cached. Any failure is
 * logged and cached as null, so the builder is then left as it was.
 */
package nl.brisabex.android.utils

import android.content.Context
import android.os.Build
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import nl.brisabex.android.MpApplication
import okhttp3.OkHttpClient

/**
 * Brisabex needs to handle certificate trust differently,
 * depending on the Android version of the device.
 */
abstract class TrustUtil private constructor() {

    /**
     * Implementations either install a socket factory and trust manager on the builder or leave it
     * unchanged; the method never throws.
     */
    abstract fun addSslSocketFactoryTo(okHttpBuilder: OkHttpClient.Builder)

    /**
     * No-op implementation, does nothing
     */
    private object TrustUtilNoOpImpl: TrustUtil() {
        override fun addSslSocketFactoryTo(okHttpBuilder: OkHttpClient.Builder) {}
    }

    private object TrustUtilImpl: TrustUtil() {
        private const val CERT_FILE_NAME = "ca.pem"

        private fun createKeyStoreWithCertificates(certificates: Map<String, Certificate>): KeyStore {
            return KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // Loading with null arguments initialises an empty key store, which must happen
                // before any entry can be set.
                load(null, null)
                certificates.forEach { setCertificateEntry(it.key, it.value) }
            }
        }

        private fun createSslSocketFactory(manager: X509TrustManager?): SSLSocketFactory? {
            if (manager == null) return null
            return SSLContext.getInstance("SSL").apply {
                // Null key managers mean no client certificate is offered; server trust is decided
                // only by the single trust manager passed here.
                init(null, arrayOf<TrustManager>(manager), SecureRandom())
            }.socketFactory
        }

        private fun createTrustManager(): X509TrustManager? {
            val appContext = MpApplication.getAppContext()
            val certificatesFromAssets = getCertificatesFromAssets(appContext)
            // Gives each asset certificate an alias from its position, e.g. two certificates
            // become ecg_certificate_0 and ecg_certificate_1.
            val namedCertificates = certificatesFromAssets.mapIndexed { index, cert -> "ecg_certificate_$index" to cert }.toMap()
            // On a duplicate alias, the system store's certificate replaces the asset one, because
            // the right-hand map wins in a map plus.
            val combinedCertificates = namedCertificates + getDefaultCertificates()
            val keyStore = createKeyStoreWithCertificates(combinedCertificates)
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            val trustManagers = trustManagerFactory.trustManagers
            // Returns null when the factory yields no managers or the first one is not an X509
            // manager.
            return trustManagers.firstOrNull() as? X509TrustManager
        }

        private fun getCertificatesFromAssets(context: Context): Collection<Certificate> {
            // The asset stream is closed by use; a missing asset throws here, and tryOrNull in
            // trustManager() turns that into a logged null.
            return context.assets.open(CERT_FILE_NAME).use {
                CertificateFactory.getInstance("X.509")
                    .generateCertificates(it) ?: emptyList()
            }
        }

        private fun getDefaultCertificates(): Map<String, Certificate> {
            val certificates = mutableMapOf<String, Certificate>()
            val keyStore = KeyStore.getInstance("AndroidCAStore")
            keyStore?.let {
                it.load(null, null)
                val aliases = it.aliases()
                for (alias in aliases) {
                    if (!certificates.containsKey(alias)) {
                        certificates[alias] = it.getCertificate(alias)
                    }
                }
            }
            return certificates
        }

        /**
         * A lazy value computes once on first access and then keeps that result, including a null
         * from a failure, so a failed setup is not retried.
         */
        private val sslSocketFactoryDelegate = lazy { sslSocketFactory() }
        private val trustManagerDelegate = lazy { trustManager() }

        private val sslSocketFactory by sslSocketFactoryDelegate
        val trustManager by trustManagerDelegate

        private inline fun <T> tryOrNull(block: () -> T?): T? {
            return try {
                block()
            } catch (t: Throwable) {
                MpCrashAnalytics.logException(t)
                null
            }
        }

        /**
         * Reading trustManager here forces the trust manager to be created first, so both objects
         * share the same key store contents.
         */
        private fun sslSocketFactory(): SSLSocketFactory? = tryOrNull { createSslSocketFactory(trustManager) }
        private fun trustManager(): X509TrustManager? = tryOrNull { createTrustManager() }

        override fun addSslSocketFactoryTo(okHttpBuilder: OkHttpClient.Builder) {
            // Returns early without touching the builder if either object could not be created.
            val trustManager = trustManager ?: return
            val sslSocketFactory = sslSocketFactory ?: return
            okHttpBuilder.sslSocketFactory(sslSocketFactory, trustManager)
        }
    }

    companion object {
        @JvmStatic
        fun get(): TrustUtil {
            // VERSION_CODES.M is API 23, so API 24 and above get the no-op, and API 23 and below
            // get the custom trust setup.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                TrustUtilNoOpImpl

            } else {
                TrustUtilImpl
            }
        }
    }
}
