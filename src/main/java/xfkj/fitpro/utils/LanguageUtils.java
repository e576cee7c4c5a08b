package xfkj.fitpro.utils;

/**
 * The watch's language codes.
 */
public class LanguageUtils {

    /** Index = the watch's code. 2 is Traditional Chinese, which LeService picks from the locale. */
    private static final String[] WATCH_LANGUAGES = {"zh", "en", "zh-TW", "ja", "ko", "de", "fr", "es", "it", "pt", "ru"};

    /** The watch's code of an ISO 639 language; English for a language the watch does not have. */
    public static int getLanguageCode(String isoLang) {
        for (int i = 0; i < WATCH_LANGUAGES.length; i++) {
            if (WATCH_LANGUAGES[i].equals(isoLang)) {
                return i;
            }
        }
        return 1;
    }
}
