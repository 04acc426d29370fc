/*
 * Builds and shows a modal settings dialog for a viewer window and its root frame. jbInit fills
 * the combo boxes from localized resource strings and current root-frame values, places them at
 * fixed positions in a scrolling panel, and shows the dialog last, which blocks the constructor
 * until the dialog is hidden. While it is open, the color, content and detail listeners write
 * straight into the viewer or root frame. OK copies the other combo values into the root frame and
 * maps the background key to a color; on a yes answer it saves everything and ends the program.
 * Close only hides the dialog.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Keeps its state in fields shared between jbInit and the listeners: the combo boxes are read back
 * on OK, and gv is both the source of current settings and the target of live changes.
 */
class DialogProperty
{


  /**
   * Modal dialog owned by the frame passed in; set to null once it is closed through OK or Close.
   */
  JDialog fenster;
  private JPanel panel1 = new JPanel( );
  private JPanel Mitte = new JPanel( );
  private BorderLayout borderLayout1 = new BorderLayout( );
  private JPanel jPanel2 = new JPanel( );
  private JPanel jPanel1 = new JPanel( );
  private JButton jButtonOK = new JButton( );
  private FlowLayout flowLayout1;
  private JButton jButtonClose = new JButton( );
  /**
   * Viewer whose root frame supplies and receives most settings; it also holds the live text
   * color, color index and content index.
   */
  VollansichtFrame gv = null;

  /**
   * Filled in jbInit by splitting the localized "convert8" resource string on '#', so the number
   * of entries depends on that string.
   */
  private String[] convertTo8 = null;
  private String[] colorliste = new String[3];
  private String[] fontsize = {
    "12", "14", "16"};
  private String[] interpolation = {
    "BILINEAR", "BICUBIC", "NEAREST_NEIGHBOR"};
  private String inhalt[] = new String[4];
  /**
   * Each entry pairs a localized label with a fixed key; OK maps that key to a background color.
   */
  private IndexedString bgColors[] = new IndexedString[3];
  private String[] fonttype = {
    "NORMAL", "BOLD"};

  /**
   * Line widths 1 to 3; a width w is shown at index w - 1 and stored back as index + 1.
   */
  private String[] linie = {
    "1", "2", "3"};

  /**
   * English name of the chosen text color, handed to the save call on OK; kept in step with
   * ColorsComboBox by its listener.
   */
  String textLinienColorString = "orange";

  private String[] iconesize = {
    "16", "24"};

  JCheckBox CheckBoxAusfuhrlich = new JCheckBox( );
  JScrollPane jScrollPane1 = new JScrollPane( );
  BorderLayout borderLayout2 = new BorderLayout( );
  JTextField jTextField2 = new JTextField( );
  JComboBox ColorsComboBox;
  JLabel FontLabel = new JLabel( );
  JTextField jTextField1 = new JTextField( );
  JComboBox FontSizeComboBox;
  JComboBox InhaltComboBox;
  JComboBox HintergrundComboBox;
  JLabel BackgroundLabel = new JLabel( );
  JComboBox ComboBox_interpolation;
  JLabel Label_Interpolation = new JLabel( );
  JLabel Titel_Management_Label = new JLabel( );
  JLabel Titel_Viewer_Label = new JLabel( );
  JLabel ConverTo8Label = new JLabel( );
  JLabel IconSize_Label = new JLabel( );
  /**
   * Replaced in jbInit by a combo filled from the convert8 entries; the same happens to
   * FontTypeLabel and LineWidth.
   */
  JComboBox ConvertTo8ComboBox = new JComboBox<>( );
  JLabel FontTypeLabel = new JLabel( );
  JComboBox FontTypeComboBox;
  JLabel LineWidth = new JLabel( );
  JComboBox LineWidthComboBox;
  JComboBox IconSizeComboBox;

