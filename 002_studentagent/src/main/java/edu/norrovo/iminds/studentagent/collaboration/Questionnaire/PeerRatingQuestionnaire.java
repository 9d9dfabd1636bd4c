/*
 * Shows a Swing window where the signed-in student rates one peer on eight five-point statements
 * and gives a 0-100 contribution figure, then saves those answers as one database row. Pressing
 * Post Response first deletes any earlier row for the same classroom, session, student and peer,
 * then inserts the new answers, so each combination keeps at most one row. Posting or closing the
 * window calls back to the StudentAgentUI through activateButton, passing this class's name.
 * storeRandomQuestionnaireValues writes the same kind of row from random numbers instead of the
 * on-screen choices. Every constructor must call initComponents before it touches any answer
 * component.
 */
package edu.norrovo.iminds.studentagent.collaboration.Questionnaire;

import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PeerRatingQuestionnaire extends JFrame {

    /**
     * Stored answers for the combo questions run from this bound up to ANSWER_CHOICE_UPPER_BOUND,
     * because a selected index is stored plus one.
     */
    private final int ANSWER_CHOICE_LOWER_BOUND = 1;
    /**
     * Used as the nextInt bound in storeRandomQuestionnaireValues: nextInt(5) gives 0-4, and
     * adding one gives 1-5, the same range the combo boxes produce.
     */
    private final int ANSWER_CHOICE_UPPER_BOUND = 5;
    /**
     * This is a combo box index, not a stored value: index 0 is "Strongly Disagree", which
     * storeQuestionnaire writes as "1".
     */
    private final int DEFAULT_ANSWER_CHOICE = 0;
    /**
     * Replaces the single space that initComponents puts in the question 9 field, so an untouched
     * form posts "0".
     */
    private final String DEFAULT_TEXTFIELD_ANSWER_CHOICE = "0";
    private final int TEXTFIELD_LOWER_BOUND = 0;
    /**
     * storeRandomQuestionnaireValues uses this as the nextInt bound, which gives a random question
     * 9 answer from 1 to 100.
     */
    private final int TEXTFIELD_UPPER_BOUND = 100;
    private Logger messageLogger;
    private Properties inputProperties;
    /**
     * Supplies the classroom and session ids that, along with the two student ids, pick out the
     * row to delete and fill in the row to insert.
     */
    private ClassroomSession mySession;
    /**
     * Shared by both execute helpers. This class never closes it; only the statements are closed.
     */
    private Connection databaseConnection;
    private Component parentComponent;
    /**
     * Supplies the rating student's id through getMyStudent and receives the activateButton
     * callback when the window is posted or closed.
     */
    private StudentAgentUI caller;

    /**
     * Stored as peer_student_id, so it is the fourth part of the key that the delete-then-insert
     * replaces.
     */
    private int peerId;
    private String peerLoginId;

    /**
     * Builds the form, sets the default answers, puts the peer's login id in the heading, centres
     * the window on parentComponent and shows it. The parentComponent argument is used only for
     * positioning; the field of the same name is not assigned here.
     */
    public PeerRatingQuestionnaire(int peerId, String peerLoginId, Connection studentAgentDatabaseConnection,
            Properties inputProperties, Logger inputLogger, ClassroomSession mySession, StudentAgentUI caller,
            Component parentComponent) {
        this.mySession = mySession;
        this.caller = caller;
        this.messageLogger = inputLogger;
        this.inputProperties = inputProperties;
        this.databaseConnection = studentAgentDatabaseConnection;
        this.peerId = peerId;
        this.peerLoginId = peerLoginId;

        initComponents();
        // setLocationRelativeTo needs the window's size, and pack in initComponents has already
        // set that size.
        this.setLocationRelativeTo(parentComponent);

        question1AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question2AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question3AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question4AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question5AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question6AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question7AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question8AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question9TextField.setText(DEFAULT_TEXTFIELD_ANSWER_CHOICE);
        // Replaces the one-space placeholder from initComponents, so the heading reads "Peer
        // Rating Questionnaire For" followed by the peer's login id.
        peerNameLabel.setText(this.peerLoginId);

        // Called last, so the window first appears with every default already set.
        this.setVisible(true);
    }

    /**
     * Sets the same state and defaults as the other constructor, but leaves the window hidden and
     * unpositioned and keeps the placeholder peer label. A caller can use this form to reach
     * storeRandomQuestionnaireValues without showing anything.
     */
    public PeerRatingQuestionnaire(int peerId, String peerLoginId, Connection studentAgentDatabaseConnection,
            Properties inputProperties, Logger inputLogger, ClassroomSession mySession, StudentAgentUI caller) {
        this.mySession = mySession;
        this.caller = caller;
        this.messageLogger = inputLogger;
        this.inputProperties = inputProperties;
        this.databaseConnection = studentAgentDatabaseConnection;
        this.peerId = peerId;
        this.peerLoginId = peerLoginId;

        // the answer components must exist before their defaults can be set
        initComponents();

        question1AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question2AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question3AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question4AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question5AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question6AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question7AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question8AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question9TextField.setText(DEFAULT_TEXTFIELD_ANSWER_CHOICE);
    }

    /**
     * Saves the on-screen answers in two separate statements, a delete followed by an insert. Each
     * helper logs and swallows its own SQLException, so the insert is still tried if the delete
     * fails, and the caller is never told that either one failed.
     */
    private void storeQuestionnaire() {
        //if there is an existing record in the database for this questionnaire then delete it.
        String dQuery = " Delete from iminds_peer_rating_questionnaire_result where classroom_id='"
                + this.mySession.getClassroomId() + "' and session_id='" + this.mySession.getSessionId()
                + "' and student_id='" + this.caller.getMyStudent().getId() + "' and peer_student_id='" + peerId
                + "' ";
        // Runs before the insert, so a student who posts again for the same peer in the same
        // session replaces the earlier row instead of adding a second one.
        executeDatabaseQuery(dQuery);
        // the answers are bound as parameters since question 9 is free text typed by the user
        String query = new String(
                "insert into iminds_peer_rating_questionnaire_result "
                + "(student_id, classroom_id, session_id, peer_student_id,  date_submitted, question1_answer, "
                + "question2_answer, question3_answer,  question4_answer, question5_answer, question6_answer, "
                + "question7_answer, question8_answer, question9_answer) "
                + "values (?, ?, ?, ?, now(), ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
        // The arguments follow the order of the placeholders: the four ids, then the answers to
        // questions 1-8, then question 9. For example, choosing "Agree" (index 3) for question 2
        // binds "4" as the sixth parameter.
        executePreparedUpdate(query,
                String.valueOf(this.caller.getMyStudent().getId()),
                String.valueOf(this.mySession.getClassroomId()),
                String.valueOf(this.mySession.getSessionId()),
                String.valueOf(peerId),
                Integer.toString(question1AnswerChoice.getSelectedIndex() + 1),
                Integer.toString(question2AnswerChoice.getSelectedIndex() + 1),
                Integer.toString(question3AnswerChoice.getSelectedIndex() + 1),
                Integer.toString(question4AnswerChoice.getSelectedIndex() + 1),
                Integer.toString(question5AnswerChoice.getSelectedIndex() + 1),
                Integer.toString(question6AnswerChoice.getSelectedIndex() + 1),
                Integer.toString(question7AnswerChoice.getSelectedIndex() + 1),
                Integer.toString(question8AnswerChoice.getSelectedIndex() + 1),
                question9TextField.getText());
    }

    /**
     * Writes one row without reading the form. Each of the eight combo answers is nextInt(5)+1,
     * giving 1-5, and question 9 is nextInt(100)+1, giving 1-100. It uses the same
     * delete-then-insert order as storeQuestionnaire, so any earlier row for this student, peer,
     * classroom and session is replaced.
     */
    public void storeRandomQuestionnaireValues() {
        // Seeded with the current time in milliseconds, so each call draws a fresh sequence of
        // answers.
        Random rndm = new Random(System.currentTimeMillis());
        //if there is an existing record in the database for this questionnaire then delete it.
        String dQuery = " Delete from iminds_peer_rating_questionnaire_result where classroom_id='"
                + this.mySession.getClassroomId() + "' and session_id='" + this.mySession.getSessionId()
                + "' and student_id='" + this.caller.getMyStudent().getId() + "' and peer_student_id='"
                + peerId + "' ";
        executeDatabaseQuery(dQuery);
        // All values here are numbers made inside this method or ids taken from the session and
        // caller, and they are joined straight into the SQL text. Each one is quoted as a string
        // literal, just as the delete statement quotes its ids.
        String query = new String(
                "insert into iminds_peer_rating_questionnaire_result "
                + "(student_id, classroom_id, session_id, peer_student_id,  date_submitted, question1_answer, "
                + "question2_answer, question3_answer,  question4_answer, question5_answer, question6_answer, "
                + "question7_answer, question8_answer, question9_answer) "
                + "values ('" + this.caller.getMyStudent().getId() + "', '"
                + this.mySession.getClassroomId() + "', " + "'" + this.mySession.getSessionId() + "',  '"
                + peerId + "', " + "now(), '"
                + Integer.toString(rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1) + "', '"
                + Integer.toString(rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1) + "', '"
                + Integer.toString(rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1) + "', '"
                + Integer.toString(rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1) + "', '"
                + Integer.toString(rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1) + "', '"
                + Integer.toString(rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1) + "', '"
                + Integer.toString(rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1) + "', '"
                + Integer.toString(rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1) + "', '"
                + Integer.toString(rndm.nextInt(TEXTFIELD_UPPER_BOUND) + 1) + "' ) ");
        executeDatabaseQuery(query);
    }

    /**
     * Runs one update statement. Try-with-resources closes the Statement even when executeUpdate
     * throws. A failure is logged and printed but not rethrown, so callers go on as if it worked.
     */
    public void executeDatabaseQuery(String query) {
        try (Statement queryStatement = this.databaseConnection.createStatement()) {
            queryStatement.executeUpdate(query);
        } catch (SQLException sqlException) {
            this.messageLogger.error(sqlException.getMessage());
            sqlException.printStackTrace();
        }
    }

    /**
     * Binds each value in order to the matching placeholder and runs one update. It handles errors
     * the same way executeDatabaseQuery does: it logs them and does not rethrow.
     */
    private void executePreparedUpdate(String query, String... parameters) {
        try (PreparedStatement queryStatement = this.databaseConnection.prepareStatement(query)) {
            for (int i = 0; i < parameters.length; i++) {
                // JDBC parameter positions start at 1, so array element i fills placeholder i + 1.
                // Every value, including the numeric ids, is bound as a string.
                queryStatement.setString(i + 1, parameters[i]);
            }
            queryStatement.executeUpdate();
        } catch (SQLException sqlException) {
            this.messageLogger.error(sqlException.getMessage());
            sqlException.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        peerNameLabel = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        question2AnswerChoice = new JComboBox();
        question3AnswerChoice = new JComboBox();
        question4AnswerChoice = new JComboBox();
        question5AnswerChoice = new JComboBox();
        question6AnswerChoice = new JComboBox();
        question7AnswerChoice = new JComboBox();
        question8AnswerChoice = new JComboBox();
        postResponseButton = new JButton();
        question1AnswerChoice = new JComboBox();
        question9TextField = new JTextField();
        jLabel11 = new JLabel();

        // DISPOSE_ON_CLOSE frees only this window when the user closes it, and the windowClosing
        // listener below still runs before that happens.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("I-MINDS Questionnaire");
        // The close handler only reactivates the caller's button and does not save anything, so
        // closing with the window control throws away the answers.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Peer Rating Questionnaire", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));

        jLabel1.setText("Peer Rating Questionnaire For");

        peerNameLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        peerNameLabel.setText(" ");

        jLabel2.setText("1. The group member has a sharing attitude toward other team members");

        jLabel3.setText("2. The group member has a positive attitude toward the team");

        jLabel4.setText("3. has been truly earning his rewards he has received");

        jLabel5.setText("4. The group member is willing to help other team members anytime");

        jLabel6.setText("5. The group member eagerly accepts and shares all team responsibilities");

        jLabel7.setText("6. The group member attempts to accomplish team's missions and goals");

        jLabel8.setText("7. The group member participated in establishing the teams mission and goals");

        jLabel9.setText("8. The group member participated in team discussions");

        jLabel10.setText("9. The group member's level of contribution to the team");

        // The five labels go from Strongly Disagree at index 0 to Strongly Agree at index 4.
        // storeQuestionnaire depends on this order when it stores the index plus one.
        question2AnswerChoice.setModel(new DefaultComboBoxModel(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question3AnswerChoice.setModel(new DefaultComboBoxModel(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question4AnswerChoice.setModel(new DefaultComboBoxModel(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question5AnswerChoice.setModel(new DefaultComboBoxModel(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question6AnswerChoice.setModel(new DefaultComboBoxModel(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question7AnswerChoice.setModel(new DefaultComboBoxModel(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question8AnswerChoice.setModel(new DefaultComboBoxModel(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        postResponseButton.setText("Post Response");
        postResponseButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                postResponseButtonActionPerformed(evt);
            }
        });

        question1AnswerChoice.setModel(new DefaultComboBoxModel(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        // The constructors overwrite this with DEFAULT_TEXTFIELD_ANSWER_CHOICE straight after
        // initComponents returns.
        question9TextField.setText(" ");

        jLabel11.setFont(new Font("Tahoma", Font.ITALIC, 11));
        jLabel11.setText("0-100");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // In the horizontal layout, the question labels with their trailing gaps make up the left
        // column. The answer column on the right holds the eight combo boxes, the question 9 field
        // with its "0-100" hint, and the button, each with a preferred width of 110.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jLabel3, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE).add(20, 20, 20)).add(jPanel1Layout.createSequentialGroup().add(jLabel4, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE).add(126, 126, 126)).add(jPanel1Layout.createSequentialGroup().add(jLabel5, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE).add(61, 61, 61)).add(jPanel1Layout.createSequentialGroup().add(jLabel6, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE).add(34, 34, 34)).add(jPanel1Layout.createSequentialGroup().add(jLabel7, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE).add(43, 43, 43)).add(jPanel1Layout.createSequentialGroup().add(jLabel8, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE).add(14, 14, 14)).add(jPanel1Layout.createSequentialGroup().add(jLabel9, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE).add(127, 127, 127)).add(jPanel1Layout.createSequentialGroup().add(jLabel10, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE).add(117, 117, 117)).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING).add(jPanel1Layout.createSequentialGroup().add(jLabel1).add(23, 23, 23).add(peerNameLabel, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)).add(jLabel2, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)).add(34, 34, 34))).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(question1AnswerChoice, 0, 110, Short.MAX_VALUE).add(question8AnswerChoice, 0, 110, Short.MAX_VALUE).add(question7AnswerChoice, 0, 110, Short.MAX_VALUE).add(question6AnswerChoice, 0, 110, Short.MAX_VALUE).add(question4AnswerChoice, 0, 110, Short.MAX_VALUE).add(GroupLayout.TRAILING, question2AnswerChoice, 0, 110, Short.MAX_VALUE).add(GroupLayout.TRAILING, question3AnswerChoice, 0, 110, Short.MAX_VALUE).add(GroupLayout.TRAILING, question5AnswerChoice, 0, 110, Short.MAX_VALUE).add(jPanel1Layout.createSequentialGroup().add(question9TextField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jLabel11).add(58, 58, 58)).add(postResponseButton, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE))));
        // In the vertical layout, the heading comes first, then each question label is paired in
        // one row with its answer component, and the button sits at the bottom.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(peerNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(29, 29, 29).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(question1AnswerChoice)).add(18, 18, 18).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(8, 8, 8).add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(question2AnswerChoice)).add(15, 15, 15).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(8, 8, 8)).add(question3AnswerChoice)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(8, 8, 8).add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(question4AnswerChoice)).add(15, 15, 15).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(8, 8, 8).add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(question5AnswerChoice)).add(16, 16, 16).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(8, 8, 8).add(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(question6AnswerChoice)).add(17, 17, 17).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(8, 8, 8).add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(question7AnswerChoice)).add(14, 14, 14).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(8, 8, 8).add(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(question8AnswerChoice)).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(18, 18, 18).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(question9TextField).add(jLabel11))).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(23, 23, 23).add(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).add(15, 15, 15).add(postResponseButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(19, 19, 19)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        // Sizes the window to its preferred layout. The first constructor positions the window
        // only after this has run.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs when the user asks to close the window. It hands the caller getClass().toString(),
     * which has the form "class " followed by the fully qualified name, so the caller gets the
     * same key here as it does after a post.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing

        this.caller.activateButton(this.getClass().toString());
    }//GEN-LAST:event_formWindowClosing

    /**
     * Saves first, then notifies the caller, then disposes, so the callback comes after the
     * database work has been tried. dispose does not fire windowClosing, so activateButton runs
     * only once on this path.
     */
    private void postResponseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postResponseButtonActionPerformed

        storeQuestionnaire();
        this.caller.activateButton(this.getClass().toString());
        this.dispose();
    }//GEN-LAST:event_postResponseButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JLabel peerNameLabel;
    private JButton postResponseButton;
    /**
     * The combo boxes for questions 1-8 all use the same five-item model, so each selected index
     * from 0 to 4 maps to a stored answer from 1 to 5.
     */
    private JComboBox question1AnswerChoice;
    private JComboBox question2AnswerChoice;
    private JComboBox question3AnswerChoice;
    private JComboBox question4AnswerChoice;
    private JComboBox question5AnswerChoice;
    private JComboBox question6AnswerChoice;
    private JComboBox question7AnswerChoice;
    private JComboBox question8AnswerChoice;
    /**
     * Holds the free-text contribution figure for question 9. Whatever this field contains goes
     * into question9_answer unchanged.
     */
    private JTextField question9TextField;
    // End of variables declaration//GEN-END:variables
}
