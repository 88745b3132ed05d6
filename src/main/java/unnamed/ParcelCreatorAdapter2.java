package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adapts a ParcelReader to ClassLoaderCreator so that both createFromParcel forms go through one
 * reader.
 */
class ParcelCreatorAdapter2<T>
  implements Parcelable.ClassLoaderCreator<T>
{
  private final ParcelReader<T> reader;

  public ParcelCreatorAdapter2(ParcelReader<T> paramParcelReader)
  {
    this.reader = paramParcelReader;
  }

  @Override
  public T createFromParcel(Parcel paramParcel)
  {
    // Without a class loader, the reader receives null.
    return this.reader.createFromParcel(paramParcel, null);
  }

  @Override
  public T createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader)
  {
    return this.reader.createFromParcel(paramParcel, paramClassLoader);
  }

  @Override
  public T[] newArray(int paramInt)
  {
    return this.reader.newArray(paramInt);
  }
}
