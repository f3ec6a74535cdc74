/*
 * Keeps one byte per named RMS record store, opening and closing the store on every call and using
 * its first enumerated record. The store and record id are shared static fields that each call
 * overwrites.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SaveStore {

    private static RecordStore store = null;
    private static int recordId = 0;

    public static final int readByte(String _name) {
        int result = 0;
        try {
            store = RecordStore.openRecordStore(_name, true);
            // An empty store gets a single zero byte, so a first read returns 0, and any exception
            // also returns 0.
            if (store.getNumRecords() == 0) {
                byte[] defValues = new byte[1];
                store.addRecord(defValues, 0, 1);
            } else {
                RecordEnumeration enumerator = store.enumerateRecords(null, null, false);
                SaveStore.recordId = enumerator.nextRecordId();
                // The byte is signed, so a written 200 reads back as -56.
                result = store.getRecord(SaveStore.recordId)[0];
                enumerator.destroy();
            }
            store.closeRecordStore();

        } catch (Exception eRecordStore) {
            System.out.println(eRecordStore.toString());
        }
        return result;
    }

    public static final void writeByte(String _name, int _value) {
        try {
            store = RecordStore.openRecordStore(_name, true);
            byte[] newValues = new byte[1];
            // Only the low 8 bits of the value are kept.
            newValues[0] = (byte) _value;

            if (store.getNumRecords() == 0) {
                store.addRecord(newValues, 0, 1);
            } else {
                RecordEnumeration enumerator = store.enumerateRecords(null, null, false);

                recordId = enumerator.nextRecordId();

                store.setRecord(recordId, newValues, 0, 1);
                enumerator.destroy();
            }
            store.closeRecordStore();
            return;
        } catch (Exception eRecordStore) {
            return;
        }
    }
}
