package xfkj.fitpro.event;

/**
 * The watch's temperature feature flag was read (SaveKeyValues "show_temp").
 */
public class ShowTempSensorEvent {
}