  /**
   * Because the dialog is modal and jbInit ends by showing it, the constructor returns only after
   * the dialog is hidden or disposed. An exception from jbInit is printed, and the dialog may then
   * be half built and never shown.
   */
  public DialogProperty( Frame jFrame, String title, VollansichtFrame gridViewer )
  {

    fenster = new JDialog( jFrame, title, true, jFrame.getGraphicsConfiguration( ) );
    gv = gridViewer;
    try {
      jbInit( );
    } catch( Exception ex ) {
      ex.printStackTrace( );
    }
  }

  /**
   * Order matters: the arrays and combos must exist before they are styled, positioned and added,
   * and setVisible comes last because showing the modal dialog blocks until it closes.
   */
  private void jbInit( ) throws Exception
  {

    bgColors[0] = new IndexedString( RootFrame.getString( "black" ), "black" );
    bgColors[1] = new IndexedString( RootFrame.getString( "darckGray" ), "darckGray" );
    bgColors[2] = new IndexedString( RootFrame.getString( "darckBlau" ), "darckBlue" );

    colorliste[0] = gv.getRootFrame( ).getString( "ColorOrange" );
    colorliste[1] = gv.getRootFrame( ).getString( "ColorGruen" );
    colorliste[2] = gv.getRootFrame( ).getString( "ColorWeiss" );

    inhalt[0] = gv.getRootFrame( ).getString( "patientName_label" );
    inhalt[1] = gv.getRootFrame( ).getString( "seriesID_label" );
    inhalt[2] = gv.getRootFrame( ).getString( "studyID_eriesID_label" );
    inhalt[3] = gv.getRootFrame( ).getString( "imgID" );
    
    // For example a resource value with three '#'-separated parts gives three entries, indices 0
    // to 2.
    convertTo8 = gv.getRootFrame( ).getString("convert8").split("#"); 
    ConvertTo8ComboBox = new JComboBox<>(convertTo8);
    // A stored index past the end of the list (e.g. 3 with three entries) is reset to 0, so
    // setSelectedIndex never gets an out-of-range index.
    if(gv.getRootFrame( ).convertTo >= convertTo8.length)gv.getRootFrame( ).convertTo = 0;
          ConvertTo8ComboBox.setSelectedIndex( gv.getRootFrame( ).convertTo);
    
    
    ColorsComboBox = new JComboBox<>( colorliste );
    FontSizeComboBox = new JComboBox<>( fontsize );
    InhaltComboBox = new JComboBox<>( inhalt );
    HintergrundComboBox = new JComboBox<>( bgColors );
    ComboBox_interpolation = new JComboBox<>( interpolation );
    FontTypeLabel = new JLabel(gv.getRootFrame( ).getString("font_type"));
    FontTypeComboBox = new JComboBox<>( fonttype );
    LineWidth = new JLabel(gv.getRootFrame( ).getString("line_br"));
    LineWidthComboBox = new JComboBox<>( linie );
    
            
    flowLayout1 = new FlowLayout( );
    flowLayout1.setAlignment( FlowLayout.LEFT );
    panel1.setLayout( borderLayout1 );
    jPanel2.setLayout( flowLayout1 );
    jButtonOK.setBackground( gv.getRootFrame( ).BackgroundAll );
    jButtonOK.setForeground( gv.TextLinienColor );
    jButtonOK.setText( "OK" );
    jButtonOK.addActionListener( new java.awt.event.ActionListener( )
    {

      public void actionPerformed( ActionEvent e )
      {

        jButtonOK_actionPerformed( e );
      }
    } );
    panel1.setBackground( gv.getRootFrame( ).BackgroundAll );
    panel1.setForeground( gv.TextLinienColor );
    jPanel1.setPreferredSize( new Dimension( 500, 600 ) );
    jPanel2.setBackground( gv.getRootFrame( ).BackgroundAll );
    jPanel2.setForeground( gv.TextLinienColor );
    jButtonClose.setBackground( gv.getRootFrame( ).BackgroundAll );
    jButtonClose.setForeground( gv.TextLinienColor );
    jButtonClose.setText( gv.getRootFrame( ).getString( "close" ) );
    jButtonClose.addActionListener( new java.awt.event.ActionListener( )
    {

      public void actionPerformed( ActionEvent e )
      {

        jButtonClose_actionPerformed( e );
      }
    } );

    try {
      // Any exception here is ignored, leaving the first interpolation entry selected.
      ComboBox_interpolation.setSelectedItem( RootFrame.interpolation );
    } catch( Exception ex ) {
    }
    CheckBoxAusfuhrlich.setText( RootFrame.getString( "object_detaled" ) );
    CheckBoxAusfuhrlich.setBackground( gv.getRootFrame( ).BackgroundAll );
    CheckBoxAusfuhrlich.setForeground( gv.TextLinienColor );
    CheckBoxAusfuhrlich.addActionListener( new java.awt.event.ActionListener( )
    {

      public void actionPerformed( ActionEvent e )
      {

        CheckBoxAusfuhrlich_actionPerformed( e );
      }
    } );
    Mitte.setLayout( borderLayout2 );
    // Null layout: every child is placed by its setBounds call. The 500x600 preferred size set
    // above is what tells the scroll pane how far it can scroll.
    jPanel1.setLayout( null );
    jPanel1.setBackground( gv.getRootFrame( ).BackgroundAll );
    jPanel1.setForeground( gv.TextLinienColor );
    jTextField2.setBackground( gv.getRootFrame( ).BackgroundAll );
    jTextField2.setForeground( gv.TextLinienColor );
    jTextField2.setBorder( null );
    jTextField2.setText( gv.getRootFrame( ).getString( "InhaltBeschriftung_Label" ) );
    jTextField2.setEditable( false );

    // The initial selection is set before the listener is added, so it does not trigger
    // ColorsComboBox_actionPerformed.
    ColorsComboBox.setSelectedIndex( gv.selectedColor );
    // Maps the stored color index to the same English name the listener uses, in the order orange,
    // green, white, which matches colorliste.
    textLinienColorString = new String[] {"orange", "green", "white"}[gv.selectedColor];
    ColorsComboBox.addActionListener( new java.awt.event.ActionListener( )
    {

      public void actionPerformed( ActionEvent e )
      {

        ColorsComboBox_actionPerformed( e );
      }
    } );
    FontLabel.setText( RootFrame.getString( "font_size" ) );
    FontLabel.setForeground( gv.TextLinienColor );
    jTextField1.setBackground( gv.getRootFrame( ).BackgroundAll );
    jTextField1.setForeground( gv.TextLinienColor );
    jTextField1.setBorder( null );
    jTextField1.setText( gv.getRootFrame( ).getString( "TextColorLabel" ) );
    jTextField1.setEditable( false );

    // indFontSize indexes fontsize; index 1 shows "14".
    FontSizeComboBox.setSelectedIndex( gv.getRootFrame( ).indFontSize );

    // Selected before its listener is added, so the initial value is not written back to gv.
    InhaltComboBox.setSelectedIndex( gv.SelectedInhalt );
    InhaltComboBox.addActionListener( new java.awt.event.ActionListener( )
    {

      public void actionPerformed( ActionEvent e )
      {

        InhaltComboBox_actionPerformed( e );
      }
    } );
    HintergrundComboBox.setSelectedIndex( gv.getRootFrame( ).indHintergrundComboBox );
    BackgroundLabel.setForeground( gv.TextLinienColor );
    BackgroundLabel.setText( RootFrame.getString( "hintergrundF" ) );
    // The dialog is 530x400 but the panel is 600 high, so the vertical scroll bar is always shown.
    jScrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
    Label_Interpolation.setForeground( gv.TextLinienColor );
    Label_Interpolation.setText( RootFrame.getString( "interp" ) );
    Titel_Management_Label.setFont( new java.awt.Font( "Dialog", java.awt.Font.BOLD, 11 ) );
    Titel_Management_Label.setForeground( Color.white );
    Titel_Management_Label.setText( "Management Browser:" );
    Titel_Viewer_Label.setText( "DICOM Viewer:" );
    Titel_Viewer_Label.setForeground( Color.white );
    Titel_Viewer_Label.setFont( new java.awt.Font( "Dialog", java.awt.Font.BOLD, 11 ) );
    Titel_Management_Label.setBounds( new Rectangle( 130, 6, 293, 18 ) );
    jTextField1.setBounds( new Rectangle( 17, 26, 311, 55 ) );
    FontLabel.setBounds( new Rectangle( 17, 206, 302, 24 ) );
    ColorsComboBox.setBounds( new Rectangle( 332, 36, 143, 22 ) );
    jTextField2.setBounds( new Rectangle( 17, 131, 246, 56 ) );
    CheckBoxAusfuhrlich.setBounds( new Rectangle( 17, 295, 460, 22 ) );
    FontSizeComboBox.setBounds( new Rectangle( 330, 206, 140, 22 ) );
    IconSize_Label.setBounds( new Rectangle( 17, 256, 302, 24 ) );
    IconSize_Label.setText( RootFrame.getString( "iconsize" ) );
    IconSize_Label.setForeground( gv.TextLinienColor );

    IconSizeComboBox = new JComboBox<>( iconesize );
    // Turned into text so it can match the "16" or "24" entries; a value matching neither leaves
    // the first entry selected.
    IconSizeComboBox.setSelectedItem( RootFrame.ICONSIZE + "" );
    IconSizeComboBox.setBounds( 350, 256, 120, 22 );
    InhaltComboBox.setBounds( new Rectangle( 265, 149, 211, 22 ) );
    HintergrundComboBox.setBounds( new Rectangle( 332, 92, 141, 22 ) );
    BackgroundLabel.setBounds( new Rectangle( 17, 83, 311, 39 ) );
    Titel_Viewer_Label.setBounds( new Rectangle( 130, 330, 293, 18 ) );
    Label_Interpolation.setBounds( new Rectangle( 17, 368, 264, 32 ) );
    ComboBox_interpolation.setBounds( new Rectangle( 318, 370, 160, 23 ) );
    ConverTo8Label.setText( RootFrame.getString( "labprog" ) );
    ConverTo8Label.setBackground( gv.getRootFrame( ).BackgroundAll );
    ConverTo8Label.setForeground( gv.TextLinienColor );
    ConverTo8Label.setBounds( new Rectangle( 17, 420, 220, 22 ) );
    ConvertTo8ComboBox.setBounds( new java.awt.Rectangle( 265, 420, 210, 22 ) );
    
    
    FontTypeLabel.setBackground( gv.getRootFrame( ).BackgroundAll );
    FontTypeLabel.setForeground( gv.TextLinienColor );
    FontTypeLabel.setBounds( new Rectangle( 17, 462, 207, 22 ) );
    FontTypeComboBox.setBounds( new java.awt.Rectangle( 265, 462, 210, 22 ) );
    System.out.println("" +RootFrame.fonttype);
    // fonttype is an index into fonttype: 0 for NORMAL, 1 for BOLD.
    FontTypeComboBox.setSelectedIndex(RootFrame.fonttype);
    
    LineWidth.setBackground( gv.getRootFrame( ).BackgroundAll );
    LineWidth.setForeground( gv.TextLinienColor );
    LineWidth.setBounds( new Rectangle( 17, 502, 207, 22 ) );
    LineWidthComboBox.setBounds( new java.awt.Rectangle( 265, 502, 210, 22 ) );
    
    // A stored line width of 2 selects index 1, the entry "2".
    LineWidthComboBox.setSelectedIndex(RootFrame.line_width - 1);
    System.out.println(RootFrame.line_width);

    
    
    jPanel2.add( jButtonOK, null );
    jPanel2.add( jButtonClose, null );
    CheckBoxAusfuhrlich.setSelected( gv.getRootFrame( ).ausfuerlichLabel );
    jPanel1.add( ColorsComboBox, null );
    jPanel1.add( HintergrundComboBox, null );
    jPanel1.add( BackgroundLabel, null );
    jPanel1.add( jTextField2, null );
    jPanel1.add( InhaltComboBox, null );
    jPanel1.add( FontLabel, null );
    jPanel1.add( FontSizeComboBox, null );
    jPanel1.add( IconSizeComboBox, null );
    jPanel1.add( IconSize_Label, null );
    jPanel1.add( ComboBox_interpolation, null );
    jPanel1.add( Label_Interpolation, null );
    jPanel1.add( Titel_Management_Label, null );
    jPanel1.add( jTextField1, null );
    jPanel1.add( jTextField1, null );
    jPanel1.add( CheckBoxAusfuhrlich, null );
    jPanel1.add( ConverTo8Label, null );
    jPanel1.add( Titel_Viewer_Label, null );
    jPanel1.add( FontTypeLabel, null );
    jPanel1.add( FontTypeComboBox, null );
    jPanel1.add( LineWidth, null );
    jPanel1.add( LineWidthComboBox, null );
             
    // The absolutely positioned panel becomes the scroll pane's view.
    jScrollPane1.getViewport( ).add( jPanel1, null );
    Mitte.add( jScrollPane1, BorderLayout.CENTER );
    // Disposes the dialog once its window-closed event arrives.
    fenster.addWindowListener( new WindowAdapter( )
    {

      public void windowClosed( WindowEvent e )
      {

        ( ( JDialog ) e.getSource( ) ).dispose( );
      }
    } );
    fenster.getContentPane( ).add( jPanel2, BorderLayout.SOUTH );
    fenster.getContentPane( ).add( Mitte, BorderLayout.CENTER );
    // Added after the content pane is wired but still before setVisible, which would block until
    // the dialog closes.
    jPanel1.add( ConvertTo8ComboBox, null );
    fenster.setSize( new Dimension( 530, 400 ) );
    // x is 100 pixels right of the owner frame; y is fixed at 200.
    fenster.setLocation( fenster.getOwner( ).getLocation( ).x + 100, 200 );
    fenster.setVisible( true );

    
  }

