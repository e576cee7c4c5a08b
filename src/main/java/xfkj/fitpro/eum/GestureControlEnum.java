package xfkj.fitpro.eum;

/**
 * The watch's gesture controls (GestureControlConfigModel keeps which are on).
 */
public enum GestureControlEnum {
    GestureAnswer, GestureRejection, GestureVideo, GestureMusic
}
