package crypto;

/**
 * Turns the key seed (Config.cipherKey, also read as Config.dataKey) into the key text of the
 * encrypted catalogue lists; callers take characters 8 to 23 of it as the 16-byte AES key.
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    public static String digest(String seed) {
        return HashUtils.hash(seed);
    }

    public static String deriveKey(String seed) {
        return digest(seed);
    }
}
