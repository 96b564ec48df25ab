/*
 * Static, process-wide state: current's languageCode goes into every feed filter, while sign-in
 * sets token and loggedInUser for any code to read.
 */
package app.model;

/**
 * The app's language setting and login state. One shared object, current.
 */
public class AppLanguage {
    public static final AppLanguage current = new AppLanguage();

    /** Bearer token sent with authorised requests; set when the user is registered. */
    public static String token;
    public static Object loggedInUser;

    /** Language of the feeds asked for (the filter's languageCode). */
    public String languageCode = "mr";
}
