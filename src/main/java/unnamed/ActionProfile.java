/*
 * Holds one tag-bound profile: its id, tag UID, profile type and title, the tasks the user chose,
 * and a separate list of default tasks built from the type. Setting the type rebuilds the default
 * list, so both constructors that take a type always have one. The profile crosses process
 * boundaries as a Parcelable, and the parcel constructor must read fields in the order
 * writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@MappedEntity
public final class ActionProfile
  implements Parcelable
{
  public static final Parcelable.Creator<ActionProfile> CREATOR = new ActionProfileCreator();
  /**
   * Holds the tasks loaded from or saved to the database; defaultTasks below is never written to
   * the database.
   */
  private List<TaskItem> tasks = new ArrayList();
  private List<TaskItem> defaultTasks = new ArrayList();
  private Long id;
  private String tagUid;
  private String profile;
  private String title;

  public ActionProfile()
  {
  }

  public ActionProfile(String profile)
  {
    setProfile(profile);
  }

  @Column(name="id")
  public void setId(Long id)
  {
    this.id = id;
  }

  public Long getId()
  {
    return this.id;
  }

  @Column(name="taguid")
  public void setTagUid(String tagUid)
  {
    this.tagUid = tagUid;
  }

  public String getTagUid()
  {
    return this.tagUid;
  }

  @Column(name="profile")
  public void setProfile(String profile)
  {
    this.profile = profile;
    // Any existing default tasks are thrown away, even if they were added by hand.
    applyProfileTasks(profile);
  }

  // Rebuilds the default task list for the given profile type
  private void applyProfileTasks(String profile)
  {
    this.defaultTasks = new ArrayList();
    // Traced: "sleep" gives actionmenu_onoff, gps_onoff, launch_application, mobiledata_onoff;
    // "car" gives actionmenu_onoff, ring_mode, launch_application, mobiledata_onoff; "home" and
    // "office" give only mobiledata_onoff; "custom" gives none. A null type throws
    // NullPointerException here.
    if (profile.equals("sleep"))
    {
      addDefaultTask(new TaskItem("actionmenu_onoff", null));
      addDefaultTask(new TaskItem("gps_onoff", null));
    }
    else if (profile.equals("car"))
    {
      addDefaultTask(new TaskItem("actionmenu_onoff", null));
      addDefaultTask(new TaskItem("ring_mode", null));
    }
    // Any type other than the named five also falls through to launch_application and
    // mobiledata_onoff.
    if ((!profile.equals("custom")) && (!profile.equals("home")) && (!profile.equals("office")))
      addDefaultTask(new TaskItem("launch_application", null));
    if (!profile.equals("custom"))
      addDefaultTask(new TaskItem("mobiledata_onoff", null));
  }

  public String getProfile()
  {
    return this.profile;
  }

  @Column(name="title")
  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return this.title;
  }

  /**
   * This path sets profile directly without setProfile, so defaultTasks comes from the parcel and
   * is not rebuilt.
   */
  ActionProfile(Parcel in)
  {
    this.id = ParcelUtils.readNullableLong(in);
    this.tagUid = in.readString();
    this.profile = in.readString();
    this.title = in.readString();
    this.tasks = in.createTypedArrayList(TaskItem.CREATOR);
    this.defaultTasks = in.createTypedArrayList(TaskItem.CREATOR);
  }

  public void addTask(TaskItem task)
  {
    this.tasks.add(task);
  }

  public List<TaskItem> getTasks()
  {
    return this.tasks;
  }

  public void addDefaultTask(TaskItem task)
  {
    this.defaultTasks.add(task);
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
  public void writeToParcel(Parcel dest, int flags)
  {
    ParcelUtils.writeNullableLong(this.id, dest);
    dest.writeString(this.tagUid);
    dest.writeString(this.profile);
    dest.writeString(this.title);
    dest.writeTypedList(this.tasks);
    dest.writeTypedList(this.defaultTasks);
  }
}
