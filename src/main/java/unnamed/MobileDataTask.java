/*
 * Converts its first argument to a flag and applies it through NetworkUtils on the task's
 * activity.
 */
package unnamed;

/**
 * Task to turn a network setting on or off through {@link NetworkUtils}.
 */
public final class MobileDataTask extends BaseSettingTask {
    
    @Override
    protected boolean runCommand(String... args) {
        // Any argument other than "true" turns the setting off; NetworkUtils' return value is the
        // task result.
        boolean enabled = "true".equals(args[0]);
        // args must hold at least one element; the match is case-sensitive, so "TRUE" turns the
        // setting off.
        return NetworkUtils.setMobileDataEnabled(getActivity(), enabled);
    }
}
