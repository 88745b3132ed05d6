/*
 * Part of the NFC tag stand-in (see NfcTagStub): connecting to and closing a tag
 * technology succeed without the system's NFC service.
 */
package nfc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
public class ShadowBasicTagTechnology {

	private boolean connected;

	@Implementation
	protected void connect() {
		// Always succeeds, unlike Android, which throws IOException when the tag has left the
		// field.
		connected = true;
	}

	@Implementation
	protected void close() {
		connected = false;
	}

	@Implementation
	protected boolean isConnected() {
		return connected;
	}
}
