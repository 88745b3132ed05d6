package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for TaskItem, built through the package-private Parcel constructor. newArray
 * returns an array of nulls.
 */
final class TaskItemCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createTaskItem(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newTaskItemArray(paramInt);
  }

  public TaskItem createTaskItem(Parcel paramParcel)
  {
    return new TaskItem(paramParcel);
  }

  public TaskItem[] newTaskItemArray(int paramInt)
  {
    return new TaskItem[paramInt];
  }
}
