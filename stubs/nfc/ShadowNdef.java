/*
 * Part of the NFC tag stand-in (see NfcTagStub): an NDEF tag keeps the message written to it.
 */
package nfc;

import android.nfc.NdefMessage;
import android.nfc.tech.Ndef;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Ndef.class)
public class ShadowNdef extends ShadowBasicTagTechnology {

	@RealObject
	private Ndef realNdef;

	/**
	 * Both methods work without connect(), unlike Android, which throws IllegalStateException when
	 * not connected.
	 */
	@Implementation
	protected void writeNdefMessage(NdefMessage message) throws IOException {
		NfcTagStub.write(realNdef.getTag(), message);
	}

	@Implementation
	protected NdefMessage getNdefMessage() {
		return NfcTagStub.content(realNdef.getTag());
	}
}
