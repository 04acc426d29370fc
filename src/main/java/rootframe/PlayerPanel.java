/*
 * Builds a Swing panel with two cards named "Player" and "Capture", each a row of controls stacked
 * above an element panel, and sends every button click to a handler method on this panel. The
 * constructor runs jbInit once. jbInit sets the layouts, labels and fonts, registers one adapter
 * object per button, then nests the components and adds both cards. Each adapter holds a reference
 * to this panel and calls the matching package-private *_actionPerformed method, so a button's
 * behaviour belongs in that method, not in the adapter.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PlayerPanel extends JPanel {

    /**
     * The Recorder* fields make up the "Capture" card: RecorderPanel stacks
     * RekorderInstrumentenPanel, a row holding every recorder control, above
     * RecorderGrafikElementPanel.
     */
    JPanel RecorderPanel = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel RekorderInstrumentenPanel = new JPanel();
    JButton RecorderSaveButton = new JButton();
    JButton RecorderAufnahmeStartButton = new JButton();
    JButton RecorderPauseButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton RecorderStopButton = new JButton();
    JButton RecorderAufnahmeFortsetzenButton = new JButton();
    JCheckBox RecorderStereoCheckBox = new JCheckBox();
    JComboBox RecorderQualitaetComboBox = new JComboBox();
    JButton RecorderPlayButton = new JButton();
    JButton RecorderCloseButton = new JButton();
    JButton RecorderWeiterPlayButton = new JButton();
    JPanel RecorderGrafikElementPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * cardLayout1 is this panel's own layout; to change the visible card, call
     * cardLayout1.show(this, name) with one of the two names given in jbInit.
     */
    CardLayout cardLayout1 = new CardLayout();
    /**
     * This field has the same name as the class, so inside this class the bare name PlayerPanel in
     * an expression means the "Player" card's panel, not this object.
     */
    JPanel PlayerPanel = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel PlayeInstrumentePanel = new JPanel();
    JButton PlayerWeiterPlayjButton = new JButton();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton PlayerPlayButton = new JButton();
    JButton PlayerPauseButton = new JButton();
    JButton PlayerStopButton = new JButton();
    JButton PlayerNeuButton = new JButton();
    JButton PlayeCloseButton = new JButton();
    JPanel PlayerGrafikElementPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * QuadratPanel holds the player card's StereoCheckBox and QualitaetComboBox and is added last
     * to the player control row.
     */
    JPanel QuadratPanel = new JPanel();
    JCheckBox StereoCheckBox = new JCheckBox();
    JComboBox QualitaetComboBox = new JComboBox();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();

    /**
     * If jbInit throws, the stack trace is printed and construction still completes, leaving only
     * the components added before the failure.
     */
    public PlayerPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Meant to run once from the constructor; a second call would add another adapter to each
     * button, so every click would run its handler twice.
     */
    void jbInit() throws Exception {
        RecorderWeiterPlayButton.setText("WeiterPlay");
        RecorderWeiterPlayButton.addActionListener(new
                PlayerPanel_RecorderWeiterPlayButton_actionAdapter(this));
        RecorderCloseButton.setText("Close");
        RecorderCloseButton.addActionListener(new
                PlayerPanel_RecorderCloseButton_actionAdapter(this));
        RecorderPlayButton.setText("Play");
        RecorderPlayButton.addActionListener(new PlayerPanel_RecorderPlayButton_actionAdapter(this));
        RecorderStereoCheckBox.setText("Stereo");
        RecorderAufnahmeFortsetzenButton.setText("WeiterRekord");
        RecorderAufnahmeFortsetzenButton.addActionListener(new
                PlayerPanel_RecorderAufnahmeFortsetzenButton_actionAdapter(this));
        // With this set, getActionCommand() on this button's events returns this string instead of
        // the button label.
        RecorderAufnahmeFortsetzenButton.setActionCommand("WiterReckordButton");
        RecorderStopButton.setText("Stop");
        RecorderStopButton.addActionListener(new PlayerPanel_RecorderStopButton_actionAdapter(this));
        // One-pixel gaps and left alignment pack the recorder controls from the left edge;
        // flowLayout2 gets the same settings for the player row.
        flowLayout1.setVgap(1);
        flowLayout1.setHgap(1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        RecorderPauseButton.setText("Pause");
        RecorderPauseButton.addActionListener(new
                PlayerPanel_RecorderPauseButton_actionAdapter(this));
        RecorderAufnahmeStartButton.setText("Rekord");
        RecorderAufnahmeStartButton.addActionListener(new
                PlayerPanel_RecorderAufnahmeStartButton_actionAdapter(this));
        RecorderSaveButton.setText("Save");
        RecorderSaveButton.addActionListener(new
                PlayerPanel_RecorderSaveButton_actionAdapter(this));
        RekorderInstrumentenPanel.setLayout(flowLayout1);
        // The CardLayout has to be in place before the cards are added at the end, because
        // add(component, name) registers the name with whatever layout is set at that moment.
        this.setLayout(cardLayout1);
        RecorderPanel.setLayout(verticalFlowLayout2);
        RecorderGrafikElementPanel.setLayout(borderLayout1);
        verticalFlowLayout2.setAlignment(VerticalFlowLayout.TOP);
        verticalFlowLayout2.setVerticalFill(true);
        PlayerPanel.setLayout(verticalFlowLayout1);
        PlayerWeiterPlayjButton.setText("WeiterPlay");
        PlayerWeiterPlayjButton.addActionListener(new
                PlayerPanel_PlayerWeiterPlayjButton_actionAdapter(this));
        PlayeInstrumentePanel.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setHgap(1);
        flowLayout2.setVgap(1);
        verticalFlowLayout1.setVerticalFill(true);
        // Size 10 keeps this button smaller than the default-font buttons beside it.
        PlayerPlayButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        PlayerPlayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        PlayerPlayButton.setIcon(null);
        PlayerPlayButton.setText("Play");
        PlayerPlayButton.setVerticalAlignment(SwingConstants.TOP);
        PlayerPlayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        PlayerPlayButton.addActionListener(new
                PlayerPanel_PlayerPlayButton_actionAdapter(this));
        PlayerPauseButton.setText("Pause");
        PlayerPauseButton.addActionListener(new
                PlayerPanel_PlayerPauseButton_actionAdapter(this));
        PlayerStopButton.setText("Stop");
        PlayerStopButton.addActionListener(new
                PlayerPanel_PlayerStopButton_actionAdapter(this));
        PlayerNeuButton.setText("Neu");
        PlayerNeuButton.addActionListener(new
                PlayerPanel_PlayerNeuButton_actionAdapter(this));
        PlayeCloseButton.setText("Close");
        PlayeCloseButton.addActionListener(new
                PlayerPanel_PlayeCloseButton_actionAdapter(this));
        // FlowLayout gives each child its preferred size, so this fixed 90 by 60 size holds the
        // checkbox and combo box together as one block in the row.
        QuadratPanel.setPreferredSize(new Dimension(90, 60));
        QuadratPanel.setLayout(verticalFlowLayout3);
        // Uses the same 10-point font as PlayerPlayButton.
        StereoCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        StereoCheckBox.setText("Stereo");
        verticalFlowLayout3.setAlignment(VerticalFlowLayout.MIDDLE);
        verticalFlowLayout3.setHgap(1);
        verticalFlowLayout3.setVgap(1);
        verticalFlowLayout3.setVerticalFill(false);
        // The add order sets the left-to-right order of the controls, and FlowLayout wraps them
        // onto a new row when the width runs out.
        RekorderInstrumentenPanel.add(RecorderQualitaetComboBox, null);
        RekorderInstrumentenPanel.add(RecorderStereoCheckBox, null);
        RekorderInstrumentenPanel.add(RecorderAufnahmeStartButton, null);
        RekorderInstrumentenPanel.add(RecorderAufnahmeFortsetzenButton, null);
        RekorderInstrumentenPanel.add(RecorderPauseButton, null);
        RekorderInstrumentenPanel.add(RecorderStopButton, null);
        RekorderInstrumentenPanel.add(RecorderPlayButton, null);
        RekorderInstrumentenPanel.add(RecorderWeiterPlayButton, null);
        RekorderInstrumentenPanel.add(RecorderSaveButton, null);
        RekorderInstrumentenPanel.add(RecorderCloseButton, null);
        PlayeInstrumentePanel.add(PlayerPlayButton, null);
        PlayeInstrumentePanel.add(PlayerWeiterPlayjButton, null);
        PlayeInstrumentePanel.add(PlayerPauseButton, null);
        PlayeInstrumentePanel.add(PlayerStopButton, null);
        PlayeInstrumentePanel.add(PlayerNeuButton, null);
        PlayeInstrumentePanel.add(PlayeCloseButton, null);
        PlayeInstrumentePanel.add(QuadratPanel, null);
        // Each card shows its control row above its element panel, in the order they are added.
        RecorderPanel.add(RekorderInstrumentenPanel, null);
        RecorderPanel.add(RecorderGrafikElementPanel, null);
        PlayerPanel.add(PlayeInstrumentePanel, null);
        PlayerPanel.add(PlayerGrafikElementPanel, null);
        // CardLayout first shows the card added first, so "Player" stays visible until a show call
        // switches to "Capture".
        this.add(PlayerPanel, "Player");
        this.add(RecorderPanel, "Capture");
        // QuadratPanel gets its children after it already sits in the player row; this works
        // because layout happens only when the panel is validated or displayed.
        QuadratPanel.add(StereoCheckBox, null);
        QuadratPanel.add(QualitaetComboBox, null);
    }

    /**
     * Each *_actionPerformed method is called by its adapter every time the matching button fires;
     * put the button's behaviour here.
     */
    void RecorderAufnahmeStartButton_actionPerformed(ActionEvent e) {
    }

    void RecorderAufnahmeFortsetzenButton_actionPerformed(ActionEvent e) {
    }

    void RecorderPauseButton_actionPerformed(ActionEvent e) {
    }

    void RecorderStopButton_actionPerformed(ActionEvent e) {
    }

    void RecorderPlayButton_actionPerformed(ActionEvent e) {
    }

    void RecorderWeiterPlayButton_actionPerformed(ActionEvent e) {
    }

    void RecorderSaveButton_actionPerformed(ActionEvent e) {
    }

    void RecorderCloseButton_actionPerformed(ActionEvent e) {
    }

    /**
     * The player-card handlers are wired the same way, through one adapter class per button.
     */
    void PlayerPlayButton_actionPerformed(ActionEvent e) {
    }

    void PlayerWeiterPlayjButton_actionPerformed(ActionEvent e) {
    }

    void PlayerPauseButton_actionPerformed(ActionEvent e) {
    }

    void PlayerStopButton_actionPerformed(ActionEvent e) {
    }

    void PlayerNeuButton_actionPerformed(ActionEvent e) {
    }

    void PlayeCloseButton_actionPerformed(ActionEvent e) {
    }
}
