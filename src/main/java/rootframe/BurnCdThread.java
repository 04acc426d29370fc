/*
 * Runs one CD burn job off the event thread. The user confirms the burn and may change the write
 * speed. Then an optional viewer copy, a rename of the DICOM folder and an optional DICOMDIR
 * prepare the content folder. Three batch scripts are written and run in order: they build an ISO
 * image, burn it and fix the disc. Burning runs only when ISO_ERSTELLEN is set, and fixing only
 * when ISO_BRENNEN is set. Each step reports through the info text, progress value and cursor of
 * CD_DVD_Writer.proot.rf_object and resets them when it ends.
 */
package rootframe;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A new instance is needed for each burn, since a Thread can be started only once; its run blocks
 * on modal dialogs and on the external processes.
 */
class BurnCdThread extends Thread
{
    /**
     * Supplies writer.CD_inhalt_pfad, the content folder used by the copy, rename, DICOMDIR, image
     * and cleanup steps.
     */
    private final BurnCdAction parent;

    /**
     * Only stores the action; nothing happens until start is called.
     */
    BurnCdThread( BurnCdAction parent )
    {
        this.parent = parent;
    }

    /**
     * ISO_ERSTELLEN, ISO_BRENNEN and CD_FIXIEREN are static fields of CD_DVD_Writer. Each step
     * sets one, the next step reads it, and the closing lines clear all three again.
     */
    public void run()
    {
        String stand_der_cdr = "";
        JOptionPane pane = new JOptionPane();
        pane.setLocale( RootFrame.currentLocale );
        pane.updateUI();
        // Returns at once unless OK is chosen; the UI has not been changed yet, so there is
        // nothing to reset.
        if ( JOptionPane.showConfirmDialog( CD_DVD_Writer.proot,
                                            RootFrame.getString( "burn_Warning" ),
                                            RootFrame.getString( "Programm_Titel" ),
                                            JOptionPane.OK_CANCEL_OPTION,
                                            JOptionPane.QUESTION_MESSAGE,
                                            IconeInterface.ICON_CD_DRIN ) != JOptionPane.OK_OPTION )
        {
            return;
        }
        else
        {
            // The input dialog is prefilled with the current speed. It returns null when the user
            // cancels, which ends the run; only a non-null answer replaces vCDR_SPEED.
            stand_der_cdr = ( String ) JOptionPane.showInputDialog( CD_DVD_Writer.proot,
                    RootFrame.getString( "meldung_brennen" ),
                    RootFrame.getString( "Programm_Titel" ),
                    JOptionPane.INFORMATION_MESSAGE,
                    IconeInterface.NEW_OBJECT_ICON, null, CD_DVD_Writer.vCDR_SPEED );

            if ( stand_der_cdr != null )
            {
                // trim drops surrounding spaces because the value is written into a set line in
                // CDCreate.bat and CDfix.bat.
                CD_DVD_Writer.vCDR_SPEED = stand_der_cdr.trim();
            }
            else
            {
                // Cancelling the speed dialog resets the info text, progress and cursor before
                // telling the user the process was stopped.
                CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                try
                {
                    // This only sets the interrupt flag of this thread; the return below is what
                    // ends the run.
                    Thread.currentThread().interrupt();
                }
                catch ( Exception ex ) {
                }
                JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                               RootFrame.getString( "prozess_kill" ),
                                               RootFrame.getString ( "Programm_Titel" ),
                                               JOptionPane.INFORMATION_MESSAGE );
                return;
            }
        }

        System.out.println( "VIEWER_WIRD_AUF_CD_GESCHRIEBEN=" + CD_DVD_Writer.VIEWER_SCHREIBEN_AUF_CD );
        // When set, the viewer files are copied into the content folder before the image is built,
        // so they end up on the disc.
        if ( CD_DVD_Writer.VIEWER_SCHREIBEN_AUF_CD )
        {
            System.out.println( "VIEWER_WIRD_AUF_CD_GESCHRIEBEN" );
            CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
            CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 2 );
            CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( RootFrame.getString( "d_viewer_copy" ) );

