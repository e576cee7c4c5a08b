package xfkj.fitpro.eum;

/**
 * Sign-in services, in the order of UmengHelper's platform list.
 */
public enum LoginType {
    QQ, SINA, WEIXIN, FACEBOOK, TWITTER
}
