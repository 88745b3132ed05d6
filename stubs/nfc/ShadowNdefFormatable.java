/*
 * Part of the NFC tag stand-in (see NfcTagStub): formatting a blank tag writes the message
 * in the same operation, and the tag keeps it.
 */
package nfc;

import android.nfc.NdefMessage;
import android.nfc.tech.NdefFormatable;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(NdefFormatable.class)
public class ShadowNdefFormatable extends ShadowBasicTagTechnology {

	@RealObject
	private NdefFormatable realFormatable;

	/**
	 * Needs no connect(), unlike Android, which throws IllegalStateException first.
	 */
	@Implementation
	protected void format(NdefMessage message) throws IOException {
		NfcTagStub.write(realFormatable.getTag(), message);
	}
}
