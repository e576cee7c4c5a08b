package xfkj.fitpro.model.sever;

/**
 * Answer to an email registration.
 */
public class Register2Response {
}
