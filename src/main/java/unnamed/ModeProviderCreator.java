/*
 * Raw Creator behind ModeProvider.CREATOR; the typed helpers do the work and the Object-returning
 * overrides only delegate to them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds ModeProvider objects from parcels; arrays it makes start with all slots
 * null.
 */
final class ModeProviderCreator implements Parcelable.Creator
{
  @Override public Object createFromParcel(Parcel parcel)
  {
    return createModeProvider(parcel);
  }

  @Override public Object[] newArray(int size)
  {
    return createArray(size);
  }

  /**
   * Goes through ModeProvider's package-private Parcel constructor.
   */
  public ModeProvider createModeProvider(Parcel source)
    { return new ModeProvider(source); }

  public ModeProvider[] createArray(int size)
    { return new ModeProvider[size]; }
}
