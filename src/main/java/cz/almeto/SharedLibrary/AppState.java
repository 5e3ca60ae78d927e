/*
 * Session values and a logging flag, shared process-wide through public static fields.
 */
package cz.almeto.SharedLibrary;

public final class AppState {
    public static String sessionId = null;
    public static String sessionToken = null;
    public static boolean loggingEnabled = false;
}
