package unnamed;

/**
 * Special disabled tasks that "works" fine, but do not throws errors upon
 * completion.
 */
public class DisabledTask extends BaseSettingTask {

    @Override
    protected boolean runCommand(String... args) {
        // Always reports failure; runTimed still waits out its 1200 ms minimum.
        return false;
    }

}
