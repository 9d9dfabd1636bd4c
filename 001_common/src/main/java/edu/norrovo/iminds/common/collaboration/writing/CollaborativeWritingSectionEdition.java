/*
 * Shows, in a read-only Swing window, every recorded edit of one section by one group in the
 * session's classroom. The full constructor stores the session, connection, logger and ids first,
 * builds the form, loads the history into the text pane and only then shows the frame, since
 * loading needs both the fields and the pane. Each database row becomes a text block with editor,
 * date, time, action name and content, and a query failure puts an error message in the pane
 * instead. The no-argument constructor and main only build the empty form. The Ok button disposes
 * the frame.
 */
package edu.norrovo.iminds.common.collaboration.writing;

import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.util.StringUtils;

import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class CollaborativeWritingSectionEdition extends javax.swing.JFrame {

    private Connection dbcon;
    private Logger messageLogger;
    private ClassroomSession mySession;
        
    /**
     * Together with the session's classroom id, these pick which edit-history rows are shown.
     */
    private int sectionId, groupId;
    
    /**
     * Creates new form CollaborativeWritingSectionEdition
     */
    public CollaborativeWritingSectionEdition() {
        // Builds the form only; the connection and session stay null, so no history is loaded.
        initComponents();
    }
    
    public CollaborativeWritingSectionEdition(ClassroomSession mySession, Connection dbCon, Logger messageLogger, int sectionId, int groupId, Component parentComponent) {
        
        this.sectionId = sectionId;
        this.groupId = groupId;    
        this.dbcon = dbCon;
        this.messageLogger = messageLogger; 
        this.mySession = mySession;

        // Must run before displaySectionEditionHistory, which writes into the text pane created
        // here.
        initComponents();
        // Placed after initComponents so pack has already given the frame its size for
        // positioning.
        setLocationRelativeTo(parentComponent);
        // The query runs on the calling thread and finishes before the window appears.
        displaySectionEditionHistory();
        setVisible(true);
    }
    
    /**
     * Rows come in whatever order the database returns, since the query has no ORDER BY. The pane
     * is filled only after every row is read; a SQLException shows the error in the pane instead.
     */
    private void displaySectionEditionHistory(){
        try (Statement stmt = dbcon.createStatement()) {
            // Collects all entries so the pane is set once after the loop.
            StringBuffer editionHistory = new StringBuffer();
            String query = "SELECT"
                    + " * FROM iminds_collaborative_writing_edition_history  WHERE classroom_id = '"+mySession.getClassroomId()+"' "
                    + " AND section_id='"+sectionId+"' AND group_id = '"+groupId+"' ";
            ResultSet rs = stmt.executeQuery(query); 
            
            while(rs.next()){
                editionHistory.append("--------------------------------------\n");
                editionHistory.append("Editor:"+rs.getString("student_login_id")+"\n");
                // Expects created_at as text with a date and a time separated by whitespace; the
                // first part is reformatted through StringUtils.convertDateFromDbFormat and the
                // second is shown unchanged.
                String[] creationDateTime = rs.getString("created_at").split("\\s");
                editionHistory.append("Date: "+ StringUtils.convertDateFromDbFormat(creationDateTime[0])+"\n");
                editionHistory.append("Time: "+creationDateTime[1]+"\n");
                // A code matching none of the five constants below produces no Edition Type line,
                // but the rest of the entry is still shown.
                int action =rs.getInt("action");
                // Action codes: 10 propose, 20 reject, 30 revise, 40 accept, 50 extend
                if(action == CollaborativeWriting.ACCEPT_SECTION_ACTION)
                    editionHistory.append("Edition Type: Accept \n");
                else if(action == CollaborativeWriting.EXTEND_SECTION_ACTION)
                    editionHistory.append("Edition Type: Extend \n");
                else if(action == CollaborativeWriting.PROPOSE_SECTION_ACTION)
                    editionHistory.append("Edition Type: Propose \n");
                else if(action == CollaborativeWriting.REJECT_SECTION_ACTION)
                    editionHistory.append("Edition Type: Reject \n");
                else if(action == CollaborativeWriting.REVISE_SECTION_ACTION)
                    editionHistory.append("Edition Type: Revise \n");
                // Content is shown as stored, on its own line after a leading space.
                editionHistory.append("Content: \n "+rs.getString("content")+"\n");
                editionHistory.append("--------------------------------------\n");
            }
            rs.close();
            
            sectionEditionHistoryTextPane.setText(editionHistory.toString());          
            
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
            // Replaces the pane text, so on failure nothing from any rows read before the error is
            // shown.
            sectionEditionHistoryTextPane.setText("The edition history could not be loaded: " + ex.getMessage());
        }
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        sectionTitleLabel = new javax.swing.JLabel();
        sectionEditionLabel = new javax.swing.JLabel();
        sectionEditionHistoryScrollPane = new javax.swing.JScrollPane();
        sectionEditionHistoryTextPane = new javax.swing.JTextPane();
        sectionTitle = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();

        // Closing frees only this window and leaves the rest of the application running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Collaborative Writing History");

        mainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Collaborative Writing History of a Section", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));

        sectionTitleLabel.setText("Title");

        sectionEditionLabel.setText("Editions");

        // Read-only, so the history cannot be changed from this window.
        sectionEditionHistoryTextPane.setEditable(false);
        sectionEditionHistoryScrollPane.setViewportView(sectionEditionHistoryTextPane);

        okButton.setText("Ok");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // Built with the swing-layout GroupLayout; the scroll pane and title grow to the available
        // width and height via Short.MAX_VALUE, while the labels and the Ok button keep their
        // natural sizes.
        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(mainPanelLayout.createSequentialGroup()
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(sectionEditionLabel)
                            .add(sectionTitleLabel))
                        .add(13, 13, 13)
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(mainPanelLayout.createSequentialGroup()
                                .add(sectionTitle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                                .add(233, 233, 233))
                            .add(mainPanelLayout.createSequentialGroup()
                                .add(sectionEditionHistoryScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                                .addContainerGap())))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup()
                        .add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(256, 256, 256))))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sectionTitleLabel)
                    .add(sectionTitle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE))
                .add(25, 25, 25)
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(sectionEditionLabel)
                    .add(sectionEditionHistoryScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE))
                .add(17, 17, 17)
                .add(okButton))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to its preferred layout, with the history area starting at about 563 by
        // 301 pixels.
        pack();
    }

    /**
     * Closes only this frame; nothing is saved, since the window is read-only.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Builds the form on the Swing event thread; with no session or connection it shows an
        // empty history.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new CollaborativeWritingSectionEdition().setVisible(true);
            }
        });
    }

    private javax.swing.JPanel mainPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JScrollPane sectionEditionHistoryScrollPane;
    /**
     * The only component written after construction, holding the formatted history or the load
     * error.
     */
    private javax.swing.JTextPane sectionEditionHistoryTextPane;
    private javax.swing.JLabel sectionEditionLabel;
    private javax.swing.JLabel sectionTitle;
    private javax.swing.JLabel sectionTitleLabel;
}
