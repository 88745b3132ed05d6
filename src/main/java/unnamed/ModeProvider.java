/*
 * Parcelable carrier of a tag profile ready to run: the profile, mode name, display title and
 * image, plus two task lists that start empty and are filled through the lists the getters return.
 * Writing and reading go field by field in one fixed order with both lists as typed lists, so a
 * new field must be added to writeToParcel and the Parcel constructor together.
 */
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
  public static final Parcelable.Creator<ModeProvider> CREATOR = new ModeProviderCreator();
  private ActionProfile actionProfile;
  private String modeName;
  private String title;
  private int imageId;
  /**
   * Initialized here so a newly built provider has empty, non-null lists; the Parcel constructor
   * replaces them.
   */
  private ArrayList<SettingTask> taskExecutions = new ArrayList<SettingTask>();
  private ArrayList<SettingTask> defaultTasks = new ArrayList<SettingTask>();

  public ModeProvider(ActionProfile actionProfile, String modeName, String title, int imageId)
  {
    this.actionProfile = actionProfile;
    this.modeName = modeName;
    this.title = title;
    this.imageId = imageId;
  }

  /**
   * ActionProfile's class loader lets readParcelable find that class while unparceling.
   */
  ModeProvider(Parcel source)
  {
    // Reads in writeToParcel's exact order.
    this.actionProfile = source.readParcelable(ActionProfile.class.getClassLoader());
    this.modeName = source.readString();
    this.title = source.readString();
    this.imageId = source.readInt();
    this.taskExecutions = source.createTypedArrayList(SettingTask.CREATOR);
    this.defaultTasks = source.createTypedArrayList(SettingTask.CREATOR);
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
    // The live list is returned, so callers add tasks to this provider directly.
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
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeParcelable(this.actionProfile, flags);
    dest.writeString(this.modeName);
    dest.writeString(this.title);
    dest.writeInt(this.imageId);
    dest.writeTypedList(this.taskExecutions);
    dest.writeTypedList(this.defaultTasks);
  }
}
