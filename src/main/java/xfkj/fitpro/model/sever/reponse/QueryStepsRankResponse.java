package xfkj.fitpro.model.sever.reponse;

/**
 * A row of the steps ranking: a user, today's steps and the likes the user got.
 */
public class QueryStepsRankResponse {
    private long userId;
    private String nickname;
    private String avator;
    private int step;
    private int like;
    private boolean likeByMe;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public int getStep() {
        return step;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLikeByMe(boolean likeByMe) {
        this.likeByMe = likeByMe;
    }
}
