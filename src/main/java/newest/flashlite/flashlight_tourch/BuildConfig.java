package newest.flashlite.flashlight_tourch;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
