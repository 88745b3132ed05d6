/*
 * Callback told which mode action the user picked.
 */
package unnamed;

public interface ModeSelectListener
{
  void onModeSelected(ModeAction modeItem);
}
