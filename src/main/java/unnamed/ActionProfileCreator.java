package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for ActionProfile, built through the package-private Parcel constructor. newArray
 * returns an array of nulls of the requested size.
 */
final class ActionProfileCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createActionProfile(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newActionProfileArray(paramInt);
  }

  public ActionProfile createActionProfile(Parcel paramParcel)
  {
    return new ActionProfile(paramParcel);
  }

  public ActionProfile[] newActionProfileArray(int paramInt)
  {
    return new ActionProfile[paramInt];
  }
}
