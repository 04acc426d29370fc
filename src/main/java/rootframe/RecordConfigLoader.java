package rootframe;

import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.SwingUtilities;

/**
 * Loads the saved burner settings on its own thread, then shows them in the writer's speed and
 * device labels.
 */
class RecordConfigLoader extends Thread {
	private final CD_DVD_Writer writer;

	RecordConfigLoader(CD_DVD_Writer writer) {
		this.writer = writer;
	}

	public void run() {
		boolean temp_VIEWER_SCHREIBEN_AUF_CD;
		boolean temp_DIR_SCHREIBEN_AUF_CD;
		if (new java.io.File(
			RootFrame.LOKAL_CONFIGS + "\\record.conf").exists()) {
			try (RandomAccessFile recordConf =
					new RandomAccessFile(
						new File(RootFrame.LOKAL_CONFIGS + "\\record.conf"),
						"r")) {

				// The read order must match the layout of record.conf: speed and device as UTF
				// strings, then the two flags as booleans. A short or damaged file throws, the
				// current values stay, and the file is closed all the same.
				String temp_vCDR_SPEED = recordConf.readUTF();
				String temp_vCDR_DEVICE = recordConf.readUTF();
				temp_VIEWER_SCHREIBEN_AUF_CD = recordConf.readBoolean();
				temp_DIR_SCHREIBEN_AUF_CD = recordConf.readBoolean();
				recordConf.close();

				// The statics are assigned only after all four fields have been read, so a failed
				// read changes none of them.
				if (temp_vCDR_SPEED != null && temp_vCDR_DEVICE != null) {
					CD_DVD_Writer.vCDR_SPEED = temp_vCDR_SPEED;
					CD_DVD_Writer.vCDR_DEVICE = temp_vCDR_DEVICE;
					CD_DVD_Writer.VIEWER_SCHREIBEN_AUF_CD = temp_VIEWER_SCHREIBEN_AUF_CD;
					CD_DVD_Writer.DIR_SCHREIBEN_AUF_CD = temp_DIR_SCHREIBEN_AUF_CD;
					System.out.println(
						"!!!!!" + CD_DVD_Writer.vCDR_SPEED + ";" + CD_DVD_Writer.vCDR_DEVICE);

				}
								
			} catch (Exception ex) {
				System.out.println("##" + ex);
			}
		} else {
			System.out.println(
				"!!!!!" + CD_DVD_Writer.vCDR_SPEED + ";" + CD_DVD_Writer.vCDR_DEVICE);
		}
		// This runs whether or not the file exists, so the labels show either the loaded values or
		// the ones already set. Label text is set on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				writer.label_speed.setText(
					"           ->" + RootFrame.getString("setup_speed_cd") + " "
						+ CD_DVD_Writer.vCDR_SPEED);
				writer.label_device.setText(
					"               ->" + RootFrame.getString("setup_device_cd")
						+ " "
						+ CD_DVD_Writer.vCDR_DEVICE);
			}
		});
	}
}
