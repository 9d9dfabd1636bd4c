/*
 * Runs the student side of a networked classroom in one Swing window. The constructor reads
 * studentAgentConfig.txt, starts log4j logging and opens one JDBC connection that every helper
 * object shares. initializeLogin then opens an object-stream socket to the instructor and starts
 * two threads: a Receiver, which handles each incoming Message by its integer tag on the event
 * thread, and a Scaffold. Chat text is stored in the database first, so the row's generated id
 * travels with the message. loggedInStudents, myGroupInfo and the shared connection link the chat,
 * forum, group and collaborative-writing paths, and processLogout finishes its database work
 * before it closes that connection.
 */
package edu.norrovo.iminds.studentagent.main;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.Info.LoginInfo;
import edu.norrovo.iminds.common.Info.SimulationInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.collaboration.coalition.Coalition;
import edu.norrovo.iminds.common.collaboration.writing.CollaborativeWriting;
import edu.norrovo.iminds.common.collaboration.writing.CollaborativeWritingSectionEdition;
import edu.norrovo.iminds.common.collaboration.writing.CollaborativeWritingTopicVote;
import edu.norrovo.iminds.common.collaboration.writing.CollaborativeWritingTopicVoteView;
import edu.norrovo.iminds.common.communication.Message;
import edu.norrovo.iminds.common.communication.MyContainer;
import edu.norrovo.iminds.common.communication.UserMessageTree;
import edu.norrovo.iminds.common.communication.UserMessageTreeModel;
import edu.norrovo.iminds.common.communication.UserTextMessage;
import edu.norrovo.iminds.common.profile.Student;
import edu.norrovo.iminds.common.security.StringEncrypter;
import edu.norrovo.iminds.common.util.StringUtils;
import edu.norrovo.iminds.studentagent.classroom.LoginCommand;
import edu.norrovo.iminds.studentagent.collaboration.Questionnaire.PeerRatingQuestionnaire;
import edu.norrovo.iminds.studentagent.collaboration.Questionnaire.SelfEfficacyQuestionnaire;
import edu.norrovo.iminds.studentagent.collaboration.Questionnaire.TeamBasedEfficacyQuestionnaire;
import edu.norrovo.iminds.studentagent.collaboration.communication.UserMessageForm;
import edu.norrovo.iminds.studentagent.jflowchart.JFlowchartApplication;
import edu.norrovo.iminds.studentagent.question.QuestionAnswerForm;
import edu.norrovo.iminds.studentagent.simulation.Simulation;
import edu.norrovo.iminds.studentagent.util.AboutImindsCommand;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

public class StudentAgentUI extends JFrame {

    private final String STUDENT_AGENT_LOG_FILE_NAME = "/log/studentAgentLog.txt";
    private final String STUDENT_AGENT_PROPERTIES_FILE_NAME = "/config/studentAgentConfig.txt";
    /**
     * Looked up with getResource in setWelcomeMessage, so the leading slash makes this a path from
     * the classpath root, not a file on disk.
     */
    private final String WELCOME_HTML_FILE_NAME = "/docs/welcome/imindsIntro.html";
    /**
     * Loaded by name in the constructor to register the JDBC driver for the jdbc:mysql URL. If the
     * class is absent, the ClassNotFoundException is printed to standard output and the connection
     * is never opened.
     */
    private final String DATABASE_DRIVER_CLASS_NAME = "com.mysql.jdbc.Driver";
    private final double DEFAULT_AVG_SEQ_VALUE = 0.0;
    private final double DEFAULT_AVG_TEQ_VALUE = 0.0;
    private final double DEFAULT_AVG_PRQ_VALUE = 0.0;
    /**
     * Static, so it holds the settings of the last StudentAgentUI built in the process. The
     * constructor fills it from the settings file. It is handed on to the questionnaire forms,
     * LoginCommand, QuestionAnswerForm and Simulation, and initializeLogin reads the database keys
     * from it again for the flowchart application.
     */
    private static java.util.Properties studentAgentProperties;
    /**
     * Gets a file appender and a console appender in the constructor. If the settings file cannot
     * be read, the logger is still obtained, but no appenders are added to it here.
     */
    private Logger studentAgentLogger;
    private LinkedList outgoingMessageList;
    private Connection studentAgentDatabaseConnection;
    /**
     * Maps each logged-in student's login id (String key) to that student's id (Integer value).
     * addStudentToClassroom and updateLoggedInStudents add entries, and
     * removeStudentFromClassroomSession removes them. The receiver combo box lists its keys,
     * Receiver.getStudentLoginId searches its values, and Simulation receives this same table
     * object.
     */
    private Hashtable loggedInStudents;
    /**
     * Maps a message id (Integer) to the Message behind each row shown in receivedMessagesTable.
     * processMessageReply reads a row's Id column and looks up the sender here.
     */
    private Hashtable incomingStudentMessageHashtable;
    /**
     * Null until initializeLogin runs. Most methods below read its id or login id, so they need
     * login to have happened first.
     */
    private Student myStudent;
    private String teacherAgentIpAddress;
    private int teacherAgentPort;
    /**
     * One calendar reused by storeStudentConversation and Receiver.displayIncomingMessage. Each
     * sets it to the current time before reading the hour, minute, second and AM/PM fields.
     */
    private GregorianCalendar studentAgentCalender;
    private ClassroomSession studentClassroomSession;
    /**
     * Set true when initializeLogin starts, and back to false if the socket cannot be opened or on
     * logout.
     */
    private boolean loginInfoOk;
    /**
     * True only once initializeLogin has got through every step up to storing the LOGIN event.
     * Window closing, the Exit item and the forum tree listener test it before logging out or
     * opening a message form.
     */
    private boolean loggedIn;
    /**
     * Plain text of the encrypted password from the settings file, kept so initializeLogin can
     * pass it to JFlowchartApplication.
     */
    private String databaseUserPassword;
    /**
     * The instructor connection opened by initializeLogin. sendMessage, the Receiver constructor
     * and the flowchart application all write through the same output stream, and only the
     * Receiver thread reads the input stream.
     */
    private Socket studentAgentSocket;
    private ObjectOutputStream studentAgentObjectOutputStream;
    private ObjectInputStream studentAgentObjectInputStream;
    /**
     * Both threads are created and started in initializeLogin; processLogout stops them through
     * their flags.
     */
    private Receiver messageReceiver;
    private Scaffold studentScaffold;
    /**
     * Each of these three flags is true while the matching questionnaire form has been opened and
     * not yet reported back through activateButton. The display methods open a form only while its
     * flag is false.
     */
    private boolean seqEnabled;
    private boolean prqEnabled;
    private boolean teqEnabled;
    /**
     * Created in initializeLogin with the shared output stream. Receiver forwards token and
     * flowchart-event messages to it, so it must exist before the Receiver thread starts.
     */
    private JFlowchartApplication flowchart;
    /**
     * Set when the flowchart window is opened, either by the button or by the first tag 500 event.
     * Until then, Receiver does not pass flowchart events on.
     */
    private boolean jFlowchartOpen;
    /**
     * Holds the last Simulation started by simulateStudentBehavior; stopSimulation stops only this
     * one.
     */
    Simulation studentSimulationThread;
    /**
     * Starts as a fresh GroupInfo and is replaced whenever a tag 630 message reaches
     * updateGroupInfo. Group ids used in queries, forum loading and collaborative writing are read
     * from whichever object is current at the time.
     */
    private GroupInfo myGroupInfo;
    /**
     * Parallel arrays filled together in initializeLogin. The combo box model is built from the
     * title array, so the combo box's selected index is also the index of that section's id in
     * collaborativeWritingSectionIdArray.
     */
    private String[] collaborativeWritingSectionTitleArray;
    private Integer[] collaborativeWritingSectionIdArray;
    /**
     * Section id recorded by processCollaborativeWritingSectionEditionLoad. The Submit handler
     * stores the edition under this id, so it is the section last loaded, not necessarily the one
     * now shown in the combo box.
     */
    private int collaborativeWritingSectionSelectionId;
    /**
     * The group's word total, fetched in updateGroupInfo and after each successful submit. The key
     * handler adds the word count of the edition being typed to it for the Total Words Used label.
     */
    private int collaborativeWritingTopicWordCount;
    /**
     * Mirrors the enabled state set by setCollaborativeWritingActionButtonInterfaceStatus. The
     * five mouse-click handlers check this flag before doing anything.
     */
    private boolean collaborativeWritingEditionActionRadioButtonEnabled = false;
    /**
     * Background for the new-edition pane after Accept or Reject, when the student cannot type in
     * it. The other color marks the pane as editable.
     */
    private Color uneditableTextPaneColor = new java.awt.Color(112, 128, 144);
    private Color editableTextPaneColor = new java.awt.Color(250, 250, 250);
    /**
     * Section id held by the current lock, reported back by
     * unlockCollaborativeWritingSectionEdition.
     */
    private int collaborativeWritingLockedSectionId;
    /**
     * Time in milliseconds when the current lock was taken. 0 means no lock is held, and
     * unlockCollaborativeWritingSectionEdition does nothing in that case.
     */
    private long collaborativeWritingSectionEditionStartTime = 0;
    /**
     * Flat list of every forum message in the tree, root included. getMessageTreeGraph uses it to
     * skip duplicate ids and find parents, and getUserMessageFromId searches it.
     */
    private ArrayList<UserTextMessage> userTextMessageArrayList;
    /**
     * -1 until a forum node is selected, then the id of that node.
     */
    private int selectedMessageId = -1;
    /**
     * Rebuilt by initializeForum. addNewMessage reaches its model, so the tree must have been
     * built first.
     */
    private UserMessageTree userTextMessageTree;
    /**
     * Assigned as the last step of the constructor's try block, so it is set only when the
     * settings, logging and database connection all succeeded. Scaffold uses it as the parent of
     * its reminder dialog, and the forum listener passes it to UserMessageForm.
     */
    private StudentAgentUI ownReference;
    private JMenuItem aboutMenuItem;
    private JRadioButton allStudentMessageRadioButton;
    private JLabel assignedDateLabel;
    private JPanel chatPanel;
    private JButton clearMessageButton;
    private JRadioButton codeMessageRadioButton1;
    private JPanel collaborationPanel;
    private JButton collaborativeWritingAcceptanceHistoryButton;
    private JRadioButton collaborativeWritingEditionAcceptRadioButton;
    private javax.swing.ButtonGroup collaborativeWritingEditionActionButtonGroup;
    private JRadioButton collaborativeWritingEditionExtendRadioButton;
    private JRadioButton collaborativeWritingEditionProposeRadioButton;
    private JRadioButton collaborativeWritingEditionRejectRadioButton;
    private JRadioButton collaborativeWritingEditionReviseRadioButton;
    private JPanel collaborativeWritingLatestEditionPanel;
    private JScrollPane collaborativeWritingLatestEditionScrollPane;
    private JTextPane collaborativeWritingLatestEditionTextPane;
    private JPanel collaborativeWritingPanel;
    private JTextPane collaborativeWritingSectionCurrentEditionTextPane;
    private JPanel collaborativeWritingSectionEditionActionPanel;
    private JButton collaborativeWritingSectionEditionSubmitButton;
    private JTextPane collaborativeWritingSectionNewEditionTextPane;
    private JLabel collaborativeWritingSectionNewEditionWordCount;
    private JComboBox collaborativeWritingSectionTitleComboBox;
    private JButton collaborativeWritingShowLatestEditionButton;
    private JTabbedPane collaborativeWritingTabbedPane;
    private JButton collaborativeWritingTopicAcceptLatestEditionButton;
    private JLabel collaborativeWritingTopicDateDescriptorLabel1;
    private JLabel collaborativeWritingTopicDateDescriptorLabel2;
    private JPanel collaborativeWritingTopicEditionPanel;
    private JTextField collaborativeWritingTopicViewAssignmentDateTextField;
    private JScrollPane collaborativeWritingTopicViewDescriptionScrollPane;
    private JTextPane collaborativeWritingTopicViewDescriptionTextPane;
    private JTextField collaborativeWritingTopicViewDueDateTextField;
    private JPanel collaborativeWritingTopicViewPanel;
    private JScrollPane collaborativeWritingTopicViewSectionsScrollPane;
    private JTextPane collaborativeWritingTopicViewSectionsTextPane;
    private JButton collaborativeWritingTopicViewShowEditionHistoryButton;
    private JButton collaborativeWritingTopicViewShowLatestEditionButton;
    private JLabel collaborativeWritingTopicWordLimit;
    private JLabel collaborativeWritingTopicWordLimitUsed;
    private JTextField collaborativeWritingViewTopicTitleTextField;
    private JTextField collaborativeWritingViewTopicWordLimit;
    private JLabel currentEditionLabel;
    private JLabel dueDateLabel;
    private JMenuItem exitMenuItem;
    private JPanel forumPanel;
    private JScrollPane forumScrollPane;
    private JRadioButton generalMessageRadioButton1;
    private JTable groupMemberTable;
    private JMenu helpMenu;
    private JPanel imindsDescriptionPanel;
    private JScrollPane imindsDescriptionScrollPane;
    private JLabel imindsLabel;
    private JLabel imindsLogoLabel;
    private JRadioButton instructorMessageRadioButton;
    private JTabbedPane interactionTabbedPane;
    private JButton jFlowchartButton;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane5;
    private JScrollPane loggedInStudentsScrollPane;
    private JTable loggedInStudentsTable;
    private JMenuItem loginMenuItem;
    private JMenu mainMenu;
    private JMenuBar menuBar;
    private JPanel messageEntryPanel;
    private JComboBox messageReceiverChoiceComboBox;
    private ButtonGroup messageReceiverSelectionButtonGroup;
    private JSplitPane messageSplitPane;
    private ButtonGroup messageTypeSelectionButtonGroup;
    private JPanel messageTypeSelectionPanel;
    private JRadioButton myGroupMessageRadioButton;
    private JLabel mySqlLabel;
    private JLabel netbeansLabel;
    private JLabel newEditionLabel;
    private JLabel numberOfWordsLabel;
    private JRadioButton oneStudentMessageRadioButton;
    private JTextPane outgoingMessageTextPane;
    private JScrollPane ownGroupScrollPane;
    private JButton peerRatingQuestionnaireButton;
    private JScrollPane receivedMessageScrollPane;
    private JTable receivedMessagesTable;
    private JPanel receiverSelectionPanel;
    private JLabel sectionSelectionLabel;
    private JLabel sectionsLabel;
    private JButton selfEfficacyQuestionnaireButton;
    private JButton sendMessageButton;
    private JScrollPane sendMessageScrollPane;
    private JTabbedPane studentGroupTabbedPane;
    private JTabbedPane synchronousMessageTabbedPane;
    private JButton teamBasedEfficacyQuestionnaireButton;
    private JPanel toolPanel;
    private JSplitPane toolsSplitPane;
    private JTabbedPane toolsTabbedPane;
    private JSplitPane topSplitPane;
    private JLabel topicDescriptionLabel;
    private JLabel topicTitleLabel;
    private JLabel topicWordLimitLabel;
    private JLabel totalWordsUsedLabel;
    private JScrollPane userTextMessageTreeScrollPane;
    private JEditorPane welcomeEditorPane;
    private JButton whiteboardButton;
    private JLabel wordLimitLabel;

