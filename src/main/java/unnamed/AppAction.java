/*
 * An App-typed action built through BaseAction's string-title constructor that also carries one
 * string value, returned as is by getValue.
 */
package unnamed;

public class AppAction extends BaseAction {
    private String value = null;

    public AppAction(
            final String title,
            final String iconName,
            final ActionMode mode,
            final String taguid,
            final Integer position,
            final String value
    ) {
        super(title, iconName, ActionType.App, mode, taguid, position);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
