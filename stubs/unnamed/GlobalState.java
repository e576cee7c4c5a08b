package unnamed;

/**
 * Stand-in for the Realtek SDK (not served): whether the SDK's log is written.
 */
public class GlobalState {

    public static boolean debugEnabled;
}
