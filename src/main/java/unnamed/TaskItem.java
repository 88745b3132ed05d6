package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * One task of a profile: row id, owning action id, name, and string params.
 */
@MappedEntity
public final class TaskItem
  implements Parcelable
{
  public static final Parcelable.Creator<TaskItem> CREATOR = new TaskItemCreator();
  private Long id;
  private Long actionId;
  private String name;
  private Map<String, String> params;

  public TaskItem()
  {
  }

  /**
   * params may be null; saving then writes no param rows for this task.
   */
  public TaskItem(String paramString, Map<String, String> paramMap)
  {
    this.name = paramString;
    this.params = paramMap;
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

  @Column(name="actionId")
  public void setActionId(Long paramLong)
  {
    // Set only from the database mapping or a parcel; saving writes the action id passed by the
    // caller, not this field.
    this.actionId = paramLong;
  }

  @Column(name="name")
  public void setName(String paramString)
  {
    this.name = paramString;
  }

  public String getName()
  {
    return this.name;
  }

  public void setParams(Map<String, String> paramMap)
  {
    this.params = paramMap;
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
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Writes id, actionId, name, then params; the Parcel constructor must read them in this same
    // order.
    ParcelUtils.writeNullableLong(this.id, paramParcel);
    ParcelUtils.writeNullableLong(this.actionId, paramParcel);
    paramParcel.writeString(this.name);
    ParcelUtils.writeStringMap(this.params, paramParcel);
  }

  TaskItem(Parcel paramParcel)
  {
    this.id = ParcelUtils.readNullableLong(paramParcel);
    this.actionId = ParcelUtils.readNullableLong(paramParcel);
    this.name = paramParcel.readString();
    this.params = ParcelUtils.readStringMap(paramParcel);
  }
}
