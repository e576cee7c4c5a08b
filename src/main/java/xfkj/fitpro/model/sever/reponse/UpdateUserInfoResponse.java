package xfkj.fitpro.model.sever.reponse;

/**
 * Answer to a profile update.
 */
public class UpdateUserInfoResponse {
}
