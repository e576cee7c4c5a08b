package xfkj.fitpro.model;

/**
 * The clock-dial information the watch reports when queried.
 */
public class ClockDialInfoModel {
}
