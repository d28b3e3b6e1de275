package applang.tradctall;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