  /**
   * Copies the combo values into the root frame, including the static fields also read as
   * RootFrame.line_width, fonttype, interpolation and ICONSIZE. Text color and content index come
   * from gv, where the listeners already stored them.
   */
  void jButtonOK_actionPerformed( ActionEvent e )
  {

    gv.getRootFrame(  ).line_width = LineWidthComboBox.getSelectedIndex()+1;
    gv.getRootFrame(  ).fonttype = FontTypeComboBox.getSelectedIndex();
    gv.getRootFrame(  ).convertTo = ConvertTo8ComboBox.getSelectedIndex();
    gv.getRootFrame( ).TextLinienColor = gv.TextLinienColor;
    gv.getRootFrame( ).SelectedInhalt = gv.SelectedInhalt;
    gv.getRootFrame( ).indHintergrundComboBox = HintergrundComboBox.getSelectedIndex( );
    gv.getRootFrame( ).indFontSize = FontSizeComboBox.getSelectedIndex( );
    // The selected text is parsed as a number, e.g. "16" becomes 16, alongside its index.
    gv.getRootFrame( ).FontSize = Integer.parseInt( ( String ) FontSizeComboBox.getSelectedItem( ) );
    gv.getRootFrame( ).interpolation = ( String ) ComboBox_interpolation.getSelectedItem( );
    String selectedBackground = ( ( IndexedString ) HintergrundComboBox.getSelectedItem( ) ).getIndex( );
    gv.getRootFrame( ).ICONSIZE = ( String ) IconSizeComboBox.getSelectedItem( );

    // Matches the keys used when bgColors was built; if none matches, BackgroundAll keeps its
    // previous value.
    if( selectedBackground.endsWith( "darckBlue" ) )
      gv.getRootFrame( ).BackgroundAll = Colors.DARCKBLUE;
    else
    if( selectedBackground.endsWith( "black" ) )
      gv.getRootFrame( ).BackgroundAll = Colors.BLACK;
    else
    if( selectedBackground.endsWith( "darckGray" ) )
      gv.getRootFrame( ).BackgroundAll = Colors.DARCKGRAY;

    JOptionPane pane = new JOptionPane( );

    pane.setLocale( gv.getRootFrame( ).currentLocale );
    pane.updateUI( );
    int n = JOptionPane.showConfirmDialog(
      fenster,
      RootFrame.getString( "colorMeldung1" ),
      RootFrame.getString( "Programm_Titel" ),
      JOptionPane.YES_NO_OPTION,
      JOptionPane.QUESTION_MESSAGE );

    // Yes saves all values and ends the program with System.exit; No disposes the dialog. The
    // root-frame fields have been changed in either case.
    if( n == JOptionPane.YES_OPTION ) {
      String bg = ( ( IndexedString ) HintergrundComboBox.getSelectedItem( ) ).getIndex( );
      // textLinienColorString starts as the color the combo shows and follows it when it fires.
      String linie = textLinienColorString;
      int fontsize = gv.getRootFrame( ).FontSize;
      boolean autors = gv.getRootFrame( ).ausfuerlichLabel;
      String interp = gv.getRootFrame( ).interpolation;
      int conv8 = gv.getRootFrame( ).convertTo;
      int line_width = gv.getRootFrame( ).line_width;
      int fonttype = gv.getRootFrame( ).fonttype;
      // ICONSIZE is static, so this reads the value just assigned through the instance reference
      // above.
      String icon = RootFrame.ICONSIZE;

      gv.getRootFrame( ).saveLookANDFeeel( bg, linie, fontsize, autors, interp, conv8, line_width, fonttype ,icon);
      System.exit( 0 );
    }
    else {
      fenster.dispose( );
      fenster = null;
    }
    Thread runner = new Thread( )
    {

      public void run( )
      {

        SwingUtilities.invokeLater( new Runnable( )
        {

          public void run( )
          {

          }
        } );
      }
    };

    runner.setPriority( 3 );
    runner.start( );
  }

