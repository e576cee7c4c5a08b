/*
 * Holds one feedback entry and its replies; both classes implement Serializable, so the whole
 * entry can travel as a Serializable extra in an Intent or Bundle.
 */
package xfkj.fitpro.model.sever.reponse;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A feedback the user sent: its text, when, its status (2 = dealt with) and the replies to it.
 */
public class AdviceResponse implements Serializable {
    private long id;
    private String content;
    private Date createdAt;
    private int status;
    /**
     * Has no initialiser, so it is null when nothing filled it.
     */
    private List<ReplyListBean> replyList;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    /**
     * A single reply: its text, when it was sent, and its list of image strings, which may also be
     * null.
     */
    public static class ReplyListBean implements Serializable {
        private String content;
        private Date replyAt;
        private List<String> images;

        public String getContent() {
            return content;
        }

        public Date getReplyAt() {
            return replyAt;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
