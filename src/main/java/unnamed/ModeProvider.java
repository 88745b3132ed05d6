package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A tag's profile prepared for execution: the stored profile, its mode name, the title and image
 * shown while its tasks run, the tasks that apply the tag and the tasks that restore the state found
 * before it. ExecutorActivity fills both task lists.
 */
public final class ModeProvider
  implements Parcelable
{
  public static final Parcelable.Creator<ModeProvider> CREATOR = new ParcelableTaskCreator();
  private ActionProfile actionProfile;
  private String modeName;
  private String title;
  private int imageId;
  private ArrayList<SettingTask> taskExecutions = new ArrayList<SettingTask>();
  private ArrayList<SettingTask> defaultTasks = new ArrayList<SettingTask>();

  public ModeProvider(ActionProfile paramActionProfile, String paramString1, String paramString2, int paramInt)
  {
    this.actionProfile = paramActionProfile;
    this.modeName = paramString1;
    this.title = paramString2;
    this.imageId = paramInt;
  }

  ModeProvider(Parcel paramParcel)
  {
    // Reads in writeToParcel's exact order.
    this.actionProfile = paramParcel.readParcelable(ActionProfile.class.getClassLoader());
    this.modeName = paramParcel.readString();
    this.title = paramParcel.readString();
    this.imageId = paramParcel.readInt();
    this.taskExecutions = paramParcel.createTypedArrayList(SettingTask.CREATOR);
    this.defaultTasks = paramParcel.createTypedArrayList(SettingTask.CREATOR);
  }

  public ActionProfile getActionProfile()
  {
    return this.actionProfile;
  }

  public String getModeName()
  {
    return this.modeName;
  }

  public String getTitle()
  {
    return this.title;
  }

  public int getImageId()
  {
    return this.imageId;
  }

  /**
   * The tasks that apply the tag, one per stored task.
   */
  public ArrayList<SettingTask> getTaskExecutions()
  {
    return this.taskExecutions;
  }

  /**
   * The tasks that restore the state read before the tag was applied; run when the mode is left.
   */
  public ArrayList<SettingTask> getDefaultTasks()
  {
    return this.defaultTasks;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeParcelable(this.actionProfile, paramInt);
    paramParcel.writeString(this.modeName);
    paramParcel.writeString(this.title);
    paramParcel.writeInt(this.imageId);
    paramParcel.writeTypedList(this.taskExecutions);
    paramParcel.writeTypedList(this.defaultTasks);
  }
}