  void jButtonClose_actionPerformed( ActionEvent e )
  {

    // Only hides the dialog, which lets the blocked setVisible in jbInit return. Values the
    // listeners already wrote to gv and the root frame stay changed.
    fenster.setVisible( false );
    fenster = null;
  }

  /**
   * Stores the chosen content index only in the viewer; OK later copies it to the root frame.
   */
  void InhaltComboBox_actionPerformed( ActionEvent e )
  {

    JComboBox comboBox = ( JComboBox ) e.getSource( );
    int SelectedIndex = 0;
    SelectedIndex = comboBox.getSelectedIndex( );

    gv.SelectedInhalt = SelectedIndex;
  }

  /**
   * Applies the chosen color to the viewer at once and records its English name for saving. Index
   * 1 gives green and "green"; any other index, such as -1 for no selection, falls back to orange.
   */
  void ColorsComboBox_actionPerformed( ActionEvent e )
  {

    JComboBox comboBox = ( JComboBox ) e.getSource( );
    int SelectedIndex = comboBox.getSelectedIndex( );
    gv.selectedColor = SelectedIndex;

    switch( SelectedIndex ) {
      case 0 : {
        gv.TextLinienColor = Color.orange;
        textLinienColorString = "orange";
        break;
      }

      case 1 : {
        gv.TextLinienColor = Color.green;
        textLinienColorString = "green";
        break;
      }

      case 2 : {
        gv.TextLinienColor = Color.white;
        textLinienColorString = "white";
        break;
      }

      default : {
        gv.TextLinienColor = Color.orange;
        textLinienColorString = "orange";
        break;
      }
    }
  }

  /**
   * Writes the detail flag to the root frame as soon as the box is toggled, not only on OK.
   */
  void CheckBoxAusfuhrlich_actionPerformed( ActionEvent e )
  {

    if( ( ( JCheckBox ) e.getSource( ) ).isSelected( ) ) {
      gv.getRootFrame( ).ausfuerlichLabel = true;
    }
    else {
      gv.getRootFrame( ).ausfuerlichLabel = false;
    }
  }
}