    /**
     * Does the settings, logging and database setup inside one try block. Any failure there is
     * logged or printed and skips the remaining setup steps, but the window is still built below.
     * The Login item is disabled when no connection was made, so it cannot be chosen without one.
     */
    public StudentAgentUI() {

        try {

            this.outgoingMessageList = new LinkedList();
            this.loggedInStudents = new Hashtable();
            this.incomingStudentMessageHashtable = new Hashtable();
            this.userTextMessageArrayList = new ArrayList<UserTextMessage>();
            this.loginInfoOk = false;
            this.jFlowchartOpen = false;
            this.myGroupInfo = new GroupInfo();

            // Set to now here, though every reader resets it to the current time before use.
            studentAgentCalender = new GregorianCalendar();
            studentAgentCalender.setTimeInMillis(System.currentTimeMillis());

            // Taken first, so that the catch blocks below can log a missing settings file.
            this.studentAgentLogger = Logger.getLogger(StudentAgentUI.class);

            studentAgentProperties = new java.util.Properties();
            // Opened by a relative name, so the file is looked for in the process's working
            // directory. A missing file throws FileNotFoundException, which is caught below; every
            // later step in this block is then skipped and the connection stays null.
            FileInputStream studentAgentPropertiesFileInputStream =
                    new java.io.FileInputStream(new java.io.File("studentAgentConfig.txt"));

            studentAgentProperties.load(studentAgentPropertiesFileInputStream);
            studentAgentPropertiesFileInputStream.close();

            //Build Log File
            String studentAgentLoggerPattern = this.studentAgentProperties.getProperty("log4jPattern");

            PatternLayout logLayout = new PatternLayout(studentAgentLoggerPattern);

            // FileOutputStream without an append flag truncates any existing log file, so each
            // start begins a fresh log. The file name comes from the logFileName key.
            FileOutputStream logOutput = new FileOutputStream(this.studentAgentProperties.getProperty("logFileName"));

            WriterAppender loggerWriterAppender = new WriterAppender(logLayout, logOutput);
            ConsoleAppender loggerConsoleAppender = new ConsoleAppender(logLayout);

            // Both appenders go on this class's logger, so each record reaches the file and the
            // console. DEBUG lets the table listener's debug lines through.
            this.studentAgentLogger.addAppender(loggerWriterAppender);
            this.studentAgentLogger.addAppender(loggerConsoleAppender);
            this.studentAgentLogger.setLevel(Level.DEBUG);


            Class.forName(this.DATABASE_DRIVER_CLASS_NAME);

            // The settings file holds the password encrypted. StringEncrypter turns it back into
            // plain text, which is kept in databaseUserPassword.
            String encryptedDatabaseUserPassword = this.studentAgentProperties.getProperty("databaseUserPassword");
            StringEncrypter enc = new StringEncrypter(this.studentAgentLogger);

            this.databaseUserPassword = enc.decryptString(encryptedDatabaseUserPassword);

            String studentAgentDatabaseConnectionURL = new String(
                    "jdbc:mysql://" + this.studentAgentProperties.getProperty("databaseIP") + "/" +
                    this.studentAgentProperties.getProperty("databaseName") +
                    "?user=" + this.studentAgentProperties.getProperty("databaseUserName") +
                    "&password=" + this.databaseUserPassword);

            // This one connection serves every query in this class for the whole run and is handed
            // to each helper object. It is closed only by processLogout.
            this.studentAgentDatabaseConnection = DriverManager.getConnection(studentAgentDatabaseConnectionURL);

            this.ownReference = this;

        } // End of the Large try block
        catch (SecurityException ex) {
            // Each handler logs the problem and lets the constructor go on, so the window is still
            // created when setup fails.
            this.studentAgentLogger.error("Security Exception: " + ex.getMessage());
            ex.printStackTrace();

        } catch (java.io.FileNotFoundException ex) {

            this.studentAgentLogger.error("File Not Found Exception: " + ex.getMessage());
            ex.printStackTrace();

        } catch (java.io.IOException ex) {
            this.studentAgentLogger.error("IO Exception: " + ex.getMessage());
            ex.printStackTrace();

        } catch (SQLException ex) {
            this.studentAgentLogger.error("SQL Exception: " + ex.getMessage());
            ex.printStackTrace();

        } catch (ClassNotFoundException ex) {
            System.out.println("Class Not Found Exception: " + ex.getMessage());
            ex.printStackTrace();

        }

        // Runs after the try block whatever happened in it, so the components exist even when the
        // settings or database failed. Every later line here uses them.
        this.initComponents();
        // Needs receivedMessagesTable, which initComponents creates.
        this.initializeReceivedMessageTable();
        // A null argument centers the window on the screen. This comes after pack() inside
        // initComponents, so the final size is already known.
        this.setLocationRelativeTo(null);
        // Chat, the questionnaire buttons and the Help menu stay off until initializeLogin turns
        // them on.
        this.setUserInterfaceStatus(false);

        // JFlowchart is enabled by initializeLogin once the flowchart object exists. Whiteboard
        // stays off.
        this.jFlowchartButton.setEnabled(false);
        this.whiteboardButton.setEnabled(false);
        // All collaborative-writing controls start disabled. updateGroupInfo and
        // processCollaborativeWritingSectionEditionLoad turn parts of them on.
        this.setCollaborativeWritingSectionEditionInterfaceStatus(false);
        this.setCollaborativeWritingViewInterfaceStatus(false);
        this.setCollaborativeWritingActionButtonInterfaceStatus(false);
        this.collaborativeWritingTopicAcceptLatestEditionButton.setEnabled(false);
        this.setWelcomeMessage();
        this.loggedIn = false;
        this.seqEnabled = false;
        this.prqEnabled = false;
        this.teqEnabled = false;

        // Without settings or a database connection nothing can be stored: say so and keep Login off.
        if (this.studentAgentDatabaseConnection == null) {
            this.loginMenuItem.setEnabled(false);
            JOptionPane.showMessageDialog(null, "The database could not be reached. Check studentAgentConfig.txt and the database server.",
                    "Database Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Toggles three things: the Submit button, whether the new-edition pane accepts typing, and
     * the Show Latest Edition button on the edit tab. That same button is also switched by
     * setCollaborativeWritingViewInterfaceStatus, so whichever call runs later decides its state.
     */
    private void setCollaborativeWritingSectionEditionInterfaceStatus(boolean status) {
        this.collaborativeWritingSectionEditionSubmitButton.setEnabled(status);
        this.collaborativeWritingSectionNewEditionTextPane.setEditable(status);
        this.collaborativeWritingTopicViewShowLatestEditionButton.setEnabled(status);
    }

    /**
     * Clears all five action buttons. A button inside a ButtonGroup cannot be turned off by
     * setSelected(false), so each one is taken out of the group, deselected and put back. Without
     * that, the last chosen action would stay selected.
     */
    private void resetCollaborativeWritingEditionActionRadioButtonStatus() {
        this.collaborativeWritingEditionActionButtonGroup.remove(this.collaborativeWritingEditionAcceptRadioButton);
        this.collaborativeWritingEditionActionButtonGroup.remove(this.collaborativeWritingEditionExtendRadioButton);
        this.collaborativeWritingEditionActionButtonGroup.remove(this.collaborativeWritingEditionProposeRadioButton);
        this.collaborativeWritingEditionActionButtonGroup.remove(this.collaborativeWritingEditionRejectRadioButton);
        this.collaborativeWritingEditionActionButtonGroup.remove(this.collaborativeWritingEditionReviseRadioButton);

        this.collaborativeWritingEditionAcceptRadioButton.setSelected(false);
        this.collaborativeWritingEditionExtendRadioButton.setSelected(false);
        this.collaborativeWritingEditionProposeRadioButton.setSelected(false);
        this.collaborativeWritingEditionRejectRadioButton.setSelected(false);
        this.collaborativeWritingEditionReviseRadioButton.setSelected(false);

        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionAcceptRadioButton);
        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionExtendRadioButton);
        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionProposeRadioButton);
        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionRejectRadioButton);
        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionReviseRadioButton);
    }

    /**
     * Sets the action buttons and collaborativeWritingEditionActionRadioButtonEnabled together, so
     * the click handlers' check matches what the student sees.
     */
    private void setCollaborativeWritingActionButtonInterfaceStatus(boolean status) {
        this.collaborativeWritingEditionAcceptRadioButton.setEnabled(status);
        this.collaborativeWritingEditionExtendRadioButton.setEnabled(status);
        this.collaborativeWritingEditionProposeRadioButton.setEnabled(status);
        this.collaborativeWritingEditionReviseRadioButton.setEnabled(status);
        this.collaborativeWritingEditionRejectRadioButton.setEnabled(status);
        this.collaborativeWritingEditionActionRadioButtonEnabled = status;
    }

    /**
     * Controls the history, latest-edition and "Who Accepted?" buttons. updateGroupInfo enables
     * them once a group is known, and logout disables them.
     */
    private void setCollaborativeWritingViewInterfaceStatus(boolean status) {
        this.collaborativeWritingTopicViewShowEditionHistoryButton.setEnabled(status);
        this.collaborativeWritingTopicViewShowLatestEditionButton.setEnabled(status);
        this.collaborativeWritingAcceptanceHistoryButton.setEnabled(status);
    }

    /**
     * Switches every control that needs a logged-in student: message entry, Send and Clear, the
     * receiver combo box, the three questionnaire buttons and the Help menu.
     */
    private void setUserInterfaceStatus(boolean status) {
        this.outgoingMessageTextPane.setEditable(status);
        this.sendMessageButton.setEnabled(status);
        this.clearMessageButton.setEnabled(status);
        this.helpMenu.setEnabled(status);
        this.messageReceiverChoiceComboBox.setEnabled(status);
        this.selfEfficacyQuestionnaireButton.setEnabled(status);
        this.peerRatingQuestionnaireButton.setEnabled(status);
        this.teamBasedEfficacyQuestionnaireButton.setEnabled(status);
    }

    /**
     * Loads the welcome HTML from the classpath into the editor pane. A missing resource or a read
     * failure is only logged and leaves the pane empty.
     */
    public void setWelcomeMessage() {
        java.net.URL helpURL = this.getClass().getResource(this.WELCOME_HTML_FILE_NAME);

        if (helpURL != null) {
            try {
                this.welcomeEditorPane.setPage(helpURL);

            } catch (IOException e) {
                this.studentAgentLogger.error("Attempted to read a bad URL: " + helpURL);

            }
        } else {
            this.studentAgentLogger.error("Couldn't find file for Welcome Page");

        }
    }

    /**
     * Appends to the current title instead of replacing it. With the title "I-MINDS Student Agent"
     * and login s01, the result is "I-MINDS Student Agent - s01"; a second call would add another
     * " - " part.
     */
    public void resetTitle(String newTitle) {
        this.setTitle(this.getTitle() + " - " + newTitle);
    }

    /**
     * Runs one INSERT, UPDATE or DELETE statement and returns nothing. Errors are logged and
     * swallowed, so callers cannot tell whether it worked. It needs the connection opened by the
     * constructor; once processLogout has closed it, the call only logs an error.
     */
    public void executeDatabaseQuery(String query) {
        try {
            if (!this.studentAgentDatabaseConnection.isClosed()) {

                Statement queryStatement = this.studentAgentDatabaseConnection.createStatement();
                queryStatement.executeUpdate(query);
                queryStatement.close();
            } else {
                this.studentAgentLogger.error("Tried to access database after closing the connection");
            }
        } catch (SQLException sqlException) {
            this.studentAgentLogger.error(sqlException.getMessage());
            sqlException.printStackTrace();

        }
    }

    /**
     * True when an entry in userTextMessageArrayList has the same id, found by a linear scan.
     */
    private boolean userTextMessageIsLoaded(UserTextMessage msg) {
        boolean rValue = false;

        for (UserTextMessage loadedMessage : this.userTextMessageArrayList) {
            if (msg.getId() == loadedMessage.getId()) {
                rValue = true;
                break;
            }
        }
        return rValue;
    }

    private UserTextMessage getUserTextMessage(ResultSet rs, int messageId) {
        UserTextMessage message = null;

        try {

            rs.first();
            while (rs.next()) {
                if (rs.getInt("id") != messageId) {
                    continue;
                }
                message = new UserTextMessage(messageId, rs.getString("content"));
                break;
            }

        } catch (SQLException ex) {
            this.studentAgentLogger.error(ex.getMessage());
            ex.printStackTrace();

        }

        return message;
    }

    /**
     * Builds the forum tree for the current classroom and group and returns its root, a message
     * with id 0. Rows are read in id order. Each new row is linked under the root when parent_id
     * is 0, and otherwise under the already loaded message with that id. Example: rows (5, parent
     * 0), (7, parent 5) and (9, parent 3) with no row 3 give root → 5 → 7, while 9 is listed but
     * attached nowhere. Needs a session from login, and expects the list to be cleared first, as
     * initializeForum does.
     */
    public UserTextMessage getMessageTreeGraph() {
        int rootMessageId = 0;
        UserTextMessage rootMessage = new UserTextMessage(rootMessageId, "Forum Messages");

        // The root is listed first so lookups by id can find it; a row with id 0 would therefore
        // count as already loaded.
        this.userTextMessageArrayList.add(rootMessage);

        // try-with-resources closes the Statement at the end, which also closes the ResultSet it
        // produced.
        try (Statement stmt = this.studentAgentDatabaseConnection.createStatement()) {

            String query = "SELECT * FROM iminds_student_message WHERE " +
                    " classroom_id = '" + this.studentClassroomSession.getClassroomId() + "'" +
                    " AND group_id = '" + this.myGroupInfo.getGroupId() + "' " +
                    " ORDER BY id ";

            ResultSet rs = stmt.executeQuery(query);

            // Rows come ordered by id, so a parent with a smaller id than its reply is already in
            // the list when the reply needs it.
            while (rs.next()) {

                UserTextMessage currentMessage = new UserTextMessage(
                        rs.getInt("id"),
                        rs.getString("content"),
                        rs.getInt("sender_id"),
                        rs.getString("sender_login_id"),
                        rs.getInt("group_id"),
                        rs.getInt("classroom_id"));

                // A row whose id is already listed is skipped: it is neither added again nor
                // linked a second time.
                if (!this.userTextMessageIsLoaded(currentMessage)) {
                    this.userTextMessageArrayList.add(currentMessage);

                    int parentMessageId = rs.getInt("parent_id");

                    if (parentMessageId == rootMessageId) {
                        UserTextMessage.linkFamily(rootMessage, currentMessage);
                    } else {
                        // When the parent is not in the list, getUserMessageFromId returns null
                        // and the row is left unlinked.
                        UserTextMessage parentMessage = getUserMessageFromId(parentMessageId);
                        if (parentMessage != null) {

                            UserTextMessage.linkFamily(parentMessage, currentMessage);

                        }
                    }
                } else {
                    System.out.println("@@@@@@@@@@@@@@@@@Message is loaded: " + currentMessage.getContent());

                }
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            this.studentAgentLogger.error(ex.getMessage());
        }

        return rootMessage;
    }

    /**
     * Adds childMessage under the listed message with parentMessageId through the tree model, so
     * the shown tree updates; nothing happens when the parent is not listed. The child is not put
     * into userTextMessageArrayList here, so getUserMessageFromId finds it only after
     * initializeForum rebuilds the list. Requires userTextMessageTree built by initializeForum.
     */
    public void addNewMessage(int parentMessageId, UserTextMessage childMessage) {
        UserTextMessage parentMessage = getUserMessageFromId(parentMessageId);
        if (parentMessage != null) {
            ((UserMessageTreeModel) this.userTextMessageTree.getModel()).addChildNode(parentMessage, childMessage);

        }
    }

    /**
     * Returns the first listed message with this id, or null.
     */
    public UserTextMessage getUserMessageFromId(int id) {
        for (UserTextMessage msg : this.userTextMessageArrayList) {
            if (msg.getId() == id) {
                return msg;

            }
        }
        return null;
    }

    public void showUserMessageForm(int parentMessageId) {
    }

    /**
     * Makes a click on a row of the received-messages table open the answer form for that row. The
     * table allows only one selected row at a time.
     */
    private void initializeReceivedMessageTable() {

        this.receivedMessagesTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        this.receivedMessagesTable.setRowSelectionAllowed(true);

        ListSelectionModel rowSM = this.receivedMessagesTable.getSelectionModel();
        rowSM.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    StudentAgentUI.this.studentAgentLogger.debug("No rows are selected.");
                } else {
                    // With single selection, the minimum index is the one selected row.
                    int selectedRow = lsm.getMinSelectionIndex();
                    StudentAgentUI.this.studentAgentLogger.debug("Row " + selectedRow + " is now selected.");
                    // Clearing the selection lets a second click on the same row count as a new
                    // change. The clearing itself fires another event, which finds the selection
                    // empty and only logs.
                    lsm.removeSelectionInterval(selectedRow, selectedRow);
                    displayQuestionAnswerForm(selectedRow);

                }
            }
        });
    }

    /**
     * Opens a QuestionAnswerForm for the question in column 4 (Content) of the given row. The row
     * number is passed along so processMessageReply can find the message again. Rows are inserted
     * at index 0, so a message's row number rises by one with each later arrival.
     */
    private synchronized void displayQuestionAnswerForm(int messageRowNumber) {
        String questionAsked = (String) ((javax.swing.table.DefaultTableModel) this.receivedMessagesTable.getModel()).getValueAt(messageRowNumber, 4);
        new QuestionAnswerForm(questionAsked, messageRowNumber, this.studentAgentDatabaseConnection, this.studentAgentProperties, this.studentAgentLogger, this,
                this);

    }

    /**
     * Writes one Message to the instructor and flushes so it leaves the buffer at once; an
     * IOException is only logged. Needs the output stream opened in initializeLogin.
     */
    public void sendMessage(Message outgoingMessage) {

        try {
            this.studentAgentObjectOutputStream.writeObject(outgoingMessage);
            this.studentAgentObjectOutputStream.flush();
        } catch (IOException ex) {
            this.studentAgentLogger.error(ex.getMessage());
        }
    }

    /**
     * Sends the text in the message pane to the receiver chosen by the radio buttons, clearing the
     * pane before sending. Except for instructor messages, the text is first stored by
     * storeStudentConversation so the generated row id can go into the Message. If storing fails,
     * that id is -1 and the message is still sent.
     */
    private void sendChatMessage() {
        String messageText = this.outgoingMessageTextPane.getText();
        this.outgoingMessageTextPane.setText("");
        Message outgoingMessage = null;

        // All Students: stored and sent with receiver value 220, which loadStudentMessages shows
        // as "All Students". Tag 360 is the one Receiver.displayIncomingMessage labels the same
        // way.
        if (this.allStudentMessageRadioButton.isSelected() == true) {
            int messageId = storeStudentConversation(this.myStudent.getId(), 220, messageText);
            outgoingMessage =
                    new Message(messageId, this.myStudent.getId(), 220, messageText, 360);


        } else if (this.oneStudentMessageRadioButton.isSelected() == true) {
            // The combo box holds login ids, which loggedInStudents turns into a student id. Its
            // first model holds only the prompt item "Select", which is no key there, so choosing
            // it, or having nothing selected, takes the branch below.
            Object receiver = this.messageReceiverChoiceComboBox.getSelectedItem();
            Integer receiverId = receiver == null ? null : (Integer) this.loggedInStudents.get(receiver);
            if (receiverId == null) {
                // No student to send to: the text stays for another choice of receiver.
                this.outgoingMessageTextPane.setText(messageText);
                JOptionPane.showMessageDialog(this, "Please choose a logged-in student to send the message to.", "No Receiver", JOptionPane.ERROR_MESSAGE);
                return;
            }
            int messageId = storeStudentConversation(this.myStudent.getId(), receiverId, messageText);
            outgoingMessage =
                    new Message(messageId, this.myStudent.getId(), receiverId.intValue(), messageText, 350);


        } else if (this.instructorMessageRadioButton.isSelected() == true) {
            // Instructor messages are not stored by this class and use the Message constructor
            // without an id.
            outgoingMessage = new Message(this.myStudent.getId(), 240, messageText, 340);

        } else if (this.myGroupMessageRadioButton.isSelected() == true) {
            // Stored with the group id as receiver_id, which is how loadStudentMessages finds
            // group messages later. The Message itself carries receiver 270 and tag 365.
            int messageId = storeStudentConversation(this.myStudent.getId(), this.myGroupInfo.getGroupId(), messageText);
            outgoingMessage = new Message(messageId, this.myStudent.getId(), 270, messageText,
                    365);
        }
        sendMessage(outgoingMessage);
    }

    public int storeStudentConversation(int senderId, int receiverId, String messageText) {
        int messageId = -1;
        try {
            String time = "n/a";

            // Example: at 14:05:09, HOUR gives 2, MINUTE 5 and SECOND 9, and AM_PM is PM, so time
            // becomes "2:5:9 pm". The parts are not zero-padded, and HOUR gives 0 for the hour
            // that starts at noon.
            this.studentAgentCalender.setTimeInMillis(System.currentTimeMillis());
            Integer messageArrivalHour = new Integer(this.studentAgentCalender.get(GregorianCalendar.HOUR));
            Integer messageArrivalMinute = new Integer(this.studentAgentCalender.get(GregorianCalendar.MINUTE));
            Integer messageArrivalSecond = new Integer(this.studentAgentCalender.get(GregorianCalendar.SECOND));

            if (this.studentAgentCalender.get(GregorianCalendar.AM_PM) == GregorianCalendar.AM) {
                time = messageArrivalHour.toString() + ":" +
                        messageArrivalMinute.toString() + ":" +
                        messageArrivalSecond.toString() + " am";

            } else {
                time = messageArrivalHour.toString() + ":" +
                        messageArrivalMinute.toString() + ":" +
                        messageArrivalSecond.toString() + " pm";

            }


            String query = "INSERT INTO iminds_student_conversation " +
                    " (sender_id, receiver_id, content, created_at, arrival_time, classroom_id, session_id)" +
                    " VALUES ('" + senderId + "',  '" + receiverId + "', '" +
                    StringUtils.addSlashes(messageText) + "', now(), '" + time + "', '" + this.studentClassroomSession.getClassroomId() +
                    "', '" + this.studentClassroomSession.getSessionId() + "' ) ";


            Statement queryStatement = this.studentAgentDatabaseConnection.createStatement();
            // RETURN_GENERATED_KEYS asks the driver to make the auto-increment id readable through
            // getGeneratedKeys below.
            queryStatement.executeUpdate(query, Statement.RETURN_GENERATED_KEYS);

            ResultSet keyResultSet = queryStatement.getGeneratedKeys();
            // An insert yields at most one key; without one, messageId stays -1.
            if (keyResultSet.next()) {
                messageId = keyResultSet.getInt(1);

            }

            keyResultSet.close();
            queryStatement.close();

        } catch (SQLException sqlException) {
            this.studentAgentLogger.error(sqlException.getMessage());
            sqlException.printStackTrace();

        }
        return messageId;
    }

    /**
     * Refills receivedMessagesTable and incomingStudentMessageHashtable from the database. It
     * selects every conversation in this classroom addressed to this student, to 220 or to the
     * group id, joining iminds_student twice on the sender to read the sender's login id. Rows
     * come oldest first and each goes in at index 0, so the newest ends on top: messages stored as
     * A and then B show B in row 0 and A in row 1.
     */
    private void loadStudentMessages() {
        // Empties the table first, so a reload after a group change does not keep rows from the
        // old group.
        while (((javax.swing.table.DefaultTableModel) this.receivedMessagesTable.getModel()).getRowCount() > 0) {
            ((javax.swing.table.DefaultTableModel) this.receivedMessagesTable.getModel()).removeRow(0);
        }

        try {
            Statement queryStatement = this.studentAgentDatabaseConnection.createStatement();

            String query =
                    " SELECT sc.id, sc.sender_id, sc.receiver_id, sc.content,  sc.arrival_time, sc.created_at, sc.session_id, st.login_id, ss.login_id AS sender_login_id " +
                    " FROM iminds_student_conversation AS sc, " +
                    " iminds_student AS st, iminds_student AS ss " +
                    " WHERE sc.classroom_id='" + this.studentClassroomSession.getClassroomId() + "'" +
                    " AND ( sc.receiver_id='" +
                    this.myStudent.getId() + "' OR sc.receiver_id='" +
                    220 + "'  OR sc.receiver_id='" +
                    this.myGroupInfo.getGroupId() + "' ) AND sc.sender_id=st.id " +
                    " AND ss.id=sc.sender_id" +
                    " ORDER BY sc.created_at  ";


            ResultSet messageResultSet = queryStatement.executeQuery(query);

            while (messageResultSet.next()) {

                String content = messageResultSet.getString("content");
                int messageId = messageResultSet.getInt("id");
                int senderId = messageResultSet.getInt("sender_id");

                Integer id = new Integer(messageId);

                String time = messageResultSet.getString("arrival_time");
                String date = messageResultSet.getString("created_at");
                // created_at is read as text and split at whitespace. Only the date part before
                // the first space is kept; it is converted by StringUtils.convertDateFromDbFormat
                // and shown with '/' instead of '-'.
                String[] dateArray = date.split("\\s");
                String displayDate = StringUtils.convertDateFromDbFormat(dateArray[0]).replace('-', '/');



                content = messageResultSet.getString("content");
                String to = null;
                int receiver = messageResultSet.getInt("receiver_id");

                // Every shown row gets a Message under its id with tag 301, so processMessageReply
                // can find the sender of any row. A later row with the same id replaces the
                // earlier one.
                this.incomingStudentMessageHashtable.put(id, new Message(messageId, senderId, receiver, content, 301));

                // The "To" column: 220 shows "All Students", this student's id shows the student's
                // own login id, and any other receiver shows "Group".
                if (receiver == 220) {
                    to = "All Students";
                } else if (receiver == this.myStudent.getId()) {
                    to = this.myStudent.getLoginId();
                } else {
                    to = "Group";
                }

                String from = messageResultSet.getString("sender_login_id");
                // The order must match the table's columns Id, Date, Time, From, Content, To.
                // processMessageReply reads column 0 as an Integer, and displayQuestionAnswerForm
                // reads column 4.
                Object[] tableDataObject = new Object[]{id, displayDate, time, from, content, to};
                ((javax.swing.table.DefaultTableModel) this.receivedMessagesTable.getModel()).insertRow(0, tableDataObject);

            }

            messageResultSet.close();
            queryStatement.close();

        } catch (SQLException sqlException) {
            this.studentAgentLogger.error(sqlException.getMessage());
            sqlException.printStackTrace();

        }

    }

    /**
     * Answers the message in the given row. The row's Id column finds the stored Message; the
     * reply is stored with that message's sender as receiver and sent to them as tag 350, the same
     * tag as a one-student chat. Every row shown by loadStudentMessages or displayIncomingMessage
     * has an entry in incomingStudentMessageHashtable, which this lookup relies on.
     */
    public void processMessageReply(int messageRowNumber, String answerText, int questionAnswerStatus) {

        int messageId = (Integer) ((javax.swing.table.DefaultTableModel) this.receivedMessagesTable.getModel()).getValueAt(messageRowNumber, 0);
        Message storedMessage = (Message) this.incomingStudentMessageHashtable.get(new Integer(messageId));

        int replyMessageId = storeStudentConversation(this.myStudent.getId(), storedMessage.getSenderId(), answerText);
        Message outgoingMessage = new Message(replyMessageId, this.myStudent.getId(), storedMessage.getSenderId(), answerText, 350);

        sendMessage(outgoingMessage);

    }

    /**
     * Acts out one simulated action named by the SimulationInfo in the message. The questionnaire
     * types create the form, store random answers and dispose of it at once; the peer rating type
     * does this once for each group member other than this student. The student-to-student message
     * type starts a Simulation thread with the spec's interval and the live loggedInStudents
     * table. Any other type does nothing.
     */
    private void simulateStudentBehavior(Message incomingMessage) {

        SimulationInfo simulationSpec = ((SimulationInfo) incomingMessage.getContent());

        if (simulationSpec.getSimulationType() == SimulationInfo.SEQ_SUBMISSION_SIMULATION) {
            SelfEfficacyQuestionnaire seq = new SelfEfficacyQuestionnaire(this.studentAgentDatabaseConnection, this.studentAgentProperties, this.studentAgentLogger, this.studentClassroomSession, this);
            seq.storeRandomQuestionnaireValues();
            seq.dispose();

        } else if (simulationSpec.getSimulationType() == SimulationInfo.TEQ_SUBMISSION_SIMULATION) {
            TeamBasedEfficacyQuestionnaire teq = new TeamBasedEfficacyQuestionnaire(this.studentAgentDatabaseConnection, this.studentAgentProperties, this.studentAgentLogger, this.studentClassroomSession, this);
            teq.storeRandomQuestionnaireValues();
            teq.dispose();

        } else if (simulationSpec.getSimulationType() == SimulationInfo.PRQ_SUBMISSION_SIMULATION) {
            // Reads getGroupMemberLoginInfo, while the button path in
            // displayPeerRatingQuestionnaireForm reads getPersistentGroupMemberLoginInfo.
            for (LoginInfo groupMemberLoginInfo : this.myGroupInfo.getGroupMemberLoginInfo()) {
                if (this.myStudent.getId() == groupMemberLoginInfo.getStudentId()) {
                    continue;
                }
                PeerRatingQuestionnaire prq = new PeerRatingQuestionnaire(groupMemberLoginInfo.getStudentId(), groupMemberLoginInfo.getLoginId(),
                        this.studentAgentDatabaseConnection, this.studentAgentProperties, this.studentAgentLogger, this.studentClassroomSession, this);
                prq.storeRandomQuestionnaireValues();
                prq.dispose();

            }
        } else if (simulationSpec.getSimulationType() == SimulationInfo.STUDENT_TO_STUDENT_MESSAGE_SIMULATION) {
            // Replaces any earlier reference, so stopSimulation can reach only the newest thread.
            this.studentSimulationThread =
                    new Simulation(this.studentAgentDatabaseConnection,
                    this.studentAgentProperties,
                    this.studentAgentLogger,
                    this,
                    this.studentClassroomSession,
                    simulationSpec.getSimulationActionInterval(),
                    this.loggedInStudents,
                    simulationSpec);

            this.studentSimulationThread.start();

        }

    }

    /**
     * Clears the open-form flag for the questionnaire whose Class.toString() is given, compared
     * without regard to case. Example: "class
     * edu.norrovo.iminds.studentagent.collaboration.Questionnaire.SelfEfficacyQuestionnaire"
     * clears seqEnabled, so the matching display method can open a new form. Any other string
     * changes nothing.
     */
    public void activateButton(String buttonClass) {

        if (buttonClass.equalsIgnoreCase(SelfEfficacyQuestionnaire.class.toString())) {
            this.seqEnabled = false;

        } else if (buttonClass.equalsIgnoreCase(TeamBasedEfficacyQuestionnaire.class.toString())) {
            this.teqEnabled = false;

        } else if (buttonClass.equalsIgnoreCase(PeerRatingQuestionnaire.class.toString())) {
            this.prqEnabled = false;

        }
    }

    /**
     * The flag is set before the form is created. A second request while the form is open, whether
     * from the button, the reminder or tag 750, then does nothing until activateButton clears the
     * flag.
     */
    public void displaySelfEfficacyForm() {
        if (this.seqEnabled == false) {

            this.seqEnabled = true;
            new SelfEfficacyQuestionnaire(this.studentAgentDatabaseConnection, this.studentAgentProperties, this.studentAgentLogger,
                    this.studentClassroomSession, this, this);
        }
    }

    /**
     * Same guard as displaySelfEfficacyForm; this form also receives the current group id.
     */
    public void displayTeamBasedEfficacyForm() {
        if (this.teqEnabled == false) {
            this.teqEnabled = true;
            new TeamBasedEfficacyQuestionnaire(this.studentAgentDatabaseConnection, this.studentAgentProperties, this.studentAgentLogger,
                    this.studentClassroomSession,
                    this.myGroupInfo.getGroupId(), this, this);
        }
    }

    /**
     * Opens one peer rating form for each persistent group member other than this student, so a
     * group of three gives two forms. The flag is set inside the loop: if the student is the only
     * member, no form opens and the flag stays false.
     */
    public void displayPeerRatingQuestionnaireForm() {
        if (this.prqEnabled == false) {
            for (LoginInfo groupMemberLogin : this.myGroupInfo.getPersistentGroupMemberLoginInfo()) {

                String peerStudentLoginId = groupMemberLogin.getLoginId();
                int peerStudentId = groupMemberLogin.getStudentId();
                if (this.myStudent.getId() == peerStudentId) {
                    continue;
                }
                this.prqEnabled = true;
                new PeerRatingQuestionnaire(peerStudentId, peerStudentLoginId, this.studentAgentDatabaseConnection, this.studentAgentProperties,
                        this.studentAgentLogger, this.studentClassroomSession, this, this);
            }
        }
    }

    /**
     * Each call builds a new Coalition for this student over the shared connection. The server
     * triggers it with tag 761, and postBid with tag 760, whose message carries the group to bid
     * on.
     */
    private void postCompetence() {

        Coalition co = new Coalition(this.studentAgentDatabaseConnection, this.studentAgentLogger, this.studentClassroomSession, this.myStudent.getId());
        co.postCompetence();

    }

    private void postBid(GroupInfo currentGroupInfo) {

        Coalition co = new Coalition(this.studentAgentDatabaseConnection, this.studentAgentLogger, this.studentClassroomSession, this.myStudent.getId());
        co.postBid(currentGroupInfo);

    }

    /**
     * Records one classroom event, such as "LOGIN" or "LOGOUT", for this student and session. It
     * goes through executeDatabaseQuery, so a failure is only logged.
     */
    private void storeClassroomEvent(String eventDescription) {


        String query =
                " INSERT INTO iminds_classroom_event (student_id,  classroom_id, session_id, event)" +
                " VALUES ('" + this.myStudent.getId() + "', '" + this.studentClassroomSession.getClassroomId() +
                "', '" + this.studentClassroomSession.getSessionId() + "', '" + eventDescription + "' ) ";

        this.executeDatabaseQuery(query);
    }

    /**
     * Logs the student out. Both database steps, releasing the held section lock and storing the
     * LOGOUT event, come before the connection is closed at the end. In between, the instructor
     * gets tag 320 with the login id, the Login item is enabled again and every
     * collaborative-writing control is switched off. The threads are told to stop just before the
     * close.
     */
    private void processLogout() {

        this.unlockCollaborativeWritingSectionEdition();
        this.loginInfoOk = false;
        this.setUserInterfaceStatus(false);
        Message outgoingMessage = new Message(this.myStudent.getId(), 240, this.myStudent.getLoginId(), 320);
        this.sendMessage(outgoingMessage);
        this.loginMenuItem.setEnabled(true);
        this.storeClassroomEvent("LOGOUT");
        this.loggedIn = false;
        this.setUserInterfaceStatus(false);
        this.setCollaborativeWritingActionButtonInterfaceStatus(false);
        this.setCollaborativeWritingSectionEditionInterfaceStatus(false);
        this.setCollaborativeWritingViewInterfaceStatus(false);
        this.collaborativeWritingShowLatestEditionButton.setEnabled(false);
        this.collaborativeWritingTopicAcceptLatestEditionButton.setEnabled(false);

        try {

            // The threads stop through flags. Scaffold ends after its current sleep, and Receiver
            // only after its blocking read returns a message or fails.
            if (this.messageReceiver != null) {
                this.messageReceiver.stopReceiver();
            }
            if (this.studentScaffold != null) {
                this.studentScaffold.stopScaffold();
            }

            // Only the constructor opens this connection, so after this line executeDatabaseQuery
            // only logs an error until a new StudentAgentUI is created.
            this.studentAgentDatabaseConnection.close();


        } catch (SQLException ex) {
            this.studentAgentLogger.error(ex.getMessage());
            ex.printStackTrace();

        }
    }

    /**
     * Rebuilds the forum from the database. The list is cleared first because getMessageTreeGraph
     * adds a new root and skips ids already listed. A fresh tree and listener then replace the old
     * tree in the scroll pane.
     */
    public void initializeForum() {

        this.userTextMessageArrayList.clear();
        this.userTextMessageTree = new UserMessageTree(this.getMessageTreeGraph());
        this.userTextMessageTree.addTreeSelectionListener(new UserMessageTreeSelectionListener());
        this.userTextMessageTreeScrollPane.setViewportView(this.userTextMessageTree);


    }

    /**
     * Sends an empty tag 1000 message with id 0. Receiver rebuilds the forum on tag 1000 unless
     * the sender id is this student's own, so the sender's own tree is not reloaded by its
     * broadcast.
     */
    public void sendForumUpdateMessage() {
        Message outgoingMessage = new Message(0, this.myStudent.getId(), 270,
                "", 1000);
        this.sendMessage(outgoingMessage);

    }

    /**
     * Rebuilds the group table from the persistent member list. A member shows "Logged In" when
     * their id is among loggedInStudents' values or is this student's own id, and "Not Logged In"
     * otherwise. Example: members s01 (self), s02 (in the map) and s03 (absent) give Logged In,
     * Logged In, Not Logged In.
     */
    private void updateGroupMemberLoginStatus() {
        Vector<LoginInfo> groupMemberLoginInfo = this.myGroupInfo.getPersistentGroupMemberLoginInfo();


        while (((javax.swing.table.DefaultTableModel) this.groupMemberTable.getModel()).getRowCount() > 0) {
            ((javax.swing.table.DefaultTableModel) this.groupMemberTable.getModel()).removeRow(0);
        }

        for (LoginInfo studentLoginInfo : groupMemberLoginInfo) {

            Object[] tableData = new Object[2];

            // Hashtable.contains tests the values, here the student ids, not the login-id keys.
            // This student is checked separately because the student's own login need not be in
            // the map.
            if (this.loggedInStudents.contains(studentLoginInfo.getStudentId()) ||
                    this.myStudent.getId() == studentLoginInfo.getStudentId()) {

                tableData[0] = studentLoginInfo.getLoginId();
                tableData[1] = "Logged In";
            } else {
                tableData[0] = studentLoginInfo.getLoginId();
                tableData[1] = "Not Logged In";

            }

            ((javax.swing.table.DefaultTableModel) this.groupMemberTable.getModel()).addRow(tableData);


        }

    }

    /**
     * Switches to a new group and refreshes what depends on it: the member table, the topic's word
     * limit and this group's word count, the view buttons, and the forum. The forum query filters
     * by group id, so it must run after the replacement.
     */
    private void updateGroupInfo(GroupInfo inputGroupInfo) {
        this.myGroupInfo = inputGroupInfo;

        this.updateGroupMemberLoginStatus();

        CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);
        cw.loadLatestTopicDetails();


        this.collaborativeWritingTopicWordLimit.setText(Integer.toString(cw.getWordLimit()));
        this.collaborativeWritingTopicWordCount = cw.getWordCount(this.myGroupInfo.getGroupId());
        this.collaborativeWritingTopicWordLimitUsed.setText(Integer.toString(this.collaborativeWritingTopicWordCount));
        cw.setGroupId(this.myGroupInfo.getGroupId());
        this.setCollaborativeWritingViewInterfaceStatus(true);

        this.initializeForum();

    }

    /**
     * Adds one student announced by tag 310 to the classroom table and to loggedInStudents, then
     * refreshes the receiver list. It does not check whether the login is already listed.
     */
    private synchronized void addStudentToClassroom(int studentId, String studentLoginName) {
        Object[] tableData = new Object[1];
        tableData[0] = studentLoginName;

        ((javax.swing.table.DefaultTableModel) this.loggedInStudentsTable.getModel()).addRow(tableData);
        this.loggedInStudents.put(studentLoginName, studentId);
        this.updateMessageReceiverChoiceComboBox();
    }

    /**
     * Adds each login from the list that is not yet a key in loggedInStudents, as both a table row
     * and a map entry; it never removes anyone. The receiver list and the group table are
     * refreshed afterwards.
     */
    private synchronized void updateLoggedInStudents(Vector<LoginInfo> loggedInStudentVector) {

        for (LoginInfo studentLoginInfo : loggedInStudentVector) {
            if (!this.loggedInStudents.containsKey(studentLoginInfo.getLoginId())) {
                Object[] tableData = new Object[1];
                tableData[0] = studentLoginInfo.getLoginId();

                ((javax.swing.table.DefaultTableModel) this.loggedInStudentsTable.getModel()).addRow(tableData);
                this.loggedInStudents.put(studentLoginInfo.getLoginId(), studentLoginInfo.getStudentId());

            }
        }

        this.updateMessageReceiverChoiceComboBox();
        this.updateGroupMemberLoginStatus();
    }

    /**
     * Replaces the receiver combo box model with all logged-in logins except this student's own.
     * The order follows Hashtable enumeration, and both the earlier selection and the "Select"
     * prompt item are dropped.
     */
    public void updateMessageReceiverChoiceComboBox() {
        ArrayList classroomList = new ArrayList();

        // Keys are login ids.
        Enumeration studentEnumerator = this.loggedInStudents.keys();
        while (studentEnumerator.hasMoreElements()) {
            String loginName = (String) studentEnumerator.nextElement();
            if (loginName.compareTo(this.myStudent.getLoginId()) != 0) {
                classroomList.add(loginName);

            }
        }

        this.messageReceiverChoiceComboBox.setModel(new DefaultComboBoxModel(classroomList.toArray()));
    }

    /**
     * Removes the student from loggedInStudents and removes the first table row with the same
     * login, then refreshes the receiver list. The group table is not refreshed here.
     */
    private synchronized void removeStudentFromClassroomSession(int studentId, String studentLoginName) {

        this.loggedInStudents.remove(studentLoginName);

        DefaultTableModel loggedInStudentsTableModel = (DefaultTableModel) this.loggedInStudentsTable.getModel();

        int currentRowCount = loggedInStudentsTableModel.getRowCount();
        // The loop bound is taken before any removal; the break after the first match keeps the
        // loop from reading past the shrunken table.
        for (int i = 0; i < currentRowCount; i++) {
            if (studentLoginName.equals((String) loggedInStudentsTableModel.getValueAt(i, 0))) {
                loggedInStudentsTableModel.removeRow(i);
                break;
            }
        }
        this.updateMessageReceiverChoiceComboBox();
    }

    /**
     * Needs simulateStudentBehavior to have started a Simulation; the reference is null before
     * that.
     */
    private void stopSimulation() {
        this.studentSimulationThread.stopSimulation();

    }

    /**
     * Connects this window to the instructor for the given student and session. The steps run in
     * order: socket and streams, flowchart, the Receiver (which sends the login message) and
     * Scaffold threads, UI unlock, message load, the LOGIN event, then the latest writing topic.
     * An UnknownHostException or IOException stops the rest and leaves loginInfoOk and loggedIn
     * false.
     */
    public void initializeLogin(Student initializedStudent, ClassroomSession initializedClassroomSession) {
        this.loginInfoOk = true;
        this.myStudent = initializedStudent;
        this.studentClassroomSession = initializedClassroomSession;

        try {


            // The host and port come from the session, not from the settings file.
            this.studentAgentSocket = new java.net.Socket(this.studentClassroomSession.getInstructorIp(), this.studentClassroomSession.getInstructorPort());
            // The output stream is made before the input stream. The ObjectInputStream constructor
            // blocks until it reads the peer's stream header, and creating the output first sends
            // this side's header, so the peer's own input-stream constructor can return.
            this.studentAgentObjectOutputStream = new java.io.ObjectOutputStream(this.studentAgentSocket.getOutputStream());
            this.studentAgentObjectInputStream = new java.io.ObjectInputStream(this.studentAgentSocket.getInputStream());
            // The flowchart gets the shared output stream and the database settings. It must exist
            // before Receiver forwards flowchart messages to it.
            this.flowchart = new JFlowchartApplication(this.myStudent.getLoginId(), this.myStudent.getId(), this.studentAgentDatabaseConnection, this.studentAgentObjectOutputStream, false,
                    studentAgentProperties.getProperty("databaseIP"), studentAgentProperties.getProperty("databaseName"), studentAgentProperties.getProperty("databaseUserName"), this.databaseUserPassword);
            this.jFlowchartButton.setEnabled(true);

            // The login message is written by this constructor before start() begins reading
            // replies.
            this.messageReceiver = new Receiver();
            this.messageReceiver.start();

            this.studentScaffold = new Scaffold();
            this.studentScaffold.start();

            this.resetTitle(this.myStudent.getLoginId());
            this.setUserInterfaceStatus(true);
            // Needs myStudent and studentClassroomSession, both set at the top of this method.
            this.loadStudentMessages();

            this.loginMenuItem.setEnabled(false);

            this.storeClassroomEvent("LOGIN");

            this.loggedIn = true;

            CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);
            cw.loadLatestTopicDetails();

            this.collaborativeWritingTopicWordLimit.setText(Integer.toString(cw.getWordLimit()));
            // Uses the group that is current at this moment; updateGroupInfo recounts when a tag
            // 630 message replaces it.
            this.collaborativeWritingTopicWordLimitUsed.setText(Integer.toString(cw.getWordCount(this.myGroupInfo.getGroupId())));

            this.collaborativeWritingTopicViewAssignmentDateTextField.setText(cw.getAssignmentDate());
            this.collaborativeWritingTopicViewDescriptionTextPane.setText(cw.getDescription());
            this.collaborativeWritingTopicViewDueDateTextField.setText(cw.getDueDate());
            this.collaborativeWritingViewTopicTitleTextField.setText(cw.getTitle());
            this.collaborativeWritingViewTopicWordLimit.setText(Integer.toString(cw.getWordLimit()));
            StringBuffer sectionTitleBuffer = new StringBuffer();

            // Joins the section titles with commas: ["Intro", "Body"] builds "Intro,Body,", which
            // the step below cuts to "Intro,Body". With no sections, the buffer stays empty.
            for (String sectionTitle : cw.getSectionTitleArray()) {
                sectionTitleBuffer.append(sectionTitle + ",");
            }

            // drop the trailing comma
            if (sectionTitleBuffer.length() > 0) {
                sectionTitleBuffer.replace(sectionTitleBuffer.length() - 1,
                        sectionTitleBuffer.length(),
                        "");
            }
            this.collaborativeWritingTopicViewSectionsTextPane.setText(sectionTitleBuffer.toString());
            // Kept for processCollaborativeWritingSectionEditionLoad and the click handlers, which
            // index the id array by the combo box's selected index.
            this.collaborativeWritingSectionTitleArray = cw.getSectionTitleArray();
            this.collaborativeWritingSectionIdArray = cw.getSectionIdArray();
            // The combo box is built from the same title array kept in the field, which preserves
            // the index-to-section-id mapping between the two arrays.
            this.collaborativeWritingSectionTitleComboBox.setModel(new DefaultComboBoxModel(this.collaborativeWritingSectionTitleArray));

        } catch (java.net.UnknownHostException ex) {
            this.studentAgentLogger.error(ex.getMessage());
            this.loginInfoOk = false;

        } catch (java.io.IOException ex) {
            this.studentAgentLogger.error(ex.getMessage());
            this.loginInfoOk = false;
        }
    }


    /**
     * Sets the look and feel before any component is created, so the whole window uses it; if it
     * is refused, the default look is kept. The window is then built on the event thread through
     * invokeLater.
     */
    public static void main(String args[]) {
        try {
            javax.swing.UIManager.setLookAndFeel(new PlasticXPLookAndFeel());

        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
            System.out.println("Error:" + ex.getMessage());
        }

        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new StudentAgentUI().setVisible(true);
            }
        });

    }

    public Student getMyStudent() {
        return this.myStudent;
    }

    public void setMyStudent(Student myStudent) {
        this.myStudent = myStudent;

    }

    /**
     * Reports the end of this student's edit of the locked section, with the time the lock was
     * held in seconds, then marks no lock as held. Example: a lock taken 90500 ms ago reports
     * 90.5. A second call does nothing, because the start time is then 0.
     */
    private void unlockCollaborativeWritingSectionEdition() {
        if (this.collaborativeWritingSectionEditionStartTime > 0) {
            double timeTaken = ((double) (System.currentTimeMillis() - this.collaborativeWritingSectionEditionStartTime)) / 1000;
            CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);
            cw.unlockSectionEdition(this.myStudent.getId(),
                    this.myGroupInfo.getGroupId(),
                    this.studentClassroomSession.getClassroomId(),
                    this.collaborativeWritingLockedSectionId,
                    timeTaken);
            this.collaborativeWritingSectionEditionStartTime = 0;
        }

    }

    /**
     * Takes the edit lock on a section for the given action and returns whether it did. If this
     * student is already the current editor, the earlier timing is reported and the lock taken
     * again. If another member holds it, the student is asked and only Yes takes it. If the
     * section is free, it is taken. Each success records the section id and start time for
     * unlockCollaborativeWritingSectionEdition.
     */
    private boolean lockCollaborativeWritingSectionForEdition(int sectionId, int action) {
        boolean rValue = true;

        CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);

        if (cw.isCurrentEditor(this.myStudent.getId(), this.myGroupInfo.getGroupId(), sectionId) == true) {
            this.unlockCollaborativeWritingSectionEdition();
            cw.lockSectionForEdition(this.myStudent.getId(),
                    this.myStudent.getLoginId(),
                    this.myGroupInfo.getGroupId(),
                    sectionId,
                    action);
            this.collaborativeWritingSectionEditionStartTime = System.currentTimeMillis();
            this.collaborativeWritingLockedSectionId = sectionId;
            rValue = true;

        } else if (cw.sectionIsLocked(this.myGroupInfo.getGroupId(), sectionId) == true) {
            // A modal dialog; it returns only after the student answers or closes it.
            int userSelection = JOptionPane.showConfirmDialog(StudentAgentUI.this,
                    "Another member of your group is editing this section.  \nDo You Want to Continue?",
                    "Collaborative Writing Overwrite Warning",
                    JOptionPane.YES_NO_OPTION);

            if (userSelection == JOptionPane.YES_OPTION) {
                cw.lockSectionForEdition(this.myStudent.getId(),
                        this.myStudent.getLoginId(),
                        this.myGroupInfo.getGroupId(),
                        sectionId,
                        action);
                this.collaborativeWritingSectionEditionStartTime = System.currentTimeMillis();
                this.collaborativeWritingLockedSectionId = sectionId;

            } else {
                // No, or the warning closed without an answer.
                rValue = false;
            }
        } else {
            cw.lockSectionForEdition(this.myStudent.getId(),
                    this.myStudent.getLoginId(),
                    this.myGroupInfo.getGroupId(),
                    sectionId,
                    action);
            this.collaborativeWritingSectionEditionStartTime = System.currentTimeMillis();
            this.collaborativeWritingLockedSectionId = sectionId;
            rValue = true;

        }
        return rValue;
    }

    /**
     * Loads the selected section's latest edition for this group into the read-only
     * current-edition pane. It also refreshes the Total Words Used label, records the section id
     * used by Submit, and clears and enables the action buttons. It needs a selected section: with
     * an empty combo box, getSelectedIndex returns -1, which is not a valid array index.
     */
    public void processCollaborativeWritingSectionEditionLoad() {

        CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);

        this.collaborativeWritingSectionCurrentEditionTextPane.setText(cw.getLatestSectionEdition(
                this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()],
                this.myGroupInfo.getGroupId()));

        this.collaborativeWritingSectionCurrentEditionTextPane.setEditable(false);
        // The topic is reloaded so getWordCount reflects the latest stored editions;
        // collaborativeWritingTopicWordCount itself is not changed here.
        cw.loadLatestTopicDetails();
        this.collaborativeWritingTopicWordLimitUsed.setText(Integer.toString(cw.getWordCount(this.myGroupInfo.getGroupId())));
        this.collaborativeWritingSectionSelectionId = this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()];

        this.resetCollaborativeWritingEditionActionRadioButtonStatus();
        this.setCollaborativeWritingActionButtonInterfaceStatus(true);
    }

    /**
     * @class Scaffold extends Thread
     */
    class Scaffold extends Thread {

        /**
         * Seconds between loop turns; 3 gives a 3000 ms sleep.
         */
        public final int timeOut = 3;
        /**
         * Loop flag cleared by stopScaffold. As a field, it is separate from Thread's isAlive()
         * method.
         */
        private boolean isAlive = true;
        /**
         * Makes the reminder check run only on the first turn of the loop.
         */
        private boolean userPromptedForSelfEfficacyQuestionnaire = false;

        public void stopScaffold() {
            this.isAlive = false;
        }

        public Scaffold() {
        }

        /**
         * Looks for any self-efficacy result from this student in this classroom. With none, it
         * shows a warning and opens the form through displaySelfEfficacyForm, whose flag prevents
         * a second copy. This runs on the Scaffold thread, and the modal dialog blocks that thread
         * until it is closed.
         */
        private void checkStudentSelfEfficacyQuestionnaire() {
            try {
                String query = "SELECT * FROM iminds_self_efficacy_questionnaire_result " +
                        " WHERE student_id='" +
                        StudentAgentUI.this.myStudent.getId() + "' " +
                        " AND classroom_id = '" +
                        StudentAgentUI.this.studentClassroomSession.getClassroomId() + "' ";

                Statement stmt = StudentAgentUI.this.studentAgentDatabaseConnection.createStatement();
                ResultSet rs = stmt.executeQuery(query);

                // No row at all means nothing has been submitted yet.
                if (!rs.next()) {
                    JOptionPane.showMessageDialog(StudentAgentUI.this.ownReference, "Please Submit Self Efficacy Questionnaire",
                            "Self EfficacyQuestionnaire Reminder", JOptionPane.WARNING_MESSAGE);
                    StudentAgentUI.this.displaySelfEfficacyForm();
                }
                rs.close();
                stmt.close();

            } catch (SQLException ex) {
                StudentAgentUI.this.studentAgentLogger.error(ex.getMessage());
                ex.printStackTrace();

            }
        }

        /**
         * After the one-time check, each turn only sleeps, so the thread idles until stopScaffold
         * clears the flag. An interrupt is logged and the loop goes on.
         */
        @Override
        public void run() {
            while (this.isAlive) {
                try {
                    if (!this.userPromptedForSelfEfficacyQuestionnaire) {
                        this.checkStudentSelfEfficacyQuestionnaire();
                        this.userPromptedForSelfEfficacyQuestionnaire = true;
                    }
                    // sleep is static, so this pauses the Scaffold thread itself.
                    this.sleep(this.timeOut * 1000);

                } catch (InterruptedException ex) {
                    StudentAgentUI.this.studentAgentLogger.error(ex.getMessage());
                    ex.printStackTrace();

                }
            }
        }
    }

    /**
     * @class Receiver extends Thread
     */
    class Receiver extends Thread {

        /**
         * Cleared by stopReceiver or by a broken connection.
         */
        boolean isAlive = true;
        boolean isLogin = false;

        /**
         * Runs on the thread that creates it, inside initializeLogin. It sends the login message
         * (tag 310), carrying the student id and login id, to receiver 240 before any reading
         * starts. A write failure is logged and the object is still built.
         */
        public Receiver() {
            try {
                Message loginMessage = new Message(StudentAgentUI.this.myStudent.getId(),
                        240,
                        StudentAgentUI.this.myStudent.getLoginId(),
                        310);

                StudentAgentUI.this.studentAgentObjectOutputStream.writeObject(loginMessage);
                StudentAgentUI.this.studentAgentObjectOutputStream.flush();

            } catch (IOException ex) {
                StudentAgentUI.this.studentAgentLogger.error(ex.getMessage());
                ex.printStackTrace();

            }

        }

        /**
         * The flag is read only between messages, so a thread blocked in readObject keeps waiting
         * until a message arrives or the stream fails.
         */
        public void stopReceiver() {
            this.isAlive = false;
        }

        /**
         * Finds the login id whose map value equals studentId by scanning all entries. Returns ""
         * when the student is no longer in loggedInStudents. Integer.valueOf(...).equals compares
         * by value, not identity.
         */
        private synchronized String getStudentLoginId(int studentId) {
            String loginId = "";
            Enumeration studentEnumerator = StudentAgentUI.this.loggedInStudents.keys();
            while (studentEnumerator.hasMoreElements()) {
                String currentKey = (String) studentEnumerator.nextElement();
                if (Integer.valueOf(studentId).equals(StudentAgentUI.this.loggedInStudents.get(currentKey))) {
                    loginId = currentKey;
                    break;
                }
            }
            return loginId;

        }

        /**
         * Shows one live chat message at the top of receivedMessagesTable and stores it for
         * replies. Time and date come from this computer's clock at arrival: the time in the same
         * unpadded 12-hour form as storeStudentConversation, the date as MM/dd/yyyy. From and To
         * are chosen by tag, and a tag not listed keeps "n/a" in both. The content must be a
         * String.
         */
        private synchronized void displayIncomingMessage(Message incomingMessage) {
            StudentAgentUI.this.incomingStudentMessageHashtable.put(new Integer(incomingMessage.getId()), incomingMessage);

            int currentRow = StudentAgentUI.this.receivedMessagesTable.getModel().getRowCount() + 1;

            StudentAgentUI.this.studentAgentCalender.setTimeInMillis(System.currentTimeMillis());


            Integer id = new Integer(incomingMessage.getId());

            Integer messageArrivalHour = new Integer(StudentAgentUI.this.studentAgentCalender.get(GregorianCalendar.HOUR));
            Integer messageArrivalMinute = new Integer(StudentAgentUI.this.studentAgentCalender.get(GregorianCalendar.MINUTE));
            Integer messageArrivalSecond = new Integer(StudentAgentUI.this.studentAgentCalender.get(GregorianCalendar.SECOND));

            String time = "n/a";

            if (StudentAgentUI.this.studentAgentCalender.get(GregorianCalendar.AM_PM) == GregorianCalendar.AM) {
                time = messageArrivalHour.toString() + ":" +
                        messageArrivalMinute.toString() + ":" +
                        messageArrivalSecond.toString() + " am";
            } else {
                time = messageArrivalHour.toString() + ":" +
                        messageArrivalMinute.toString() + ":" +
                        messageArrivalSecond.toString() + " pm";

            }

            String content = (String) incomingMessage.getContent();


            String to = "n/a";
            String from = "n/a";
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            String date = sdf.format(new Date());

            if (incomingMessage.getTag() == 360) //All Students
            {
                to = "All Students";
                // A sender who has logged out, or is not yet in the map, shows an empty From.
                from = this.getStudentLoginId(incomingMessage.getSenderId());
            } else if (incomingMessage.getTag() == 350) //One Student
            {
                to = this.getStudentLoginId(incomingMessage.getReceiverId());
                from = this.getStudentLoginId(incomingMessage.getSenderId());

            } else if (incomingMessage.getTag() == 381) {
                from = "Instructor";
                to = "ALL Students";
            } else if (incomingMessage.getTag() == 380) {
                to = StudentAgentUI.this.myStudent.getLoginId();
                from = "Instructor";
            } else if (incomingMessage.getTag() == 365) {
                to = "Group";
                from = this.getStudentLoginId(incomingMessage.getSenderId());
            }

            // Same column order as the rows built by loadStudentMessages.
            Object[] tableDataObject = new Object[]{id, date, time, from, content, to};

            ((javax.swing.table.DefaultTableModel) StudentAgentUI.this.receivedMessagesTable.getModel()).insertRow(0, tableDataObject);

        }

        /**
         * Reads messages until the flag is cleared or the connection breaks. invokeAndWait makes
         * this thread wait until each handler is done, so messages are handled one at a time in
         * the order they arrive.
         */
        public void run() {

            while (this.isAlive) {
                try {

                    // Blocks until the instructor sends the next object.
                    Message incomingMessage = (Message) StudentAgentUI.this.studentAgentObjectInputStream.readObject();
                    if (incomingMessage == null) {
                        continue;
                    }
                    // Handled on the event thread, since the handlers change Swing components.
                    SwingUtilities.invokeAndWait(() -> {
                        // Tags 330 and 370 are received and ignored.
                        if (incomingMessage.getTag() == 330) //Do Nothing
                        {
                        } else if (incomingMessage.getTag() == 321) {

                            // The full list of logged-in students; updateLoggedInStudents adds
                            // only the logins not yet known.
                            Vector<LoginInfo> messageContent = (Vector<LoginInfo>) incomingMessage.getContent();

                            StudentAgentUI.this.updateLoggedInStudents(messageContent);

                        } else if (incomingMessage.getTag() == 310) {

                            LoginInfo loggedInUserInfo = (LoginInfo) incomingMessage.getContent();

                            // A tag 310 message without LoginInfo is ignored.
                            if (loggedInUserInfo != null) {

                                StudentAgentUI.this.addStudentToClassroom(loggedInUserInfo.getStudentId(), loggedInUserInfo.getLoginId());

                            }
                        } else if (incomingMessage.getTag() == 320) {
                            String userLoginId = (String) incomingMessage.getContent();

                            // The content is the login id of the student who left.
                            StudentAgentUI.this.removeStudentFromClassroomSession(incomingMessage.getSenderId(), userLoginId);

                        } else if (incomingMessage.getTag() == 370) {

                        } else if (incomingMessage.getTag() == 630) {
                            // The group is replaced first, so the message reload that follows
                            // filters by the new group id.
                            StudentAgentUI.this.updateGroupInfo((GroupInfo) incomingMessage.getContent());
                            StudentAgentUI.this.loadStudentMessages();

                        } else if (incomingMessage.getTag() == 760) {
                            StudentAgentUI.this.postBid((GroupInfo) incomingMessage.getContent());

                        } else if (incomingMessage.getTag() == 761) {
                            StudentAgentUI.this.postCompetence();

                        } else if (incomingMessage.getTag() == 750) {
                            // Questionnaire requests from the instructor go through the same
                            // open-form guards as the buttons.
                            StudentAgentUI.this.displaySelfEfficacyForm();

                        } else if (incomingMessage.getTag() == 751) {
                            StudentAgentUI.this.displayPeerRatingQuestionnaireForm();

                        } else if (incomingMessage.getTag() == 752) {
                            StudentAgentUI.this.displayTeamBasedEfficacyForm();

                        } else if (incomingMessage.getTag() == 700) {
                            StudentAgentUI.this.simulateStudentBehavior(incomingMessage);

                        } else if (incomingMessage.getTag() == 710) {
                            StudentAgentUI.this.stopSimulation();

                        } else if (incomingMessage.getTag() == 540) {
                            // Flowchart token messages are passed straight on to the flowchart
                            // created at login.
                            StudentAgentUI.this.flowchart.tokenAssigned();

                        } else if (incomingMessage.getTag() == 510) {
                            StudentAgentUI.this.flowchart.tokenGrabbed(((String) incomingMessage.getContent()));

                        } else if (incomingMessage.getTag() == 520) {
                            StudentAgentUI.this.flowchart.tokenReleased();

                        } else if (incomingMessage.getTag() == 530) {
                            StudentAgentUI.this.flowchart.tokenAvailable();

                        } else if (incomingMessage.getTag() == 380 ||
                                incomingMessage.getTag() == 381) {

                            this.displayIncomingMessage(incomingMessage);

                        } else if (incomingMessage.getTag() == 360) {
                            this.displayIncomingMessage(incomingMessage);

                        } else if (incomingMessage.getTag() == 350) {
                            this.displayIncomingMessage(incomingMessage);
                        } else if (incomingMessage.getTag() == 365) {
                            this.displayIncomingMessage(incomingMessage);

                        } else if (incomingMessage.getTag() == 500) {
                            StudentAgentUI.this.studentAgentLogger.debug("Received flowchart event message");

                            // The first tag 500 event while the flowchart is closed opens it and
                            // is itself not passed on; later events reach handleFlowchartEvent.
                            if (StudentAgentUI.this.jFlowchartOpen) {
                                StudentAgentUI.this.flowchart.handleFlowchartEvent((MyContainer) incomingMessage.getContent());
                            } else {

                                StudentAgentUI.this.flowchart.open();
                                StudentAgentUI.this.jFlowchartOpen = true;
                                StudentAgentUI.this.studentAgentLogger.debug("Flowchart not opened. Ignoring events");
                            }

                        } else if (incomingMessage.getTag() == 1000) {
                            // This student's own tag 1000 broadcasts are skipped, since the
                            // sender's tree needs no reload.
                            if (incomingMessage.getSenderId() != StudentAgentUI.this.myStudent.getId()) {
                                StudentAgentUI.this.initializeForum();
                            }
                        } else {
                            // Unknown tags are only logged; the loop goes on.
                            StudentAgentUI.this.studentAgentLogger.error("Incoming Message Type Not Found");
                            StudentAgentUI.this.studentAgentLogger.error("Sender ID: " + incomingMessage.getReceiverId());
                            StudentAgentUI.this.studentAgentLogger.error("Message Tag: " + incomingMessage.getTag());
                            StudentAgentUI.this.studentAgentLogger.error("Incoming Message");
                        }
                    });

                } // End of try block
                catch (IOException ex) {
                    // Any IOException, including the end of the stream when the instructor closes
                    // the connection, ends the loop. The dialog is shown from this thread.
                    this.isAlive = false;
                    javax.swing.JOptionPane.showMessageDialog(null, "Network Connection to Instructor Broken", "Network Error", JOptionPane.ERROR_MESSAGE);

                } catch (java.lang.ClassNotFoundException ex) {
                    // An object of an unknown class is skipped and reading goes on.
                    ex.printStackTrace();

                } catch (InterruptedException | java.lang.reflect.InvocationTargetException ex) {
                    // An exception inside a handler arrives wrapped in InvocationTargetException.
                    // It is logged with its cause, and the loop goes on with the next message.
                    StudentAgentUI.this.studentAgentLogger.error("Incoming message not handled: " + ex.getCause());
                    ex.printStackTrace();

                }

            }

        }
    }

    /**
     * Creates and lays out every component of the window. On the left, a split holds the Survey
     * and Tools tabs above the Classroom and Group tables; on the right are the Welcome,
     * Communication, Forum and Collaborative Writing tabs. It must run before any method that
     * touches a component; the constructor calls it right after its setup try block. Sizes passed
     * to the layouts are in pixels.
     */
    private void initComponents() {

        this.messageReceiverSelectionButtonGroup = new javax.swing.ButtonGroup();
        this.messageTypeSelectionButtonGroup = new javax.swing.ButtonGroup();
        this.collaborativeWritingEditionActionButtonGroup = new javax.swing.ButtonGroup();
        this.topSplitPane = new javax.swing.JSplitPane();
        this.toolsSplitPane = new javax.swing.JSplitPane();
        this.studentGroupTabbedPane = new javax.swing.JTabbedPane();
        this.loggedInStudentsScrollPane = new javax.swing.JScrollPane();
        this.loggedInStudentsTable = new javax.swing.JTable();
        this.ownGroupScrollPane = new javax.swing.JScrollPane();
        this.groupMemberTable = new javax.swing.JTable();
        this.toolsTabbedPane = new javax.swing.JTabbedPane();
        this.collaborationPanel = new javax.swing.JPanel();
        this.selfEfficacyQuestionnaireButton = new javax.swing.JButton();
        this.peerRatingQuestionnaireButton = new javax.swing.JButton();
        this.teamBasedEfficacyQuestionnaireButton = new javax.swing.JButton();
        this.toolPanel = new javax.swing.JPanel();
        this.jFlowchartButton = new javax.swing.JButton();
        this.whiteboardButton = new javax.swing.JButton();
        this.interactionTabbedPane = new javax.swing.JTabbedPane();
        this.imindsDescriptionPanel = new javax.swing.JPanel();
        this.imindsDescriptionScrollPane = new javax.swing.JScrollPane();
        this.welcomeEditorPane = new javax.swing.JEditorPane();
        this.netbeansLabel = new javax.swing.JLabel();
        this.mySqlLabel = new javax.swing.JLabel();
        this.imindsLogoLabel = new javax.swing.JLabel();
        this.imindsLabel = new javax.swing.JLabel();
        this.chatPanel = new javax.swing.JPanel();
        this.messageSplitPane = new javax.swing.JSplitPane();
        this.synchronousMessageTabbedPane = new javax.swing.JTabbedPane();
        this.receivedMessageScrollPane = new javax.swing.JScrollPane();
        this.receivedMessagesTable = new javax.swing.JTable();
        this.messageEntryPanel = new javax.swing.JPanel();
        this.sendMessageScrollPane = new javax.swing.JScrollPane();
        this.outgoingMessageTextPane = new javax.swing.JTextPane();
        this.messageTypeSelectionPanel = new javax.swing.JPanel();
        this.generalMessageRadioButton1 = new javax.swing.JRadioButton();
        this.codeMessageRadioButton1 = new javax.swing.JRadioButton();
        this.receiverSelectionPanel = new javax.swing.JPanel();
        this.instructorMessageRadioButton = new javax.swing.JRadioButton();
        this.myGroupMessageRadioButton = new javax.swing.JRadioButton();
        this.allStudentMessageRadioButton = new javax.swing.JRadioButton();
        this.oneStudentMessageRadioButton = new javax.swing.JRadioButton();
        this.messageReceiverChoiceComboBox = new javax.swing.JComboBox();
        this.sendMessageButton = new javax.swing.JButton();
        this.clearMessageButton = new javax.swing.JButton();
        this.forumPanel = new javax.swing.JPanel();
        this.forumScrollPane = new javax.swing.JScrollPane();
        this.userTextMessageTreeScrollPane = new javax.swing.JScrollPane();
        this.collaborativeWritingPanel = new javax.swing.JPanel();
        this.collaborativeWritingTabbedPane = new javax.swing.JTabbedPane();
        this.collaborativeWritingTopicViewPanel = new javax.swing.JPanel();
        this.topicDescriptionLabel = new javax.swing.JLabel();
        this.collaborativeWritingTopicViewAssignmentDateTextField = new javax.swing.JTextField();
        this.collaborativeWritingTopicViewDueDateTextField = new javax.swing.JTextField();
        this.assignedDateLabel = new javax.swing.JLabel();
        this.dueDateLabel = new javax.swing.JLabel();
        this.topicTitleLabel = new javax.swing.JLabel();
        this.collaborativeWritingViewTopicTitleTextField = new javax.swing.JTextField();
        this.collaborativeWritingTopicDateDescriptorLabel1 = new javax.swing.JLabel();
        this.collaborativeWritingTopicDateDescriptorLabel2 = new javax.swing.JLabel();
        this.wordLimitLabel = new javax.swing.JLabel();
        this.collaborativeWritingViewTopicWordLimit = new javax.swing.JTextField();
        this.collaborativeWritingTopicViewDescriptionScrollPane = new javax.swing.JScrollPane();
        this.collaborativeWritingTopicViewDescriptionTextPane = new javax.swing.JTextPane();
        this.collaborativeWritingTopicViewSectionsScrollPane = new javax.swing.JScrollPane();
        this.collaborativeWritingTopicViewSectionsTextPane = new javax.swing.JTextPane();
        this.sectionsLabel = new javax.swing.JLabel();
        this.collaborativeWritingTopicEditionPanel = new javax.swing.JPanel();
        this.sectionSelectionLabel = new javax.swing.JLabel();
        this.collaborativeWritingSectionTitleComboBox = new javax.swing.JComboBox();
        this.newEditionLabel = new javax.swing.JLabel();
        this.collaborativeWritingTopicViewShowLatestEditionButton = new javax.swing.JButton();
        this.jScrollPane5 = new javax.swing.JScrollPane();
        this.collaborativeWritingSectionNewEditionTextPane = new javax.swing.JTextPane();
        this.collaborativeWritingTopicViewShowEditionHistoryButton = new javax.swing.JButton();
        this.jScrollPane2 = new javax.swing.JScrollPane();
        this.collaborativeWritingSectionCurrentEditionTextPane = new javax.swing.JTextPane();
        this.currentEditionLabel = new javax.swing.JLabel();
        this.collaborativeWritingSectionEditionActionPanel = new javax.swing.JPanel();
        this.collaborativeWritingEditionProposeRadioButton = new javax.swing.JRadioButton();
        this.collaborativeWritingEditionRejectRadioButton = new javax.swing.JRadioButton();
        this.collaborativeWritingEditionReviseRadioButton = new javax.swing.JRadioButton();
        this.collaborativeWritingEditionAcceptRadioButton = new javax.swing.JRadioButton();
        this.collaborativeWritingEditionExtendRadioButton = new javax.swing.JRadioButton();
        this.collaborativeWritingSectionEditionSubmitButton = new javax.swing.JButton();
        this.numberOfWordsLabel = new javax.swing.JLabel();
        this.collaborativeWritingSectionNewEditionWordCount = new javax.swing.JLabel();
        this.topicWordLimitLabel = new javax.swing.JLabel();
        this.collaborativeWritingTopicWordLimit = new javax.swing.JLabel();
        this.totalWordsUsedLabel = new javax.swing.JLabel();
        this.collaborativeWritingTopicWordLimitUsed = new javax.swing.JLabel();
        this.collaborativeWritingLatestEditionPanel = new javax.swing.JPanel();
        this.collaborativeWritingLatestEditionScrollPane = new javax.swing.JScrollPane();
        this.collaborativeWritingLatestEditionTextPane = new javax.swing.JTextPane();
        this.collaborativeWritingShowLatestEditionButton = new javax.swing.JButton();
        this.collaborativeWritingTopicAcceptLatestEditionButton = new javax.swing.JButton();
        this.collaborativeWritingAcceptanceHistoryButton = new javax.swing.JButton();
        this.menuBar = new javax.swing.JMenuBar();
        this.mainMenu = new javax.swing.JMenu();
        this.loginMenuItem = new javax.swing.JMenuItem();
        this.exitMenuItem = new javax.swing.JMenuItem();
        this.helpMenu = new javax.swing.JMenu();
        this.aboutMenuItem = new javax.swing.JMenuItem();

        // JFrame runs window listeners before the close operation, so formWindowClosing can log
        // out before EXIT_ON_CLOSE ends the process.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        this.setTitle("I-MINDS Student Agent");

        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Divider positions in pixels from the left or top edge.
        this.topSplitPane.setDividerLocation(125);
        this.topSplitPane.setDividerSize(3);
        this.toolsSplitPane.setBorder(null);
        this.toolsSplitPane.setDividerLocation(175);
        this.toolsSplitPane.setDividerSize(4);
        this.toolsSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        this.studentGroupTabbedPane.setPreferredSize(new java.awt.Dimension(80, 200));
        this.loggedInStudentsScrollPane.setToolTipText("Students Currently Logged In");
        // Each table model here is a DefaultTableModel that reports a class per column and refuses
        // cell editing. The user cannot change rows, while code can still add and remove them.
        this.loggedInStudentsTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                    "Login Name"
                }) {

            Class[] types = new Class[]{
                java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit[columnIndex];
            }
        });
        this.loggedInStudentsScrollPane.setViewportView(this.loggedInStudentsTable);

        this.studentGroupTabbedPane.addTab("Classroom", this.loggedInStudentsScrollPane);

        this.ownGroupScrollPane.setToolTipText("Group Members Currently Logged In");
        // Two columns, filled only by updateGroupMemberLoginStatus.
        this.groupMemberTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                    "Login Name", "Status"
                }) {

            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit[columnIndex];
            }
        });
        this.ownGroupScrollPane.setViewportView(this.groupMemberTable);

        this.studentGroupTabbedPane.addTab("Group", this.ownGroupScrollPane);

        this.toolsSplitPane.setRightComponent(this.studentGroupTabbedPane);

        this.toolsTabbedPane.setPreferredSize(new java.awt.Dimension(43, 70));
        this.collaborationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Respond To", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.selfEfficacyQuestionnaireButton.setText("Self Efficacy");
        // The three survey buttons call the same display methods as the server's tags 750, 751 and
        // 752.
        this.selfEfficacyQuestionnaireButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selfEfficacyQuestionnaireButtonActionPerformed(evt);
            }
        });

        this.peerRatingQuestionnaireButton.setText("Peer Rating");
        this.peerRatingQuestionnaireButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                peerRatingQuestionnaireButtonActionPerformed(evt);
            }
        });

        this.teamBasedEfficacyQuestionnaireButton.setText("Team Efficacy");
        this.teamBasedEfficacyQuestionnaireButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                teamBasedEfficacyQuestionnaireButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout collaborationPanelLayout = new org.jdesktop.layout.GroupLayout(this.collaborationPanel);
        this.collaborationPanel.setLayout(collaborationPanelLayout);
        collaborationPanelLayout.setHorizontalGroup(
                collaborationPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(collaborationPanelLayout.createSequentialGroup().add(collaborationPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(this.teamBasedEfficacyQuestionnaireButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.peerRatingQuestionnaireButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE).add(this.selfEfficacyQuestionnaireButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)).add(10, 10, 10)));
        // linkSize gives the three survey buttons one common width; the later call does the same
        // for height.
        collaborationPanelLayout.linkSize(new java.awt.Component[]{this.peerRatingQuestionnaireButton, this.selfEfficacyQuestionnaireButton, this.teamBasedEfficacyQuestionnaireButton}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        collaborationPanelLayout.setVerticalGroup(
                collaborationPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(collaborationPanelLayout.createSequentialGroup().add(34, 34, 34).add(this.selfEfficacyQuestionnaireButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.peerRatingQuestionnaireButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.teamBasedEfficacyQuestionnaireButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        collaborationPanelLayout.linkSize(new java.awt.Component[]{this.peerRatingQuestionnaireButton, this.selfEfficacyQuestionnaireButton, this.teamBasedEfficacyQuestionnaireButton}, org.jdesktop.layout.GroupLayout.VERTICAL);

        this.toolsTabbedPane.addTab("Survey", this.collaborationPanel);

        this.toolPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Tools", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.jFlowchartButton.setText("JFlowchart");
        this.jFlowchartButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFlowchartButtonActionPerformed(evt);
            }
        });

        this.whiteboardButton.setText("Whiteboard");
        this.whiteboardButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                whiteboardButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout toolPanelLayout = new org.jdesktop.layout.GroupLayout(this.toolPanel);
        this.toolPanel.setLayout(toolPanelLayout);
        toolPanelLayout.setHorizontalGroup(
                toolPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(toolPanelLayout.createSequentialGroup().add(toolPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.jFlowchartButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE).add(this.whiteboardButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(20, 20, 20)));
        toolPanelLayout.setVerticalGroup(toolPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(toolPanelLayout.createSequentialGroup().addContainerGap().add(this.jFlowchartButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(15, 15, 15).add(this.whiteboardButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(54, 54, 54)));
        this.toolsTabbedPane.addTab("Tools", this.toolPanel);


        this.toolsSplitPane.setTopComponent(this.toolsTabbedPane);

        this.topSplitPane.setLeftComponent(this.toolsSplitPane);

        this.imindsDescriptionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "I-MINDS", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.imindsDescriptionScrollPane.setViewportView(this.welcomeEditorPane);

        // The icons are loaded from /images on the classpath, so each resource must be present
        // there.
        this.netbeansLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/builtOnNetbeans.gif")));
        this.netbeansLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.mySqlLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/poweredByMysql.png")));
        this.mySqlLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.imindsLogoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/IMINDSLogoSmall.gif")));
        this.imindsLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        this.imindsLabel.setText("I-MINDS");

        org.jdesktop.layout.GroupLayout imindsDescriptionPanelLayout = new org.jdesktop.layout.GroupLayout(this.imindsDescriptionPanel);
        this.imindsDescriptionPanel.setLayout(imindsDescriptionPanelLayout);
        imindsDescriptionPanelLayout.setHorizontalGroup(
                imindsDescriptionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, imindsDescriptionPanelLayout.createSequentialGroup().addContainerGap().add(imindsDescriptionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(org.jdesktop.layout.GroupLayout.LEADING, this.imindsDescriptionScrollPane).add(org.jdesktop.layout.GroupLayout.LEADING, imindsDescriptionPanelLayout.createSequentialGroup().add(this.imindsLogoLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.imindsLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)).add(imindsDescriptionPanelLayout.createSequentialGroup().add(this.netbeansLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.mySqlLabel))).addContainerGap()));
        imindsDescriptionPanelLayout.setVerticalGroup(
                imindsDescriptionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(imindsDescriptionPanelLayout.createSequentialGroup().add(imindsDescriptionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.imindsLogoLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.imindsLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.imindsDescriptionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE).add(16, 16, 16).add(imindsDescriptionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.mySqlLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE).add(this.netbeansLabel)).addContainerGap()));
        this.interactionTabbedPane.addTab("Welcome", imindsDescriptionPanel);

        this.messageSplitPane.setDividerLocation(330);
        this.messageSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // Id holds Integer values and the other columns Strings. processMessageReply casts column
        // 0 to Integer, and displayQuestionAnswerForm reads column 4 as a String.
        this.receivedMessagesTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                    "Id", "Date", "Time", "From", "Content", "To"
                }) {

            Class[] types = new Class[]{
                java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false, false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit[columnIndex];
            }
        });
        this.receivedMessageScrollPane.setViewportView(this.receivedMessagesTable);

        this.synchronousMessageTabbedPane.addTab("Chat", this.receivedMessageScrollPane);

        this.messageSplitPane.setLeftComponent(this.synchronousMessageTabbedPane);

        this.sendMessageScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Message", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.outgoingMessageTextPane.setSelectedTextColor(new java.awt.Color(0, 0, 0));
        this.outgoingMessageTextPane.setSelectionColor(new java.awt.Color(255, 255, 0));
        // Enter in the message pane sends the text, handled in outgoingMessageTextPaneKeyPressed.
        this.outgoingMessageTextPane.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                outgoingMessageTextPaneKeyPressed(evt);
            }
        });

        this.sendMessageScrollPane.setViewportView(this.outgoingMessageTextPane);

        this.messageTypeSelectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Message Type", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.messageTypeSelectionButtonGroup.add(this.generalMessageRadioButton1);
        this.generalMessageRadioButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        this.generalMessageRadioButton1.setSelected(true);
        this.generalMessageRadioButton1.setText("General");
        this.generalMessageRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.generalMessageRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.messageTypeSelectionButtonGroup.add(this.codeMessageRadioButton1);
        this.codeMessageRadioButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        this.codeMessageRadioButton1.setText("Code");
        this.codeMessageRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.codeMessageRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));

        org.jdesktop.layout.GroupLayout messageTypeSelectionPanelLayout = new org.jdesktop.layout.GroupLayout(this.messageTypeSelectionPanel);
        this.messageTypeSelectionPanel.setLayout(messageTypeSelectionPanelLayout);
        messageTypeSelectionPanelLayout.setHorizontalGroup(
                messageTypeSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(messageTypeSelectionPanelLayout.createSequentialGroup().add(messageTypeSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.generalMessageRadioButton1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE).add(this.codeMessageRadioButton1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)).add(24, 24, 24)));
        messageTypeSelectionPanelLayout.setVerticalGroup(
                messageTypeSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(messageTypeSelectionPanelLayout.createSequentialGroup().add(this.generalMessageRadioButton1).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.codeMessageRadioButton1).addContainerGap(101, Short.MAX_VALUE)));

        this.receiverSelectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Receiver", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.messageReceiverSelectionButtonGroup.add(this.instructorMessageRadioButton);
        this.instructorMessageRadioButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        this.instructorMessageRadioButton.setText("Instructor");
        this.instructorMessageRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.instructorMessageRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.messageReceiverSelectionButtonGroup.add(this.myGroupMessageRadioButton);
        this.myGroupMessageRadioButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        // My Group starts selected, so one receiver button is always selected when sendChatMessage
        // runs.
        this.myGroupMessageRadioButton.setSelected(true);
        this.myGroupMessageRadioButton.setText("My Group");
        this.myGroupMessageRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.myGroupMessageRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.messageReceiverSelectionButtonGroup.add(this.allStudentMessageRadioButton);
        this.allStudentMessageRadioButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        this.allStudentMessageRadioButton.setText("All Students");
        this.allStudentMessageRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.allStudentMessageRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.messageReceiverSelectionButtonGroup.add(this.oneStudentMessageRadioButton);
        this.oneStudentMessageRadioButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        this.oneStudentMessageRadioButton.setText("To Student");
        this.oneStudentMessageRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.oneStudentMessageRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // A prompt item that stays until updateMessageReceiverChoiceComboBox replaces the model
        // with logged-in logins.
        this.messageReceiverChoiceComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Select"}));
        this.sendMessageButton.setText("Send");
        this.sendMessageButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendMessageButtonActionPerformed(evt);
            }
        });

        this.clearMessageButton.setText("Clear");
        this.clearMessageButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearMessageButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout receiverSelectionPanelLayout = new org.jdesktop.layout.GroupLayout(this.receiverSelectionPanel);
        this.receiverSelectionPanel.setLayout(receiverSelectionPanelLayout);
        receiverSelectionPanelLayout.setHorizontalGroup(
                receiverSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.allStudentMessageRadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 151, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(receiverSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(receiverSelectionPanelLayout.createSequentialGroup().addContainerGap().add(this.sendMessageButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.clearMessageButton).addContainerGap()).add(org.jdesktop.layout.GroupLayout.LEADING, this.messageReceiverChoiceComboBox, 0, 156, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.LEADING, this.oneStudentMessageRadioButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)).add(receiverSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false).add(org.jdesktop.layout.GroupLayout.LEADING, this.instructorMessageRadioButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.LEADING, this.myGroupMessageRadioButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)));

        receiverSelectionPanelLayout.setVerticalGroup(
                receiverSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, receiverSelectionPanelLayout.createSequentialGroup().add(this.instructorMessageRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.myGroupMessageRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.allStudentMessageRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.oneStudentMessageRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.messageReceiverChoiceComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(8, 8, 8).add(receiverSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.clearMessageButton).add(this.sendMessageButton))));

        org.jdesktop.layout.GroupLayout messageEntryPanelLayout = new org.jdesktop.layout.GroupLayout(this.messageEntryPanel);
        this.messageEntryPanel.setLayout(messageEntryPanelLayout);
        messageEntryPanelLayout.setHorizontalGroup(
                messageEntryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(messageEntryPanelLayout.createSequentialGroup().addContainerGap().add(this.sendMessageScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.messageTypeSelectionPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.receiverSelectionPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        messageEntryPanelLayout.setVerticalGroup(
                messageEntryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(messageEntryPanelLayout.createSequentialGroup().add(59, 59, 59).add(messageEntryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, this.receiverSelectionPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, this.messageTypeSelectionPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, this.sendMessageScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)).addContainerGap()));

        this.messageSplitPane.setRightComponent(this.messageEntryPanel);

        org.jdesktop.layout.GroupLayout chatPanelLayout = new org.jdesktop.layout.GroupLayout(this.chatPanel);
        this.chatPanel.setLayout(chatPanelLayout);
        chatPanelLayout.setHorizontalGroup(
                chatPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.messageSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE));
        chatPanelLayout.setVerticalGroup(
                chatPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.messageSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE));

        this.interactionTabbedPane.addTab("Communication", this.chatPanel);

        // initializeForum puts the tree into the inner scroll pane; the outer one only wraps it.
        this.forumScrollPane.setViewportView(this.userTextMessageTreeScrollPane);

        org.jdesktop.layout.GroupLayout forumPanelLayout = new org.jdesktop.layout.GroupLayout(this.forumPanel);
        this.forumPanel.setLayout(forumPanelLayout);
        forumPanelLayout.setHorizontalGroup(
                forumPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.forumScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE));
        forumPanelLayout.setVerticalGroup(
                forumPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.forumScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE));

        this.interactionTabbedPane.addTab("Forum", this.forumPanel);

        this.collaborativeWritingTopicViewPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Topic Description", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.topicDescriptionLabel.setText("Description");
        this.collaborativeWritingTopicViewAssignmentDateTextField.setEditable(false);
        this.collaborativeWritingTopicViewDueDateTextField.setEditable(false);
        this.assignedDateLabel.setText("Assigned On Date");
        this.dueDateLabel.setText("Due Date");
        this.topicTitleLabel.setText("Title");
        this.collaborativeWritingViewTopicTitleTextField.setEditable(false);
        this.collaborativeWritingTopicDateDescriptorLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11));
        this.collaborativeWritingTopicDateDescriptorLabel1.setText("mm-dd-yyyy");
        this.collaborativeWritingTopicDateDescriptorLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11));
        this.collaborativeWritingTopicDateDescriptorLabel2.setText("mm-dd-yyyy");
        this.wordLimitLabel.setText("Word Limit");
        this.collaborativeWritingViewTopicWordLimit.setEditable(false);
        this.collaborativeWritingTopicViewDescriptionTextPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        this.collaborativeWritingTopicViewDescriptionTextPane.setEditable(false);
        this.collaborativeWritingTopicViewDescriptionScrollPane.setViewportView(this.collaborativeWritingTopicViewDescriptionTextPane);

        this.collaborativeWritingTopicViewSectionsTextPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        this.collaborativeWritingTopicViewSectionsTextPane.setEditable(false);
        this.collaborativeWritingTopicViewSectionsScrollPane.setViewportView(this.collaborativeWritingTopicViewSectionsTextPane);

        this.sectionsLabel.setText("Sections");

        org.jdesktop.layout.GroupLayout collaborativeWritingTopicViewPanelLayout = new org.jdesktop.layout.GroupLayout(this.collaborativeWritingTopicViewPanel);
        this.collaborativeWritingTopicViewPanel.setLayout(collaborativeWritingTopicViewPanelLayout);
        collaborativeWritingTopicViewPanelLayout.setHorizontalGroup(
                collaborativeWritingTopicViewPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().addContainerGap().add(collaborativeWritingTopicViewPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.collaborativeWritingViewTopicWordLimit, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE).add(this.collaborativeWritingTopicViewDueDateTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE).add(this.collaborativeWritingTopicViewAssignmentDateTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(collaborativeWritingTopicViewPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, this.collaborativeWritingTopicDateDescriptorLabel1).add(org.jdesktop.layout.GroupLayout.TRAILING, this.collaborativeWritingTopicDateDescriptorLabel2)).add(404, 404, 404)).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.topicDescriptionLabel).addContainerGap(564, Short.MAX_VALUE)).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.topicTitleLabel).addContainerGap(597, Short.MAX_VALUE)).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.dueDateLabel).addContainerGap(572, Short.MAX_VALUE)).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.assignedDateLabel).addContainerGap(531, Short.MAX_VALUE)).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.sectionsLabel).addContainerGap(577, Short.MAX_VALUE)).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.wordLimitLabel).addContainerGap(567, Short.MAX_VALUE)).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.collaborativeWritingViewTopicTitleTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE).addContainerGap()).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.collaborativeWritingTopicViewDescriptionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE).addContainerGap()).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().add(10, 10, 10).add(this.collaborativeWritingTopicViewSectionsScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE).addContainerGap()));
        collaborativeWritingTopicViewPanelLayout.setVerticalGroup(
                collaborativeWritingTopicViewPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(collaborativeWritingTopicViewPanelLayout.createSequentialGroup().addContainerGap().add(this.topicTitleLabel).add(4, 4, 4).add(this.collaborativeWritingViewTopicTitleTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 29, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(14, 14, 14).add(this.topicDescriptionLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingTopicViewDescriptionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE).add(14, 14, 14).add(this.sectionsLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingTopicViewSectionsScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE).add(20, 20, 20).add(this.assignedDateLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(collaborativeWritingTopicViewPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.collaborativeWritingTopicDateDescriptorLabel1).add(this.collaborativeWritingTopicViewAssignmentDateTextField)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.dueDateLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(collaborativeWritingTopicViewPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.collaborativeWritingTopicViewDueDateTextField).add(this.collaborativeWritingTopicDateDescriptorLabel2)).add(10, 10, 10).add(this.wordLimitLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingViewTopicWordLimit).add(11, 11, 11)));

        this.collaborativeWritingTabbedPane.addTab("Topic Description", this.collaborativeWritingTopicViewPanel);

        this.collaborativeWritingTopicEditionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Edit Topic Section", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.sectionSelectionLabel.setText("Section");
        // Choosing a new section loads it through the Show Latest Edition button.
        this.collaborativeWritingSectionTitleComboBox.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                collaborativeWritingSectionTitleComboBoxItemStateChanged(evt);
            }
        });

        this.newEditionLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        this.newEditionLabel.setText("Your Edition");
        this.collaborativeWritingTopicViewShowLatestEditionButton.setText("Show Latest Edition");
        this.collaborativeWritingTopicViewShowLatestEditionButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collaborativeWritingTopicViewShowLatestEditionButtonActionPerformed(evt);
            }
        });

        // Each key press recounts the words of the new edition.
        this.collaborativeWritingSectionNewEditionTextPane.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                collaborativeWritingSectionNewEditionTextPaneKeyPressed(evt);
            }
        });

        this.jScrollPane5.setViewportView(this.collaborativeWritingSectionNewEditionTextPane);

        this.collaborativeWritingTopicViewShowEditionHistoryButton.setText("Show Edition History");
        this.collaborativeWritingTopicViewShowEditionHistoryButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collaborativeWritingTopicViewShowEditionHistoryButtonActionPerformed(evt);
            }
        });

        this.collaborativeWritingSectionCurrentEditionTextPane.setEditable(false);
        this.jScrollPane2.setViewportView(this.collaborativeWritingSectionCurrentEditionTextPane);

        this.currentEditionLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        this.currentEditionLabel.setText("Current Edition");
        this.collaborativeWritingSectionEditionActionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Your Action", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionProposeRadioButton);
        this.collaborativeWritingEditionProposeRadioButton.setText("Propose");
        this.collaborativeWritingEditionProposeRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.collaborativeWritingEditionProposeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The action buttons react to mouse clicks only; choosing one by keyboard does not take a
        // lock.
        this.collaborativeWritingEditionProposeRadioButton.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                collaborativeWritingEditionProposeRadioButtonMouseClicked(evt);
            }
        });

        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionRejectRadioButton);
        this.collaborativeWritingEditionRejectRadioButton.setText("Reject");
        this.collaborativeWritingEditionRejectRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.collaborativeWritingEditionRejectRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.collaborativeWritingEditionRejectRadioButton.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                collaborativeWritingEditionRejectRadioButtonMouseClicked(evt);
            }
        });

        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionReviseRadioButton);
        this.collaborativeWritingEditionReviseRadioButton.setText("Revise");
        this.collaborativeWritingEditionReviseRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.collaborativeWritingEditionReviseRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.collaborativeWritingEditionReviseRadioButton.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                collaborativeWritingEditionReviseRadioButtonMouseClicked(evt);
            }
        });

        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionAcceptRadioButton);
        this.collaborativeWritingEditionAcceptRadioButton.setText("Accept");
        this.collaborativeWritingEditionAcceptRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.collaborativeWritingEditionAcceptRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.collaborativeWritingEditionAcceptRadioButton.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                collaborativeWritingEditionAcceptRadioButtonMouseClicked(evt);
            }
        });

        this.collaborativeWritingEditionActionButtonGroup.add(this.collaborativeWritingEditionExtendRadioButton);
        this.collaborativeWritingEditionExtendRadioButton.setText("Extend");
        this.collaborativeWritingEditionExtendRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.collaborativeWritingEditionExtendRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.collaborativeWritingEditionExtendRadioButton.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                collaborativeWritingEditionExtendRadioButtonMouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout collaborativeWritingSectionEditionActionPanelLayout = new org.jdesktop.layout.GroupLayout(this.collaborativeWritingSectionEditionActionPanel);
        this.collaborativeWritingSectionEditionActionPanel.setLayout(collaborativeWritingSectionEditionActionPanelLayout);
        collaborativeWritingSectionEditionActionPanelLayout.setHorizontalGroup(
                collaborativeWritingSectionEditionActionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(collaborativeWritingSectionEditionActionPanelLayout.createSequentialGroup().add(115, 115, 115).add(this.collaborativeWritingEditionProposeRadioButton).add(26, 26, 26).add(this.collaborativeWritingEditionRejectRadioButton).add(30, 30, 30).add(this.collaborativeWritingEditionReviseRadioButton).add(23, 23, 23).add(this.collaborativeWritingEditionAcceptRadioButton).add(19, 19, 19).add(this.collaborativeWritingEditionExtendRadioButton).addContainerGap(129, Short.MAX_VALUE)));
        collaborativeWritingSectionEditionActionPanelLayout.setVerticalGroup(
                collaborativeWritingSectionEditionActionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(collaborativeWritingSectionEditionActionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.collaborativeWritingEditionReviseRadioButton).add(this.collaborativeWritingEditionProposeRadioButton).add(this.collaborativeWritingEditionRejectRadioButton).add(this.collaborativeWritingEditionExtendRadioButton).add(this.collaborativeWritingEditionAcceptRadioButton)));

        this.collaborativeWritingSectionEditionSubmitButton.setText("Submit");
        this.collaborativeWritingSectionEditionSubmitButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collaborativeWritingSectionEditionSubmitButtonActionPerformed(evt);
            }
        });

        this.numberOfWordsLabel.setText("Your Edition's Word Count");
        this.collaborativeWritingSectionNewEditionWordCount.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        this.topicWordLimitLabel.setText("Topic Word Limit");
        this.collaborativeWritingTopicWordLimit.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        this.totalWordsUsedLabel.setText("Total Words Used");
        this.collaborativeWritingTopicWordLimitUsed.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        org.jdesktop.layout.GroupLayout collaborativeWritingTopicEditionPanelLayout = new org.jdesktop.layout.GroupLayout(this.collaborativeWritingTopicEditionPanel);
        this.collaborativeWritingTopicEditionPanel.setLayout(collaborativeWritingTopicEditionPanelLayout);
        collaborativeWritingTopicEditionPanelLayout.setHorizontalGroup(
                collaborativeWritingTopicEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(collaborativeWritingTopicEditionPanelLayout.createSequentialGroup().addContainerGap().add(collaborativeWritingTopicEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.jScrollPane5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 611, Short.MAX_VALUE).add(this.collaborativeWritingSectionEditionActionPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 611, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, collaborativeWritingTopicEditionPanelLayout.createSequentialGroup().add(collaborativeWritingTopicEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.sectionSelectionLabel).add(this.currentEditionLabel)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(collaborativeWritingTopicEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, collaborativeWritingTopicEditionPanelLayout.createSequentialGroup().add(this.collaborativeWritingTopicViewShowEditionHistoryButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 134, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingTopicViewShowLatestEditionButton)).add(org.jdesktop.layout.GroupLayout.TRAILING, this.collaborativeWritingSectionTitleComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 523, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(this.newEditionLabel).add(collaborativeWritingTopicEditionPanelLayout.createSequentialGroup().add(this.numberOfWordsLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingSectionNewEditionWordCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 39, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(29, 29, 29).add(this.topicWordLimitLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingTopicWordLimit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 56, Short.MAX_VALUE).add(this.totalWordsUsedLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingTopicWordLimitUsed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(21, 21, 21).add(this.collaborativeWritingSectionEditionSubmitButton))).addContainerGap()));
        collaborativeWritingTopicEditionPanelLayout.setVerticalGroup(
                collaborativeWritingTopicEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(collaborativeWritingTopicEditionPanelLayout.createSequentialGroup().addContainerGap().add(collaborativeWritingTopicEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.sectionSelectionLabel).add(this.collaborativeWritingSectionTitleComboBox)).add(17, 17, 17).add(collaborativeWritingTopicEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.collaborativeWritingTopicViewShowLatestEditionButton).add(this.collaborativeWritingTopicViewShowEditionHistoryButton).add(this.currentEditionLabel)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingSectionEditionActionPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.newEditionLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jScrollPane5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE).add(12, 12, 12).add(collaborativeWritingTopicEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.numberOfWordsLabel).add(this.collaborativeWritingSectionNewEditionWordCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(this.collaborativeWritingSectionEditionSubmitButton).add(this.collaborativeWritingTopicWordLimitUsed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(this.totalWordsUsedLabel).add(this.topicWordLimitLabel).add(this.collaborativeWritingTopicWordLimit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(35, 35, 35)));
        collaborativeWritingTopicEditionPanelLayout.linkSize(new java.awt.Component[]{this.collaborativeWritingTopicWordLimit, this.topicWordLimitLabel}, org.jdesktop.layout.GroupLayout.VERTICAL);

        collaborativeWritingTopicEditionPanelLayout.linkSize(new java.awt.Component[]{this.collaborativeWritingTopicWordLimitUsed, this.totalWordsUsedLabel}, org.jdesktop.layout.GroupLayout.VERTICAL);

        collaborativeWritingTopicEditionPanelLayout.linkSize(new java.awt.Component[]{this.collaborativeWritingSectionNewEditionWordCount, this.numberOfWordsLabel}, org.jdesktop.layout.GroupLayout.VERTICAL);

        this.collaborativeWritingTabbedPane.addTab("Edit Topic", this.collaborativeWritingTopicEditionPanel);

        this.collaborativeWritingLatestEditionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Latest Edition of Current Topic", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));
        this.collaborativeWritingLatestEditionTextPane.setEditable(false);
        this.collaborativeWritingLatestEditionScrollPane.setViewportView(this.collaborativeWritingLatestEditionTextPane);

        this.collaborativeWritingShowLatestEditionButton.setText("Show Latest Edition");
        this.collaborativeWritingShowLatestEditionButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collaborativeWritingShowLatestEditionButtonActionPerformed(evt);
            }
        });

        // Accept casts this student's vote for the latest topic edition. It starts disabled and is
        // enabled by the Show Latest Edition handler on the Latest Edition tab.
        this.collaborativeWritingTopicAcceptLatestEditionButton.setText("Accept");
        this.collaborativeWritingTopicAcceptLatestEditionButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collaborativeWritingTopicAcceptLatestEditionButtonActionPerformed(evt);
            }
        });

        this.collaborativeWritingAcceptanceHistoryButton.setText("Who Accepted?");
        this.collaborativeWritingAcceptanceHistoryButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collaborativeWritingAcceptanceHistoryButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout collaborativeWritingLatestEditionPanelLayout = new org.jdesktop.layout.GroupLayout(this.collaborativeWritingLatestEditionPanel);
        this.collaborativeWritingLatestEditionPanel.setLayout(collaborativeWritingLatestEditionPanelLayout);
        collaborativeWritingLatestEditionPanelLayout.setHorizontalGroup(
                collaborativeWritingLatestEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, collaborativeWritingLatestEditionPanelLayout.createSequentialGroup().addContainerGap().add(collaborativeWritingLatestEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(org.jdesktop.layout.GroupLayout.LEADING, this.collaborativeWritingLatestEditionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE).add(collaborativeWritingLatestEditionPanelLayout.createSequentialGroup().add(this.collaborativeWritingShowLatestEditionButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingAcceptanceHistoryButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.collaborativeWritingTopicAcceptLatestEditionButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        collaborativeWritingLatestEditionPanelLayout.setVerticalGroup(
                collaborativeWritingLatestEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, collaborativeWritingLatestEditionPanelLayout.createSequentialGroup().addContainerGap().add(this.collaborativeWritingLatestEditionScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 429, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 29, Short.MAX_VALUE).add(collaborativeWritingLatestEditionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.collaborativeWritingShowLatestEditionButton).add(this.collaborativeWritingTopicAcceptLatestEditionButton).add(this.collaborativeWritingAcceptanceHistoryButton)).addContainerGap()));

        this.collaborativeWritingTabbedPane.addTab("Latest Edition", this.collaborativeWritingLatestEditionPanel);

        org.jdesktop.layout.GroupLayout collaborativeWritingPanelLayout = new org.jdesktop.layout.GroupLayout(this.collaborativeWritingPanel);
        this.collaborativeWritingPanel.setLayout(collaborativeWritingPanelLayout);
        collaborativeWritingPanelLayout.setHorizontalGroup(
                collaborativeWritingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.collaborativeWritingTabbedPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE));
        collaborativeWritingPanelLayout.setVerticalGroup(
                collaborativeWritingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.collaborativeWritingTabbedPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE));

        this.interactionTabbedPane.addTab("Collaborative Writing", this.collaborativeWritingPanel);

        this.topSplitPane.setRightComponent(this.interactionTabbedPane);

        this.mainMenu.setText("Classroom");
        this.loginMenuItem.setText("Login ..");
        // Opens the login dialog, which is given the shared connection and this window.
        this.loginMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loginMenuItemActionPerformed(evt);
            }
        });

        this.mainMenu.add(this.loginMenuItem);

        this.exitMenuItem.setText("Exit");
        this.exitMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        this.mainMenu.add(this.exitMenuItem);

        this.menuBar.add(this.mainMenu);

        this.helpMenu.setText("Help");
        this.aboutMenuItem.setText("About");
        this.aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });

        this.helpMenu.add(this.aboutMenuItem);

        this.menuBar.add(this.helpMenu);

        this.setJMenuBar(this.menuBar);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, this.topSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, this.topSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 588, Short.MAX_VALUE));

        // Sizes the frame from the components' preferred sizes, which the constructor's centering
        // relies on.
        this.pack();
    }

    /**
     * Reacts only to SELECTED, because a change of choice also fires a DESELECTED event for the
     * old item. doClick fires the button's action only while the button is enabled, so nothing
     * loads before that button is turned on.
     */
    private void collaborativeWritingSectionTitleComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            this.collaborativeWritingTopicViewShowLatestEditionButton.doClick();

        }
    }

    /**
     * Opens the view of who has accepted the latest topic, for this group.
     */
    private void collaborativeWritingAcceptanceHistoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);
        cw.loadLatestTopicDetails();
        new CollaborativeWritingTopicVoteView(this.studentClassroomSession, this.studentAgentDatabaseConnection,
                this.studentAgentLogger, cw.getTopicId(), this.myGroupInfo, this);
    }

    /**
     * Stores the student's edition of the section last loaded, built according to the chosen
     * action. Extend joins the current and new text with a space, so "The cell" plus "divides."
     * gives "The cell divides."; every other action stores the new-edition pane as it is, which
     * Accept filled with the current text and Reject left empty. On success the student's vote on
     * the topic is removed, the controls reset, the section reloaded and the lock released. On
     * failure only an error dialog shows, and the lock stays held.
     */
    private void collaborativeWritingSectionEditionSubmitButtonActionPerformed(java.awt.event.ActionEvent evt) {

        CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);
        cw.loadLatestTopicDetails();

        // Stays 0 when no action button is selected.
        int action = 0;
        StringBuffer currentEditionBuffer = new StringBuffer();

        if (this.collaborativeWritingEditionAcceptRadioButton.isSelected()) {
            action = CollaborativeWriting.ACCEPT_SECTION_ACTION;
            currentEditionBuffer.append(this.collaborativeWritingSectionNewEditionTextPane.getText());

        } else if (this.collaborativeWritingEditionExtendRadioButton.isSelected()) {
            action = CollaborativeWriting.EXTEND_SECTION_ACTION;
            currentEditionBuffer.append(this.collaborativeWritingSectionCurrentEditionTextPane.getText());
            currentEditionBuffer.append(" ");
            currentEditionBuffer.append(this.collaborativeWritingSectionNewEditionTextPane.getText());

        } else if (this.collaborativeWritingEditionRejectRadioButton.isSelected()) {
            action = CollaborativeWriting.REJECT_SECTION_ACTION;
            currentEditionBuffer.append(this.collaborativeWritingSectionNewEditionTextPane.getText());

        } else if (this.collaborativeWritingEditionReviseRadioButton.isSelected()) {
            action = CollaborativeWriting.REVISE_SECTION_ACTION;
            currentEditionBuffer.append(this.collaborativeWritingSectionNewEditionTextPane.getText());

        } else if (this.collaborativeWritingEditionProposeRadioButton.isSelected()) {
            action = CollaborativeWriting.PROPOSE_SECTION_ACTION;
            currentEditionBuffer.append(this.collaborativeWritingSectionNewEditionTextPane.getText());

        }

        // Also passes the current edition as it was shown, alongside the new text and the action.
        boolean success =
                cw.storeSectionEdition(this.collaborativeWritingSectionSelectionId, this.myStudent.getId(),
                this.myGroupInfo.getGroupId(), this.myStudent.getLoginId(),
                this.collaborativeWritingSectionCurrentEditionTextPane.getText(), currentEditionBuffer.toString(), action);

        if (success) {
            CollaborativeWritingTopicVote cv = new CollaborativeWritingTopicVote(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);
            // The student's earlier acceptance of the topic is withdrawn after the topic's text
            // changes.
            cv.removeVote(cw.getTopicId(),
                    this.studentClassroomSession.getClassroomId(),
                    this.myStudent.getId(),
                    this.myGroupInfo.getGroupId());

            // The reload a few steps below enables the action buttons again, now with none
            // selected.
            this.setCollaborativeWritingActionButtonInterfaceStatus(false);
            this.resetCollaborativeWritingEditionActionRadioButtonStatus();
            this.collaborativeWritingSectionNewEditionTextPane.setText("");
            this.collaborativeWritingSectionNewEditionTextPane.setEditable(false);
            // Restores the editable color that Accept or Reject may have changed.
            this.collaborativeWritingSectionNewEditionTextPane.setBackground(this.editableTextPaneColor);
            this.processCollaborativeWritingSectionEditionLoad();
            this.collaborativeWritingSectionNewEditionWordCount.setText("");
            this.collaborativeWritingTopicWordCount = cw.getWordCount(this.myGroupInfo.getGroupId());
            this.collaborativeWritingTopicWordLimitUsed.setText(Integer.toString(this.collaborativeWritingTopicWordCount));
            this.collaborativeWritingLatestEditionTextPane.setText("");
            // Released last, so the reported time also covers the store.
            this.unlockCollaborativeWritingSectionEdition();

        } else {
            JOptionPane.showMessageDialog(StudentAgentUI.this,
                    "Database Access Error.  Please copy and save your work, close I-MINDS, and Reconnect.",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Casts this student's vote, with value 10, on the latest topic; this is the same value
     * hasVote checks in the Show Latest Edition handler. It then disables the button and opens the
     * peer rating and team efficacy forms through their usual guards.
     */
    private void collaborativeWritingTopicAcceptLatestEditionButtonActionPerformed(java.awt.event.ActionEvent evt) {
        CollaborativeWritingTopicVote cv = new CollaborativeWritingTopicVote(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);

        CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);
        cw.loadLatestTopicDetails();

        cv.castVote(cw.getTopicId(), this.studentClassroomSession.getClassroomId(),
                this.studentClassroomSession.getSessionId(), this.myStudent.getId(),
                this.myStudent.getLoginId(), this.myGroupInfo.getGroupId(), 10);
        this.collaborativeWritingTopicAcceptLatestEditionButton.setEnabled(false);
        this.displayPeerRatingQuestionnaireForm();
        this.displayTeamBasedEfficacyForm();



    }

    /**
     * Shows this group's latest full text, and enables Accept only while this student has no vote
     * of value 10 on the latest assigned topic. It never disables the button.
     */
    private void collaborativeWritingShowLatestEditionButtonActionPerformed(java.awt.event.ActionEvent evt) {
        CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);
        this.collaborativeWritingLatestEditionTextPane.setText(cw.getLatestCollaborativeWritingEdition(this.myGroupInfo.getGroupId()));
        this.collaborativeWritingLatestEditionTextPane.setEditable(false);
        CollaborativeWritingTopicVote cv = new CollaborativeWritingTopicVote(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);

        if (!cv.hasVote(cw.getLatestAssignedTopicId(), this.studentClassroomSession.getClassroomId(),
                this.myGroupInfo.getGroupId(), this.myStudent.getId(), 10)) {
            this.collaborativeWritingTopicAcceptLatestEditionButton.setEnabled(true);
        }
    }

    /**
     * Recounts the words of the new edition on each key press. keyPressed runs before the typed
     * character reaches the pane, so the count reflects the text without the key just pressed.
     */
    private void collaborativeWritingSectionNewEditionTextPaneKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() != 240) {
            // Splits at single whitespace characters and counts a token when it is one word
            // character or longer than one character. Example: "a  big cat ." gives "a", "",
            // "big", "cat" and "." and counts 3, since the empty token and the lone "." do not
            // count.
            String[] sectionEditionTextArray = this.collaborativeWritingSectionNewEditionTextPane.getText().split("\\s");
            int newSectionWordCount = 0;

            for (String word : sectionEditionTextArray) {
                if (word.matches("\\w") || word.length() > 1) {
                    newSectionWordCount++;
                }
            }
            this.collaborativeWritingSectionNewEditionWordCount.setText(Integer.toString(newSectionWordCount));
            // The total shown is the group total from the last load plus this edition's count; for
            // example, 120 and 3 give "123". It changes only once the label has text.
            if (this.collaborativeWritingTopicWordLimitUsed.getText().length() > 0) {
                this.collaborativeWritingTopicWordLimitUsed.setText(Integer.toString(this.collaborativeWritingTopicWordCount + newSectionWordCount));

            }
        }

    }

    /**
     * Extend: once the lock is taken, the new-edition pane is cleared and opened for the text to
     * add after the current edition. When the student declines to override another member's lock,
     * the action buttons are cleared instead.
     */
    private void collaborativeWritingEditionExtendRadioButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (this.collaborativeWritingEditionActionRadioButtonEnabled) {
            if (lockCollaborativeWritingSectionForEdition(this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()],
                    CollaborativeWriting.EXTEND_SECTION_ACTION)) {
                this.collaborativeWritingSectionNewEditionTextPane.setBackground(this.editableTextPaneColor);
                this.collaborativeWritingSectionNewEditionTextPane.setText("");
                this.collaborativeWritingSectionNewEditionTextPane.setEditable(true);
                JOptionPane.showMessageDialog(StudentAgentUI.this, "Please extend the existing edition of this section", "Extend", JOptionPane.INFORMATION_MESSAGE);
                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(true);
            } else {
                this.resetCollaborativeWritingEditionActionRadioButtonStatus();
            }
        }
    }

    /**
     * Accept is refused for an empty section or when this student is the last editor, and Submit
     * is disabled in those cases. Otherwise, once the lock is taken, the current text is copied
     * into the read-only new-edition pane and Submit is enabled.
     */
    private void collaborativeWritingEditionAcceptRadioButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (this.collaborativeWritingEditionActionRadioButtonEnabled) {
            CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);

            if (this.collaborativeWritingSectionCurrentEditionTextPane.getText().length() == 0) {
                JOptionPane.showMessageDialog(StudentAgentUI.this, "You cannot accept a blank section.   Please Propose/Revise/Extend", "Cannot Accept", JOptionPane.ERROR_MESSAGE);
                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(false);
            } else if (cw.isLastEditor(this.myStudent.getId(), this.myGroupInfo.getGroupId(),
                    this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()])) {
                JOptionPane.showMessageDialog(StudentAgentUI.this, "You cannot accept your own edition.   Please Propose/Revise/Extend", "Cannot Accept", JOptionPane.ERROR_MESSAGE);
                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(false);
            } else if (lockCollaborativeWritingSectionForEdition(this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()],
                    CollaborativeWriting.ACCEPT_SECTION_ACTION)) {
                this.collaborativeWritingSectionNewEditionTextPane.setText(this.collaborativeWritingSectionCurrentEditionTextPane.getText());
                this.collaborativeWritingSectionNewEditionTextPane.setEditable(false);
                JOptionPane.showMessageDialog(StudentAgentUI.this,
                        "Your response will be noted as acceptance of the existing edition of this section",
                        "Accept", JOptionPane.INFORMATION_MESSAGE);
                this.collaborativeWritingSectionNewEditionTextPane.setBackground(this.uneditableTextPaneColor);
                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(true);
            } else {
                this.resetCollaborativeWritingEditionActionRadioButtonStatus();
            }
        }
    }

    /**
     * Revise: once the lock is taken, the current text is copied into the editable pane for
     * changing.
     */
    private void collaborativeWritingEditionReviseRadioButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (this.collaborativeWritingEditionActionRadioButtonEnabled) {
            if (lockCollaborativeWritingSectionForEdition(this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()],
                    CollaborativeWriting.REVISE_SECTION_ACTION)) {
                this.collaborativeWritingSectionNewEditionTextPane.setBackground(this.editableTextPaneColor);
                this.collaborativeWritingSectionNewEditionTextPane.setText(this.collaborativeWritingSectionCurrentEditionTextPane.getText());
                this.collaborativeWritingSectionNewEditionTextPane.setEditable(true);
                JOptionPane.showMessageDialog(StudentAgentUI.this, " Please Revise the existing edition of this section", "Revise", JOptionPane.INFORMATION_MESSAGE);
                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(true);
            } else {
                this.resetCollaborativeWritingEditionActionRadioButtonStatus();
            }
        }
    }

    /**
     * Reject applies the same refusals as Accept. Once the lock is taken, the new-edition pane is
     * emptied and made read-only, so an empty edition is stored.
     */
    private void collaborativeWritingEditionRejectRadioButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (this.collaborativeWritingEditionActionRadioButtonEnabled) {
            CollaborativeWriting cw = new CollaborativeWriting(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger);

            if (this.collaborativeWritingSectionCurrentEditionTextPane.getText().length() == 0) {
                JOptionPane.showMessageDialog(StudentAgentUI.this, "You cannot reject a blank section.   Please Propose/Revise/Extend", "Cannot Reject", JOptionPane.ERROR_MESSAGE);
                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(false);
            } else if (cw.isLastEditor(this.myStudent.getId(), this.myGroupInfo.getGroupId(),
                    this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()])) {
                JOptionPane.showMessageDialog(StudentAgentUI.this, "You cannot reject your own edition.   Please Propose/Revise/Extend", "Cannot Reject", JOptionPane.ERROR_MESSAGE);
                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(false);
            } else if (lockCollaborativeWritingSectionForEdition(this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()],
                    CollaborativeWriting.REJECT_SECTION_ACTION)) {
                this.collaborativeWritingSectionNewEditionTextPane.setText("");
                this.collaborativeWritingSectionNewEditionTextPane.setEditable(false);
                JOptionPane.showMessageDialog(StudentAgentUI.this,
                        "Your response will be noted as a rejection of the existing edition of this section",
                        "Reject", JOptionPane.INFORMATION_MESSAGE);
                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(true);
                this.collaborativeWritingSectionNewEditionTextPane.setBackground(this.uneditableTextPaneColor);

            } else {
                this.resetCollaborativeWritingEditionActionRadioButtonStatus();
            }
        }
    }

    /**
     * Propose: once the lock is taken, the pane is cleared for a full replacement text.
     */
    private void collaborativeWritingEditionProposeRadioButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (this.collaborativeWritingEditionActionRadioButtonEnabled) {
            if (lockCollaborativeWritingSectionForEdition(this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()],
                    CollaborativeWriting.PROPOSE_SECTION_ACTION)) {
                this.collaborativeWritingSectionNewEditionTextPane.setBackground(this.editableTextPaneColor);
                this.collaborativeWritingSectionNewEditionTextPane.setText("");
                this.collaborativeWritingSectionNewEditionTextPane.setEditable(true);
                JOptionPane.showMessageDialog(StudentAgentUI.this,
                        "Please write the new edition that will Replace the existing edition", "Propose",
                        JOptionPane.INFORMATION_MESSAGE);

                this.collaborativeWritingSectionEditionSubmitButton.setEnabled(true);
            } else {
                this.resetCollaborativeWritingEditionActionRadioButtonStatus();
            }
        }
    }

    /**
     * Opens the edition history of the selected section for this group.
     */
    private void collaborativeWritingTopicViewShowEditionHistoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        new CollaborativeWritingSectionEdition(this.studentClassroomSession, this.studentAgentDatabaseConnection, this.studentAgentLogger,
                this.collaborativeWritingSectionIdArray[this.collaborativeWritingSectionTitleComboBox.getSelectedIndex()],
                this.myGroupInfo.getGroupId(),
                this);
    }

    /**
     * Used both by the button and, through doClick, when a new section is chosen.
     */
    private void collaborativeWritingTopicViewShowLatestEditionButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.processCollaborativeWritingSectionEditionLoad();
    }

    private void clearMessageButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.outgoingMessageTextPane.setText("");
    }

    private void sendMessageButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.sendChatMessage();
    }

    /**
     * consume() stops the text pane's own Enter handling, so no newline is left behind after
     * sending.
     */
    private void outgoingMessageTextPaneKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            sendChatMessage();
            evt.consume();
        }
    }

    private void whiteboardButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Logs out only after a completed login; EXIT_ON_CLOSE then ends the process.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        if (this.loggedIn) {
            this.processLogout();
        }
    }

    private void teamBasedEfficacyQuestionnaireButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.displayTeamBasedEfficacyForm();
    }

    private void peerRatingQuestionnaireButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.displayPeerRatingQuestionnaireForm();
    }

    private void selfEfficacyQuestionnaireButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.displaySelfEfficacyForm();
    }

    /**
     * The flowchart exists only after login, which is when this button is enabled. Marking it open
     * makes Receiver pass flowchart events to it.
     */
    private void jFlowchartButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.flowchart.open();
        this.jFlowchartOpen = true;
    }

    /**
     * Logout goes first because it needs the socket and the database before the process ends.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (this.loggedIn) {
            this.processLogout();
        }
        System.exit(0);
    }

    /**
     * LoginCommand gets the shared connection, the settings and the logger.
     */
    private void loginMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        new LoginCommand(this.studentAgentDatabaseConnection, this.studentAgentProperties, this.studentAgentLogger, this, this);
    }

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        new AboutImindsCommand(this, this.studentAgentLogger);
    }

    class UserMessageTreeSelectionListener implements TreeSelectionListener {

        /**
         * Opens a UserMessageForm for the selected forum node, but only after login.
         */
        public void valueChanged(TreeSelectionEvent e) {
            // Deselecting leaves no new lead path.
            UserTextMessage node = e.getNewLeadSelectionPath() == null ? null : (UserTextMessage) e.getNewLeadSelectionPath().getLastPathComponent();

            if (node == null) {
                return;
            }

            // The node's id is looked up in userTextMessageArrayList, so a node added later by
            // addNewMessage, and therefore not listed, opens no form. Selecting the node that is
            // already selected fires no event, so opening the same message twice needs another
            // node chosen in between.
            if (StudentAgentUI.this.loggedIn) {
                StudentAgentUI.this.selectedMessageId = node.getId();

                UserTextMessage selectedMessage = StudentAgentUI.this.getUserMessageFromId(StudentAgentUI.this.selectedMessageId);
                if (selectedMessage != null) {
                    new UserMessageForm(
                            StudentAgentUI.this.studentAgentDatabaseConnection,
                            StudentAgentUI.this.studentAgentLogger,
                            StudentAgentUI.this.studentClassroomSession,
                            selectedMessage, StudentAgentUI.this.myStudent.getId(),
                            StudentAgentUI.this.myStudent.getLoginId(),
                            StudentAgentUI.this.myGroupInfo,
                            StudentAgentUI.this.myGroupInfo.getGroupId(),
                            StudentAgentUI.this.ownReference);
                }
            }
        }
    }
}
