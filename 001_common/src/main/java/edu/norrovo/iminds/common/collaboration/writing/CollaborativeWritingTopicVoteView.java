/*
 * Builds a Swing window that shows every stored vote row for one topic and one group in the
 * session's classroom, each as a block of text. The constructor stores its arguments, lays out the
 * form, fills it from the database and only then shows it, so the window first appears with its
 * content in place. displayTopicVoteHistory reads the title through CollaborativeWriting and the
 * rows from iminds_collaborative_writing_topic_vote, formats each row and puts the whole text into
 * a read-only pane. The Ok button and the close box both dispose the frame.
 */
package edu.norrovo.iminds.common.collaboration.writing;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.util.StringUtils;

import java.awt.Component;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Window listing the votes of one group in the session's classroom on a writing topic, oldest first.
 */
public class CollaborativeWritingTopicVoteView extends javax.swing.JFrame {

    private Connection dbcon;
    private Logger messageLogger;
    private ClassroomSession mySession;

    private int topicId;
    private GroupInfo groupInfo;

    public CollaborativeWritingTopicVoteView(ClassroomSession mySession, Connection dbCon, Logger messageLogger, int topicId, GroupInfo groupInfo, Component parentComponent) {

        // The fields must be set before displayTopicVoteHistory runs, since it reads topicId,
        // groupInfo, dbcon and mySession.
        this.topicId = topicId;
        this.groupInfo = groupInfo;
        this.dbcon = dbCon;
        this.messageLogger = messageLogger;
        this.mySession = mySession;

        // initComponents creates the labels and the text pane that displayTopicVoteHistory writes
        // into, and it ends with pack(), so setLocationRelativeTo then places a window whose size
        // is already known.
        initComponents();
        setLocationRelativeTo(parentComponent);
        displayTopicVoteHistory();
        setVisible(true);
    }

    private void displayTopicVoteHistory(){
        topicTitle.setText(new CollaborativeWriting(topicId, mySession, dbcon, messageLogger).getTitle());
        try {
            // All rows are gathered in one buffer and set with a single setText call; when no rows
            // match, the pane gets empty text.
            StringBuffer voteHistory = new StringBuffer();
            String query = "SELECT * FROM iminds_collaborative_writing_topic_vote "
                    + " WHERE topic_id = ? AND classroom_id = ? AND group_id = ? ORDER BY id ";
            PreparedStatement stmt = dbcon.prepareStatement(query);
            stmt.setInt(1, topicId);
            stmt.setInt(2, mySession.getClassroomId());
            stmt.setInt(3, groupInfo.getGroupId());
            ResultSet rs = stmt.executeQuery();

            while(rs.next()){
                voteHistory.append("--------------------------------------\n");
                voteHistory.append("Student: "+rs.getString("student_login_id")+"\n");
                // Relies on created_at reading as a date and a time separated by whitespace:
                // "2026-01-01 10:00:00" splits into "2026-01-01", which convertDateFromDbFormat
                // shows as 01-01-2026, and "10:00:00", which is shown as it is.
                String[] creationDateTime = rs.getString("created_at").split("\\s");
                voteHistory.append("Date: "+ StringUtils.convertDateFromDbFormat(creationDateTime[0])+"\n");
                voteHistory.append("Time: "+creationDateTime[1]+"\n");
                // Vote 10 is the acceptance cast by Accept Latest Edition.
                voteHistory.append("Vote: "+(rs.getInt("vote") == 10 ? "Accept" : Integer.toString(rs.getInt("vote")))+"\n");
                voteHistory.append("--------------------------------------\n");
            }
            rs.close();
            stmt.close();

            // The text is set only after the loop, so a SQL error part way through leaves the pane
            // empty instead of half filled.
            topicVoteHistoryTextPane.setText(voteHistory.toString());

        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        topicTitleLabel = new javax.swing.JLabel();
        topicVoteLabel = new javax.swing.JLabel();
        topicVoteHistoryScrollPane = new javax.swing.JScrollPane();
        topicVoteHistoryTextPane = new javax.swing.JTextPane();
        topicTitle = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();

        // Closing the window disposes it, which has the same effect as the Ok button, so no hidden
        // frame is left behind.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Acceptance History");

        mainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Acceptance History of the Group's Latest Edition", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));

        topicTitleLabel.setText("Topic");

        topicVoteLabel.setText("Votes");

        // Read-only, so the listed votes can be selected and copied but not edited.
        topicVoteHistoryTextPane.setEditable(false);
        topicVoteHistoryScrollPane.setViewportView(topicVoteHistoryTextPane);

        okButton.setText("Ok");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Horizontally, the two captions share a left column and sit 13 pixels before a second
        // column that holds the title and the vote list, each with a preferred width of 400 and
        // free to grow. The Ok button sits right-aligned with 180 pixels after it.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(mainPanelLayout.createSequentialGroup()
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(topicVoteLabel)
                            .add(topicTitleLabel))
                        .add(13, 13, 13)
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(topicTitle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .add(topicVoteHistoryScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup()
                        .add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(180, 180, 180))))
        );
        // Vertically, the title row aligns its caption and the title on their baseline, then come
        // 25 pixels and the vote list, whose preferred height is 260 and which takes any extra
        // height, then 17 pixels and the Ok button.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(topicTitleLabel)
                    .add(topicTitle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE))
                .add(25, 25, 25)
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(topicVoteLabel)
                    .add(topicVoteHistoryScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                .add(17, 17, 17)
                .add(okButton))
        );

        // The content pane holds only mainPanel, with container gaps on every side, and mainPanel
        // grows with the window.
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

        pack();
    }

    /**
     * Disposes the frame; because of DISPOSE_ON_CLOSE this matches closing it from the title bar.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private javax.swing.JPanel mainPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JScrollPane topicVoteHistoryScrollPane;
    /**
     * Receives the formatted vote text; topicTitle below shows the topic's title, while
     * topicTitleLabel is only its caption.
     */
    private javax.swing.JTextPane topicVoteHistoryTextPane;
    private javax.swing.JLabel topicVoteLabel;
    private javax.swing.JLabel topicTitle;
    private javax.swing.JLabel topicTitleLabel;
}
