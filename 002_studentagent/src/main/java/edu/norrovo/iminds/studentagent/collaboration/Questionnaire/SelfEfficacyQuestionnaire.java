/*
 * Shows a Swing window of nine agree/disagree statements and inserts the chosen answers, one row
 * per submission, into a self-efficacy result table through a JDBC connection supplied by the
 * creator. Each answer is a combo box index from 0 to 4 that is shifted to a stored score from 1
 * to 5. storeRandomQuestionnaireValues can instead write nine random scores without any user
 * input. Both paths end in storeAnswers, which binds the student id from the caller, the classroom
 * and session ids from the session, and then the nine scores. Closing the window, or posting a
 * response that stores without error, calls back the caller's activateButton with this class's
 * name.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each instance is one questionnaire frame, bound for its lifetime to one connection, session,
 * logger and caller. The fields set in the constructors are never reassigned afterwards.
 */
public class SelfEfficacyQuestionnaire extends JFrame {

    /**
     * Stored scores run from 1 to 5, and 1 corresponds to the first combo entry.
     */
    private final int ANSWER_CHOICE_LOWER_BOUND = 1;
    /**
     * Used as the nextInt bound, so a random draw is 0 to 4 before the +1 shift. It equals the
     * number of labels in each combo model.
     */
    private final int ANSWER_CHOICE_UPPER_BOUND = 5;
    /**
     * This is a combo index, not a score: index 0 is "Strongly Disagree", which is stored as 1.
     */
    private final int DEFAULT_ANSWER_CHOICE = 0;
    /**
     * Supplies the student id for each insert and is told through activateButton when this window
     * closes or posts.
     */
    private StudentAgentUI caller;
    // Generates logs of messages received.
    private Logger messageLogger;       
     // Information retrieved from the property file
    private Properties inputProperties;             
    private Component parentComponent;                  
    /**
     * Supplies the classroom and session ids bound to placeholders 2 and 3 of the insert.
     */
    private ClassroomSession mySession;
    /**
     * Shared by both write methods. This class never closes it, so the connection stays owned by
     * whoever passed it in.
     */
    private Connection databaseConnection;
    /** Creates new form SelfEfficacyQuestionnaire */
    public SelfEfficacyQuestionnaire(Connection studentAgentDatabaseConnection,
           Properties inputProperties, Logger inputLogger,
           ClassroomSession mySession,  Component parentComponent,
           StudentAgentUI caller) {
        
        // This constructor builds, centers and shows the frame at once. The second constructor
        // leaves it hidden.
        databaseConnection = studentAgentDatabaseConnection;
        this.mySession = mySession;
        this.caller = caller;
        messageLogger = inputLogger;
        this.inputProperties = inputProperties;
        
        // Must run before the selections below, because it creates the combo boxes they refer to.
        initComponents();
        this.setLocationRelativeTo(parentComponent); // center the packed frame on parentComponent
        // An untouched box therefore posts as score 1.
        question1AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question2AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question3AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question4AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question5AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question6AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question7AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question8AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question9AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        
        // Shown last, so the student sees a frame that is already built, sized and centered.
        setVisible(true);
        
    }

    /** Creates new form SelfEfficacyQuestionnaire */
    public SelfEfficacyQuestionnaire(Connection studentAgentDatabaseConnection,
           Properties inputProperties, Logger inputLogger,
           ClassroomSession mySession,  StudentAgentUI caller) {
        
        // Same setup without a parent to center on and without setVisible. Whoever constructs it
        // must show it, and the frame keeps its default location.
        databaseConnection = studentAgentDatabaseConnection;
        this.mySession = mySession;
        this.caller = caller;
        messageLogger = inputLogger;
        this.inputProperties = inputProperties;
         
        initComponents();
        
        //initialize the answer choice
        question1AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question2AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question3AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question4AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question5AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question6AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question7AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question8AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
        question9AnswerChoice.setSelectedIndex(DEFAULT_ANSWER_CHOICE);
               
    }
    
    /**
     * Runs any SQL string as an update through a plain Statement, which try-with-resources closes.
     * A failure is logged and printed but not rethrown, and nothing is returned, so callers cannot
     * tell whether the statement took effect.
     */
    public void executeDatabaseQuery(String query) {
        try (Statement queryStatement = databaseConnection.createStatement()) {
            queryStatement.executeUpdate(query);
        }// end try block
        catch (SQLException sqlException) {
            messageLogger.error(sqlException.getMessage());
            sqlException.printStackTrace();
        }//end catch block
    }
    
