package xfkj.fitpro.event;

/**
 * Asks the home screen to offer pairing the watch's classic (call) Bluetooth.
 */
public class PairTriggerEvent {
}
