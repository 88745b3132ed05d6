/*
 * Parcelable factory that rebuilds ActionProfile objects from a parcel through the package-private
 * parcel constructor and makes typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionProfileCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel in)
  {
    return createActionProfile(in);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newActionProfileArray(size);
  }

  public ActionProfile createActionProfile(Parcel in)
  {
    return new ActionProfile(in);
  }

  public ActionProfile[] newActionProfileArray(int size)
  {
    return new ActionProfile[size];
  }
}
