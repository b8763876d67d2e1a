/*
 * Registers a JVM-wide security provider named AndroidKeyStore whose AES KeyGenerator and KeyStore
 * share one synchronized in-memory map from alias to secret key. A key generated with a
 * KeyGenParameterSpec is stored under that spec's alias, and the KeyStore side reads, lists and
 * deletes entries in the same map. Certificates, creation dates, loading and storing are not
 * supported. install() must run before the app asks for either service.
 */
package app.sync4

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The "AndroidKeyStore" the host JVM lacks, for CredentialCrypto under Robolectric: AES keys made
 * by its KeyGenerator are kept in memory under their alias.
 */
object TestKeyStore {
    /**
     * Kept in the object rather than in Store or Generator because the JCA builds a new SPI
     * instance for each getInstance call. Entries are never cleared here, so keys last as long as
     * this class loader.
     */
    private val keys = Collections.synchronizedMap(HashMap<String, SecretKey>())

    fun install() {
        val installed = Security.getProvider("AndroidKeyStore")
        // A provider from this class loader is already ours, so installing twice is a no-op. Class
        // names match across sandboxes, so only the loader tells them apart.
        if (installed != null && installed.javaClass.classLoader === StoreProvider::class.java.classLoader) return
        // The providers are JVM-wide: one that another Robolectric sandbox installed holds that
        // sandbox's classes (its KeyGenParameterSpec), so this sandbox's replaces it.
        if (installed != null) Security.removeProvider("AndroidKeyStore")
        // Added last in preference order, so lookups reach it by the provider name
        // AndroidKeyStore.
        Security.addProvider(StoreProvider())
    }

    /**
     * Services are registered as class names, which the JCA instantiates by reflection when asked.
     */
    class StoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory keys for tests") {
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any spec other than KeyGenParameterSpec fails here with ClassCastException.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        /**
         * 32 random bytes make a 256-bit AES key. Generating again under the same alias replaces
         * the earlier key. The SecureRandom passed to engineInit is not used.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys can be stored; any other Key type throws ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = Unit
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Enumerates a copy, so later changes to the map do not affect the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = alias in keys
        override fun engineSize(): Int = keys.size
        /**
         * Every entry is a key, so this gives the same answer as engineContainsAlias.
         */
        override fun engineIsKeyEntry(alias: String): Boolean = alias in keys
        override fun engineIsCertificateEntry(alias: String?): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * A no-op, so KeyStore.load(null) (the load the JCA requires before use) succeeds without
         * reading anything.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
