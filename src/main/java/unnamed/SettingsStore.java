/*
 * Keeps one byte in a named record store, opening and closing the store on every call. Both
 * methods act on the first record the enumeration returns and share the static recordId.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SettingsStore
{
    
    private static RecordStore recordStore = null;
    private static int recordId = 0;
    
    public static final int loadSetting()
    {
        byte value = 0;
        try
        {
            recordStore = RecordStore.openRecordStore("BearCardBack", true);
            // A new store gets a single zero byte, so the first load returns 0 and later calls
            // read that record.
            if (recordStore.getNumRecords() == 0)
            {
                byte[] b = new byte[1];
                recordStore.addRecord(b, 0, 1);
            }
            else
            {
            	RecordEnumeration enu = recordStore.enumerateRecords(null, null, false);
                recordId = enu.nextRecordId();
                // The byte comes back signed, so a stored 200 loads as -56.
                value = recordStore.getRecord(recordId)[0];
                enu.destroy();
            }
            recordStore.closeRecordStore();
        }
        catch (Exception e)
        {
            // On any exception the error is printed and the value held so far is returned, which
            // is 0 unless the read succeeded.
            System.out.println(e.toString());
        }
        return value;
    }
    
    public static final void saveSetting(int i)
    {
        try
        {
            recordStore = RecordStore.openRecordStore("BearCardBack", true);
            byte[] b = new byte[1];
            // Only the low eight bits are stored: saving 300 writes 44.
            b[0] = (byte) i;
            if (recordStore.getNumRecords() == 0)
            {
                recordStore.addRecord(b, 0, 1);
            }
            else
            {
            	RecordEnumeration enu = recordStore.enumerateRecords(null, null, false);
                recordId = enu.nextRecordId();
                recordStore.setRecord(recordId, b, 0, 1);
                enu.destroy();
            }
            recordStore.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }
    
}
