package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag's stored profile: row id, tag UID, profile type, title, saved tasks and a default-task
 * list derived from the type.
 */
@MappedEntity
public final class ActionProfile
  implements Parcelable
{
  public static final Parcelable.Creator<ActionProfile> CREATOR = new ActionProfileCreator();
  private List<TaskItem> tasks = new ArrayList();
  private List<TaskItem> defaultTasks = new ArrayList();
  private Long id;
  private String tagUid;
  private String profile;
  private String title;

  /**
   * Leaves profile null, with both task lists empty.
   */
  public ActionProfile()
  {
  }

  public ActionProfile(String paramString)
  {
    setProfile(paramString);
  }

  @Column(name="id")
  public void setId(Long paramLong)
  {
    this.id = paramLong;
  }

  public Long getId()
  {
    return this.id;
  }

  @Column(name="taguid")
  public void setTagUid(String paramString)
  {
    this.tagUid = paramString;
  }

  public String getTagUid()
  {
    return this.tagUid;
  }

  @Column(name="profile")
  public void setProfile(String paramString)
  {
    // Each call rebuilds defaultTasks from scratch, dropping any defaults added by hand; a null
    // profile throws.
    this.profile = paramString;
    applyProfileTasks(paramString);
  }

  // Rebuilds the default task list for the given profile type
  private void applyProfileTasks(String paramString)
  {
    // Examples: sleep gives actionmenu_onoff, gps_onoff, launch_application, mobiledata_onoff; car
    // gives actionmenu_onoff, ring_mode, launch_application, mobiledata_onoff; home and office
    // give only mobiledata_onoff; custom gives none; any other value gives launch_application,
    // mobiledata_onoff.
    this.defaultTasks = new ArrayList();
    if (paramString.equals("sleep"))
    {
      addDefaultTask(new TaskItem("actionmenu_onoff", null));
      addDefaultTask(new TaskItem("gps_onoff", null));
    }
    else if (paramString.equals("car"))
    {
      addDefaultTask(new TaskItem("actionmenu_onoff", null));
      addDefaultTask(new TaskItem("ring_mode", null));
    }
    if ((!paramString.equals("custom")) && (!paramString.equals("home")) && (!paramString.equals("office")))
      addDefaultTask(new TaskItem("launch_application", null));
    if (!paramString.equals("custom"))
      addDefaultTask(new TaskItem("mobiledata_onoff", null));
  }

  public String getProfile()
  {
    return this.profile;
  }

  @Column(name="title")
  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public String getTitle()
  {
    return this.title;
  }

  ActionProfile(Parcel paramParcel)
  {
    // Reads in writeToParcel's exact order. defaultTasks is read back rather than rebuilt, because
    // setProfile is not called here.
    this.id = ParcelUtils.readNullableLong(paramParcel);
    this.tagUid = paramParcel.readString();
    this.profile = paramParcel.readString();
    this.title = paramParcel.readString();
    this.tasks = paramParcel.createTypedArrayList(TaskItem.CREATOR);
    this.defaultTasks = paramParcel.createTypedArrayList(TaskItem.CREATOR);
  }

  public void addTask(TaskItem paramTaskItem)
  {
    this.tasks.add(paramTaskItem);
  }

  public List<TaskItem> getTasks()
  {
    return this.tasks;
  }

  public void addDefaultTask(TaskItem paramTaskItem)
  {
    this.defaultTasks.add(paramTaskItem);
  }

  public List<TaskItem> getDefaultTasks()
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
    ParcelUtils.writeNullableLong(this.id, paramParcel);
    paramParcel.writeString(this.tagUid);
    paramParcel.writeString(this.profile);
    paramParcel.writeString(this.title);
    paramParcel.writeTypedList(this.tasks);
    paramParcel.writeTypedList(this.defaultTasks);
  }
}
