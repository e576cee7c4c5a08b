package xfkj.fitpro.model.sever.reponse;

/**
 * Answer to an email registration whose welcome mail the server sends.
 */
public class RegisterOfEmail {
}
