package config;

/**
 * Build-time values the backend checks on every request.
 */
public class AppConfig {

    /**
     * Token the backend expects in "app_token"; a different one is answered with code 500.
     */
    public static final String APP_TOKEN = "5f2c8e1a9b7d4c3e8f6a1b2c3d4e5f60";

    public static final String APP_PACKAGE = "com.ncodders.brirarel";
}
