/*
 * Carries the nickname and avatar sent to the server.
 */
package xfkj.fitpro.model.sever.body;

/**
 * Profile fields sent to the server.
 */
public class UpdateUserInfoBody {
    /**
     * The field is nickname, but its accessors are getNickName and setNickName; they read and
     * write this same field.
     */
    private String nickname;
    private String avatar;

    public String getNickName() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
