// Stand-in for the Smart API framework (the maker's REST framework): API key generation.
package com.rennero.smart.api.security;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class APITokenGenerator {

    /** A new random key for the user (SHA-256 of the user, a random UUID and the time) */
    public static String generateToken(String userId) throws NoSuchAlgorithmException {
        String seed = userId + ":" + UUID.randomUUID() + ":" + System.nanoTime();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, digest));
    }
}
