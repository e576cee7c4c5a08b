package xfkj.fitpro.event;

/**
 * Posted once the user's profile (nickname, avatar) was changed on the server.
 */
public class UpgradeUsrInfoEvent {
}
