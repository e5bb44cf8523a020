package keystore;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * STAND-IN (stubs/): the device's "AndroidKeyStore" JCA provider, which Robolectric does not have.
 * Software AES keys kept in memory. Enough for androidx.security MasterKey + EncryptedSharedPreferences (Tink).
 */
public final class FakeAndroidKeyStore extends Provider {
    /**
     * Keys live only in this static map and are lost when the process ends, unlike the Android
     * Keystore, which keeps them across runs.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public FakeAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "test-only software AndroidKeyStore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new FakeAndroidKeyStore());
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) size = spec.getKeySize();
        }
        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException("needs a KeyGenParameterSpec"); }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException("needs a KeyGenParameterSpec"); }
        /**
         * The SunJCE key is returned as is, so getEncoded gives its bytes and the spec's purposes
         * and block modes are not enforced, unlike the Android Keystore, whose keys give null from
         * getEncoded and are bound to those settings.
         */
        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator g = KeyGenerator.getInstance("AES", "SunJCE");
                g.init(size);
                SecretKey key = g.generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter p) {
            Key k = KEYS.get(alias);
            return k instanceof SecretKey ? new KeyStore.SecretKeyEntry((SecretKey) k) : null;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(new ArrayList<>(KEYS.keySet())); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineLoad(KeyStore.LoadStoreParameter param) { }
    }
}