            try
            {
                System.out.println( "----+----" + parent.writer.CD_inhalt_pfad );
                // A false result shows viewer_err and resets the UI, and an exception is handled
                // the same way by the outer catch. Neither case stops the run; it goes on to the
                // rename and image steps.
                if ( !LokalFileSystem.InhaltFolderKopyTo( RootFrame.LOKAL_PATCD_VIEWER,
                        parent.writer.CD_inhalt_pfad ) )
                {
                    CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                    JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                                   RootFrame.getString( "viewer_err" ),
                                                   RootFrame.getString( "Programm_Titel" ),
                                                   JOptionPane.ERROR_MESSAGE );
                    CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                    CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                    CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                    try
                    {
                        Thread.currentThread().interrupt();
                    }
                    catch ( Exception ex )
                    {
                        CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                        CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                        CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                    }

                }
                else
                {
                    // A successful copy only resets the progress, cursor and info text before the
                    // next step.
                    CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                    CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                    CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                }
            }
            catch ( Exception ex )
            {
                CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                               RootFrame.getString( "viewer_err" ),
                                               RootFrame.getString( "Programm_Titel" ),
                                               JOptionPane.ERROR_MESSAGE );
            }
        }
        else
        {
            // Without the viewer copy, the wait cursor and progress value 2 are set here instead,
            // with no info text.
            CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
            CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 2 );
        }

        //Umbenennen
        try
        {
            // The DICOM subfolder path is built with a backslash, a Windows separator. A failure
            // is only printed, and the run goes on with the content as it is.
            LokalFileSystem.renameInhalt_ZuNormalFormat( new File( parent.writer.CD_inhalt_pfad + "\\" + "DICOM" ) );
        }
        catch ( Exception ex1 )
        {
            ex1.printStackTrace();
        }

        //DICOMDIR in CD_Root -Verzeichniss erstellen
        System.out.println( "%%%%%------------%%%%:" + parent.writer.CD_inhalt_pfad );
        // The text returned by createDICOM_DIR for the content folder is shown in the info field.
        if ( CD_DVD_Writer.DIR_SCHREIBEN_AUF_CD )
        {
            try
            {
                CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "DICOM DIR:" +parent.writer.createDICOM_DIR( parent.writer.CD_inhalt_pfad ) );
                // Keeps the DICOMDIR text visible for three seconds; sleep is static, so this
                // pauses the burn thread itself. An exception from createDICOM_DIR or the sleep
                // silently skips the rest of this block.
                Thread.currentThread().sleep( 3000 );
            }
            catch ( Exception ex )
            {
            }
        }

        // iso image erstellen
        //Batchdatei für das Erstellen der iso
        File isoCreate_bat = new File( CD_DVD_Writer.progPfad + "isoCreate.bat" );
        String content_isoCreate_bat = "";
        // PATH is set to progPfad so mkisofs is found there. MeinImage.iso is a relative name, and
        // CDCreate.bat reads the same relative name. Both scripts must therefore run in the same
        // working directory, or the burn will not find the image. start /wait keeps the script
        // open until mkisofs ends, and the quotes keep a content path with spaces one argument.
        content_isoCreate_bat = "set PATH=" + CD_DVD_Writer.progPfad
                + "\n" + "start /wait /min  mkisofs -v -J -o MeinImage.iso \"" + parent.writer.CD_inhalt_pfad + "\"\n" + "EXIT";

        try
        {
            // FileOutputStream without append replaces any script left from an earlier run, and
            // getBytes uses the platform default charset. An IOException is only logged, and the
            // run still goes on to execute the script.
            FileOutputStream fileOut = new FileOutputStream( isoCreate_bat );
            fileOut.write( content_isoCreate_bat.getBytes() );
            fileOut.flush();
        }
        catch ( IOException e )
        {
            System.err.println( "IOException: " + e.getMessage() );
        }

        // CD brennen
        File brennen_bat = new File( CD_DVD_Writer.progPfad + "CDCreate" + ".bat" );
        String inhalt_brennen_bat = "";
        // Speed, FIFO size and device reach cdrecord as environment variables set in the script;
        // vCDR_SPEED is the value confirmed in the speed dialog above.
        inhalt_brennen_bat = "set PATH=" + CD_DVD_Writer.progPfad
                + "\n" + "set CDR_SPEED=" + CD_DVD_Writer.vCDR_SPEED + "\n" + "set CDR_FIFOSIZE=" + CD_DVD_Writer.vCDR_FIFOSIZE
                + "\n" + "set CDR_DEVICE=" + CD_DVD_Writer.vCDR_DEVICE
                + "\n" + "start /wait /min cdrecord -v -pad MeinImage.iso " + "\n" + "EXIT";

        try
        {
            FileOutputStream fileOut = new FileOutputStream( brennen_bat );
            fileOut.write( inhalt_brennen_bat.getBytes() );
            fileOut.flush();
        }
        catch ( IOException e )
        {
            System.err.println( "IOException: " + e.getMessage() );
        }

        //Die Cd fixieren (Kein Nachbeschriften)
        File fix_bat = new File( CD_DVD_Writer.progPfad + "CDfix" + ".bat" );
        String inhalt_fixen_bat = "";
        // Uses the same environment as CDCreate.bat; this script is run only after a burn has set
        // ISO_BRENNEN.
        inhalt_fixen_bat = "set PATH=" + CD_DVD_Writer.progPfad
                + "\n" + "set CDR_SPEED=" + CD_DVD_Writer.vCDR_SPEED
                + "\n" + "set CDR_FIFOSIZE=" + CD_DVD_Writer.vCDR_FIFOSIZE
                + "\n" + "set CDR_DEVICE=" + CD_DVD_Writer.vCDR_DEVICE
                + "\n" + "start /wait /min  cdrecord -fix" + "\n" + "EXIT";

        try
        {
            FileOutputStream fileOut = new FileOutputStream( fix_bat );
            fileOut.write( inhalt_fixen_bat.getBytes() );
            fileOut.flush();
        }
        catch ( IOException e )
        {
            System.err.println( "IOException: " + e.getMessage() );
        }




        //erstellen der iso datei durch Ausführen von isoCreate.bat
        try
        {
            Runtime runtime = Runtime.getRuntime();

            // The UI shows buf_file with a wait cursor for as long as the image is being built.
            CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( RootFrame.getString( "buf_file" ) );
            CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
            CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 2 );

            // With start /wait, CMD.EXE returns only when the batch window has closed, that is
            // after mkisofs has ended. The empty title keeps a quoted script path from being taken
            // as the window title.
            Process child = runtime.exec( new String[] { "CMD.EXE", "/c", "start", "/wait", "\"\"", CD_DVD_Writer.progPfad + "isoCreate.bat" } );
            System.out.println( "ISO wird erstellt." );
            // Reads the child's standard output to its end before waitFor and echoes each line to
            // the console with an OUT> prefix.
            BufferedReader ibr = new BufferedReader( new InputStreamReader( child.getInputStream() ) );
            String str = "";
            while ( ( str = ibr.readLine() ) != null )
            {
                System.out.println( "  OUT> " + str );
            }
            try
            {
                // Exit code 0 of CMD.EXE counts as a built image. Only then is ISO_ERSTELLEN set
                // and isoCreate.bat deleted, so after a failure the script stays on disk.
                if ( child.waitFor() == 0 )
                {
                    System.out.println( "ISO- Datei wurde erstellt" );
                    CD_DVD_Writer.ISO_ERSTELLEN = true;
                    CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                    CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                    CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                    if ( ( new File( CD_DVD_Writer.progPfad + "isoCreate" + ".bat" ) ).exists() )
                    {
                        ( new File( CD_DVD_Writer.progPfad + "isoCreate" + ".bat" ) ).delete();
                    }
                }
                else
                {
                    CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                    System.out.println( "ISO- Datei wurde nicht erstellt" );
                    CD_DVD_Writer.ISO_ERSTELLEN = false;
                    CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                    CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                    JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                                   RootFrame.getString( "fehler_iso" ),
                                                   RootFrame.getString( "Programm_Titel" ),
                                                   JOptionPane.ERROR_MESSAGE );
                    // removeZugabeInCD is also called at the end of every run that gets past the
                    // speed dialog, so it runs twice after a failure here.
                    CD_DVD_Writer.removeZugabeInCD( parent.writer.CD_inhalt_pfad );
                }
            }
            catch ( Exception ex )
            {
                // Reached when waitFor throws, for example an InterruptedException; ISO_ERSTELLEN
                // is false, so burning and fixing are skipped.
                CD_DVD_Writer.ISO_ERSTELLEN = false;
                CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                               RootFrame.getString( "fehler_iso" ) + "\n" + "Process is running asynchronously!",
                                               RootFrame.getString( "Programm_Titel" ),
                                               JOptionPane.ERROR_MESSAGE );
                System.out.println( "ok, process is running asynchronously" );

                CD_DVD_Writer.removeZugabeInCD( parent.writer.CD_inhalt_pfad );
            }


        }
        catch ( IOException ex )
        {
            // exec or readLine failed. No dialog is shown, but ISO_ERSTELLEN false skips the burn.
            System.out.println( "ioe" + ex );
            CD_DVD_Writer.ISO_ERSTELLEN = false;
            CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
            CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
            CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
        }

        // Brennen der Cd
        if ( CD_DVD_Writer.ISO_ERSTELLEN )
        {
            try
            {
                CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( RootFrame.getString( "progress_CD_DVD" ) );
                CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 2 );

                // The start time is taken before exec, so the measured span covers starting
                // CMD.EXE, reading its output and waiting for it.
                Date d1 = new Date();
                long erstezeit = d1.getTime();

                Runtime runtime = Runtime.getRuntime();

                Process child = runtime.exec( new String[] { "CMD.EXE", "/C", "start", "/wait", "\"\"", CD_DVD_Writer.progPfad + "CDCreate" + ".bat" } );
                System.out.println( "CD wird gebrannt" );
                BufferedReader ibr = new BufferedReader( new InputStreamReader( child.getInputStream() ) );
                String str = "";
                while ( ( str = ibr.readLine() ) != null )
                {
                    System.out.println( "  OUT> " + str );
                }

                try
                {

                    if ( child.waitFor() == 0 )
                    {
                        Date d2 = new Date();
                        long zweitezeit = d2.getTime();
                        // Converts the elapsed time to whole seconds; integer division truncates,
                        // so 11,999 ms gives 11 and counts as failed, while 12,000 ms gives 12 and
                        // passes.
                        long differenz = zweitezeit - erstezeit;
                        differenz = differenz / 1000;
                        // ein Brennvorgang unter 12 Sekunden gilt als fehlgeschlagen
                        if ( differenz >= 12 )
                        {
                            // A long enough run with exit code 0 sets ISO_BRENNEN, which allows
                            // the fix step.
                            CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            System.out.println( "CD wurde  wurde erstellt" );
                            CD_DVD_Writer.ISO_BRENNEN = true;
                            CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                            CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                        }
                        else
                        {
                            // A run shorter than the limit is handled like a failed burn:
                            // ISO_BRENNEN is false, err_burning is shown and the added content is
                            // removed.
                            CD_DVD_Writer.ISO_BRENNEN = false;
                            CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                            JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                                           RootFrame.getString( "err_burning" ),
                                                           RootFrame.getString( "Programm_Titel" ),
                                                           JOptionPane.ERROR_MESSAGE );
                            CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                            CD_DVD_Writer.removeZugabeInCD( parent.writer.CD_inhalt_pfad );
                        }

                        // CDCreate.bat is deleted after any exit code 0, including a run judged
                        // too short.
                        if ( ( new File( CD_DVD_Writer.progPfad + "CDCreate" + ".bat" ) ).exists() )
                        {
                            ( new File( CD_DVD_Writer.progPfad + "CDCreate" + ".bat" ) ).delete();
                        }
                    }
                    else
                    {
                        // A non-zero exit code of CMD.EXE is reported as a failed burn, and
                        // CDCreate.bat stays on disk.
                        CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                        CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                        System.out.println( "CD wurde nicht erfolgreich gebrannt" );
                        CD_DVD_Writer.ISO_BRENNEN = false;
                        CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                        JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                                       RootFrame.getString( "err_burning" ),
                                                       RootFrame.getString( "Programm_Titel" ),
                                                       JOptionPane.ERROR_MESSAGE );
                        CD_DVD_Writer.removeZugabeInCD( parent.writer.CD_inhalt_pfad );
                    }
                }
                catch ( Exception ex )
                {
                    // Reached when waitFor throws; ISO_BRENNEN false skips the fix step.
                    CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                    CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                    CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                    System.out.println( "ok, process is running asynchronously" );
                    CD_DVD_Writer.ISO_BRENNEN = false;
                    JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                                   RootFrame.getString( "err_burning" ) + "\n" + "Process is running asynchronously!",
                                                   RootFrame.getString( "Programm_Titel" ),
                                                   JOptionPane.ERROR_MESSAGE );

                    CD_DVD_Writer.removeZugabeInCD( parent.writer.CD_inhalt_pfad );
                }
            }
            catch ( IOException ex )
            {
                // exec or readLine failed; ISO_BRENNEN is cleared without a dialog, so fixing is
                // skipped.
                System.out.println( "ioe" + ex );
                CD_DVD_Writer.ISO_BRENNEN = false;
                CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
            }



            //Fixieren der Cd
            if ( CD_DVD_Writer.ISO_BRENNEN )
            {
                CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( RootFrame.getString( "progress_CD_fix" ) );
                CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 2 );

                try
                {

                    // Started like the other two scripts, so waitFor returns only after the fix
                    // window has closed.
                    Process child = Runtime.getRuntime().exec( new String[] { "CMD.EXE", "/C", "start", "/wait", "\"\"", CD_DVD_Writer.progPfad + "CDfix" + ".bat" } );
                    System.out.println( "CD wird fixiert" );

                    BufferedReader ibr = new BufferedReader( new InputStreamReader( child.getInputStream() ) );
                    String str = "";
                    while ( ( str = ibr.readLine() ) != null )
                    {
                        System.out.println( "  OUT> " + str );
                    }

                    try
                    {

                        // Exit code 0 sets CD_FIXIEREN and deletes CDfix.bat; a non-zero code
                        // shows err_fixing and keeps the script.
                        if ( child.waitFor() == 0 )
                        {

                            CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                            CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            System.out.println( "CD wurde  wurde erstellt" );
                            CD_DVD_Writer.CD_FIXIEREN = true;
                            CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                            if ( ( new File( CD_DVD_Writer.progPfad + "CDfix" + ".bat" ) ).exists() )
                            {
                                ( new File( CD_DVD_Writer.progPfad + "CDfix" + ".bat" ) ).delete();
                            }

                        }
                        else
                        {
                            CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                            CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            System.out.println( "CD wurde nicht erfolgreich fixiert" );
                            CD_DVD_Writer.CD_FIXIEREN = false;
                            CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                            JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                                           RootFrame.getString( "err_fixing" ),
                                                           RootFrame.getString( "Programm_Titel" ),
                                                           JOptionPane.ERROR_MESSAGE );
                        }
                    }
                    catch ( Exception ex )
                    {
                        // Reached when waitFor throws; the fix counts as failed and the added
                        // content is removed.
                        CD_DVD_Writer.CD_FIXIEREN = false;
                        CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                        CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                        CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                        JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                                       RootFrame.getString( "err_fixing" ) + "\n" + "Process is running asynchronously!",
                                                       RootFrame.getString( "Programm_Titel" ),
                                                       JOptionPane.ERROR_MESSAGE );
                        CD_DVD_Writer.removeZugabeInCD( parent.writer.CD_inhalt_pfad );
                    }
                }
                catch ( IOException ex )
                {
                    System.out.println( "ioe" + ex );
                    CD_DVD_Writer.CD_FIXIEREN = false;
                    CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                    CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                    CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                }
                // The success message appears only when all three steps succeeded. It is modal, so
                // the closing reset below runs after the user closes it.
                if ( CD_DVD_Writer.CD_FIXIEREN )
                {
                    CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                    CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
                    CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
                    JOptionPane.showMessageDialog( CD_DVD_Writer.proot.rf_object,
                                                   RootFrame.getString( "brennen_erfolg" ),
                                                   RootFrame.getString( "Programm_Titel" ),
                                                   JOptionPane.INFORMATION_MESSAGE );
                }
                else
                {
                    CD_DVD_Writer.CD_FIXIEREN = false;
                }
            }
            else
            {
                CD_DVD_Writer.CD_FIXIEREN = false;
            }
        }
        else
        {
            CD_DVD_Writer.CD_FIXIEREN = false;
        }
        // Clears all three static flags so the next run starts from false, whatever this run
        // reached.
        CD_DVD_Writer.CD_FIXIEREN = false;
        CD_DVD_Writer.ISO_BRENNEN = false;
        CD_DVD_Writer.ISO_ERSTELLEN = false;
        CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField( "" );
        CD_DVD_Writer.proot.rf_object.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
        CD_DVD_Writer.proot.rf_object.setDiagrammProgress( 0 );
        // Runs on every path past the speed dialog, success or failure, so removeZugabeInCD is
        // applied to the content folder each time.
        CD_DVD_Writer.removeZugabeInCD( parent.writer.CD_inhalt_pfad );
        // The last step queues BurnCdDoneRunnable on the Swing event thread.
        SwingUtilities.invokeLater( new BurnCdDoneRunnable( this ) );
    }
}
