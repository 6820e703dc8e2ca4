package app.components;

import java.security.PublicKey;

/** What a signed token is checked against: the did it must carry and the key that signed it. */
public final class VerifyContext {
    public final String expectedDid;
    public final PublicKey publicKey;

    public VerifyContext(String expectedDid, PublicKey publicKey) {
        this.expectedDid = expectedDid;
        this.publicKey = publicKey;
    }
}
