/*
 * Holds four separate on/off switches for the watch's gesture controls, each with a plain getter
 * and setter; no method reads or changes another switch.
 */
package xfkj.fitpro.model;

/**
 * Which of the watch's gesture controls are on.
 */
public class GestureControlConfigModel {

    /**
     * Every switch is a primitive boolean with no initialiser, so a new model has all four
     * gestures off until a setter turns one on.
     */
    private boolean enableOfGestureAnswer;
    private boolean enableOfGestureRejection;
    private boolean enableOfGestureVideo;
    private boolean enableOfGestureMusic;

    public boolean isEnableOfGestureAnswer() {
        return enableOfGestureAnswer;
    }

    public void setEnableOfGestureAnswer(boolean enableOfGestureAnswer) {
        this.enableOfGestureAnswer = enableOfGestureAnswer;
    }

    public boolean isEnableOfGestureRejection() {
        return enableOfGestureRejection;
    }

    public void setEnableOfGestureRejection(boolean enableOfGestureRejection) {
        this.enableOfGestureRejection = enableOfGestureRejection;
    }

    public boolean isEnableOfGestureVideo() {
        return enableOfGestureVideo;
    }

    public void setEnableOfGestureVideo(boolean enableOfGestureVideo) {
        this.enableOfGestureVideo = enableOfGestureVideo;
    }

    public boolean isEnableOfGestureMusic() {
        return enableOfGestureMusic;
    }

    public void setEnableOfGestureMusic(boolean enableOfGestureMusic) {
        this.enableOfGestureMusic = enableOfGestureMusic;
    }
}
