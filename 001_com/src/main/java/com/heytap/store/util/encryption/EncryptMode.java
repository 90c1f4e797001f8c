package com.heytap.store.util.encryption;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The encryption modes the store uses for values it keeps or sends encrypted; each gives the key(s) of this install.
 */
public enum EncryptMode {
    AES256(32);

    private final int keyLength;
    private List<String> keys;

    EncryptMode(int keyLength) {
        this.keyLength = keyLength;
    }

    /**
     * Synchronized, so concurrent first calls share one key. The key is 32 characters from a
     * 62-character ASCII set, which is 32 UTF-8 bytes and so an AES-256 key. Later calls return
     * the same unmodifiable list.
     */
    public synchronized List<String> getKeyStr() {
        if (keys == null) {
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(keyLength);
            for (int i = 0; i < keyLength; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            List<String> list = new ArrayList<>();
            list.add(sb.toString());
            keys = Collections.unmodifiableList(list);
        }
        return keys;
    }
}
