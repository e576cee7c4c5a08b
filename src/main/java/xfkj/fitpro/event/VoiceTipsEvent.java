package xfkj.fitpro.event;

/**
 * The watch's voice feature flag was read (SaveKeyValues "show_voice").
 */
public class VoiceTipsEvent {
}
