/*
 * Stand-in for an NFC tag (the device the app reads and writes). It makes android.nfc.Tag
 * objects as the system hands them to the app (a Mifare Ultralight C or plain Ultralight tag
 * over NfcA, already NDEF or blank and NDEF-formatable, writable or read-only) and, through
 * the Robolectric shadows beside it, keeps whatever the app writes to a tag. Register the
 * shadows with @Config(shadows = {ShadowBasicTagTechnology.class, ShadowNdef.class,
 * ShadowNdefFormatable.class}).
 */
package nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class NfcTagStub {

	/** Technology codes of android.nfc.tech.TagTechnology. */
	private static final int NFC_A = 1, NDEF = 6, NDEF_FORMATABLE = 7, MIFARE_ULTRALIGHT = 9;
	/** Card states of android.nfc.tech.Ndef. */
	private static final int READ_WRITE = 2, READ_ONLY = 3;
	/** NDEF capacity of a Mifare Ultralight C. */
	private static final int MAX_SIZE = 137;

	/** What each tag (by hex id) holds: the message it came with or the last one written. */
	private static final Map<String, NdefMessage> CONTENT = new HashMap<String, NdefMessage>();
	private static final Map<String, Boolean> WRITABLE = new HashMap<String, Boolean>();

	private NfcTagStub() {
	}

	/**
	 * A tag with the given id (its first byte 0x04, NXP, makes it an Ultralight). With a
	 * message it is an NDEF tag holding it; without, a blank NDEF-formatable tag.
	 */
	public static Tag create(byte[] id, boolean ultralightC, boolean writable, NdefMessage message) {
		String key = hex(id);
		CONTENT.put(key, message);
		WRITABLE.put(key, writable);
		return describe(id, ultralightC);
	}

	/** The tag as the system reports it now, after what was written to it. */
	public static Tag describe(byte[] id, boolean ultralightC) {
		String key = hex(id);
		NdefMessage message = CONTENT.get(key);
		Bundle nfcA = new Bundle();
		nfcA.putShort("sak", (short) 0);
		nfcA.putByteArray("atqa", new byte[] {0x44, 0x00});
		Bundle ultralight = new Bundle();
		ultralight.putBoolean("isulc", ultralightC);
		Bundle ndef = new Bundle();
		if (message != null) {
			ndef.putParcelable("ndefmsg", message);
			ndef.putInt("ndefmaxlength", MAX_SIZE);
			ndef.putInt("ndefcardstate", Boolean.TRUE.equals(WRITABLE.get(key)) ? READ_WRITE : READ_ONLY);
			ndef.putInt("ndeftype", Ndef.TYPE_2);
		}
		int[] techs = {NFC_A, MIFARE_ULTRALIGHT, message != null ? NDEF : NDEF_FORMATABLE};
		Bundle[] extras = {nfcA, ultralight, ndef};
		return Tag.createMockTag(id, techs, extras, 0L);
	}

	/** The intent with which the system delivers the tag and its messages. */
	public static Intent discovered(String action, Tag tag) {
		Intent intent = new Intent(action);
		intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
		intent.putExtra(NfcAdapter.EXTRA_ID, tag.getId());
		NdefMessage message = CONTENT.get(hex(tag.getId()));
		if (message != null) {
			intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message});
		}
		return intent;
	}

	/** The message the tag holds now. */
	public static NdefMessage content(Tag tag) {
		return CONTENT.get(hex(tag.getId()));
	}

	/**
	 * There is no capacity check: a message longer than MAX_SIZE is kept, which a real tag could
	 * not hold. An id never passed to create counts as read-only.
	 */
	static void write(Tag tag, NdefMessage message) throws java.io.IOException {
		String key = hex(tag.getId());
		if (!Boolean.TRUE.equals(WRITABLE.get(key))) {
			throw new java.io.IOException("Tag is read-only");
		}
		CONTENT.put(key, message);
	}

	private static String hex(byte[] id) {
		StringBuilder sb = new StringBuilder();
		for (byte b : id) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