    public void storeRandomQuestionnaireValues(){
        
        // Seeded with the current time in milliseconds, so two calls within the same millisecond
        // draw the same nine answers.
        Random rndm = new Random(System.currentTimeMillis());
        // nextInt(5) yields 0 to 4, and adding 1 gives the stored scale: a draw of 3 stores 4, the
        // "Agree" score.
        int randomQuestion1Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        int randomQuestion2Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        int randomQuestion3Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        int randomQuestion4Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        int randomQuestion5Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        int randomQuestion6Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        int randomQuestion7Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        int randomQuestion8Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        int randomQuestion9Answer = rndm.nextInt(ANSWER_CHOICE_UPPER_BOUND) + 1;
        
        // The boolean from storeAnswers is not passed on, so a failed insert here shows up only in
        // the log.
        storeAnswers(new int[] { randomQuestion1Answer, randomQuestion2Answer,
                randomQuestion3Answer, randomQuestion4Answer,
                randomQuestion5Answer, randomQuestion6Answer,
                randomQuestion7Answer, randomQuestion8Answer,
                randomQuestion9Answer });
        
        
    }
    
    
    /**
     * Adds 1 to each selected index: "Strongly Disagree" at index 0 becomes 1 and "Strongly Agree"
     * at index 4 becomes 5. The array follows question order, which storeAnswers relies on to
     * match each answer to its column.
     */
    private boolean storeQuestionnaireValues(){
        
        
        
        return storeAnswers(new int[] {
                question1AnswerChoice.getSelectedIndex() + 1,
                question2AnswerChoice.getSelectedIndex() + 1,
                question3AnswerChoice.getSelectedIndex() + 1,
                question4AnswerChoice.getSelectedIndex() + 1,
                question5AnswerChoice.getSelectedIndex() + 1,
                question6AnswerChoice.getSelectedIndex() + 1,
                question7AnswerChoice.getSelectedIndex() + 1,
                question8AnswerChoice.getSelectedIndex() + 1,
                question9AnswerChoice.getSelectedIndex() + 1 });
    }
    
    /**
     * Inserts one row per call, with no duplicate check, so each submission adds another row.
     * Expects exactly nine answers in question order. Fewer leaves placeholders unbound and
     * executeUpdate fails; more make setString fail past index 12. Either SQLException is logged
     * and false returned. date_submitted comes from the database's now(), not from the client clock.
     */
    private boolean storeAnswers(int[] answers) {
        // Placeholders 1 to 3 take the student, classroom and session ids. Placeholders 4 to 12
        // take the nine answers in question order.
        String storeQuery = "insert into "
                + "iminds_self_efficacy_questionnaire_result (student_id, "
                + "classroom_id, session_id, date_submitted, question1_answer, "
                + "question2_answer, question3_answer, question4_answer, "
                + " question5_answer, question6_answer, question7_answer, "
                + "question8_answer, question9_answer) values (?, ?, ?, now(), "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?) ";
        try (PreparedStatement queryStatement =
                    databaseConnection.prepareStatement(storeQuery)) {
            // Ids and scores are all bound with setString, so converting them to the column types
            // is left to the driver and database.
            queryStatement.setString(1,
                    String.valueOf(caller.getMyStudent().getId()));
            queryStatement.setString(2,
                    String.valueOf(mySession.getClassroomId()));
            queryStatement.setString(3,
                    String.valueOf(mySession.getSessionId()));
            // answers[i] goes to placeholder 4 + i, so answers[0] fills question1_answer at 4 and
            // answers[8] fills question9_answer at 12.
            for (int i = 0; i < answers.length; i++) {
                queryStatement.setString(4 + i, Integer.toString(answers[i]));
            }
            // Reaching the return means the insert raised no SQLException. The affected-row count
            // it returns is not checked.
            queryStatement.executeUpdate();
            return true;
        }// end try block
        catch (SQLException sqlException) {
            messageLogger.error(sqlException.getMessage());
            sqlException.printStackTrace();
            return false;
        }//end catch block
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every component is created before any layout call, since both GroupLayouts below
        // reference all of them.
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        question1AnswerChoice = new JComboBox<>();
        question2AnswerChoice = new JComboBox<>();
        question3AnswerChoice = new JComboBox<>();
        question4AnswerChoice = new JComboBox<>();
        question5AnswerChoice = new JComboBox<>();
        question6AnswerChoice = new JComboBox<>();
        question7AnswerChoice = new JComboBox<>();
        question8AnswerChoice = new JComboBox<>();
        question9AnswerChoice = new JComboBox<>();
        okButton = new JButton();
        jLabel10 = new JLabel();

        // Closing releases the frame, but the windowClosing listener added next runs first, so the
        // caller's button is re-enabled on that path too.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("I-MINDS Questionnaire");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // White panel with a bold titled border that frames all nine questions and the post
        // button.
        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Self Efficacy Questionnaire", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));

        jLabel1.setText("1. I am experienced in working as a team member");

        jLabel2.setText("2. I like to participate in teams");

        jLabel3.setText("3. I have had positive experience in working in teams in this environment");

        jLabel4.setText("4. I would rather work in a team than on my own");

        jLabel5.setText("5. I am highly motivated to make this team successful");

        jLabel6.setText("6. I expect the team to be very successful in accomplishing the required outcomes");

        jLabel7.setText("7. I expect my personal contribution to be significant in the team's outcomes");

        jLabel8.setText("8. I feel that the contributions of the team members will be equally significant");

        // The text of question 9 continues in jLabel10, which is laid out on its own line below
        // this row.
        jLabel9.setText("9. I am concerned about majority of the points being tied to team ");

