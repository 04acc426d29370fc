/*
 * Builds a tab in a given JTabbedPane that shows HTML in a read-only JEditorPane, with back,
 * forward and close buttons above it. One constructor loads a URL string. The other loads a help
 * or index page named after the current locale's language, chosen by index. Followed links are
 * inserted into LicksListe just after selectedIndex, and count grows by one for each of them. Back
 * and forward move selectedIndex through that list and enable or disable each other's buttons. The
 * close button removes the tab and nulls the editor and content pane, so the panel cannot be used
 * after that.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public  class BrowserPanel {
  /**
   * Only the no-URL constructor reads this: 1 loads the help page, 2 the index page, and any other
   * value loads nothing.
   */
  int index = 0;
  JPanel  contentPane = new JPanel();
  JScrollPane jScrollPane = new JScrollPane();
  JEditorPane jEditorPane = new JEditorPane();
  /**
   * The pane that receives contentPane as a new tab and from which the close button removes it
   * again.
   */
  private JTabbedPane VaterTabbedPane1;
  Cursor defaultCursor;
  Cursor handCursor;
  RootFrame rf;

  /**
   * Both constructors show these buttons and wire them to the back and forward handlers.
   */
  JButton zurück = new JButton(IconeInterface.zurueck_Button_ICON);
  JButton vorwerds = new JButton(IconeInterface.vorwerds_Button_ICON);

   /**
    * Visited pages as URL objects. Entry 0 is the start page, and selectedIndex points at the
    * entry being shown.
    */
   Vector LicksListe = new Vector();
   /**
    * Stays -1 until a constructor records the start page, then becomes 0.
    */
   int selectedIndex=-1;
   /**
    * Counts followed links. While every load succeeds, LicksListe holds count+1 entries, so the
    * last index is count.
    */
   int count=0;
   String titel;
   Icon ic;

  /**
   * Stores the arguments and builds the tab through HTMLViewer(), which picks the page from index.
   * Any exception is printed and the constructor still returns.
   */
  public BrowserPanel(int index,JTabbedPane VaterTabbedPane1,RootFrame rf, String titel,Icon ic)  {
    this.VaterTabbedPane1=VaterTabbedPane1;
	this.titel=titel;
	this.ic=ic;
	contentPane.setBackground(RootFrame.BackgroundAll);
    this.index = index;
    this.rf=rf;
    contentPane.setLayout(new BorderLayout());
    try  {
      HTMLViewer();
    }
    catch (Exception e)  {
      e.printStackTrace();
    }
  }

	/**
	 * Builds the tab for an arbitrary URL string. rf and index keep their defaults, null and 0.
	 */
	public BrowserPanel(String urls, JTabbedPane VaterTabbedPane1, String titel, Icon ic)  {
    this.contentPane.setBackground(RootFrame.BackgroundAll);
	this.titel=titel;
	this.ic=ic;
	contentPane.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    this.VaterTabbedPane1=VaterTabbedPane1;
	contentPane.setLayout(new BorderLayout());
	try  {
		HTMLViewer(urls);
	  }
	  catch (Exception e)  {
		e.printStackTrace();
	  }
	}


  /**
   * Adds the tab, then builds the button bar and the scroll pane, then loads url. A malformed
   * string throws MalformedURLException, an IOException, so the error text is shown instead.
   */
  private void HTMLViewer(String url) throws Exception {
  contentPane.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    VaterTabbedPane1.addTab(titel, ic, contentPane);
	contentPane.setLayout(new BorderLayout());

    jEditorPane.setEditable(false);
    contentPane.setBackground(RootFrame.BackgroundAll);

    JPanel jPanel1 = new JPanel();
    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT,3,6));
    jPanel1.setBackground(RootFrame.BackgroundAll);

	final JButton kill = new JButton(IconeInterface.KILL_BUTTON_ICON);
    kill.setPreferredSize(new Dimension(27,27));
    // Both history buttons start disabled, since the history holds only the start page.
    zurück.setEnabled(false);
    vorwerds.setEnabled(false);


    jPanel1.add(zurück);
    jPanel1.add(vorwerds);
	jPanel1.add(kill);

	kill.addActionListener(new ActionListener()    {
      public void actionPerformed(ActionEvent e)    {
        killB_actionPerformed(e);
      }
    });

	zurück.addActionListener(new ActionListener()    {
      public void actionPerformed(ActionEvent e)    {
	    zurück_actionPerformed(e);
      }
    });

    vorwerds.addActionListener(new ActionListener()    {
      public void actionPerformed(ActionEvent e)    {
	    vorwerds_actionPerformed(e);
      }
    });

		// The content pane's cursor is kept so that EXITED events can restore it.
		defaultCursor=contentPane.getCursor();
		// The hand cursor is shown while the pointer is over a link.
		handCursor=new Cursor(Cursor.HAND_CURSOR);

		contentPane.add(jPanel1, BorderLayout.NORTH);
		contentPane.add(jScrollPane, BorderLayout.CENTER);
		jScrollPane.getViewport().add(jEditorPane, null);
		jEditorPane.addHyperlinkListener(new HyperlinkListener() {
		  public void hyperlinkUpdate(HyperlinkEvent e) {
			frameHilfe_hyperlinkUpdate(e);
		  }
		});
		try  {
			System.out.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7:"+ url);
			jEditorPane.setPage(new URL(url));
			kill.setToolTipText("killbutton");
		}
		catch (IOException e)  {
			jEditorPane.setText("Fehler_beim_Anzeigen_der_Datei");
		}
		// Records the shown page as entry 0. After a failed load getPage returns null, and that
		// null is what gets stored.
		LicksListe.addElement(jEditorPane.getPage());
		selectedIndex=0;
  }


  /**
   * Same layout as the URL version, but it sizes and colours the buttons and loads a class
   * resource named by language code. For example, language "de" with index 1 gives "de_hilfe.htm".
   */
  private void HTMLViewer() throws Exception  {
  contentPane.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));

	contentPane.setLayout(new BorderLayout());
	VaterTabbedPane1.addTab(titel,ic,contentPane);

    jEditorPane.setEditable(false);
    contentPane.setBackground(RootFrame.BackgroundAll);

    JPanel jPanel1 = new JPanel();
    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT,3,6));
    jPanel1.setBackground(RootFrame.BackgroundAll);

	final JButton kill = new JButton(IconeInterface.KILL_BUTTON_ICON);
	// With UI_ZUGABE of 3, for example, each of the three buttons asks for 30 by 30 pixels.
	kill.setPreferredSize(new Dimension(27+RootFrame.UI_ZUGABE,27+RootFrame.UI_ZUGABE));
	zurück.setPreferredSize(new Dimension(27+RootFrame.UI_ZUGABE,27+RootFrame.UI_ZUGABE));
	vorwerds.setPreferredSize(new Dimension(27+RootFrame.UI_ZUGABE,27+RootFrame.UI_ZUGABE));

    zurück.setEnabled(false);
    vorwerds.setEnabled(false);

	jPanel1.add(zurück);
    jPanel1.add(vorwerds);
    zurück.setBackground(RootFrame.BackgroundAll);
    vorwerds.setBackground(RootFrame.BackgroundAll);
    kill.setBackground(RootFrame.BackgroundAll);
    jPanel1.add(kill);


    kill.addActionListener(new ActionListener()    {
      public void actionPerformed(ActionEvent e)    {
	    killB_actionPerformed(e);
      }
    });

	zurück.addActionListener(new ActionListener()    {
      public void actionPerformed(ActionEvent e)    {
	    zurück_actionPerformed(e);
      }
    });

    vorwerds.addActionListener(new ActionListener()    {
      public void actionPerformed(ActionEvent e)    {
	    vorwerds_actionPerformed(e);
      }
    });


		defaultCursor=contentPane.getCursor();
		handCursor=new Cursor(Cursor.HAND_CURSOR);

		contentPane.add(jPanel1, BorderLayout.NORTH);
		contentPane.add(jScrollPane, BorderLayout.CENTER);
		jScrollPane.getViewport().add(jEditorPane, null);
		jEditorPane.addHyperlinkListener(new HyperlinkListener() {
		  public void hyperlinkUpdate(HyperlinkEvent e) {
			frameHilfe_hyperlinkUpdate(e);
		  }

	});
	try  {
	  // Rootframe Hilfe
      if (index == 1)	{
			jEditorPane.setPage(BrowserPanel.class.getResource(RootFrame.currentLocale.getLanguage()+"_hilfe.htm"));
			kill.setToolTipText(RootFrame.getString("killbutton"));
      }
	  // Rootframe Index
      else if (index == 2)	{
			jEditorPane.setPage(BrowserPanel.class.getResource(RootFrame.currentLocale.getLanguage()+"_index.htm"));
			kill.setToolTipText(RootFrame.getString("killbutton"));
      }
    }
    catch (IOException e)
    {
      jEditorPane.setText("Fehler_beim_Anzeigen_der_Datei");
    }
	LicksListe.addElement(jEditorPane.getPage());
	selectedIndex=0;
  }

  /**
   * Removes this panel's tab, then nulls jEditorPane and contentPane. No other handler of this
   * panel may run after this.
   */
  void killB_actionPerformed(ActionEvent e)
  {
    //Entferne das Panel
    VaterTabbedPane1.remove(contentPane);
    jEditorPane=null;
	contentPane=null;
    System.gc();
	try
	{
      this.finalize();
	}
	catch (Throwable e1)
	{
      e1.printStackTrace();
	}

  }

  public void finalize() throws Throwable
  {
	super.finalize();
  }

	/**
	 * Steps selectedIndex back one and shows that entry; at 0 it only disables back. Forward is
	 * re-enabled while count exceeds selectedIndex. Example: count 2, selectedIndex 2 shows entry
	 * 1, and forward is enabled because 2 > 1.
	 */
	void zurück_actionPerformed(ActionEvent e)
	{
	  // The source is always the back button, the only component this handler is registered on.
	  JButton jb=(JButton)e.getSource();
	  if(selectedIndex==0)
		jb.setEnabled(false);
	  try
	  {
		if(selectedIndex>=1)
		{
		  selectedIndex--;
		  System.out.println("Zurück:"+LicksListe.elementAt(selectedIndex) +"SI:"+selectedIndex+"COUNT:"+count);
		  jEditorPane.setPage((URL)LicksListe.elementAt(selectedIndex));
		}
		else
		{
		  zurück.setEnabled(false);
		}
	  }
	  catch (IOException ioe)
	  {
		jEditorPane.setText("Fehler_beim_Anzeigen_der_Datei");
	  }
	   if(selectedIndex==0)
		jb.setEnabled(false);
	  if(count>selectedIndex)
		vorwerds.setEnabled(true);
	}

	/**
	 * Advances to the next entry unless selectedIndex already exceeds count-1. In that case it
	 * only disables forward, and re-enables back when count > 1.
	 */
	void vorwerds_actionPerformed(ActionEvent e)
	{
	  JButton jb=(JButton)e.getSource();
	  // Example: with count 2, selectedIndex 2 stops here (1 < 2), while selectedIndex 1 moves on
	  // to entry 2, the last one.
	  if((count-1)<selectedIndex)
	  {
		if(count>1)
		  zurück.setEnabled(true);
		vorwerds.setEnabled(false);
		return;
	  }
	  try
	  {
		// The index moves before setPage, so after a failed load it still points at the new entry
		// and the error text is shown for it.
		selectedIndex++;
		zurück.setEnabled(true);
		jEditorPane.setPage((URL)LicksListe.elementAt(selectedIndex));
	  }
	  catch (IOException ioe)
	  {
		jEditorPane.setText("Fehler_beim_Anzeigen_der_Datei");
	  }
	}

  /**
   * An activated link loads first. The history counters change only if setPage succeeded. A new
   * link is inserted after the current entry, so entries ahead of it are not dropped.
   */
  private void frameHilfe_hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
      try {
        jEditorPane.setPage(e.getURL());
		// Example: at selectedIndex 1 with count 3, a followed link gives selectedIndex 2 and
		// count 4. The URL is inserted at index 2, ahead of the former entries 2 and 3.
		selectedIndex++;
		count++;
		LicksListe.insertElementAt(e.getURL(), selectedIndex);
		// Back stays disabled only for the first entry. Both constructors record the start page
		// at index 0, so a followed link never is.
		if((selectedIndex==0)&(selectedIndex>-1))
		zurück.setEnabled(false);
		else zurück.setEnabled(true);
		System.out.println("URL Addiert:"+e.getURL().toString()+"SI:"+selectedIndex+"COUNT:"+count);
      }
      catch (IOException ioe) {
        jEditorPane.setText("Fehler_beim_Anzeigen_der_Datei");
      }
		if((count)<(selectedIndex-1))
		vorwerds.setEnabled(false);
    }
	else if (e.getEventType().equals(HyperlinkEvent.EventType.ENTERED)) {
	  contentPane.setCursor(handCursor);
	}
	else if (e.getEventType().equals(HyperlinkEvent.EventType.EXITED)) {
	  contentPane.setCursor(defaultCursor);
	}
  }

}
