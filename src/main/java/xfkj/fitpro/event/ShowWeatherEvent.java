package xfkj.fitpro.event;

/**
 * The watch's weather feature flag was read (SaveKeyValues "show_weather").
 */
public class ShowWeatherEvent {
}
