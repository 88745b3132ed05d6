/*
 * Adapts a ParcelReader to Android's Parcelable.Creator. Creating an object passes the parcel with
 * null as the reader's second argument, and array creation is delegated unchanged.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelCreatorAdapter<T> implements Parcelable.Creator<T>
{
  public ParcelCreatorAdapter(ParcelReader<T> factory)
  {
    this.factory = factory;
  }
  
  @Override public T createFromParcel(Parcel source)
  {
    return factory.createFromParcel(source, null);
  }

  @Override public T[] newArray(int size)
  {
    return factory.newArray(size);
  }

  final ParcelReader<T> factory;
}
