/*
 * Imports DICOM files into a folder tree whose folder and file names carry study date, patient,
 * study, series and image fields between '$' markers, and provides the file helpers that tree
 * needs. The import entry points list a source folder, with or without its subfolders, and pass
 * each file to importDicomFile_new or importDicomFile_new_YYYYMM. Those call saveAsNew or
 * saveAsNewYYYYMM, which read the header through DICOM, clean each field with SonderzeichenRemove,
 * build the level names with the create*Object methods, make missing folders, copy through
 * DateiKopy and copyFile, and may add a JPEG preview. Outcome lines go into a local buffer or the
 * shared static Log, which createLogDialog shows when the walk ends. The other methods derive
 * target names for entries added to or removed from a folder, rename a file and its companions
 * when the "$REL_" part changes, copy or delete folder trees, and turn marker names back into
 * plain folder names.
 */
package rootframe;

import geva.DICOM;
import geva.io.FileInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class LokalFileSystem
{
	public final static double VERSION=1.0;

	public static int DIALOG_FRAME_POSITION=999;

	/**
	 * Imports the entries of one folder level through importDicomFile_new and ends with a report
	 * dialog that lists each entry as integrated or not. parent must be a RootFrame, or the cast
	 * fails. sourceFolder must be a directory, because listFiles returns null otherwise and
	 * files.length then throws. The result is true as soon as one entry succeeds, so a folder with
	 * one good and nine bad files still returns true. An empty listing returns false.
	 */
	public static boolean importDicomFilesFromFolder(JFrame parent, File sourceFolder,File destFolder,boolean deleteAfterImport,boolean createJpeg)
	{
		RootFrame jf=(RootFrame)parent;
		jf.setTextTo_InfoTextField(jf.getString("import_lauf"));
		jf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		DICOM dicomPreview=null;
		boolean sucess=false;

		Locale locale = new Locale("en","US");

		ResourceBundle resourceImage=null;


		File[] files = sourceFolder.listFiles(new FilenameFilterAuserServer_But());

		StringBuffer sb = new StringBuffer("Import from DICOM File's.") ;
		sb.append("\n\n");
		// The count covers every entry the filter accepted, taken before any import runs, so it
		// can be larger than the number of successes listed below.
		sb.append(files.length+" new DICOM -file found.") ;

		// Progress is switched on for the whole loop and switched off after it.
		// importDicomFile_new also toggles it for files over 5 MiB, so after such a file the
		// indicator is already off while the loop continues.
		jf.setDiagrammProgress(1);


		for (int i = 0, len = files.length; i < len; i++)
		{
			if (importDicomFile_new(jf,files[i],destFolder,deleteAfterImport,createJpeg,locale, resourceImage)==true)
			{
				// The number written is the entry's index in the listing, starting at 0, not a
				// running count of successes.
				sb.append("\n"+i+" "+files[i].getName()+ " Successful integrated");
				sucess=true;
			}
			else
				sb.append("\n"+i+" "+files[i].getName()+ " *******Unsuccessful integrated");

		}

		// The cursor, info text and progress indicator are reset before createLogDialog. That call
		// blocks until the report is closed.
		jf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		jf.setTextTo_InfoTextField("");
		jf.setDiagrammProgress(0);

		createLogDialog(parent, new String(sb));
		dicomPreview=null;
		return(sucess);
	}

	/**
	 * Report text shared by the recursive folder import. The public wrappers create it with a
	 * header, every recursion level appends its folder name and one line per file, and the wrapper
	 * then shows it and sets it back to null. A recursive method called while Log is null creates
	 * an empty buffer itself, so it can also run without a wrapper, but then nothing displays the
	 * text.
	 */
	protected static StringBuffer Log=null;

	/**
	 * Recursive import into the day-based layout. It starts Log with a header that names the
	 * source folder, runs the recursive overload with startAdress 0, and then shows the collected
	 * text and clears it. It returns true if any file anywhere under sourceFolder was integrated.
	 */
	public static boolean importDicomFilesFromFolderAndUnterFolder(JFrame parent,
	 File sourceFolder,File destFolder,boolean deleteAfterImport,boolean createJpeg)
	{
		RootFrame jf=(RootFrame)parent;
		// Log is replaced rather than appended to, so text left from an earlier import cannot
		// reach this report.
		Log=null;
		Log=new StringBuffer("Import of DICOM File's");

		jf.setTextTo_InfoTextField(jf.getString("import_lauf"));
		jf.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		boolean erfolg = false;
		Locale locale = new Locale("en","US");
		ResourceBundle resourceImage=null;

		Log=Log.append(sourceFolder.getName());
		Log=Log.append("\n\n\n");
		jf.setDiagrammProgress(1);
		// The extra int argument makes overload resolution pick the recursive method below and not
		// this wrapper.
		if (importDicomFilesFromFolderAndUnterFolder(jf, sourceFolder, destFolder, deleteAfterImport, createJpeg, 0)==true)
			erfolg=true;

		jf.setDiagrammProgress(0);

		jf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		jf.setTextTo_InfoTextField("");

		createLogDialog(jf, new String(Log));
		Log=null;

		return(erfolg);
	}

	/**
	 * Same steps as the wrapper above. The recursion it starts stores files under the month-based
	 * top folder that createDataObjectYYYYMM builds.
	 */
	public static boolean importDicomFilesFromFolderAndUnterFolder_YYYYMM(JFrame parent,
	 File sourceFolder,File destFolder,boolean deleteAfterImport,boolean createJpeg)
	{
		RootFrame jf=(RootFrame)parent;
		Log=null;
		Log=new StringBuffer("Import of DICOM File's");

		jf.setTextTo_InfoTextField(jf.getString("import_lauf"));
		jf.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		boolean erfolg = false;
		Locale locale = new Locale("en","US");
		ResourceBundle resourceImage=null;

		Log=Log.append(sourceFolder.getName());
		Log=Log.append("\n\n\n");
		jf.setDiagrammProgress(1);
		if (importDicomFilesFromFolderAndUnterFolderYYYYMM(jf, sourceFolder, destFolder, deleteAfterImport, createJpeg, 0)==true)
			erfolg=true;

		jf.setDiagrammProgress(0);

		jf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		jf.setTextTo_InfoTextField("");

		createLogDialog(jf, new String(Log));
		Log=null;

		return(erfolg);
	}

	/**
	 * One recursion level. It imports the files of sourceFolder, then descends into the other
	 * entries, and each nested call passes 0 again. Every level appends its own header to the
	 * shared Log, and when it returns it resets the cursor, progress and info text. The result is
	 * true if this folder or any nested one integrated at least one file.
	 */
	public static boolean importDicomFilesFromFolderAndUnterFolder(JFrame parent,
	 File sourceFolder,File destFolder,boolean deleteAfterImport,boolean createJpeg, int startAdress)
	{
		RootFrame jf=(RootFrame)parent;
		if (Log==null)
			Log=new StringBuffer();

		Log=Log.append("\n\n Import of DICOM File's. from Folder: ");

		jf.setTextTo_InfoTextField(jf.getString("import_lauf"));
		jf.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		DICOM dicomPreview=null;
		boolean sucess=false;

		Locale locale = new Locale("en","US");

		ResourceBundle resourceImage=null;


		// The filter also decides which subfolders the second loop sees, so a folder is only
		// entered if it passes FilenameFilterAuserServer_But.
		File[] files = sourceFolder.listFiles(new FilenameFilterAuserServer_But());

		Log=Log.append(sourceFolder.getName());
		Log=Log.append("\n");
		jf.setDiagrammProgress(1);

		for (int i = 0, len = files.length; i < len; i++)
		{
			// Files are handled in a first pass, so this folder's log lines come directly under
			// its header before any nested folder appends its own header.
			if (files[i].isFile()==true)
			{
				if (importDicomFile_new(jf,files[i],destFolder,deleteAfterImport,createJpeg,locale, resourceImage)==true)
				{
					Log=Log.append("\n"+i+" "+files[i].getName()+ " Successful integrated");
					sucess=true;
				}
				else
					Log=Log.append("\n"+i+" "+files[i].getName()+ " *******Unsuccessful integrated");
			}
		}

		// Every entry that is not a file is treated as a folder and recursed into. A nested folder
		// that integrated a file also makes this call return true.
		for (int i = 0, len = files.length; i < len; i++)
		{
			if (files[i].isFile()==true)
			{

			}
			else
			{
				if (importDicomFilesFromFolderAndUnterFolder(parent, files[i], destFolder, deleteAfterImport, createJpeg, 0)==true)
				{
					sucess=true;
				}
			}
		}
		jf.setDiagrammProgress(0);
		jf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		jf.setTextTo_InfoTextField("");
		return(sucess);
	}

	/**
	 * Same two-pass walk as the method above, but files go through importDicomFile_new_YYYYMM. The
	 * second pass tests isDirectory instead of isFile, so an entry that no longer exists after the
	 * first pass is skipped rather than recursed into.
	 */
	public static boolean importDicomFilesFromFolderAndUnterFolderYYYYMM(JFrame parent,
	 File sourceFolder,File destFolder,boolean deleteAfterImport,boolean createJpeg, int startAdress)
	{
		RootFrame jf=(RootFrame)parent;
		if (Log==null)
			Log=new StringBuffer();

		Log=Log.append("\n\n Import of DICOM File's. from Folder: ");

		jf.setTextTo_InfoTextField(jf.getString("import_lauf"));
		jf.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		DICOM dicomPreview=null;
		boolean sucess=false;

		Locale locale = new Locale("en","US");

		ResourceBundle resourceImage=null;


		File[] files = sourceFolder.listFiles(new FilenameFilterAuserServer_But());

		Log=Log.append(sourceFolder.getName());
		Log=Log.append("\n");
		jf.setDiagrammProgress(1);

		for (int i = 0, len = files.length; i < len; i++)
		{
			if (files[i].isFile()==true)
			{
				if (importDicomFile_new_YYYYMM(jf,files[i],destFolder,deleteAfterImport,createJpeg,locale, resourceImage)==true)
				{
					Log=Log.append("\n"+i+" "+files[i].getName()+ " Successful integrated");
					sucess=true;
				}
				else
					Log=Log.append("\n"+i+" "+files[i].getName()+ " *******Unsuccessful integrated");
			}
		}

		for (int i = 0, len = files.length; i < len; i++)
		{
			// a file imported above may be deleted already (deleteAfterImport): only folders are entered
			if (files[i].isDirectory()==false)
			{

			}
			else
			{
				if (importDicomFilesFromFolderAndUnterFolderYYYYMM(parent, files[i], destFolder, deleteAfterImport, createJpeg, 0)==true)
				{
					sucess=true;
				}
			}
		}
		jf.setDiagrammProgress(0);
		jf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		jf.setTextTo_InfoTextField("");
		return(sucess);
	}



	/**
	 * Same per-file loop as the JFrame version, without cursor, info text, progress or dialog
	 * updates. When the argument's static type is RootFrame, the compiler picks this more specific
	 * overload. It returns true if at least one entry was integrated, and false for an empty
	 * listing.
	 */
	public static boolean importDicomFilesFromFolder(RootFrame rotFrame, File sourceFolder,File destFolder,boolean deleteAfterImport,boolean createJpeg)
	{
		DICOM dicomPreview=null;

		Locale locale = new Locale("en","US");

		ResourceBundle resourceImage=null;
		boolean sucess=false;


		File[] files = sourceFolder.listFiles(new FilenameFilterAuserServer_But());

		StringBuffer sb = new StringBuffer("\n\n") ;
		sb.append(files.length+" new DICOM -file found.") ;

		for (int i = 0, len = files.length; i < len; i++)
		{
			if (importDicomFile_new(rotFrame,files[i],destFolder,deleteAfterImport,createJpeg,locale, resourceImage)==true)
			{
				sb.append("\n"+i+""+files[i].getName()+ " Successful integrated");
				sucess=true;
			}
			else
			{
			 	sb.append("\n"+i+" "+files[i].getName()+ " *******Unsuccessful integrated");
			}
		}

		dicomPreview=null;
		return(sucess);
	}

	/**
	 * Month-based counterpart of the overload above. Each entry goes through
	 * importDicomFile_new_YYYYMM.
	 */
	public static boolean importDicomFilesFromFolder_YYYYMM(RootFrame rotFrame, File sourceFolder,File destFolder,boolean deleteAfterImport,boolean createJpeg)
	{
		DICOM dicomPreview=null;

		Locale locale = new Locale("en","US");

		ResourceBundle resourceImage=null;
		boolean sucess=false;


		File[] files = sourceFolder.listFiles(new FilenameFilterAuserServer_But());

		StringBuffer sb = new StringBuffer("\n\n") ;
		sb.append(files.length+" new DICOM -file found.") ;

		for (int i = 0, len = files.length; i < len; i++)
		{
			if (importDicomFile_new_YYYYMM(rotFrame,files[i],destFolder,deleteAfterImport,createJpeg,locale, resourceImage)==true)
			{
				sb.append("\n"+i+""+files[i].getName()+ " Successful integrated");
				sucess=true;
			}
			else
			{
			 	sb.append("\n"+i+" "+files[i].getName()+ " *******Unsuccessful integrated");
			}
		}

		dicomPreview=null;
		return(sucess);
	}

	/**
	 * Imports one file into the day-based tree under destFolder through saveAsNew. The source is
	 * deleted only after the copy succeeded and only when deleteAfterImport is set. The result is
	 * true when the copy worked, plus the preview when createJpeg is set, and, with
	 * deleteAfterImport, the delete worked as well. A failed delete returns false even though the
	 * copy already sits in destFolder.
	 */
	public static boolean importDicomFile_new(RootFrame jf, File dicomSourceFile,File destFolder,boolean deleteAfterImport,boolean createJpeg,
	 Locale primaryResourceLocale, ResourceBundle r)
	{
		boolean sucess=false;

		 boolean istGroseDatei=false;
		 // The threshold is 1024*1024*5 = 5,242,880 bytes. Only larger files switch the frame to
		 // the busy state here. A missing file reports length 0 and therefore counts as small.
		 if (dicomSourceFile.length()>(1024L*1024L*5L))
		 {
			istGroseDatei=true;
		 }

		if (istGroseDatei==true)
		{
			jf.setTextTo_InfoTextField(jf.getString("import_lauf"));
			jf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			jf.setDiagrammProgress(1);
		}

		// Any exception from saveAsNew or from the delete becomes false. Control then still
		// reaches the block below that undoes the busy state.
		try
		{
			if (saveAsNew(jf,dicomSourceFile,destFolder,createJpeg)==true)
			{
				if (deleteAfterImport==false)
					sucess=true;
				else
				{
					try
					{
						if (dicomSourceFile.delete()==true)
							sucess=true;
						else
							sucess=false;

					}
					catch(Exception ex)
					{
						sucess=false;
					}
				}
			}
			else
				sucess=false;
		}
		catch (Exception e)
		{sucess=false;}

		if (istGroseDatei==true)
		{
			jf.setTextTo_InfoTextField("");
			jf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			jf.setDiagrammProgress(0);
		}

		return(sucess);
	}



	/**
	 * Same as importDicomFile_new, but the copy goes through saveAsNewYYYYMM into the month-based
	 * tree.
	 */
	public static boolean importDicomFile_new_YYYYMM(RootFrame jf, File dicomSourceFile,File destFolder,boolean deleteAfterImport,boolean createJpeg,
	 Locale primaryResourceLocale, ResourceBundle r)
	{
		boolean sucess=false;

		 boolean istGroseDatei=false;
		 if (dicomSourceFile.length()>(1024L*1024L*5L))
		 {
			istGroseDatei=true;
		 }

		if (istGroseDatei==true)
		{
			jf.setTextTo_InfoTextField(jf.getString("import_lauf"));
			jf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			jf.setDiagrammProgress(1);
		}

		try
		{
			if (saveAsNewYYYYMM(jf,dicomSourceFile,destFolder,createJpeg)==true)
			{
				if (deleteAfterImport==false)
					sucess=true;

				else
				{
					try
					{
						if (dicomSourceFile.delete()==true)
							sucess=true;
						else
							sucess=false;

					}
					catch(Exception ex)
					{
						sucess=false;
					}
				}
			}
			else
				sucess=false;

		}
		catch (Exception e)
		{sucess=false;}

		if (istGroseDatei==true)
		{
			jf.setTextTo_InfoTextField("");
			jf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			jf.setDiagrammProgress(0);
		}

		return(sucess);
	}

	/**
	 * Builds the day-based top folder name: "$DATA_" followed by day, month and year. A file whose
	 * study date could not be split ends up in "$DATA_00000000" through saveAsNew's defaults. The
	 * parts are not checked here; callers clean them with SonderzeichenRemove first.
	 */
	static String createDataObject(String studyDateDayString,String studyDateMonthString, String studyDateYearString)
	{
		StringBuffer sb=new StringBuffer(32);
		sb=sb.append("$DATA_");
		sb=sb.append(studyDateDayString);
		sb=sb.append(studyDateMonthString);
		sb=sb.append(studyDateYearString);
		return(new String(sb));
	}

	/**
	 * Builds the month-based top folder name: "$D", then the year, then the month, which is the
	 * reverse of the argument order. The zero defaults give "$D000000". Because "$DATA_" also
	 * starts with "$D", the name and rename code tests "$DATA_" before "$D".
	 */
	static String createDataObjectYYYYMM(String studyDateMonthString,String studyDateYearString)
	{
		StringBuffer sb=new StringBuffer(10);
		sb=sb.append("$D");
		sb=sb.append(studyDateYearString);
		sb=sb.append(studyDateMonthString);
		return(new String(sb));
	}


	/**
	 * Builds the patient folder name "$PATIENT_<name>$UID_<id>$SEX_<sex>$BDAT_<date>". The name is
	 * cleaned again with trimming and the sex is upper-cased, while id and date are inserted as
	 * given. Example: AB, 1, f and 00000000 give "$PATIENT_AB$UID_1$SEX_F$BDAT_00000000". The
	 * unique-name and rename methods search for "$UID_" to split the name back apart.
	 */
	static String createPatientObject(String patientName, String patientId,String patientSex, String patientBirthDate)
	{
		StringBuffer sb=new StringBuffer(100);
		sb=sb.append("$PATIENT_");
		sb=sb.append(SonderzeichenRemove(patientName,true));
		sb=sb.append("$UID_");
		sb=sb.append(patientId);
		sb=sb.append("$SEX_");
		sb=sb.append(patientSex.toUpperCase());
		sb=sb.append("$BDAT_");
		sb=sb.append(patientBirthDate);
		return(new String(sb));
	}

	/**
	 * Builds the study folder name "$STUDIE_<id>$DATA_<date>". For example, "0000" and "00000000"
	 * give "$STUDIE_0000$DATA_00000000".
	 */
	static String createStudieObject(String studyId, String studyDate)
	{
		StringBuffer sb=new StringBuffer();
		sb=sb.append("$STUDIE_");
		sb=sb.append(studyId);
		sb=sb.append("$DATA_");
		sb=sb.append(studyDate);
		return(sb.toString());
	}

	/**
	 * Uses the prefix "$SERIE_". That is a different prefix from the "$SER_" form built below,
	 * which is the one the unique-name and rename code looks for.
	 */
	static String createSerieObject(String seriesNumber)
	{
		StringBuffer sb=new StringBuffer();
		sb=sb.append("$SERIE_");
		sb=sb.append(seriesNumber);
		return(sb.toString());
	}

	/**
	 * Produces the same text as the two-argument form. saveAsNew passes the date as day, month,
	 * year, so the "$DATA_" part of a study name reads DDMMYYYY.
	 */
	static String createStudieObject(String studyId, String studyDate,String studyInstanceUID)
	{
		StringBuffer sb=new StringBuffer(30);
		sb=sb.append("$STUDIE_");
		sb=sb.append(studyId);
		sb=sb.append("$DATA_");
		sb=sb.append(studyDate);
		return(new String(sb));
	}

	/**
	 * Builds the series folder name "$SER_<number>$MOD_<modality>$ID_<hash>". The instance UID
	 * enters only through String.hashCode, and different UIDs can share a hash. A negative hash
	 * keeps its digits, but SonderzeichenRemove turns the '-' into '_'. Example: number 2,
	 * modality CT and hash -5 give "$SER_2$MOD_CT$ID__5".
	 */
	static String createSerieObject(String seriesNumber, String seriesInstanceUID,String modality)
	{
		StringBuffer sb=new StringBuffer(40);
		sb=sb.append("$SER_");
		sb=sb.append(seriesNumber);
		sb=sb.append("$MOD_");
		sb=sb.append(modality);
		sb=sb.append("$ID_");
		sb=sb.append(SonderzeichenRemove(""+seriesInstanceUID.hashCode(),false));
		return(new String(sb));
	}

	/**
	 * Builds the stored file name "$REL_<rel>$UID_<image>$.DCM". saveAsNew passes rel "NR", so
	 * image 000001 gives "$REL_NR$UID_000001$.DCM". Companion files append ".V.JPG", ".I.TXT" and
	 * similar endings after "$.DCM", and setNewRelevanceToFile later swaps the "$REL_" part.
	 */
	static String createFileObject(String imageNumber, String rel)
	{
		StringBuffer sb=new StringBuffer(28);
		sb=sb.append("$REL_");
		sb=sb.append(rel);
		sb=sb.append("$UID_");
		sb=sb.append(imageNumber);
		sb=sb.append("$.DCM");
		return(new String(sb));
	}

	/**
	 * Numbered variant used when the plain name is taken. The index goes in parentheses just
	 * before "$.DCM": index 2 gives "$REL_NR$UID_000001(2)$.DCM".
	 */
	static String createFileObject(String imageNumber, String rel, int index)
	{
		StringBuffer sb=new StringBuffer(32);
		sb=sb.append("$REL_");
		sb=sb.append(rel);
		sb=sb.append("$UID_");
		sb=sb.append(imageNumber);
		sb=sb.append('(');
		sb=sb.append(index);
		sb=sb.append(')');
		sb=sb.append("$.DCM");
		return(new String(sb));
	}


	/**
	 * Copies one DICOM file into targetFolder/date/patient/study/series, creating any missing
	 * folder level, and can write a scaled JPEG next to it. Header fields come from DICOM.getInfo
	 * after CreatePreviewDicom has run, and each field gets a default when empty and is cleaned
	 * before names are built. The result is true only when the copy and any requested preview were
	 * written. A missing targetFolder, a level that cannot be made, or any exception gives false,
	 * and an existing file of the same name is never overwritten.
	 */
	static boolean saveAsNew(RootFrame jf, File guelletFile,File targetFolder, boolean createJpegPreview)
	{
			// These defaults apply when the header gives nothing usable. The three date parts stay
			// at zeros unless Study_Date is exactly 8 characters long.
			String studyDateYearString="0000";
			String studyDateMonthString="00";
			String studyDateDayString="00";
			String patientName="Unknown";
			String patientId="";
			String patientSex="O";
			String patientDOCString="00000000";
			String studyId="0";
			String studyInstanceUID="0";
			String seriesNumber="0";
			String seriesInstanceUID="0";
			String modality="OO";
			String imageNumber="0000";
			String relationNr="NR";

		try
		{
			if (targetFolder.exists()==false)
				return(false);

			DICOM dicom=null;
			DICOM dicomPreview=null;

			FileInfo fi=null;
			try
			{

				dicom = new DICOM(guelletFile.getAbsolutePath());

				// The three keys from the frame's plugin loader are passed to static DICOM setters
				// before CreatePreviewDicom runs.
				DICOM.setRLEkey(jf.getVisualisationPluginLoader().keyRLE);
				DICOM.setJPGkey(jf.getVisualisationPluginLoader().keyJPG);
				DICOM.setJPG2000key(jf.getVisualisationPluginLoader().keyJPG2000);



				try
				{
					// A file this call cannot process is rejected before any folder is created, so
					// such files leave no empty folders behind.
					dicom.CreatePreviewDicom(0,"EN",false,null,"Center",Color.black);


				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					dicom=null;
					dicomPreview=null;
					return(false);
				}

				fi= dicom.getInfo();
				System.out.println("\n-----------------------------\n");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return(false);
			}

			// Study_Date is split as YYYYMMDD: characters 0-3 are the year, 4-5 the month and 6-7
			// the day. Any other length keeps the zero defaults. A null Study_Date throws, and the
			// outer catch returns false.
			if (fi.Study_Date.length()!=8)
			{
				System.out.println("Problem mit File info, ---Study date");
			}
			else
			{
			 	studyDateYearString=SonderzeichenRemove(fi.Study_Date.substring(0,4),false);
			 	studyDateMonthString=SonderzeichenRemove(fi.Study_Date.substring(4,6),false);
			 	studyDateDayString=SonderzeichenRemove(fi.Study_Date.substring(6),false);
			 	System.out.println("\nStudyDate: "+studyDateYearString+" " +studyDateMonthString+" "+studyDateDayString);
			}

			// An empty name becomes "UNKNOWN". Cleaning with trimming drops the underscores that
			// replaced characters at either end, so " AB/CD: " becomes "AB_CD".
			patientName=fi.Patient_Name;
			if (patientName.length()<1)
			{
			 	System.out.println("Problem mit File info, ---Patient name");
			 	patientName="UNKNOWN";
			}
			patientName=SonderzeichenRemove(patientName,true);

			patientId=fi.Patient_ID;
			if (patientId.length()<1)
			{
			 	patientId="000000";
			}
			patientId=SonderzeichenRemove(patientId,false);

			patientSex=fi.Patient_Sex;
			if (patientSex.length()<1)
			{
			 	patientSex="O";
			}
			patientSex=SonderzeichenRemove(patientSex.toUpperCase(),false);

			// The birth date is reordered from YYYYMMDD to DDMMYYYY by PatientGeburtstagTranslate
			// before it is cleaned.
			patientDOCString=SonderzeichenRemove(PatientGeburtstagTranslate(fi.Patient_Birth_Date),false);

			studyId=fi.Studie_ID;
			studyInstanceUID=fi.STUDIE_INSTANCE_UID;
			if (studyInstanceUID.length()<1)
			{
				studyInstanceUID="0.0.0.1";
			}
			if (studyId.length()<1)
			{
				studyId="0000";
			}
			studyId=SonderzeichenRemove(studyId,false);

			seriesNumber=fi.Series_Number;
			seriesInstanceUID=fi.SERIE_INSTANCE_UID;
			if (seriesInstanceUID.length()<1)
			{
				seriesInstanceUID="0.0.0.1";
			}
			if (seriesNumber.length()<1)
			{
				seriesNumber="0000";
			}
			seriesNumber=SonderzeichenRemove(seriesNumber,false);

			// Modality has no default. An empty value leaves nothing between "$MOD_" and "$ID_" in
			// the series name.
			modality=SonderzeichenRemove(fi.Modality,false);

			imageNumber=fi.Image_ID_Number;
			if (imageNumber.length()<1)
			{
				imageNumber="000001";
			}
			imageNumber=SonderzeichenRemove(imageNumber,false);


			// These are the names of the four levels. The study name repeats the date in day,
			// month, year order.
			String datafolderReferenz=createDataObject(studyDateDayString,studyDateMonthString,studyDateYearString);
			String patientfolder=createPatientObject(patientName,patientId,patientSex,patientDOCString);
			String studie=createStudieObject(studyId,studyDateDayString+studyDateMonthString+studyDateYearString,studyInstanceUID);
			String serie=createSerieObject(seriesNumber,seriesInstanceUID,modality);


			// each folder level is used if present, otherwise created
			if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz).mkdir()==true))
			{
				// Each level is only tried after the one above it exists, so a failure at any
				// depth returns false with the upper levels left in place.
				if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder).mkdir()==true))
				{
					if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie).mkdir()==true))
					{
						if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie).mkdir()==true))
						{
		 					// All levels are joined with "/". If the plain file
		 					// name already exists, the numbered branch below takes over and the
		 					// existing file is left as it is.
		 					if (new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(imageNumber,relationNr)).exists()==false)
		 					{
		 						// The preview is only attempted after the copy, so a false from
		 						// the preview step still leaves the copied DICOM in the series
		 						// folder.
		 						if (DateiKopy(guelletFile.getAbsolutePath(),targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(imageNumber,relationNr))==true)
								{
									if (createJpegPreview==true)
									{
										try
										{
	       									float scc=1;

	       									try
	       									{
												// CreateDicom runs before the image size is read. If
												// it throws, the copy stays in place and the call
												// returns false.
												dicom.CreateDicom(0,"EN",false,null,"Center",Color.black);
											}
											catch(Exception ex )
											{
												dicom=null;
												dicomPreview=null;
												return(false);
											}

											// Portrait or square images get
											// RootFrame.InternalSizeOfPreviewImages as the height
											// and a width from DICOM.getScalledWight. Landscape
											// images get that size as the width and a height from
											// DICOM.getScalledHight. The preview takes the stored
											// file's name plus ".V.JPG", which
											// setNewRelevanceToFile renames along with the file.
											if (dicom.getHeight()>=dicom.getWidth())
			           						{
												if (DICOM.saveAsJpegScalledX(dicom, targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(imageNumber,relationNr)+".V.JPG",scc, DICOM.getScalledWight(dicom.getHeight(),dicom.getWidth(),RootFrame.InternalSizeOfPreviewImages), RootFrame.InternalSizeOfPreviewImages)==true)
					           						{
														dicom=null;
														return(true);
			             							}
			             						else
												{
													dicom=null;
													return(false);
												}
			             					}
			             					else
			             					{
			             						if (DICOM.saveAsJpegScalledX(dicom, targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(imageNumber,relationNr)+".V.JPG",scc,RootFrame.InternalSizeOfPreviewImages,DICOM.getScalledHight(dicom.getHeight(),dicom.getWidth(),RootFrame.InternalSizeOfPreviewImages))==true)
			             						{
													dicom=null;
													return(true);
			             						}
			             						else
												{
													dicom=null;
													return(false);
												}
			             					}
			       						}
			       						catch(Exception op)
			       						{
			       							dicom=null;
											return(false);
										}
									}
									else
									{
										return(true);
									}
								}
								else
								{
									return(false);
								}
		 					}
		 					else
		 					{
		 						// look for a free numbered file name
		 						int ProbeNbNumber=1;
		 						// Probes the suffixes (1), (2), ... and takes the first free one, so
		 						// no existing file is overwritten.
		 						for (int i=1;;i++)
						 		{
						 			// The loop has no upper bound and stops at the first free
						 			// index. If the plain name and "(1)" are both taken, the file
						 			// gets "(2)".
						 			if (new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(imageNumber,relationNr,i)).exists()==false)
			 						{
			 							ProbeNbNumber=i;
			 							break;
			 						}
			 					}

			 					// Same copy and preview steps as the plain-name branch, but under
			 					// the numbered name found above.
			 					if (DateiKopy(guelletFile.getAbsolutePath(),targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(imageNumber,relationNr,ProbeNbNumber))==true)
								{
									if (createJpegPreview==true)
									{
										try
										{
	       									float scc=1;

											if (dicom.getHeight()>=dicom.getWidth())
			           						{
												if (DICOM.saveAsJpegScalledX(dicom, targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(imageNumber,relationNr,ProbeNbNumber)+".V.JPG", scc, DICOM.getScalledWight(dicom.getHeight(),dicom.getWidth(),RootFrame.InternalSizeOfPreviewImages), RootFrame.InternalSizeOfPreviewImages)==true)
					           						{
														return(true);
			             							}
			             						else
													return(false);
			             					}
			             					else
			             					{
			             						if (DICOM.saveAsJpegScalledX(dicom, targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(imageNumber,relationNr,ProbeNbNumber)+".V.JPG",scc,RootFrame.InternalSizeOfPreviewImages,DICOM.getScalledHight(dicom.getHeight(),dicom.getWidth(),RootFrame.InternalSizeOfPreviewImages))==true)
			             						{
													return(true);
			             						}
			             						else
													return(false);
			             					}
			       						}
			       						catch (Exception num)
			       						{
											return(false);
										}
									}
									else
										return(true);

								}
								else
		 						{
									return(false);
								}
		 					}
						}
						else
						{
							return(false);
						}
					}
					else
					{
						return(false);
					}
				}
				else
				{
					return(false);
				}
			}
		 }
		 catch(Exception dd)
		 {
		 	return(false);
		 }
		 // Reached only when the top date folder neither exists nor can be made.
		 return(false);
	}



	/**
	 * Same steps and results as saveAsNew. Only the top folder differs: createDataObjectYYYYMM
	 * builds "$D" plus year and month, so every study of one month shares it. The patient, study
	 * and series levels below are built the same way.
	 */
	static boolean saveAsNewYYYYMM(RootFrame jf, File guelletFile,File targetFolder, boolean createJpegPreview)
	{

			String studyDateYearString="0000";
			String studyDateMonthString="00";
			String studyDateDayString="00";
			String patientName="Unknown";
			String patientId="";
			String patientSex="O";
			String patientDOCString="00000000";
			String studyIdString="0";
			String STUDIE_INSTANCE_UIDString="0";
			String series_NumberString="0";
			String SERIE_INSTANCE_UIDString="0";
			String modalityString="OO";
			String image_ID_NumberString="0000";

			String relationNr="NR";


		try
		{
			if (targetFolder.exists()==false)
				return(false);

			DICOM dicom=null;
			DICOM dicomPreview=null;

			FileInfo fi=null;
			try
			{

				dicom = new DICOM(guelletFile.getAbsolutePath());

				DICOM.setRLEkey(jf.getVisualisationPluginLoader().keyRLE);
				DICOM.setJPGkey(jf.getVisualisationPluginLoader().keyJPG);
				DICOM.setJPG2000key(jf.getVisualisationPluginLoader().keyJPG2000);



				try
				{
					dicom.CreatePreviewDicom(0,"EN",false,null,"Center",Color.black);


				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					dicom=null;
					dicomPreview=null;
					return(false);
				}

				fi= dicom.getInfo();
				System.out.println("\n-----------------------------\n");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return(false);
			}

			// Same YYYYMMDD split as in saveAsNew. Here the day part only appears in the study
			// name, because the top folder uses year and month alone.
			if (fi.Study_Date.length()!=8)
			{
				System.out.println("Problem mit File info, ---Study date");
			}
			else
			{
			 	studyDateYearString=SonderzeichenRemove(fi.Study_Date.substring(0,4),false);
			 	studyDateMonthString=SonderzeichenRemove(fi.Study_Date.substring(4,6),false);
			 	studyDateDayString=SonderzeichenRemove(fi.Study_Date.substring(6),false);
			 	System.out.println("\nStudyDate: "+studyDateYearString+" " +studyDateMonthString+" "+studyDateDayString);
			}

			patientName=fi.Patient_Name;
			if (patientName.length()<1)
			{
			 	System.out.println("Problem mit File info, ---Patient name");
			 	patientName="UNKNOWN";
			}
			patientName=SonderzeichenRemove(patientName,true);

			patientId=fi.Patient_ID;
			if (patientId.length()<1)
			{
			 	patientId="000000";
			}
			patientId=SonderzeichenRemove(patientId,false);

			patientSex=fi.Patient_Sex;
			if (patientSex.length()<1)
			{
			 	patientSex="O";
			}
			patientSex=SonderzeichenRemove(patientSex.toUpperCase(),false);

			patientDOCString=SonderzeichenRemove(PatientGeburtstagTranslate(fi.Patient_Birth_Date),false);

			studyIdString=fi.Studie_ID;
			STUDIE_INSTANCE_UIDString=fi.STUDIE_INSTANCE_UID;
			if (STUDIE_INSTANCE_UIDString.length()<1)
			{
				STUDIE_INSTANCE_UIDString="0.0.0.1";
			}
			if (studyIdString.length()<1)
			{
				studyIdString="0000";
			}
			studyIdString=SonderzeichenRemove(studyIdString,false);

			series_NumberString=fi.Series_Number;
			SERIE_INSTANCE_UIDString=fi.SERIE_INSTANCE_UID;
			if (SERIE_INSTANCE_UIDString.length()<1)
			{
				SERIE_INSTANCE_UIDString="0.0.0.1";
			}
			if (series_NumberString.length()<1)
			{
				series_NumberString="0000";
			}
			series_NumberString=SonderzeichenRemove(series_NumberString,false);

			modalityString=SonderzeichenRemove(fi.Modality,false);

			image_ID_NumberString=fi.Image_ID_Number;
			if (image_ID_NumberString.length()<1)
			{
				image_ID_NumberString="000001";
			}
			image_ID_NumberString=SonderzeichenRemove(image_ID_NumberString,false);


			// The top level is per month, while the study name below still carries the full
			// day-month-year date.
			String datafolderReferenz=createDataObjectYYYYMM(studyDateMonthString,studyDateYearString);
			String patientfolder=createPatientObject(patientName,patientId,patientSex,patientDOCString);
			String studie=createStudieObject(studyIdString,studyDateDayString+studyDateMonthString+studyDateYearString,STUDIE_INSTANCE_UIDString);
			String serie=createSerieObject(series_NumberString,SERIE_INSTANCE_UIDString,modalityString);


			// each folder level is used if present, otherwise created
			if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz).mkdir()==true))
			{
				if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder).mkdir()==true))
				{
					if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie).mkdir()==true))
					{
						if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie).mkdir()==true))
						{
		 					if (new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr)).exists()==false)
		 					{
		 						if (DateiKopy(guelletFile.getAbsolutePath(),targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr))==true)
								{
									if (createJpegPreview==true)
									{
										try
										{
	       									float scc=1;

	       									try
	       									{
												dicom.CreateDicom(0,"EN",false,null,"Center",Color.black);
											}
											catch(Exception ex )
											{
												dicom=null;
												dicomPreview=null;
												return(false);
											}

											if (dicom.getHeight()>=dicom.getWidth())
			           						{
												if (DICOM.saveAsJpegScalledX(dicom, targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr)+".V.JPG",scc, DICOM.getScalledWight(dicom.getHeight(),dicom.getWidth(),RootFrame.InternalSizeOfPreviewImages), RootFrame.InternalSizeOfPreviewImages)==true)
					           						{
														dicom=null;
														return(true);
			             							}
			             						else
												{
													dicom=null;
													return(false);
												}
			             					}
			             					else
			             					{
			             						if (DICOM.saveAsJpegScalledX(dicom, targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr)+".V.JPG",scc,RootFrame.InternalSizeOfPreviewImages,DICOM.getScalledHight(dicom.getHeight(),dicom.getWidth(),RootFrame.InternalSizeOfPreviewImages))==true)
			             						{
													dicom=null;
													return(true);
			             						}
			             						else
												{
													dicom=null;
													return(false);
												}
			             					}
			       						}
			       						catch(Exception op)
			       						{
			       							dicom=null;
											return(false);
										}
									}
									else
									{
										return(true);
									}
								}
								else
								{
									return(false);
								}
		 					}
		 					else
		 					{
		 						// look for a free numbered file name
		 						int ProbeNbNumber=1;
		 						// Same unbounded probe as in saveAsNew: the first index whose name
		 						// is not yet taken is used.
		 						for (int i=1;;i++)
						 		{
						 			if (new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr,i)).exists()==false)
			 						{
			 							ProbeNbNumber=i;
			 							break;
			 						}
			 					}

			 					if (DateiKopy(guelletFile.getAbsolutePath(),targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr,ProbeNbNumber))==true)
								{
									if (createJpegPreview==true)
									{
										try
										{
	       									float scc=1;

											if (dicom.getHeight()>=dicom.getWidth())
			           						{
												if (DICOM.saveAsJpegScalledX(dicom, targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr,ProbeNbNumber)+".V.JPG", scc, DICOM.getScalledWight(dicom.getHeight(),dicom.getWidth(),RootFrame.InternalSizeOfPreviewImages), RootFrame.InternalSizeOfPreviewImages)==true)
					           						{
														return(true);
			             							}
			             						else
													return(false);
			             					}
			             					else
			             					{
			             						if (DICOM.saveAsJpegScalledX(dicom, targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr,ProbeNbNumber)+".V.JPG",scc,RootFrame.InternalSizeOfPreviewImages,DICOM.getScalledHight(dicom.getHeight(),dicom.getWidth(),RootFrame.InternalSizeOfPreviewImages))==true)
			             						{
													return(true);
			             						}
			             						else
													return(false);
			             					}
			       						}
			       						catch (Exception num)
			       						{
											return(false);
										}
									}
									else
										return(true);

								}
								else
		 						{
									return(false);
								}
		 					}
						}
						else
						{
							return(false);
						}
					}
					else
					{
						return(false);
					}
				}
				else
				{
					return(false);
				}
			}
		 }
		 catch(Exception dd)
		 {
		 	return(false);
		 }
		 return(false);
	}

	/**
	 * Computes where saveAsNew would place a file with these header values and returns that path,
	 * or the first free numbered name when the plain one is taken. It creates the four folder
	 * levels as a side effect even though it writes no file. It returns null when targetFolder is
	 * missing or a level cannot be made. There is no catch here, so a null argument throws
	 * NullPointerException to the caller.
	 */
	static String getNameForImportedFile(RootFrame jf, File targetFolder,String studyDateString,
	String patientName,String patientId,String patientSex,String patientDOCString,String studyIdString,
	String STUDIE_INSTANCE_UIDString,String series_NumberString,String SERIE_INSTANCE_UIDString,
	String modalityString,String image_ID_NumberString)
	{

			String studyDateYearString="0000";
			String studyDateMonthString="00";
			String studyDateDayString="00";

			String relationNr="NR";


		if (targetFolder.exists()==false)
			return(null);

		// studyDateString is split as YYYYMMDD exactly as in saveAsNew. Any other length keeps the
		// zero date parts.
		if (studyDateString.length()!=8)
			System.out.println("Problem mit File info, ---Study date");
		else
		{
		 	studyDateYearString=SonderzeichenRemove(studyDateString.substring(0,4),false);
		 	studyDateMonthString=SonderzeichenRemove(studyDateString.substring(4,6),false);
		 	studyDateDayString=SonderzeichenRemove(studyDateString.substring(6),false);
		 	System.out.println("\nStudyDate: "+studyDateYearString+" " +studyDateMonthString+" "+studyDateDayString);
		}


		if (patientName.length()<1)
		{
		 	System.out.println("Problem mit File info, ---Patient name");
		 	patientName="UNKNOWN";
		}
		patientName=SonderzeichenRemove(patientName,true);

		if (patientId.length()<1)
		{
		 	patientId="000000";
		}
		patientId=SonderzeichenRemove(patientId,false);

		if (patientSex.length()<1)
		{
		 	patientSex="O";
		}
		patientSex=SonderzeichenRemove(patientSex.toUpperCase(),false);

		// patientDOCString is reordered by PatientGeburtstagTranslate, so callers pass it in the
		// header's year-month-day order.
		patientDOCString=SonderzeichenRemove(PatientGeburtstagTranslate(patientDOCString),false);

		if (STUDIE_INSTANCE_UIDString.length()<1)
		{
			STUDIE_INSTANCE_UIDString="0.0.0.1";
		}
		if (studyIdString.length()<1)
		{
			studyIdString="0000";
		}
		studyIdString=SonderzeichenRemove(studyIdString,false);

		if (SERIE_INSTANCE_UIDString.length()<1)
		{
			SERIE_INSTANCE_UIDString="0.0.0.1";
		}
		if (series_NumberString.length()<1)
		{
			series_NumberString="0000";
		}
		series_NumberString=SonderzeichenRemove(series_NumberString,false);

		modalityString=SonderzeichenRemove(modalityString,false);

		if (image_ID_NumberString.length()<1)
		{
			image_ID_NumberString="000001";
		}
		image_ID_NumberString=SonderzeichenRemove(image_ID_NumberString,false);


		String datafolderReferenz=createDataObject(studyDateDayString,studyDateMonthString,studyDateYearString);
		String patientfolder=createPatientObject(patientName,patientId,patientSex,patientDOCString);
		String studie=createStudieObject(studyIdString,studyDateDayString+studyDateMonthString+studyDateYearString,STUDIE_INSTANCE_UIDString);
		String serie=createSerieObject(series_NumberString,SERIE_INSTANCE_UIDString,modalityString);


		// each folder level is used if present, otherwise created
		if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz).mkdir()==true))
		{
			if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder).mkdir()==true))
			{
				if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie).mkdir()==true))
				{
					if ((new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie).exists()==true)||(new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie).mkdir()==true))
					{
						// When the plain name exists, the method probes "(1)", "(2)" and so on and
						// returns the first free path. Nothing is created at that path here.
						if (new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr)).exists()==true)
						{
		 					// look for a free numbered file name
		 					int ProbeNbNumber=1;
		 					for (int i=1;;i++)
					 		{
					 			if (new File(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr,i)).exists()==false)
		 						{
		 							ProbeNbNumber=i;
		 							break;
		 						}
		 					}

		 					return(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr,ProbeNbNumber));
		 				}

		 				return(targetFolder.getAbsolutePath()+"/"+datafolderReferenz+"/"+patientfolder+"/"+studie+"/"+serie+"/"+createFileObject(image_ID_NumberString,relationNr));
					}
					else
					{
						return(null);
					}
				}
				else
				{
					return(null);
				}
			}
			else
			{
				return(null);
			}
		}
		// Reached when the top date folder can neither be found nor made.
		return(null);
	}

	/**
	 * Reorders an 8-character YYYYMMDD value into DDMMYYYY by taking characters 6-7, then 4-5,
	 * then 0-3. For example, "12345678" becomes "78561234".
	 */
	public static String PatientGeburtstagTranslate(String oldAllin8Char)
	{
		String returnWert="00000000";

		try
		{
			returnWert=oldAllin8Char.substring(6);

			returnWert=returnWert+oldAllin8Char.substring(4,6);
			returnWert=returnWert+oldAllin8Char.substring(0,4);
			// An input longer than 8 gives a longer result and is replaced by zeros: "0123456789"
			// would give "6789450123", so "00000000" comes back.
			if (returnWert.length()>8)
				returnWert="00000000";
		}
		catch(Exception ex)
		{
		}

		return(returnWert);
	}

	/**
	 * Boolean wrapper around copyFile. Any exception, such as a missing source or a target folder
	 * that does not exist, is printed and returns false. An existing target is overwritten, so
	 * callers that must keep files check for the name first, as saveAsNew does.
	 */
	public static boolean DateiKopy(String orignal,String ziel)
	{
		try
		{
			copyFile(new File(orignal),new File(ziel));
			return(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return(false);
		}
	}

	/**
	 * Alias with the same result as DateiKopy.
	 */
	public static boolean copy_file(String orignal,String ziel) { return DateiKopy(orignal,ziel); }

	/**
	 * Both longs are narrowed with an (int) cast before delegating. Only the low 32 bits survive,
	 * so values above 2147483647 arrive changed.
	 */
	public static boolean testeKapatitaetFile(File fn,long maxNoly,long aktuelSize) { return CD_DVD_Writer.testeKapatitaetFile(fn,(int)maxNoly,(int)aktuelSize); }

	/**
	 * Unwraps the tree node: its user object is cast to IconData, that object's object to
	 * FileNode, and the FileNode's file path becomes the target folder.
	 */
	public final static String createEinEindeutigeNameFuerAddedFile1(File datenFile,javax.swing.tree.DefaultMutableTreeNode TargetNode)
	{
		return createEinEindeutigeNameFuerAddedFile1(datenFile,((FileNode)((IconData)TargetNode.getUserObject()).getObject()).getFile().getAbsolutePath());
	}

	/**
	 * Picks the name that datenFile should get in TargetFolder, adding a "(n)" suffix while the
	 * name is taken. Files come back as a full path in TargetFolder, folders as a name only, and
	 * null is returned when datenFile does not exist. The suffix always goes right after the free
	 * part of a marker-based name, before the next marker, so the markers stay parseable.
	 */
	public final static String createEinEindeutigeNameFuerAddedFile1(File datenFile,String TargetFolder)
	{
		String nummerierendErgaenzung="";
		String newFileName="";
		String uidTeil="";

		if (datenFile.exists()==true)
		{
			String datiname=datenFile.getName();
			int indexString1=0;
			int stringIndex2=0;
			int stringIndex4=0;
			int stringIndex5=0;

			try
			{
				// The positions of "$UID_", "$.DCM" and "$DATA_" are found once in the source
				// name. The substrings in every branch below cut at these positions.
				indexString1=datiname.indexOf("$UID_");
			}

			catch (Exception w)
			{}
			try
			{
				stringIndex2=datiname.indexOf("$.DCM");
			}

			catch (Exception w)
			{}
			try
			{
				stringIndex4=datiname.indexOf("$DATA_");
			}

			catch (Exception w)
			{}

			if (datenFile.isFile()==true)
			{

				// The loop first tests TargetFolder+"/" itself, which exists for an existing
				// folder, so the first pass builds the plain name. Each later pass adds "(n)",
				// with n starting at 1. Example: "$REL_NR$UID_1$.DCM", already present in the
				// target, gives "$REL_NR$UID_1(1)$.DCM".
				if (datiname.endsWith("$.DCM")==true)
				{
						int nummerierer=0;
						while (new File(TargetFolder+"/"+newFileName).exists()==true)
						{
							if (nummerierer>0)
							{
								nummerierendErgaenzung="("+nummerierer+")";
							}
							uidTeil=datiname.substring(indexString1+5,stringIndex2);

							newFileName=datiname.substring(0,indexString1+5) + uidTeil + nummerierendErgaenzung + "$.DCM";
							System.out.println("!!!!!!!!!!"+newFileName);
							nummerierer++;
						}
				}
				else
				{
					// Text companions are numbered the same way. The suffix goes before "$.DCM"
					// and ".I.TXT" stays at the end, so "$REL_NR$UID_1$.DCM.I.TXT" can become
					// "$REL_NR$UID_1(1)$.DCM.I.TXT".
					if (datenFile.getName().endsWith(".I.TXT"))
					{
						int nummerierer=0;
						while (new File(TargetFolder+"/"+newFileName).exists()==true)
						{
							if (nummerierer>0)
							{
								nummerierendErgaenzung="("+nummerierer+")";
							}
							uidTeil=datiname.substring(indexString1+5,stringIndex2);

							newFileName=datiname.substring(0,indexString1+5) + uidTeil + nummerierendErgaenzung + "$.DCM" +".I.TXT";


							nummerierer++;
						}
					}
					else
					{
						// Audio companions follow the same rule, keeping ".I.WAV" at the end.
						if (datenFile.getName().endsWith(".I.WAV"))
						{
							int nummerierer=0;
							while (new File(TargetFolder+"/"+newFileName).exists()==true)
							{
								if (nummerierer>0)
								{
									nummerierendErgaenzung="("+nummerierer+")";
								}
								uidTeil=datiname.substring(indexString1+5,stringIndex2);

								newFileName=datiname.substring(0,indexString1+5) + uidTeil + nummerierendErgaenzung + "$.DCM" +".I.WAV";


								nummerierer++;
							}

						}
					}
				}
				// A file matching none of the three endings skips every loop, so TargetFolder+"/"
				// comes back with an empty name.
				return(TargetFolder+"/"+newFileName);
			}
			else
			{
			 	if (datenFile.isDirectory()==true)
			 	{
						if (datiname.startsWith("$PATIENT_"))
						{
							int nummerierer=0;
							while (new File(TargetFolder+"/"+newFileName).exists()==true)
							{
								if (nummerierer>0)
								{
									nummerierendErgaenzung="("+nummerierer+")";
								}
								// The suffix goes between the patient name and "$UID_":
								// "$PATIENT_AB$UID_1$SEX_F$BDAT_00000000" becomes
								// "$PATIENT_AB(1)$UID_1$SEX_F$BDAT_00000000".
								newFileName="$PATIENT_"+datiname.substring(9,indexString1)+nummerierendErgaenzung+datiname.substring(indexString1);
								nummerierer++;
							}
						}
						else
						{
							if (datiname.startsWith("$STUDIE_"))
							{
								int nummerierer=0;
								while (new File(TargetFolder+"/"+newFileName).exists()==true)
								{
									if (nummerierer>0)
									{
										nummerierendErgaenzung="("+nummerierer+")";
									}

									// The suffix goes before "$DATA_":
									// "$STUDIE_0000$DATA_00000000" becomes
									// "$STUDIE_0000(1)$DATA_00000000".
									newFileName="$STUDIE_"+datiname.substring(8,stringIndex4)+nummerierendErgaenzung+datiname.substring(stringIndex4);
									nummerierer++;
								}
							}
							else
							{
								// Date folders keep their name unchanged, with no numbering.
								// "$DATA_" is tested before "$D" because it also starts with "$D".
								if (datiname.startsWith("$DATA_"))
								{
							 	newFileName=datiname;
								}
								else
								{
									if (datiname.startsWith("$D"))
								 	{
								 		newFileName=datiname;
							 		}
							 		else
							 		{
							 			if (datiname.startsWith("$SER_"))
										{
											int nummerierer=0;

											int stringIndex6_UID=0;
 											// Both searches start past the "$SER_" prefix. For
 											// "$SER_2$MOD_CT$ID__5" they find "$MOD_" at 6 and
 											// "$ID_" at 13, and the second pass gives
 											// "$SER_2(1)$MOD_CT$ID__5".
 											stringIndex6_UID=datiname.indexOf("$ID_",10);
   											stringIndex5=datiname.indexOf("$MOD_",5);

   											while (new File(TargetFolder+"/"+newFileName).exists()==true)
											{
												if (nummerierer>0)
												{
													nummerierendErgaenzung="("+nummerierer+")";
												}
												newFileName="$SER_"+datiname.substring(5,stringIndex5)+nummerierendErgaenzung+"$MOD_"+datiname.substring(stringIndex5+5,stringIndex6_UID)+"$ID_"+datiname.substring(stringIndex6_UID+4);
												nummerierer++;
											}
										}
										else
										{
											if (datiname.startsWith("$Z00CD_DVD00_"))
											{
												int nummerierer=0;

												while (new File(TargetFolder+"/"+newFileName).exists()==true)
												{
													if (nummerierer>0)
													{
														nummerierendErgaenzung="("+nummerierer+")";
													}

													// This prefix is 13 characters long, and the suffix
													// is placed before its "$DATA_" part.
													newFileName="$Z00CD_DVD00_"+datiname.substring(13,stringIndex4)+nummerierendErgaenzung+datiname.substring(stringIndex4);
													nummerierer++;
												}

											}
											else
											{
												if (datiname.startsWith("$PRESENTATION_"))
												{
													int nummerierer=0;

													while (new File(TargetFolder+"/"+newFileName).exists()==true)
													{
														if (nummerierer>0)
														{
															nummerierendErgaenzung="("+nummerierer+")";
														}

														// The suffix is placed before "$AUTOR_", which is
														// looked up in each pass.
														newFileName="$PRESENTATION_"+datiname.substring(14,datiname.indexOf("$AUTOR_"))+nummerierendErgaenzung+datiname.substring(datiname.indexOf("$AUTOR_"));
														nummerierer++;
													}

												}
											}
										}
									}
								}
							}
						}
					// A folder with none of these prefixes leaves newFileName empty, so "" is
					// returned.
					System.out.println("!!!!!!!!!!"+newFileName);
					return(newFileName);
				}
				else
				{
					// An entry that is neither a file nor a folder keeps its own name.
					return(datiname);
				}
			}
		}
		else
		{
			return(null);
		}
	}

	/**
	 * Applies the same numbering rules as createEinEindeutigeNameFuerAddedFile1 and takes the
	 * target folder as a path. Files come back as a full path in TargetFolder, folders as a name
	 * only, and null is returned for a missing source. The "$DATA_" position is only looked up
	 * once datenFile is known to be a folder.
	 */
	public final static String createEinEindeutigeNameFuerDeletedFile1(File datenFile,String TargetFolder)
	{
		String nummerierendErgaenzung="";
		String newFileName="";
		String uidTeil="";

		if (datenFile.exists()==true)
		{
			String datiname=datenFile.getName();
			int indexString1=0;
			int stringIndex2=0;
			int stringIndex4=0;
			int stringIndex5=0;

			try
			{
				indexString1=datiname.indexOf("$UID_");
			}

			catch ( Exception w)
			{}
			try
			{
				stringIndex2=datiname.indexOf("$.DCM");
			}

			catch (Exception w)
			{}

			if (datenFile.isFile()==true)
			{
				if (datiname.endsWith("$.DCM")==true)
				{
						int nummerierer=0;
						// As in the added-file variant, the first pass tests the folder path
						// itself and builds the plain name, and each later pass adds "(n)"
						// starting at 1.
						while (new File(TargetFolder+"/"+newFileName).exists()==true)
						{
							if (nummerierer>0)
							{
								nummerierendErgaenzung="("+nummerierer+")";
							}
							uidTeil=datiname.substring(indexString1+5,stringIndex2);

							newFileName=datiname.substring(0,indexString1+5) + uidTeil + nummerierendErgaenzung + "$.DCM";

							System.out.println("!!!!!!!!!!"+newFileName);
							nummerierer++;
						}
				}
				else
				{
					if (datenFile.getName().endsWith(".I.TXT"))
					{
						int nummerierer=0;
						while (new File(TargetFolder+"/"+newFileName).exists()==true)
						{
							if (nummerierer>0)
							{
								nummerierendErgaenzung="("+nummerierer+")";
							}
							uidTeil=datiname.substring(indexString1+5,stringIndex2);

							newFileName=datiname.substring(0,indexString1+5) + uidTeil + nummerierendErgaenzung + "$.DCM.I.TXT" ;


							nummerierer++;
						}
					}
					else
					{
						if (datenFile.getName().endsWith(".I.WAV"))
						{
							int nummerierer=0;
							while (new File(TargetFolder+"/"+newFileName).exists()==true)
							{
								if (nummerierer>0)
								{
									nummerierendErgaenzung="("+nummerierer+")";
								}
								uidTeil=datiname.substring(indexString1+5,stringIndex2);

								newFileName=datiname.substring(0,indexString1+5) + uidTeil + nummerierendErgaenzung + "$.DCM.I.WAV" ;


								nummerierer++;
							}
						}
					}
				}
				// A file matching none of the three endings gets TargetFolder+"/" with an empty
				// name.
				return(TargetFolder+"/"+newFileName);
			}
			else
			{
			 	if (datenFile.isDirectory()==true)
			 	{
			 		try
					{
						stringIndex4=datiname.indexOf("$DATA_");
					}
					catch (Exception w)
					{}
					if (datiname.startsWith("$PATIENT_"))
					{
						int nummerierer=0;
						while (new File(TargetFolder+"/"+newFileName).exists()==true)
						{
							if (nummerierer>0)
							{
								nummerierendErgaenzung="("+nummerierer+")";
							}
							newFileName="$PATIENT_"+datiname.substring(9,indexString1)+nummerierendErgaenzung+datiname.substring(indexString1);
							nummerierer++;
						}
					}
					else
					{
						if (datiname.startsWith("$STUDIE_"))
						{
							int nummerierer=0;
							while (new File(TargetFolder+"/"+newFileName).exists()==true)
							{
								if (nummerierer>0)
								{
									nummerierendErgaenzung="("+nummerierer+")";
								}

								newFileName="$STUDIE_"+datiname.substring(8,stringIndex4)+nummerierendErgaenzung+datiname.substring(stringIndex4);
								nummerierer++;
							}
						}
						else
						{
							if (datiname.startsWith("$DATA_"))
							{
								newFileName=datiname;
							}
							else
							{
								if (datiname.startsWith("$D"))
								{
								 	newFileName=datiname;
							 	}
							 	else
							 	{
									if (datiname.startsWith("$SER_"))
									{
										int nummerierer=0;
										int stringIndex6_UID=0;

 										stringIndex6_UID=datiname.indexOf("$ID_",10);
   										stringIndex5=datiname.indexOf("$MOD_",5);
   										while (new File(TargetFolder+"/"+newFileName).exists()==true)
										{
											if (nummerierer>0)
											{
												nummerierendErgaenzung="("+nummerierer+")";
											}
											newFileName="$SER_"+datiname.substring(5,stringIndex5)+nummerierendErgaenzung+"$MOD_"+datiname.substring(stringIndex5+5,stringIndex6_UID)+"$ID_"+datiname.substring(stringIndex6_UID+4);
											nummerierer++;
										}
									}
									else
									{
										if (datiname.startsWith("$Z00CD_DVD00_"))
										{
											int nummerierer=0;

											while (new File(TargetFolder+"/"+newFileName).exists()==true)
											{
												if (nummerierer>0)
												{
													nummerierendErgaenzung="("+nummerierer+")";
												}

												newFileName="$Z00CD_DVD00_"+datiname.substring(13,stringIndex4)+nummerierendErgaenzung+datiname.substring(stringIndex4);
												nummerierer++;
											}

										}
										else
										{
											if (datiname.startsWith("$PRESENTATION_"))
											{
												int nummerierer=0;

												while (new File(TargetFolder+"/"+newFileName).exists()==true)
												{
													if (nummerierer>0)
													{
														nummerierendErgaenzung="("+nummerierer+")";
													}

													newFileName="$PRESENTATION_"+datiname.substring(14,datiname.indexOf("$AUTOR_"))+nummerierendErgaenzung+datiname.substring(datiname.indexOf("$AUTOR_"));
													nummerierer++;
												}

											}
										}
									}
								}
							}
						}
					}
				System.out.println("!!!!!!!!!!"+newFileName);
				// A folder without a known prefix returns "".
				return(newFileName);
			}
			else
			{
							return(datiname);
			}
		}
		}
		else
		{
			return(null);
		}
	}

	/**
	 * Streams source into target through 64 KiB buffers, so memory use does not grow with file
	 * size. The target is opened first, which creates or truncates it before the source is opened.
	 * bos.close() flushes the last partial buffer; without it the end of the file would be
	 * missing. Exceptions go to the caller, DateiKopy.
	 */
	private static void copyFile(File source,File target) throws FileNotFoundException, IOException
	{
		int bufferSize=65536;
		FileOutputStream fos=new FileOutputStream(target);
		FileInputStream fis=new FileInputStream(source);
		BufferedOutputStream bos=new BufferedOutputStream(fos,bufferSize);
		BufferedInputStream bis=new BufferedInputStream(fis,bufferSize);
		long kopiert=0;
		byte[] puffer=new byte[bufferSize];
		int gelesen;
		while ((gelesen=bis.read(puffer))!=-1)
		{
			bos.write(puffer,0,gelesen);
			kopiert+=gelesen;
		}
		bos.close();
		bis.close();
	}

	/**
	 * Copies by reading the whole source into one array with DateiLesung2 and writing it with
	 * DateiWrite, so memory grows with file size. The length is cast to int, which cannot hold
	 * files of 2^31 bytes or more. It returns false for a source that is not a file and for any
	 * exception, including an empty source, whose zero-sized buffer DateiWrite rejects.
	 */
	public static boolean DateiKopy_alt(String orignal,String ziel)
	{
		boolean erfolg=true;
		File datei=new File(orignal);
		if (datei.isFile()==false)
		{
			erfolg=false;
		}
		else
		{
			int laenge=(int)datei.length();
			byte[] puffer=new byte[laenge];
			try
			{
				DateiWrite(ziel,DateiLesung2(orignal,0,laenge));
			}
			catch(Exception e)
			{
				erfolg=false;
			}
		}
		return(erfolg);
	}

	public static void createLogDialog(final JFrame parent,final String text)
	{
		// The imports call this from their worker thread: the report is built and shown on the
		// event thread, and the worker waits until it is closed.
		if (!SwingUtilities.isEventDispatchThread())
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable(){ public void run(){ createLogDialog(parent, text); }});
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return;
		}
		// The text sits in a 300x200 scroll pane passed as a one-element message array, so a long
		// report scrolls instead of growing the dialog. "OK" is the only option, and
		// showOptionDialog blocks until the dialog is closed.
		JPanel panel=new JPanel();
		panel.setLayout(new BorderLayout());
		JScrollPane scrollPane=new JScrollPane();
		JTextArea textArea=new JTextArea(text);
		scrollPane.getViewport().add(textArea,null);
		scrollPane.setPreferredSize(new Dimension(300,200));
		panel.add(scrollPane,BorderLayout.CENTER);
		Object[] inhalt=new Object[1];
		inhalt[0]=panel;
		JOptionPane.showOptionDialog(parent,inhalt,"Report",JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,IconeInterface.RELOAD_GROSS_ICON,null,"OK");
	}

	/**
	 * Copies the content of sourceFolder into targetFolder itself: files land directly there, and
	 * each subfolder is copied by FolderKopy1 as targetFolder/<name>. A failed file copy marks the
	 * result false but the loop goes on, while an exception from a subfolder copy returns false at
	 * once. A listFiles result of null throws at files.length and also returns false.
	 */
	public static boolean InhaltFolderKopyTo(File sourceFolder,String targetFolder) throws Exception
	{
		boolean erfolg=true;
		File[] files;
		try
		{
			files=sourceFolder.listFiles();
		}
		catch(Exception e)
		{
			return(false);
		}
		try
		{
			for (int i = 0, len = files.length; i < len; i++)
			{
				if (files[i].isFile()==true)
				{
					if (DateiKopy(files[i].getAbsolutePath(),targetFolder+"/"+files[i].getName())==false)
						erfolg=false;
				}
				else
				{
					if (files[i].isDirectory()==true)
					{
						try
						{
							if (FolderKopy1(files[i].getAbsolutePath(),targetFolder)==false)
								erfolg=false;
						}
						catch(Exception e)
						{
							System.out.println(e);
							return(false);
						}
					}
				}
			}
			return(erfolg);
		}
		catch(Exception e)
		{
			return(false);
		}
	}

	/**
	 * Skips start bytes and then does a single read of at most laenge bytes. If fewer bytes come
	 * back, the rest of the returned array stays zero.
	 */
	static byte[] DateiLesung2(String dateiName,int start,int laenge) throws Exception
	{
		InputStream in=new FileInputStream(dateiName);
		byte[] daten=new byte[laenge];
		in.skip(start);
		in.read(daten,0,laenge);
		in.close();
		try
		{
			in.close();
		}
		catch(Exception e)
		{}
		return(daten);
	}

	/**
	 * Creates targetFolder/<source name> and copies the source's content into it, using the
	 * two-argument FolderKopy for subfolders. mkdir returns false when the folder already exists,
	 * so copying onto an existing folder stops at once with false. The first failing file or
	 * subfolder also ends the copy with false, leaving earlier entries in place.
	 */
	public static boolean FolderKopy1(String sourceFolder,String targetFolder) throws Exception
	{
		boolean erfolg=true;
		File[] files=new File(sourceFolder).listFiles();
		try
		{
			if (new File(targetFolder+"/"+new File(sourceFolder).getName()).mkdir()==false)
			{
				System.out.println("verzeichnis ist nicht erstellt");
				erfolg=false;
				return(erfolg);
			}
			System.out.println("verzeichnis ist  erstellt");
		}
		catch(Exception e)
		{
			System.out.println("verzeichnis ist nicht erstellt: "+e);
		}
		for (int i = 0, len = files.length; i < len; i++)
		{
			if (files[i].isFile()==true)
			{
				if (DateiKopy(files[i].getAbsolutePath(),targetFolder+"/"+new File(sourceFolder).getName()+"/"+files[i].getName())==false)
					return(false);
			}
			else
			{
				if (FolderKopy(files[i].getAbsolutePath(),targetFolder+"/"+new File(sourceFolder).getName())==false)
					return(false);
			}
		}
		return(erfolg);
	}

	/**
	 * Reports whether the trimmed text contains zeichen. A null text or null zeichen throws inside
	 * the try and counts as containing it, so the result is true.
	 */
	public static boolean habeSonderzeichen(String text,String zeichen)
	{
		int index;
		try
		{
			index=text.trim().indexOf(zeichen);
		}
		catch(Exception e)
		{
			System.out.println("Problemm:"+e);
			return(true);
		}
		if (index==-1)
			return(false);
		return(true);
	}

	/**
	 * Replaces every '^' and '_' with ersatz and then trims surrounding whitespace; with ' ' as
	 * ersatz, "A^B_C " becomes "A B C".
	 */
	public static String SonderzeichenRemove(String text,char ersatz)
	{
		return(text.replace('^',ersatz).replace('_',ersatz).trim());
	}

	/**
	 * Strips leading and trailing occurrences of zeichen. The same String instance is returned
	 * when nothing was stripped, and a text made only of zeichen gives "". Example: "__x_" with
	 * '_' gives "x".
	 */
	public static String trim(String text,char zeichen)
	{
		int ende=text.length();
		int anfang=0;
		char[] zeichenListe=text.toCharArray();
		while ((anfang<ende)&&(zeichenListe[anfang]==zeichen))
			anfang++;
		while ((anfang<ende)&&(zeichenListe[ende-1]==zeichen))
			ende--;
		return(((anfang>0)||(ende<text.length())) ? text.substring(anfang,ende) : text);
	}

	/**
	 * Makes a value usable inside the '$'-marked names. Each listed character, including '$', '/',
	 * '\\' and the space, becomes '_', so a header value cannot add a marker or a path separator.
	 * The listed umlauts are folded to plain letters. With trimmen set, underscores are removed
	 * from both ends: " AB/CD: " becomes "_AB_CD__" and then "AB_CD".
	 */
	public static String SonderzeichenRemove(String text,boolean trimmen)
	{
		char ersatz='_';
		String ergebnis=text.replace('*',ersatz).replace('\\',ersatz).replace('/',ersatz).replace(':',ersatz)
			.replace('<',ersatz).replace('>',ersatz).replace('|',ersatz).replace('\'',ersatz)
			.replace('"',ersatz).replace('?',ersatz).replace('#',ersatz).replace('%',ersatz)
			.replace('"',ersatz).replace('\u00a7',ersatz).replace('\u00b4',ersatz).replace('`',ersatz)
			.replace('\'',ersatz).replace('$',ersatz).replace(';',ersatz).replace('+',ersatz)
			.replace('&',ersatz).replace('-',ersatz).replace('!',ersatz).replace(' ',ersatz)
			.replace('}',ersatz).replace('{',ersatz).replace('[',ersatz).replace(']',ersatz)
			.replace(',',ersatz).replace('@',ersatz).replace('|',ersatz).replace('\u00c4','A')
			.replace('\u00e4','a').replace('\u00d6','o').replace('\u00f6','o').replace('\u00dc','U')
			.replace('\u00fc','u');
		if (trimmen==true)
			ergebnis=trim(ergebnis,ersatz);
		return(ergebnis);
	}

	/**
	 * Creates targetFolder/folderName and copies sourceFolder's content into it, using the
	 * two-argument FolderKopy for subfolders. Unlike that method, a failed entry only marks the
	 * result false and the loop continues. A folder that already exists makes mkdir return false,
	 * and the method returns false before copying anything.
	 */
	public static boolean FolderKopy(String sourceFolder,String targetFolder,String folderName) throws Exception
	{
		boolean erfolg=true;
		File[] files=new File(sourceFolder).listFiles();
		String zielPfad=targetFolder+"/"+folderName+"/";
		if (new File(zielPfad).mkdir()==false)
		{
			System.out.println("3_verzeichnis ist nicht erstellt:"+zielPfad);
			return(false);
		}
		System.out.println("verzeichnis ist  erstellt");
		for (int i = 0, len = files.length; i < len; i++)
		{
			if (files[i].isFile()==true)
			{
				try
				{
					if (DateiKopy(files[i].getAbsolutePath(),zielPfad+"/"+files[i].getName())==false)
						erfolg=false;
				}
				catch(Exception e)
				{
					erfolg=false;
					System.out.println("Ausnahme im Metod FolderKopy, dateikopy--->problem");
				}
			}
			else
			{
				if (FolderKopy(files[i].getAbsolutePath(),zielPfad)==false)
					erfolg=false;
			}
		}
		return(erfolg);
	}

	/**
	 * Deletes everything inside folder but keeps folder itself. Files are deleted directly and
	 * subfolders through FolderDelete. It returns true once the entries have been walked, and the
	 * result does not carry the outcome of the individual deletes. A missing or empty folder
	 * returns true at once.
	 */
	public static boolean FolderInhaltDelete(File folder) throws Exception
	{
		boolean erfolg=false;
		if (hasSubdirORFile(folder)==true)
		{
			File[] files=folder.listFiles();
			int len=files.length;
			if (len>0)
			{
				for (int i=0;i<len;i++)
				{
					if (files[i].isFile()==true)
						files[i].delete();
					else
						FolderDelete(files[i]);
				}
				return(true);
			}
			return(erfolg);
		}
		return(true);
	}

	/**
	 * Deletes a file, or a folder with its whole tree. Files and empty subfolders are deleted
	 * directly, and other subfolders recursively. The first delete that fails returns false,
	 * leaving the remaining entries. The folder must exist: for a path that is neither file nor
	 * folder, listFiles returns null and the length call throws.
	 */
	public final static boolean FolderDelete(File folder) throws Exception
	{
		boolean erfolg=true;
		if (folder.isFile()==true)
		{
			if (folder.delete()==true)
				return(true);
			return(false);
		}
		int len=folder.listFiles().length;
		if (len<1)
		{
			if (folder.delete()==false)
				return(false);
		}
		else
		{
			File[] files=folder.listFiles();
			for (int i=0;i<len;i++)
			{
				if (files[i].isFile()==true)
				{
					if (files[i].delete()==false)
						return(false);
				}
				else
				{
					if (files[i].isDirectory()==true)
					{
						try
						{
							if (files[i].listFiles().length<1)
							{
								if (files[i].delete()==false)
									return(false);
								continue;
							}
							if (FolderDelete(files[i])==true)
								continue;
							return(false);
						}
						catch(Exception e)
						{
							return(false);
						}
					}
				}
			}
		}
		// the folder itself is removed once its content is gone
		if ((folder.exists()==true)&&(folder.delete()==false))
			return(false);
		return(erfolg);
	}

	/**
	 * Replaces only the first match of alt, found with a plain indexOf, so the '$' in the markers
	 * needs no escaping as it would in a regex-based replace. Example: "$REL_NR$UID_1$.DCM" with
	 * alt "$REL_NR" and neu "$REL_A" gives "$REL_A$UID_1$.DCM"; text without alt comes back
	 * unchanged.
	 */
	public static String replaceFirstItemInString(String text,String alt,String neu)
	{
		StringBuffer sb=new StringBuffer(12);
		StringBuffer vorne=new StringBuffer(12);
		StringBuffer hinten=new StringBuffer(12);
		int index=text.indexOf(alt);
		if (index==-1)
			return(text);
		vorne.append(text.substring(0,index));
		hinten.append(text.substring(index+alt.length()));
		sb.append(vorne).append(neu).append(hinten);
		return(sb.toString());
	}

	/**
	 * Only computes the path the file would have after a relevance change and renames nothing. The
	 * name is joined with File.separator rather than "/".
	 */
	public static String getNewFilenameAfterRelevanceUpdate(File datei,String alteRelevanz,String neueRelevanz)
	{
		File parentFile=datei.getParentFile();
		String neuerName=replaceFirstItemInString(datei.getName(),"$REL_"+alteRelevanz,"$REL_"+neueRelevanz);
		return(parentFile.getAbsolutePath()+File.separator+neuerName);
	}

	/**
	 * Renames the stored file by swapping its "$REL_" part, and then renames each companion that
	 * exists: ".V.JPG", ".I.TXT", ".I.WAV" and ".M". A companion rename that fails does not change
	 * the result. If the main rename fails, null is returned and the companions are not touched.
	 */
	public static String setNewRelevanceToFile(File datei,String alteRelevanz,String neueRelevanz)
	{
		File parentFile=datei.getParentFile();
		String neuerName=replaceFirstItemInString(datei.getName(),"$REL_"+alteRelevanz,"$REL_"+neueRelevanz);
		if (datei.renameTo(new File(parentFile.getAbsolutePath()+File.separator+neuerName))==true)
		{
			System.out.println("----------DICOM UMBENANNT------------");
			if ((new File(datei.getAbsolutePath()+".V.JPG").exists()==true)&&(new File(datei.getAbsolutePath()+".V.JPG").renameTo(new File(parentFile.getAbsolutePath()+File.separator+neuerName+".V.JPG"))==true))
				System.out.println("----------JPEG Vorschau UMBENANNT------------");
			if ((new File(datei.getAbsolutePath()+".I.TXT").exists()==true)&&(new File(datei.getAbsolutePath()+".I.TXT").renameTo(new File(parentFile.getAbsolutePath()+File.separator+neuerName+".I.TXT"))==true))
				System.out.println("----------TEXT Comments  UMBENANNT------------");
			if ((new File(datei.getAbsolutePath()+".I.WAV").exists()==true)&&(new File(datei.getAbsolutePath()+".I.WAV").renameTo(new File(parentFile.getAbsolutePath()+File.separator+neuerName+".I.WAV"))==true))
				System.out.println("----------AUDIO UMBENANNT------------");
			if ((new File(datei.getAbsolutePath()+".M").exists()==true)&&(new File(datei.getAbsolutePath()+".M").renameTo(new File(parentFile.getAbsolutePath()+File.separator+neuerName+".M"))==true))
				System.out.println("----------Messung umbenannt------------");
			return(parentFile.getAbsolutePath()+File.separator+neuerName);
		}
		return(null);
	}

	/**
	 * Works like FolderDelete, except that the folder itself is removed at the end only when it is
	 * empty. Nested subfolders are handled by FolderDelete.
	 */
	public final static boolean TempFolderDelete(File folder) throws Exception
	{
		boolean erfolg=true;
		if (folder.isFile()==true)
		{
			if (folder.delete()==true)
				return(true);
			return(false);
		}
		if (folder.listFiles().length<1)
		{
			if (folder.delete()==false)
				return(false);
		}
		else
		{
			File[] files=folder.listFiles();
			for (int i = 0, len = files.length; i < len; i++)
			{
				if (files[i].isFile()==true)
				{
					if (files[i].delete()==false)
						return(false);
				}
				else
				{
					if (files[i].isDirectory()==true)
					{
						try
						{
							if (files[i].listFiles().length<1)
							{
								if (files[i].delete()==false)
									return(false);
								continue;
							}
							if (FolderDelete(files[i])==true)
								continue;
							return(false);
						}
						catch(Exception e)
						{
							return(false);
						}
					}
				}
			}
		}
		if ((folder.exists()==true)&&(folder.listFiles().length<1)&&(folder.delete()==false))
			return(false);
		return(erfolg);
	}

	/**
	 * Returns true only for an existing directory with at least one entry. A file, a missing path,
	 * or a directory whose list() returns null all give false.
	 */
	public static boolean hasSubdirORFile(File folder) throws Exception
	{
		boolean hatInhalt=false;
		if (folder.exists()==true)
		{
			if (folder.isFile()==true)
			{
				hatInhalt=false;
			}
			else
			{
				String[] inhalt=folder.list();
				if (inhalt==null)
				{
					hatInhalt=false;
				}
				else
				{
					int len=inhalt.length;
					if (len==0)
						hatInhalt=false;
					else if (len>0)
						hatInhalt=true;
				}
			}
		}
		return(hatInhalt);
	}

	/**
	 * Creates targetFolder/<source name> and copies the tree into it recursively. Each call stops
	 * at the first failure with false, and an existing target folder also gives false because
	 * mkdir fails.
	 */
	public static boolean FolderKopy(String sourceFolder,String targetFolder) throws Exception
	{
		boolean erfolg=true;
		File[] files=new File(sourceFolder).listFiles();
		try
		{
			if (new File(targetFolder+"/"+new File(sourceFolder).getName()).mkdir()==false)
			{
				System.out.println("verzeichnis ist nicht erstellt");
				return(false);
			}
			System.out.println("verzeichnis ist  erstellt");
		}
		catch(Exception e)
		{
			System.out.println("verzeichnis ist nicht erstellt: "+e);
			return(false);
		}
		for (int i = 0, len = files.length; i < len; i++)
		{
			if (files[i].isFile()==true)
			{
				if (DateiKopy(files[i].getAbsolutePath(),targetFolder+"/"+new File(sourceFolder).getName()+"/"+files[i].getName())==false)
					return(false);
			}
			else
			{
				if (FolderKopy(files[i].getAbsolutePath(),targetFolder+"/"+new File(sourceFolder).getName())==false)
					return(false);
			}
		}
		return(erfolg);
	}

	/**
	 * Writes the whole array in one go through a buffer sized to the data. A zero-length array
	 * makes the BufferedOutputStream constructor throw IllegalArgumentException after
	 * FileOutputStream has already created the target file.
	 */
	static void DateiWrite(String dateiName,byte[] daten) throws Exception
	{
		FileOutputStream fos=new FileOutputStream(dateiName);
		BufferedOutputStream bos=new BufferedOutputStream(fos,daten.length);
		bos.write(daten);
		bos.close();
	}

	/**
	 * Walks the tree depth-first and turns the marker names into plain names. Each child is
	 * processed before it is renamed, so the recursion still uses the child's old, valid path.
	 * rootFolder itself is never renamed.
	 */
	public static void renameInhalt_ZuNormalFormat(File rootFolder)
	{
		if (rootFolder.isFile()==true)
		{
		}
		else
		{
 			File[] contentFiles=rootFolder.listFiles();
 			for (int k=0;k<contentFiles.length;k++)
 			{
 				renameInhalt_ZuNormalFormat(contentFiles[k]);
 				renameFolder(rootFolder,contentFiles[k]);
 			}

		}
	}

	/**
	 * Renames one folder inside rootFolder from its '$'-marked name to a plain name. When that
	 * name is taken, LokalExplorer.createEinfachenEinandeitigenNamen supplies the name used
	 * instead. It returns the renameTo result for a recognized prefix.
	 */
	public static boolean renameFolder(File rootFolder,File selectedItem)
	{
		String namePakage;
		String NextVorschlapFolder="";



		if (selectedItem.isDirectory()==true)
		{

			namePakage=selectedItem.getName();

			if (namePakage.startsWith("$DATA_")==true)
			{

 				// "$DATA_" is tested before "$D" because it also starts with "$D".
 				// "$DATA_00000000" becomes "00000000".
 				NextVorschlapFolder=SonderzeichenRemove(namePakage.substring(6),false);
 				if (new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder).exists()==false)
				{
						try
						{
							if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
							{
 								return(true);
 							}
 							else
 							{
 								return(false);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
	 			}
	 			else
	 			{
	 				NextVorschlapFolder=LokalExplorer.createEinfachenEinandeitigenNamen(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder),rootFolder.getAbsolutePath());
					try
					{
						if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
						{
							return(true);
						}
						else
						{
							return(false);
						}
 					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				if (namePakage.startsWith("$D")==true)
				{

	 				// Month folders lose the "$D" prefix: "$D000000" becomes "000000".
	 				NextVorschlapFolder=SonderzeichenRemove(namePakage.substring(2),false);
	 				if (new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder).exists()==false)
					{
						try
						{
							if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
							{
	 							return(true);
	 						}
	 						else
	 						{
	 							return(false);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
 						}
	 				}
	 				else
	 				{
	 					NextVorschlapFolder=LokalExplorer.createEinfachenEinandeitigenNamen(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder),rootFolder.getAbsolutePath());
						try
						{
							if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
							{
								return(true);
							}
						else
						{
							return(false);
						}
 						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}

			}

			// Date folders return inside the branch above, so the checks below handle the other
			// folder names.
			if (namePakage.startsWith("$PATIENT_")==true)
			{

				// Keeps the name and id joined by '_' and drops the sex and birth date parts.
				// "$PATIENT_AB$UID_1$SEX_F$BDAT_00000000" becomes "AB_1", and trimming removes
				// underscores at either end.
				int indexUID=namePakage.indexOf("$UID_",9);
				int indexSEX=namePakage.indexOf("$SEX_",5+indexUID);
				NextVorschlapFolder=namePakage.substring(9,indexUID);
 				NextVorschlapFolder=NextVorschlapFolder + "_"+namePakage.substring(indexUID+5,indexSEX);
 				NextVorschlapFolder=SonderzeichenRemove(NextVorschlapFolder,true);

 				if (new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder).exists()==false)
				{
					try
					{
						if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
						{
	 						return(true);
 						}
						else
						{
							return(false);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					NextVorschlapFolder=LokalExplorer.createEinfachenEinandeitigenNamen(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder),rootFolder.getAbsolutePath());
					try
					{
						if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
						{
							return(true);
						}
						else
						{
							return(false);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				if (namePakage.startsWith("$STUDIE_")==true)
				{
 					// Keeps the id and date joined by '_': "$STUDIE_0000$DATA_00000000" becomes
 					// "0000_00000000".
 					int indexStudieID=namePakage.indexOf("$DATA_",8);
 					NextVorschlapFolder=namePakage.substring(8,indexStudieID);
 					NextVorschlapFolder=NextVorschlapFolder+"_"+namePakage.substring(indexStudieID+6);
 					NextVorschlapFolder=SonderzeichenRemove(NextVorschlapFolder,false);
 					if (new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder).exists()==false)
					{
						try
						{
							if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
							{
	 							return(true);
	 						}
	 						else
							{
								return(false);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

	 				}
	 				else
	 				{
	 					NextVorschlapFolder=LokalExplorer.createEinfachenEinandeitigenNamen(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder),rootFolder.getAbsolutePath());
						try
						{
							if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
							{
								return(true);
							}
							else
							{
								return(false);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				else
				{
					if (namePakage.startsWith("$SER_")==true)
					{

						// Keeps the series number and the hash part and drops the modality.
						// "$SER_2$MOD_CT$ID__5" becomes "2" plus "_" plus "_5", giving "2__5".
						int indexSERIE_UID=namePakage.indexOf("$ID_",10);
						int indexModality=namePakage.indexOf("$MOD_",5);
 						NextVorschlapFolder=namePakage.substring(5,indexModality);
 						NextVorschlapFolder=NextVorschlapFolder+"_"+namePakage.substring(indexSERIE_UID+4);
 						NextVorschlapFolder=SonderzeichenRemove(NextVorschlapFolder,false);
 						if (new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder).exists()==false)
						{
							try
							{
								if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
								{
		 							return(true);
		 						}
								else
								{
									return(false);
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
		 				}
		 				else
		 				{
		 					NextVorschlapFolder=LokalExplorer.createEinfachenEinandeitigenNamen(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder),rootFolder.getAbsolutePath());
							try
							{
								if (selectedItem.renameTo(new File(rootFolder.getAbsolutePath()+"/"+NextVorschlapFolder))==true )
								{
									return(true);
								}
								else
								{
									return(false);
								}
 							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else
					{
						// Other folder names are printed and left unchanged.
						System.out.println("Wird nicht umbenannt:"+namePakage);
				 	}
				}
			}
 		}
 		// Files and folders without a known prefix end here with true.
 		return(true);
 	}
}
