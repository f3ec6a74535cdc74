/*
 * High-score table kept in a record store, where each record holds a long score followed by a UTF
 * name. The class serves as its own comparator, so the enumerations here list records from highest
 * to lowest score, and as a filter matching names equal to the static filterName. getScores and
 * getNames walk the records in that order, makeRoomFor decides whether a new score qualifies and
 * deletes the lowest record when needed, and addRecord writes a new entry.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;


public final class ScoreStore implements RecordFilter, RecordComparator {

    /**
     * Stays null if the constructor cannot open the store.
     */
    private RecordStore store = null;

    /**
     * Skips the score and compares the name; with no filterName nothing matches, and a record too
     * short to hold a name reads as null and so never matches.
     */
    public final boolean matches(byte[] data) throws IllegalArgumentException {
        if (filterName == null) {
            return false;
        } else {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            String name = null;
            try {
                dis.readLong();
                name = dis.readUTF();
            } catch (java.io.EOFException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            } catch (java.io.IOException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            }
            return filterName.equals(name);
        }
    }

    /**
     * Static, so one filter name is shared by all instances.
     */
    public static String filterName = null;

    /**
     * Orders by descending score, so 80 against 50 gives PRECEDES; a record whose score fails to
     * read counts as 0.
     */
    public final int compare(byte[] b1, byte[] b2) {
        ByteArrayInputStream bais1 = new ByteArrayInputStream(b1);
        DataInputStream dis1 = new DataInputStream(bais1);
        ByteArrayInputStream bais2 = new ByteArrayInputStream(b2);
        DataInputStream dis2 = new DataInputStream(bais2);

        long score1 = 0;
        long score2 = 0;
        try {
            score1 = dis1.readLong();
            score2 = dis2.readLong();
        } catch (java.io.EOFException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (java.io.IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }

        if (score1 < score2) {
            return RecordComparator.FOLLOWS;
        } else {
            if (score1 > score2) {
                return RecordComparator.PRECEDES;
            } else {
                return RecordComparator.EQUIVALENT;
            }
        }
    }


    /**
     * Opens the named store, creating it if absent; an error is printed only.
     */
    public ScoreStore(String recordStoreName) {
        try {
            store = RecordStore.openRecordStore(recordStoreName, true);
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Returns scores highest first. The array is sized from the record count; a record whose score
     * can't be read leaves the index unchanged, so later scores move up and the trailing slot
     * stays 0, while any other store or read error returns null.
     */
    public final long[] getScores() {
        try {
            long[] scores = new long[store.getNumRecords()];
            int index = 0;
            RecordEnumeration re = store.enumerateRecords(null, this, true);

            while (re.hasNextElement()) {
                int recordID = re.nextRecordId();

                byte[] byteData = store.getRecord(recordID);

                ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
                DataInputStream dis = new DataInputStream(bais);
                try {
                    scores[index] = dis.readLong();
                    index++;
                } catch (java.io.EOFException ex) {
                    System.out.println(ex);
                    ex.printStackTrace();
                }

            }
            return scores;
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (java.io.IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same walk as getScores, reading past each score to the name, so equal indexes in the two
     * arrays belong to the same record when every record reads cleanly.
     */
    public final String[] getNames() {
        try {
            String[] names = new String[store.getNumRecords()];
            int index = 0;
            RecordEnumeration re = store.enumerateRecords(null, this, true);

            while (re.hasNextElement()) {
                int recordID = re.nextRecordId();

                byte[] byteData = store.getRecord(recordID);

                ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
                DataInputStream dis = new DataInputStream(bais);
                try {
                    dis.readLong();
                    names[index] = dis.readUTF();
                    index++;
                } catch (java.io.EOFException ex) {
                    System.out.println(ex);
                    ex.printStackTrace();
                }

            }
            return names;
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (java.io.IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Serialises score then name, the layout every reader in this class expects.
     */
    public final void addRecord(long score, String name) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(score);
            dos.writeUTF(name);

        } catch (java.io.IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        byte[] record = baos.toByteArray();

        try {
            store.addRecord(record, 0, record.length);
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Returns the id of the lowest-scoring record, or -1 when the store is empty, an error occurs,
     * or every score is 1000000 or more, since only scores below that starting bound can be
     * chosen. Strict less-than over a highest-first walk means equal lowest scores resolve to the
     * first one listed.
     */
    public final int findLowestId() {
        int recordId = -1;
        try {
            RecordEnumeration re = store.enumerateRecords(null, this, true);
            long smallest = 1000000;

            while (re.hasNextElement()) {
                int nextId = re.nextRecordId();
                byte[] byteData = store.getRecord(nextId);

                ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
                DataInputStream dis = new DataInputStream(bais);
                try {
                    long score = dis.readLong();
                    if (score < smallest) {
                        smallest = score;
                        recordId = nextId;
                    }
                } catch (java.io.EOFException ex) {
                    System.out.println(ex);
                    ex.printStackTrace();
                }

            }
            return recordId;
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (java.io.IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Decides whether a score earns a place: no lowest record found gives true, a score of 0 gives
     * false, fewer than five records gives true, and otherwise only a score above the lowest
     * qualifies, deleting that lowest record. Example: with five records whose lowest is 40, a
     * score of 55 deletes that record and returns true, while 40 returns false.
     */
    public final boolean makeRoomFor(long score) {
        int recordId = findLowestId();

        if (recordId == -1) {
            return true;
        }

        if (score == 0) {
            return false;
        }


        try {
            byte[] byteData = store.getRecord(recordId);

            ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
            DataInputStream dis = new DataInputStream(bais);


            try {
                long lowest = dis.readLong();
                // The count is checked only after the lowest score is read, so a read failure
                // returns false even when fewer than five records exist.
                if (store.getNumRecords() < 5) {
                    return true;
                }
                if (score > lowest) {
                    if (store.getNumRecords() >= 5) {
                        store.deleteRecord(recordId);
                        return true;
                    }
                }
            } catch (java.io.EOFException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            } catch (java.io.IOException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            }
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return false;
    }
}
