package xfkj.fitpro.utils;

import xfkj.fitpro.db.DBAccess;

/**
 * The app's shared constants and states.
 */
public class Constant {

    /** The old database (opened at start for moving its data to the new tables). */
    public static DBAccess DBAcces;
}
