/*
 * Holds the user record the server returns: id, email, mobile, nickname, avatar, sign, device id,
 * a sit_remind int and a token, with a no-argument constructor, an all-field constructor, and a
 * getter and setter for each field.
 */
package xfkj.fitpro.model.sever.reponse;

public class QueryDataReponse {

    /**
     * id is a nullable Long, while sit_remind is a primitive int and reads 0 when never set.
     */
    private Long id;
    private String email;
    private String mobile;
    private String nickname;
    private String avatar;
    private String sign;
    private String devid;
    /**
     * The underscore name also appears in the accessors, getSit_remind and setSit_remind.
     */
    private int sit_remind;
    private String token;

    public QueryDataReponse() {
    }

    /**
     * Nine arguments, seven of them Strings in the order email, mobile, nickname, avatar, sign,
     * devid, then sit_remind and token; a String in the wrong place compiles and lands in the
     * wrong field.
     */
    public QueryDataReponse(Long id, String email, String mobile, String nickname, String avatar, String sign, String devid, int sit_remind, String token) {
        this.id = id;
        this.email = email;
        this.mobile = mobile;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sign = sign;
        this.devid = devid;
        this.sit_remind = sit_remind;
        this.token = token;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public int getSit_remind() {
        return sit_remind;
    }

    public void setSit_remind(int sit_remind) {
        this.sit_remind = sit_remind;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
