package xfkj.fitpro.event;

/**
 * The watch's clock dial feature flag was read (SaveKeyValues "show_clock_dial").
 */
public class ShowClockDialEvent {
}
