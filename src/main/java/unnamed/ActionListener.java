/*
 * Callback interface that BaseAction.onSelected invokes with the selected action.
 */
package unnamed;

public interface ActionListener {
    public void onActionSelected(ModeAction item);
}
