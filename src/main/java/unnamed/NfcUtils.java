/*
 * Static helpers for Android NFC discovery intents and NDEF data. They read the Tag and NDEF
 * messages from an intent, log them, format bytes as hex, build and match external-type records,
 * and write a message to a tag. Matching compares type, id and payload byte for byte with
 * ASCII-encoded strings, the same encoding the record builders use, so a built record matches the
 * strings it was built from. Writing prefers a tag that is already NDEF and falls back to
 * formatting a formatable tag with the message, and each write failure surfaces as
 * TagWriteException.
 */
package unnamed;

import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class NfcUtils {
	
	/**
	 * Indexed by a record's TNF value, so the order must follow NdefRecord's TNF constants from 0
	 * through 6.
	 */
	private static final String[] tnfNames = { 
		"TNF_EMPTY", 
		"TNF_WELL_KNOWN", 
		"TNF_MIME_MEDIA", 
		"TNF_ABSOLUTE_URI", 
		"TNF_EXTERNAL_TYPE", 
		"TNF_UNKNOWN", 
		"TNF_UNCHANGED" };
	
	/**
	 * Fully qualified class names, the form Tag.getTechList reports, for comparing against a tag's
	 * technologies.
	 */
	public static final String ISO_DEP_TECH = IsoDep.class.getName();
	public static final String NFC_A_TECH = NfcA.class.getName();
	public static final String NFC_B_TECH = NfcB.class.getName();
	public static final String NFC_F_TECH = NfcF.class.getName();
	public static final String NFC_V_TECH = NfcV.class.getName();
	public static final String MIFARE_CLASSIC_TECH = MifareClassic.class.getName();
	public static final String MIFARE_ULTRALIGHT_TECH = MifareUltralight.class.getName();
	public static final String NDEF_FORMATABLE_TECH = NdefFormatable.class.getName();
	public static final String NDEF_TECH = Ndef.class.getName();
	
	
	public static void logDiscovery(Intent nfcIntent) {
		// All of the work, including reading the tag, is skipped unless the "NFC" log tag is
		// loggable at DEBUG.
		if (Log.isLoggable("NFC", Log.DEBUG)) {
			Log.d("NFC", "Discovered tag with intent: " + nfcIntent);
			
			// The intent must carry EXTRA_TAG, or the next line fails on a null tag.
			Tag tag = getTag(nfcIntent);
			Log.d("NFC", "Tag id: " + StringUtils.toHex(tag.getId()));
			String[] techList = tag.getTechList();
			for (String tech : techList)
				Log.d("NFC", "Tag technology: " + tech);
			
			NdefMessage[] messages = getNdefMessages(nfcIntent);
			if (messages != null) {
				Log.d("NFC", "NDEF messages number: " + messages.length);
				
				for (int i=0; i<messages.length; i++) {
					NdefMessage msg = messages[i];
					
					NdefRecord[] records = msg.getRecords();
					Log.d("NFC", "NDEF  Message["+i+"]: found " + records.length + " records");
					
					for (int j=0; j<records.length; j++) {
						short tnf = records[j].getTnf();
						String type = getAsciiString(records[j].getType());
						byte[] id = records[j].getId();
						byte[] payload = records[j].getPayload();
						// The TNF value indexes tnfNames directly, so it must be in the range 0 to
						// 6.
						Log.d("NFC", "NDEF Record["+i+"]["+j+"]: " + tnfNames[tnf] + ":" + type);
						if (id != null)
							Log.d("NFC", "NDEF Record["+i+"]["+j+"]: id=" + StringUtils.toHex(id));
						if (payload != null)
							Log.d("NFC", "NDEF Record["+i+"]["+j+"]: payload=" + StringUtils.toHex(payload));
					}
				}
			}
		}
	}
	
	public static Tag getTag(Intent nfcIntent) {
		Preconditions.checkNotNull(nfcIntent);
		// Returns null when the intent has no EXTRA_TAG.
		return (Tag) nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
	}
	
	public static String toHex(byte[] id) {
		return toFormattedHex(id, null, false);
	}
	
	/**
	 * Hex-encodes the bytes, optionally reversed first, and optionally puts the separator between
	 * two-character groups: if the hex is "030201", separator ":" gives "03:02:01".
	 */
	public static String toFormattedHex(byte[] id, String separator, boolean invertOrder) {
		Preconditions.checkNotNull(id);
		
		byte[] data = id;
		// Reversing into a new array leaves the caller's array unchanged.
		if (invertOrder) {
			byte[] reversed = new byte[id.length];
			for (int i=0; i<reversed.length; i++)
				reversed[i] = id[id.length - 1 - i];
			data = reversed;
		}
		
		String hex = StringUtils.toHex(data);
		
		if (separator != null) {
			StringBuilder sb = new StringBuilder();
			for (int i=0, length = hex.length(); i<length; i++) {
				// The separator goes before every even position except 0, so none appears at the
				// start or end.
				if (i % 2 == 0 && i != 0)
					sb.append(separator);
				sb.append(hex.charAt(i));
			}
			hex = sb.toString();
		}
		
		return hex;
	}
	
	public static NdefMessage[] getNdefMessages(Intent nfcIntent) {
		Preconditions.checkNotNull(nfcIntent);
		return toNdefMessages(nfcIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES));
	}

	
	/**
	 * Null input gives null rather than an empty array, and each element must be an NdefMessage or
	 * the cast fails.
	 */
	public static NdefMessage[] toNdefMessages(Parcelable[] rawMsgs) {
		NdefMessage[] msgs = null;
		
		if (rawMsgs != null) {
			msgs = new NdefMessage[rawMsgs.length];
		    for (int i=0; i<rawMsgs.length; i++)
		        msgs[i] = (NdefMessage)rawMsgs[i];
		}
		
		return msgs;
	}
	
	/**
	 * Every non-null criterion must match and null criteria are skipped, so passing all nulls
	 * matches any record. String criteria are ASCII-encoded and compared byte for byte with the
	 * record's fields.
	 */
	public static boolean matchesRecord(NdefRecord record, 
			Short matchTNF,
			String matchType,
			String matchId,
			String matchPayload) {
		Preconditions.checkNotNull(record);
		
		if (matchTNF != null) {
			short tnf = record.getTnf();
			// matchTNF is unboxed here, so this is a numeric comparison, not a reference
			// comparison.
			if (matchTNF != tnf)
				return false;
		}
		
		if (matchType != null) {
			byte[] type = record.getType();
			try {
				if (!Arrays.equals(type, getAsciiBytes(matchType)))
					return false;
			} catch (IllegalStateException e) {
				return false;
			}
		}
		
		if (matchId != null) {
			byte[] id = record.getId();
			try {
				if (!Arrays.equals(id, getAsciiBytes(matchId)))
					return false;
			} catch (IllegalStateException e) {
				return false;
			}
		}
		
		if (matchPayload != null) {
			byte[] payload = record.getPayload();
			try {
				if (!Arrays.equals(payload, getAsciiBytes(matchPayload)))
					return false;
			} catch (IllegalStateException e) {
				return false;
			}
		}
		
		return true;
	}
	
	public static void writeRecords(Tag tag, 
			NdefRecord... records
			) throws TagWriteException {
		writeMessage(tag, new NdefMessage(records));
	}
	
	public static void writeMessage(Tag tag, 
			NdefMessage message) throws TagWriteException {
		Preconditions.checkNotNull(tag);
		Preconditions.checkNotNull(message);

		// Ndef.get returns null when the tag does not expose NDEF, which sends the write down the
		// formatting path.
		Ndef ndef = Ndef.get(tag);
		if (ndef != null) {
			if (!ndef.isWritable())
				throw new TagWriteException("Tag not writeable");
			
			// Size and writability are checked before connecting, so an oversized message fails
			// without touching the tag: a 140-byte message on a tag with a 137-byte maximum throws
			// here.
			int size = ndef.getMaxSize();
			if (size < message.toByteArray().length)
				throw new TagWriteException("NDEF message too large");
			
			try {
				ndef.connect();
			} catch (IOException e) {
	            throw new TagWriteException(e);
			}
			
			try {
				ndef.writeNdefMessage(message);
			} catch (IOException e) {
				// The connection is closed on write failure and close errors are dropped, so the
				// write error is the one reported.
				try {
					ndef.close();
				} catch (Exception e2) {
				}
	            throw new TagWriteException(e);
			} catch (FormatException e) {
				try {
					ndef.close();
				} catch (Exception e2) {
				}
	            throw new TagWriteException(e);
			}
			
			// After a successful write, a failure to close still throws TagWriteException.
			try {
				ndef.close();
			} catch (IOException e) {
	            throw new TagWriteException(e);
			}
		} else {
			NdefFormatable format = NdefFormatable.get(tag);
			if (format != null) {
				try {
					format.connect();
				} catch (IOException e) {
		            throw new TagWriteException(e);
				}
				
				try {
					// Formatting writes the message as part of the format, so there is no separate
					// write step.
					format.format(message);
				} catch (IOException e) {
					try {
						format.close();
					} catch (Exception e2) {
					}
		            throw new TagWriteException(e);
				} catch (FormatException e) {
					try {
						format.close();
					} catch (Exception e2) {
					}
		            throw new TagWriteException(e);
				}
				
				try {
					format.close();
				} catch (IOException e) {
		            throw new TagWriteException(e);
				}
			} else {
				// Reached when the tag supports neither Ndef nor NdefFormatable.
				throw new TagWriteException("Tag not compatible with NDEF");
			}
		}
	}
	
	/**
	 * Builds an Android Application Record: external type "android.com:pkg", empty id and the
	 * package name as ASCII payload.
	 */
	public static NdefRecord createPackageRecord(String packageName) {
		Preconditions.checkNotNull(packageName);
		
		return createRecord(
				"android.com:pkg", 
				null, 
				getAsciiBytes(packageName));
	}
	
	/**
	 * Counterpart of createPackageRecord; it checks TNF, type and payload but not the id.
	 */
	public static boolean matchesPackage(NdefRecord record,
			String matchPackage) {
		Preconditions.checkNotNull(record);
		Preconditions.checkNotNull(matchPackage);

		return NfcUtils.matchesRecord(record, 
				NdefRecord.TNF_EXTERNAL_TYPE, 
				"android.com:pkg", 
				null, 
				matchPackage);
	}
	
	/**
	 * A null id or payload becomes an empty array, and the record is always of external type.
	 */
	public static NdefRecord createRecord(String type, byte[] id, byte[] payload) {
		Preconditions.checkNotNull(type);
		
		byte[] idBytes = (id == null) ? new byte[0] : id;
		byte[] payloadBytes = (payload == null) ? new byte[0] : payload;
		return new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, 
				getAsciiBytes(type), 
				idBytes, 
				payloadBytes);
	}
	
	/**
	 * Same as matchesRecord with the TNF fixed to external type; any null field is not checked.
	 */
	public static boolean matchesFields(NdefRecord record, 
			String valueType,
            String valueId, 
            String valuePayload) {
		Preconditions.checkNotNull(record);

		return NfcUtils.matchesRecord(record, 
				NdefRecord.TNF_EXTERNAL_TYPE, 
				valueType, 
				valueId, 
				valuePayload);
	}

	public static boolean matchesText(NdefRecord record,
			String matchText) {
		Preconditions.checkNotNull(record);
		
		// Only well-known records of type "T" go on to the text comparison.
		if (!NfcUtils.matchesRecord(record, 
				NdefRecord.TNF_WELL_KNOWN, 
				"T", 
				null, 
				null))
			return false;
		
		// Text payload: a status byte (bit 7 set for UTF-16, low six bits the language code
		// length), the language code, then the text.
		byte[] payload = record.getPayload();
		if (payload.length == 0)
			return false;
		// For a status byte of 0x02, bit 7 is clear so UTF-8 is used, the language code is 2 bytes
		// long, and the text starts at index 3.
		int textStart = 1 + (payload[0] & 0x3F);
		return new String(payload, textStart, payload.length - textStart,
				Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16")).equals(matchText);
	}
	
	/**
	 * The checked encoding exception becomes IllegalStateException, which matchesRecord catches.
	 */
	private static byte[] getAsciiBytes(String data) {
		try {
			return data.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
		}
	}
	
	private static String getAsciiString(byte[] data) {
		try {
			return new String(data, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
		}
	}
}