        // Every box gets the same five labels in this order. Index order is the score order used
        // when storing, so reordering the labels changes what is stored.
        question1AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question2AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));
        // Only question 2 has a listener, and its handler has an empty body.
        question2AnswerChoice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                question2AnswerChoiceActionPerformed(evt);
            }
        });

        question3AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question4AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question5AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question6AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question7AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question8AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        question9AnswerChoice.setModel(new DefaultComboBoxModel<>(new String[] { "Strongly Disagree", "Disagree", "Neither Agree or Disagree", "Agree", "Strongly Agree" }));

        // This button is the only path that stores the student's own choices.
        okButton.setText("Post Response");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // The continuation line of question 9, indented 10 pixels in the layout so it sits under
        // the question text.
        jLabel10.setText("performance rather than individual performance");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Each label row is padded with a fixed gap so that label width plus gap totals 401, for
        // example 245 + 156 for question 1 and 10 + 237 + 154 for the continuation line. This
        // lines all combo boxes up in one column, after a further 23-pixel gap, at 110 wide each.
        // A 427-pixel gap pushes the button to the right, under that column.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel1, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                                .add(156, 156, 156))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel2, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                                .add(249, 249, 249))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel3, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                                .add(45, 45, 45))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel4, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                                .add(160, 160, 160))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel5, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                                .add(138, 138, 138))
                            .add(jLabel6, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel7, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                                .add(28, 28, 28))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel8, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                                .add(24, 24, 24))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel9, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                                .add(77, 77, 77))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(jLabel10, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                                .add(154, 154, 154)))
                        .add(23, 23, 23)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(question9AnswerChoice, 0, 110, Short.MAX_VALUE)
                            .add(question8AnswerChoice, 0, 110, Short.MAX_VALUE)
                            .add(question7AnswerChoice, 0, 110, Short.MAX_VALUE)
                            .add(question6AnswerChoice, 0, 110, Short.MAX_VALUE)
                            .add(question5AnswerChoice, 0, 110, Short.MAX_VALUE)
                            .add(question4AnswerChoice, 0, 110, Short.MAX_VALUE)
                            .add(question3AnswerChoice, 0, 110, Short.MAX_VALUE)
                            .add(question2AnswerChoice, 0, 110, Short.MAX_VALUE)
                            .add(question1AnswerChoice, 0, 110, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(427, 427, 427)
                        .add(okButton, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows stack top to bottom, and each label sits 8 pixels lower than its combo box. Rows
        // are 16 to 21 pixels apart, and the continuation line and the button follow question 9
        // with related gaps and 11 pixels below.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question1AnswerChoice)))
                .add(19, 19, 19)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question2AnswerChoice)))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question3AnswerChoice)))
                .add(19, 19, 19)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question4AnswerChoice)))
                .add(21, 21, 21)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question5AnswerChoice)))
                .add(16, 16, 16)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question6AnswerChoice)))
                .add(16, 16, 16)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question7AnswerChoice)))
                .add(17, 17, 17)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question8AnswerChoice)))
                .add(19, 19, 19)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(question9AnswerChoice)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(okButton)
                .add(11, 11, 11))
        );

        // The content pane holds only the panel, framed by default container gaps and stretching
        // with the window in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes above. The first constructor centers the
        // frame after this, so centering uses the packed size.
        pack();
    }

    /**
     * Runs when the user closes the window, before disposal. Class.toString gives "class "
     * followed by the fully qualified name, and that string is what the caller receives as the
     * identifier.
     */
    private void formWindowClosing(WindowEvent evt) {
        caller.activateButton(this.getClass().toString());
    }

    /**
     * Stores first, then re-enables the caller's button, then disposes. dispose() does not fire
     * windowClosing, so activateButton has to be called here as well as in formWindowClosing.
     * When the insert fails the student is told and the frame stays open with the answers.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        if (!storeQuestionnaireValues()) {
            JOptionPane.showMessageDialog(this, "Your answers could not be stored. Please try again.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        caller.activateButton(this.getClass().toString());
        dispose();
        
    }

    /**
     * Fires on every selection change of question 2, including the setSelectedIndex call in either
     * constructor. Because the body is empty, the choice is only read when posting.
     */
    private void question2AnswerChoiceActionPerformed(ActionEvent evt) {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }

    // Variables declaration
    private JLabel jLabel1;
    /**
     * Holds the second line of question 9's text. It has no answer box of its own.
     */
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JButton okButton;
    /**
     * Raw JComboBox fields, each holding a five-label model. Only their selected indices are read,
     * when posting.
     */
    private JComboBox question1AnswerChoice;
    private JComboBox question2AnswerChoice;
    private JComboBox question3AnswerChoice;
    private JComboBox question4AnswerChoice;
    private JComboBox question5AnswerChoice;
    private JComboBox question6AnswerChoice;
    private JComboBox question7AnswerChoice;
    private JComboBox question8AnswerChoice;
    private JComboBox question9AnswerChoice;
}
