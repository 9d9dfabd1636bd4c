/*
 * The full constructor builds, places and shows the form for a known group. The short one only
 * builds it, so a hidden instance can call storeRandomQuestionnaireValues, which first looks up
 * the student's group in this session. Post Response stores the answers as one row keyed on
 * student, classroom and session by deleting the old row and inserting a new one. It then
 * re-enables the caller's button and disposes the frame. Closing the window only re-enables the
 * button. SQL errors are logged and the flow goes on, so the form still closes after a failed
 * store.
 */
package edu.norrovo.iminds.studentagent.collaboration.Questionnaire;

import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.collaboration.coalition.Coalition;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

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

/**
 * A window in which the student rates the efficacy of the own team: seven items from 1 to 5, then
 * the shares (0 to 100, together 100) of the team's work done by the student and by the rest of
 * the team. One row is kept per student and session.
 */
public class TeamBasedEfficacyQuestionnaire extends JFrame {

    /**
     * Index 0, "Strongly Disagree", is preselected and is stored as 1.
     */
    private final int DEFAULT_ANSWER_CHOICE = 0;
    /**
     * Both share fields start at 50, so an untouched form gives shares that add up to 100.
     */
    private final String DEFAULT_TEXTFIELD_ANSWER_CHOICE = "50";
    /**
     * Five choices: storeQuestionnaire adds one to the selected index, giving 1 to 5.
     */
    private final String[] ANSWER_CHOICES = { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" };
    /**
     * The order matters: the first seven questions get combo boxes and the last two the share
     * fields, by position in initComponents.
     */
    private final String[] QUESTIONS = {
        "1. I am confident that my team can accomplish its assigned task",
        "2. My team members work well together",
        "3. My team can resolve the disagreements among its members",
        "4. My team can finish its work in time",
        "5. My team members share their knowledge with each other",
        "6. My team members help each other when needed",
        "7. I expect my team to produce work of high quality",
        "8. My share of the team's work (%)",
        "9. The share of the rest of my team (%)" };
    private Logger messageLogger;
    private Properties inputProperties;
    private ClassroomSession mySession;
    private Connection databaseConnection;
    private StudentAgentUI caller;
    /**
     * Holds 0 until the full constructor or the lookup in storeRandomQuestionnaireValues sets it.
     */
    private int groupId;

    /**
     * Shows the frame as soon as it is built; the answers are stored for the given group.
     */
    public TeamBasedEfficacyQuestionnaire(Connection studentAgentDatabaseConnection, Properties inputProperties,
            Logger inputLogger, ClassroomSession mySession, int groupId, Component parentComponent,
            StudentAgentUI caller) {
        // The group id is set after the form is built; building does not read it.
        this(studentAgentDatabaseConnection, inputProperties, inputLogger, mySession, caller);
        this.groupId = groupId;
        // Placed after initComponents has packed the frame, so centring uses its real size.
        this.setLocationRelativeTo(parentComponent);
        this.setVisible(true);
    }

    /**
     * Leaves the frame hidden, so storeRandomQuestionnaireValues can be used without a window.
     */
    public TeamBasedEfficacyQuestionnaire(Connection studentAgentDatabaseConnection, Properties inputProperties,
            Logger inputLogger, ClassroomSession mySession, StudentAgentUI caller) {
        this.databaseConnection = studentAgentDatabaseConnection;
        this.inputProperties = inputProperties;
        this.messageLogger = inputLogger;
        this.mySession = mySession;
        this.caller = caller;
        // The frame is built but not shown here.
        initComponents();
    }

    /**
     * Stores random answers for the student's group in this session, as looked up in the database.
     */
    public void storeRandomQuestionnaireValues() {
        try {
            // Joins the session's groups with their members to find this student's groups, newest
            // created first.
            PreparedStatement stmt = this.databaseConnection.prepareStatement(
                    "SELECT g.group_id FROM iminds_group AS g, iminds_group_member AS m "
                    + " WHERE g.session_id = ? AND m.group_id = g.group_id AND m.student_id = ? ORDER BY g.created_at DESC");
            stmt.setInt(1, this.mySession.getSessionId());
            stmt.setInt(2, this.caller.getMyStudent().getId());
            ResultSet rs = stmt.executeQuery();
            // Only the newest group is taken. With no row, groupId keeps its earlier value, which
            // is 0 on a hidden instance.
            if (rs.next()) {
                this.groupId = rs.getInt("group_id");
            }
            rs.close();
            stmt.close();
        } catch (SQLException sqlException) {
            this.messageLogger.error(sqlException.getMessage());
        }
        // Runs even after a failed lookup, using whatever groupId then holds.
        new Coalition(this.databaseConnection, this.messageLogger, this.mySession,
                this.caller.getMyStudent().getId()).storeRandomTEQValues(this.groupId);
    }

    /**
     * Replaces the student's row for this session with the answers on the form. Combo indexes 0 to
     * 4 are stored as 1 to 5; the two shares are stored as typed.
     */
    private void storeQuestionnaire() {
        try {
            // Deleting first means that posting again in the same session replaces the student's
            // row instead of adding another.
            PreparedStatement deleteStatement = this.databaseConnection.prepareStatement(
                    "DELETE FROM iminds_team_based_efficacy_questionnaire_result "
                    + " WHERE student_id = ? AND classroom_id = ? AND session_id = ?");
            deleteStatement.setInt(1, this.caller.getMyStudent().getId());
            deleteStatement.setInt(2, this.mySession.getClassroomId());
            deleteStatement.setInt(3, this.mySession.getSessionId());
            deleteStatement.executeUpdate();
            deleteStatement.close();

            PreparedStatement insertStatement = this.databaseConnection.prepareStatement(
                    "INSERT INTO iminds_team_based_efficacy_questionnaire_result "
                    + "(student_id, classroom_id, session_id, group_id, date_submitted, question1_answer, "
                    + "question2_answer, question3_answer, question4_answer, question5_answer, question6_answer, "
                    + "question7_answer, question8_answer, question9_answer) "
                    + "VALUES (?, ?, ?, ?, now(), ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // Parameters 1 to 4 are the ids; date_submitted uses now() in the SQL, so the answers
            // start at parameter 5.
            insertStatement.setInt(1, this.caller.getMyStudent().getId());
            insertStatement.setInt(2, this.mySession.getClassroomId());
            insertStatement.setInt(3, this.mySession.getSessionId());
            insertStatement.setInt(4, this.groupId);
            // Combo i goes to parameter 5 + i, filling 5 to 11; for example "Agree", at index 3,
            // is stored as 4.
            for (int i = 0; i < answerChoices.length; i++) {
                insertStatement.setInt(5 + i, answerChoices[i].getSelectedIndex() + 1);
            }
            // The two shares follow in parameters 12 and 13 as the typed text.
            insertStatement.setString(12, question8TextField.getText());
            insertStatement.setString(13, question9TextField.getText());
            insertStatement.executeUpdate();
            insertStatement.close();
        } catch (SQLException sqlException) {
            this.messageLogger.error(sqlException.getMessage());
            sqlException.printStackTrace();
        }
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        // Seven slots, filled by the loop below for the first seven questions.
        answerChoices = new JComboBox[7];
        question8TextField = new JTextField(DEFAULT_TEXTFIELD_ANSWER_CHOICE, 4);
        question9TextField = new JTextField(DEFAULT_TEXTFIELD_ANSWER_CHOICE, 4);
        postResponseButton = new JButton("Post Response");

        // Closing the window stores nothing; the listener only re-enables the caller's button.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("I-MINDS Questionnaire");
        // Closing the window runs formWindowClosing, which re-enables the caller's button without
        // storing anything.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Team Based Efficacy Questionnaire", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));

        postResponseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postResponseButtonActionPerformed(evt);
            }
        });

