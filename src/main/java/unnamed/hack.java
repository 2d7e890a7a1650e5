/*
 * MIDlet for browsing and editing the device's record stores: the list canvas picks a store name,
 * table(name) hands it to the table canvas, and modify opens one record as text in a form. modify
 * keeps the store name, record id and mode in fields that commandAction reads on "ok", so the edit
 * is written back to that record before the table is shown again.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class hack extends MIDlet implements CommandListener {

	private list listScreen;
	private table tableScreen;
	
	private int index;
	private String rsname;
	private TextField editField;
	private boolean binary;

	public hack() {
		// instatiate canvas screens
		tableScreen = new table(this);
		listScreen = new list(this);
	}

	public void startApp() {

		// make sure the dummy record store exists and holds four records
		try {
			RecordStore rs = RecordStore.openRecordStore("sampleuser", true);
			byte[] record = "sampleuser".getBytes();
			// Records are added only to an empty store, so relaunching keeps four; any RMS failure
			// is ignored and the list still appears.
			if (rs.getNumRecords() == 0)
				for (int n = 0; n < 4; n++)
					rs.addRecord(record, 0, record.length);
			rs.closeRecordStore();
		} catch (Exception e) {
		}

		Display.getDisplay(this).setCurrent(listScreen);

	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
	
	void modify(String name, int index, boolean binary){
		this.index = index;
		this.rsname = name;
		this.binary = binary;
		
		RecordStore recordStore = null;
		try {
			// display edit screen
	        recordStore = RecordStore.openRecordStore(name, true);
	        byte[] recordData = recordStore.getRecord(index);
	        String record = "";
	        // Example: bytes 72 and -1 become "72 -1 "; the trailing space is what lets
	        // commandAction parse the last value back.
	        if (binary) {
	        	for (int i=0; i< recordData.length; i++){
	        		// Binary mode writes signed decimal byte values, each followed by a space.
	        		record = record + recordData[i] + " ";
	        	}
	        }else {
	        	record = new String(recordData, 0, recordData.length);
	        }
	        
			Form edit = new Form("editable");
			editField = new TextField("edit", record, Math.max(5000, record.length()), TextField.ANY);
			edit.addCommand(new Command("ok", Command.SCREEN, 2));
			edit.append(editField);
			edit.setCommandListener(this);

			Display.getDisplay(this).setCurrent(edit);
		} catch (Exception e) {
		} finally {
			// If opening failed, recordStore is null; the resulting exception from close is
			// swallowed.
			try {
				recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getLabel().equals("ok")) {
			RecordStore rs = null;
			try {
				rs = RecordStore.openRecordStore(rsname, true);
				String newData = editField.getString();
				
				// Spaces end binary tokens, so text after the last one is dropped: "72 -1" yields
				// a single byte, 72.
				int len = 0;
				for (int i=0; i< newData.length(); i++) {
					if(newData.substring(i, i+1).equals(" ")){
						len++;
					}
				}
				
				byte[] newRecord = new byte[len];
				
				if (binary) {
					int last = 0;
					int j=0;
					for (int i=0; i< newData.length(); i++){
						if(newData.substring(i,i+1).equals(" ")){
							
							// The cast keeps the low eight bits, so 200 is stored as -56; two
							// adjacent spaces give an empty token whose parse throws, and the
							// record is left unwritten.
							newRecord[j] = (byte)Integer.parseInt(newData.substring(last,i), 10);
							last = i+1;
							j++;
						}
					}
					
				} else {
					newRecord = newData.getBytes();
				}
				
				rs.setRecord(index, newRecord, 0, newRecord.length);
				
			} catch (Exception e) {
			} finally {
				try {
					rs.closeRecordStore();
				} catch (Exception e) {
				}
			}
			// back to the table
			Display.getDisplay(this).setCurrent(tableScreen);
		}

	}

	
	void list() {
		Display.getDisplay(this).setCurrent(listScreen);
	}

	void table(String name) {
		tableScreen.rsname = name;
		Display.getDisplay(this).setCurrent(tableScreen);
	}
}
