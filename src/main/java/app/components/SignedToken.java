package app.components;

import java.util.Map;

/** A token as received: its decoded payload, the jwt text, and the signature part (base64url). */
public final class SignedToken {
    public final Payload payload;
    public final String jwt;
    public final String signature;

    public SignedToken(Payload payload, String jwt, String signature) {
        this.payload = payload;
        this.jwt = jwt;
        this.signature = signature;
    }

    /** The token's claims by name, and who issued it. */
    public static final class Payload {
        public final Map<String, DidValue> claims;
        public final String issuer;

        public Payload(Map<String, DidValue> claims, String issuer) {
            this.claims = claims;
            this.issuer = issuer;
        }
    }
}
