/*
 * Callback that receives a chosen app's display label and package name.
 */
package unnamed;

import java.io.Serializable;

public interface ApplicationSelectListener extends Serializable
{
  void onApplicationSelected(String label, String packageName);
}
