/*
 * Keeps one string per key, each key in its own RMS record store and the value in record 1. The
 * store is opened and closed on every call.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {

	// the saved text, "" when there is none
	public static String load(String key) {
		String value = "";
		try {
			// Passing true creates the store on first use, so an unset key finds no records and
			// returns the default.
			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0) {
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			// Failures are only printed, and the method still returns whatever value holds.
			e.printStackTrace();
		}
		return value;
	}

	public static void save(String key, String value) {
		byte[] data = value.getBytes();
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0) {
				// Overwriting record 1 instead of adding a new record keeps a single record for
				// each key.
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
