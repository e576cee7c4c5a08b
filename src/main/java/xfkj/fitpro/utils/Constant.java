package xfkj.fitpro.utils;

/**
 * The app's shared constants and states.
 */
public class Constant {
}
