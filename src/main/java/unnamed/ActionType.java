/*
 * Action kinds; BaseAction.toContentValues persists the ordinal, so constant order matters for
 * stored rows.
 */
package unnamed;

public enum ActionType {
    App,
    Contact,
    AllContacts,
    FindCar,
    Navigator,
    Player,
    Empty
}