        // One row per question: its label, then its combo box or its 0-100 field.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setAutocreateGaps(true);
        jPanel1Layout.setAutocreateContainerGaps(true);
        // Every component is added to a column for the horizontal axis and to a row for the
        // vertical one, since GroupLayout needs each component on both axes.
        GroupLayout.ParallelGroup labelColumn = jPanel1Layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.ParallelGroup answerColumn = jPanel1Layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.SequentialGroup rows = jPanel1Layout.createSequentialGroup();
        for (int i = 0; i < QUESTIONS.length; i++) {
            JLabel questionLabel = new JLabel(QUESTIONS[i]);
            JPanel answer;
            if (i < answerChoices.length) {
                answerChoices[i] = new JComboBox(new DefaultComboBoxModel(ANSWER_CHOICES));
                answerChoices[i].setSelectedIndex(DEFAULT_ANSWER_CHOICE);
                answer = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
                answer.add(answerChoices[i]);
            } else {
                answer = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 4, 0));
                // Index 7 is question 8 and index 8 is question 9; each field gets a "0-100" hint.
                answer.add(i == 7 ? question8TextField : question9TextField);
                answer.add(new JLabel("0-100"));
            }
            // Transparent so the panel's white background shows behind the answers.
            answer.setOpaque(false);
            labelColumn.add(questionLabel);
            answerColumn.add(answer);
            rows.add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER).add(questionLabel).add(answer));
        }
        // The button sits at the trailing edge of the answer column, in a row after the last
        // question.
        answerColumn.add(GroupLayout.TRAILING, postResponseButton);
        rows.add(postResponseButton);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().add(labelColumn).add(answerColumn));
        jPanel1Layout.setVerticalGroup(rows);

        getContentPane().add(jPanel1);
        pack();
    }

    private void formWindowClosing(WindowEvent evt) {
        // getClass().toString() gives "class " followed by the full class name, which is the key
        // passed to activateButton.
        this.caller.activateButton(this.getClass().toString());
    }

    /**
     * dispose() does not fire windowClosing, so activateButton is called here as well.
     */
    private void postResponseButtonActionPerformed(ActionEvent evt) {
        // The answers are stored first, then the caller's button is re-enabled, then the frame is
        // disposed; an SQL error inside the store does not stop the later steps.
        storeQuestionnaire();
        this.caller.activateButton(this.getClass().toString());
        this.dispose();
    }

    /**
     * Filled by initComponents; storeQuestionnaire reads their selections and text.
     */
    private JComboBox[] answerChoices;
    private JPanel jPanel1;
    private JButton postResponseButton;
    private JTextField question8TextField;
    private JTextField question9TextField;
}
