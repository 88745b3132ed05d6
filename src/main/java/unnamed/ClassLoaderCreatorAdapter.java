/*
 * Bridges a ParcelReader to Parcelable.ClassLoaderCreator. Both createFromParcel forms and
 * newArray are forwarded to the one reader, which must therefore cope with a null class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adapts a ParcelReader to ClassLoaderCreator so that both createFromParcel forms go through one
 * reader.
 */
class ClassLoaderCreatorAdapter<T>
  implements Parcelable.ClassLoaderCreator<T>
{
  private final ParcelReader<T> reader;

  public ClassLoaderCreatorAdapter(ParcelReader<T> reader)
  {
    this.reader = reader;
  }

  @Override
  public T createFromParcel(Parcel source)
  {
    // Without a class loader, the reader receives null.
    return this.reader.createFromParcel(source, null);
  }

  @Override
  public T createFromParcel(Parcel source, ClassLoader loader)
  {
    return this.reader.createFromParcel(source, loader);
  }

  /**
   * Array creation is also left to the reader, since only it knows the element type T.
   */
  @Override
  public T[] newArray(int size)
  {
    return this.reader.newArray(size);
  }
}
