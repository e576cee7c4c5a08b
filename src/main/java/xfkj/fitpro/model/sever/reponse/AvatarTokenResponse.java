package xfkj.fitpro.model.sever.reponse;

/**
 * Upload token for the avatar store and the domain the uploaded avatar is served from.
 */
public class AvatarTokenResponse {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
