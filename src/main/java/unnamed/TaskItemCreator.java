/*
 * Parcelable factory that rebuilds TaskItem objects through the package-private parcel constructor
 * and makes typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class TaskItemCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel source)
  {
    return createTaskItem(source);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newTaskItemArray(size);
  }

  public TaskItem createTaskItem(Parcel source)
  {
    return new TaskItem(source);
  }

  public TaskItem[] newTaskItemArray(int size)
  {
    return new TaskItem[size];
  }
}
