/*
 * Classifies an NFC tag as MIFARE Ultralight or Ultralight C by mapping the platform's
 * MifareUltralight type onto this class's int constants.
 */
package unnamed;

import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;

public final class NfcTagHelper {

    public static final int NFC_TAG_NULL = 0;
    public static final int NFC_TAG_ULTRALIGHT = 1;
    public static final int NFC_TAG_ULTRALIGHT_C = 2;

    public static int getUltralightType(Tag tag) {
        Preconditions.checkNotNull(tag);
        MifareUltralight mul = MifareUltralight.get(tag);
        int result = NFC_TAG_NULL;
        // A tag without Ultralight support, or with an unknown type, leaves NFC_TAG_NULL; a null
        // tag is rejected earlier with IllegalArgumentException.
        if (mul != null) {
            switch (mul.getType()) {
                case MifareUltralight.TYPE_ULTRALIGHT:
                    result = NFC_TAG_ULTRALIGHT;
                    break;
                case MifareUltralight.TYPE_ULTRALIGHT_C:
                    result = NFC_TAG_ULTRALIGHT_C;
                    break;
            }
        }
        return result;
    }

}
