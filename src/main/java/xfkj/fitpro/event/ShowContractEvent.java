package xfkj.fitpro.event;

/**
 * The watch's contacts-sync feature flag was read (SaveKeyValues "show_syncontract").
 */
public class ShowContractEvent {
}
