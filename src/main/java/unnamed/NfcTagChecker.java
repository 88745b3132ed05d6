package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;

import com.belrovel.cellularline.nfcgenius.App;

/**
 * Class containing methods for quickly checking for certain classes of NFC
 * tags.
 */
public final class NfcTagChecker {

	/**
	 * Checks whether the tag is of the supported type and carries the records
	 * of this application.
	 * 
	 * @return -1 if the tag type is not supported, 1 if both records of this
	 *         application are present, 0 otherwise.
	 */
	public static int checkTagType(Tag tag, NdefMessage[] ndefMessages) {
		int result;
		// Any getUltralightType result other than 2 returns -1 without reading the records.
		if (NfcTagHelper.getUltralightType(tag) != NfcTagHelper.NFC_TAG_ULTRALIGHT_C) {
			result = -1;
		} else {
			boolean servicePresent = false;
			boolean filePresent = false;

			// A supported tag with null messages gives 0.
			if (ndefMessages != null) {
				for (NdefMessage message : ndefMessages) {
					for (NdefRecord record : message.getRecords()) {
						// A record matching the package counts as the service record. Only
						// non-matching records are tested as file records, so one record never
						// sets both flags.
						if (NfcUtils.matchesPackage(record, App.getInstance().getPackageName())) {
							servicePresent = true;
						} else if (NfcUtils.matchesFields(record, App.getInstance().getPackageName(), null, null)) {
							filePresent = true;
						}
					}
				}
			}
			if (servicePresent && filePresent) {
				result = 1;
			} else {
				result = 0;
			}
		}
		return result;
	}
	
	public static boolean containsRecord(NdefMessage[] ndefMessages, String textToFind) {
		// Null messages, or no record matching the text, give false.
		if (ndefMessages != null) {
			for (NdefMessage message : ndefMessages) {
				for (NdefRecord record : message.getRecords()) {
					if (NfcUtils.matchesText(record, textToFind)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Writes the records of this application to the tag.
	 * 
	 * @return <code>false</code> if writing fails.
	 */
	public static boolean writeAppRecords(final Tag tag) {
		// File record first, then package record; checkTagType needs both to return 1.
		final NdefRecord fileDescriptorRecord = NfcUtils.createRecord(App.getInstance().getPackageName(), null, null);
		final NdefRecord packageDescriptorRecord = NfcUtils.createPackageRecord(App.getInstance().getPackageName());

		try {
			// Only TagWriteException becomes false; any other exception propagates.
			NfcUtils.writeRecords(tag, fileDescriptorRecord, packageDescriptorRecord);
		} catch (TagWriteException e) {
			return false;
		}

		return true;
	}

}
