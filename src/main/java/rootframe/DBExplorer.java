/*
 * Panel with a left-aligned toolbar of four buttons above a tabbed pane holding a database
 * explorer view and a search result view. The constructor calls jbInit to build the layout and
 * prints any exception it throws. Clicks on the Neu button are routed through
 * DBExplorer_NeuButton_actionAdapter to NeuButton_actionPerformed. The explorer tab gets a scroll
 * pane in its centre, and both tab panels use the shared RootFrame.FontSize.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class DBExplorer extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton NeuButton = new JButton();
    JButton SucheButton = new JButton();
    JButton InfoButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JTabbedPane AnsichtTabbedPane = new JTabbedPane();
    JPanel DatenBankAnsichtPanel = new JPanel();
    JPanel SucheErgebnisPanel = new JPanel();
    JButton HilfeButton = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Fills the centre of the database explorer tab.
     */
    JScrollPane DBExplorerScrollPane = new JScrollPane();

    public DBExplorer()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        NeuButton.setText("Neu");
        NeuButton.addActionListener(new DBExplorer_NeuButton_actionAdapter(this));
        SucheButton.setText("Suchen");
        InfoButton.setVerifyInputWhenFocusTarget(true);
        InfoButton.setText("Info");
        jPanel1.setLayout(flowLayout1);
        // Left alignment with 2-pixel gaps packs the buttons tightly at the left edge of the
        // toolbar.
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(2);
        flowLayout1.setVgap(2);
        AnsichtTabbedPane.setTabPlacement(JTabbedPane.TOP);
        SucheErgebnisPanel.setEnabled(false);
        SucheErgebnisPanel.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
        SucheErgebnisPanel.setLayout(borderLayout3);
        HilfeButton.setText("Hilfe");
        DatenBankAnsichtPanel.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
        DatenBankAnsichtPanel.setLayout(borderLayout2);
        jPanel1.add(NeuButton, null);
        jPanel1.add(SucheButton, null);
        jPanel1.add(InfoButton, null);
        this.add(AnsichtTabbedPane, BorderLayout.CENTER);
        // Tabs appear in insertion order: the explorer view first, the search result view second.
        AnsichtTabbedPane.add(DatenBankAnsichtPanel, "Datebank Explorer ");
        this.add(jPanel1, BorderLayout.NORTH);
        AnsichtTabbedPane.add(SucheErgebnisPanel, "Suche Eergebnis");
        // Added after the other three, so Hilfe is the rightmost button: Neu, Suchen, Info, Hilfe.
        jPanel1.add(HilfeButton, null);
        DatenBankAnsichtPanel.add(DBExplorerScrollPane, BorderLayout.CENTER);
        // Makes the search result tab the one shown first, although it is the second tab.
        AnsichtTabbedPane.setSelectedComponent(SucheErgebnisPanel);
    }//end:jbInit

    void NeuButton_actionPerformed(ActionEvent e)
    {
    }
}
