/*
 * Holds one task: its database id, owning action id, task name and a map of string parameters. It
 * is filled from database columns through the annotated setters and crosses processes as a
 * Parcelable. The parcel constructor reads fields in the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

@MappedEntity
public final class TaskItem
  implements Parcelable
{
  public static final Parcelable.Creator<TaskItem> CREATOR = new TaskItemCreator();
  private Long id;
  /**
   * Has a setter but no getter; the DAO stores the owner id from the profile's id instead of from
   * this field.
   */
  private Long actionId;
  private String name;
  /**
   * May be null; the DAO then writes no parameter rows for the task.
   */
  private Map<String, String> params;

  public TaskItem()
  {
  }

  public TaskItem(String name, Map<String, String> params)
  {
    this.name = name;
    this.params = params;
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

  @Column(name="actionId")
  public void setActionId(Long actionId)
  {
    this.actionId = actionId;
  }

  @Column(name="name")
  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  public void setParams(Map<String, String> params)
  {
    this.params = params;
  }

  public Map<String, String> getParams()
  {
    return this.params;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    ParcelUtils.writeNullableLong(this.id, out);
    ParcelUtils.writeNullableLong(this.actionId, out);
    out.writeString(this.name);
    ParcelUtils.writeStringMap(this.params, out);
  }

  /**
   * Any change to the field order in writeToParcel must be mirrored here, or fields will be read
   * into the wrong slots.
   */
  TaskItem(Parcel in)
  {
    this.id = ParcelUtils.readNullableLong(in);
    this.actionId = ParcelUtils.readNullableLong(in);
    this.name = in.readString();
    this.params = ParcelUtils.readStringMap(in);
  }
}
