package unnamed;

/**
 * Special unsupported tasks that "works" fine, but do not throws errors upon
 * completion.
 */
public class UnsupportedTask extends BaseSettingTask {

    @Override
    protected boolean runCommand(String... args) {
        // Always reports failure; runTimed still waits out its 1200 ms minimum.
        return false;
    }

}
