import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class FileStore {

    public String name;
    public Vector files;
    public RecordStore store;


    /**
     * Opens or creates the record store under this name and loads every record into files, each
     * tagged with its record id. Failures are only printed, so files may be empty or partly
     * filled.
     */
    public FileStore(String name) {
        this.name = name;
        files = new Vector();
        try {
            store = RecordStore.openRecordStore(name, true);
            // The comparator built here is not passed on; the enumeration gets null for it, so the
            // load order is whatever the store returns.
            new NewestFirstComparator();
            RecordEnumeration renum = store.enumerateRecords(null, //filter
                    null, //comparator
                    true); //keepUpdated
            while (renum.hasNextElement()) {
                int id = renum.nextRecordId();
                byte[] record = store.getRecord(id);
                FileRecord aRec = new FileRecord(record);
                aRec.setId(id);
                files.addElement(aRec);
            }

        }
        //catch any exceptions
        catch (RecordStoreNotOpenException rsnoe) {
            rsnoe.printStackTrace();
        }
        catch (InvalidRecordIDException e) {
            e.printStackTrace();
        }
        catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the file records loaded from the store
     */
    public Vector getFiles() {
        return files;
    }

    /**
     * Left empty; opening a path has no effect on the store.
     */
    public void onOpen(String path) {

    }

    /**
     * Delete the file in the rms but not the one in the file system
     */
    public void deleteFile(FileRecord aFile) {
        // The list entry is matched by name, but the store record is deleted by aFile's own id, so
        // the two need not be the same record.
        try {
            int index = -1;
            //get the index of the record for deletion
            for (int i = 0; i < files.size(); i++) {
                FileRecord fr = (FileRecord) files.elementAt(i);
                if (fr.getName().compareTo(aFile.getName()) == 0) {
                    index = i;
                    break;
                }
            }

            //remove the element
            files.removeElement(files.elementAt(index));

            //delete the record in store
            store.deleteRecord(aFile.getId());
            return;
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreException e) {
        } catch (Exception ex) {
            // The store exceptions above are swallowed silently; only other exceptions and OOM are
            // logged.
            AppController.log("deleteFile:" + ex.toString());
        } catch (OutOfMemoryError e) {
            AppController.log("OOM");
        }

    }

    /**
     * Delete the file in the rms at the given index
     *
     * @param index
     */
    public void deleteFileAt(int index) {
        deleteFile((FileRecord) files.elementAt(index));
    }

    /**
     * Check if the store is empty
     */
    public boolean isEmpty() {
        if (files.size() == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Replaces an existing file by deleting its old record and adding a new one, so the record id
     * changes and setId stores the new id. A new name gets a record in the store and is added to
     * files.
     */
    public void saveFile(String name, byte[] data, int size) {
        try {
            //Get the store
            RecordStore rs = RecordStore.openRecordStore(this.name, true);
            FileRecord fileRec;
            if (hasFile(name)) {
                fileRec = findFile(name);
                fileRec.setData(data);
                //Delete the old record of this file in the store
                rs.deleteRecord(fileRec.getId());
            } else {
                fileRec = new FileRecord(name, data, size);
                files.addElement(fileRec);
            }
            byte[] bytes = fileRec.toBytes();
            int id = rs.addRecord(bytes, 0, bytes.length);
            fileRec.setId(id);
            rs.closeRecordStore();
        } catch (Exception e) {
            AppController.log("RSERR" + ":" + e.toString());

        }
    }

    /**
     * Find a file with the given name
     *
     * @param name
     */
    public FileRecord findFile(String name) {
        // Matching is exact and case-sensitive; the first match wins.
        for (int i = 0; i < files.size(); i++) {
            FileRecord rec = (FileRecord) files.elementAt(i);
            if (rec.getName().compareTo(name) == 0) {
                return (FileRecord) files.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Check if the store has a file with the given name
     *
     * @param name
     */
    public boolean hasFile(String name) {
        for (int i = 0; i < files.size(); i++) {
            FileRecord rec = (FileRecord) files.elementAt(i);
            if (rec.getName().compareTo(name) == 0) {
                return true;
            }
        }
        return false;
    }
}
