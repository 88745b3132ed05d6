/*
 * Modes an action belongs to; BaseAction stores the ordinal in the mode column.
 */
package unnamed;

public enum ActionMode {
    CarMode,
    SleepMode,
    Custom,
    Home
}
