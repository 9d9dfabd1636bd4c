/*
 * Collects a login id and password in a small frame; the Login button, or Enter, runs the whole
 * check on the event thread. Empty fields are refused before any query. findStudent then matches
 * the password row by row, and findActiveSession picks the newest active session of the student's
 * classrooms. Only when both succeed is the caller's initializeLogin given the student and
 * session, after which the frame is disposed. The constructor shows the frame itself, and Cancel
 * or closing the frame disposes it without telling the caller.
 */
package edu.norrovo.iminds.studentagent.classroom;

import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.profile.Student;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Login window. Checks the login id and password against iminds_student, finds the active
 * session of a classroom the student is enrolled in and hands both to the caller. A refused
 * entry is answered with a message and the window stays open.
 */
public class LoginCommand extends JFrame {

    /**
     * Used for both lookups, on the event thread.
     */
    private Connection databaseConnection;
    private Properties systemProperties;
    /**
     * Receives a debug line on success and the message of any SQLException.
     */
    private Logger messageLogger;
    /**
     * Gets the student and session through initializeLogin once both lookups succeed.
     */
    private StudentAgentUI caller;

    public LoginCommand(Connection databaseConnection, Properties inputProperties, Logger inputLogger,
            Component parentComponent, StudentAgentUI caller) {
        this.databaseConnection = databaseConnection;
        this.systemProperties = inputProperties;
        this.messageLogger = inputLogger;
        this.caller = caller;

        // Components are built and packed before positioning, since centring on the parent uses
        // the packed size.
        initComponents();
        setLocationRelativeTo(parentComponent);
        setVisible(true);
    }

    private void initComponents() {
        loginIdLabel = new JLabel("Login Id");
        passwordLabel = new JLabel("Password");
        loginIdTextField = new JTextField(15);
        passwordField = new JPasswordField(15);
        loginButton = new JButton("Login");
        cancelButton = new JButton("Cancel");

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("I-MINDS Login");
        setResizable(false);

        loginButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loginButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Cancel only disposes the frame; the caller gets no call.
                dispose();
            }
        });
        // Enter in either field logs in.
        getRootPane().setDefaultButton(loginButton);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
        // Horizontally, a label column sits beside a field column, and the button row aligns to
        // the trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.TRAILING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING).add(loginIdLabel).add(passwordLabel))
                .add(layout.createParallelGroup(GroupLayout.LEADING).add(loginIdTextField).add(passwordField)))
            .add(layout.createSequentialGroup().add(loginButton).add(cancelButton)));
        // Both buttons are given the width of the wider one.
        layout.linkSize(new Component[] {loginButton, cancelButton}, GroupLayout.HORIZONTAL);
        // Vertically, each label sits on its field's baseline, with a larger gap before the
        // buttons.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(loginIdLabel).add(loginIdTextField))
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(passwordLabel).add(passwordField))
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(loginButton).add(cancelButton)));

        pack();
    }

    private void loginButtonActionPerformed(ActionEvent evt) {
        // Only the login id is trimmed, so a password with surrounding spaces is compared as
        // typed.
        String loginId = loginIdTextField.getText().trim();
        String password = new String(passwordField.getPassword());

        // A login id of only spaces counts as empty after trimming.
        if (loginId.length() == 0 || password.length() == 0) {
            JOptionPane.showMessageDialog(this, "Please enter your login id and password", "Login",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        try {
            Student student = findStudent(loginId, password);
            if (student == null) {
                JOptionPane.showMessageDialog(this, "Wrong login id or password", "Login",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The session is looked up only for a student already matched.
            ClassroomSession session = findActiveSession(student.getId());
            if (session == null) {
                JOptionPane.showMessageDialog(this, "None of your classrooms has an active session",
                        "Login", JOptionPane.WARNING_MESSAGE);
                return;
            }

            messageLogger.debug("Logging in " + student.getLoginId() + " to session " + session.getSessionId());
            // The caller is handed the login before the frame is disposed.
            caller.initializeLogin(student, session);
            dispose();

        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            JOptionPane.showMessageDialog(this, "Database Access Error", "Login", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The password is compared here rather than in SQL, so that it is case sensitive.
     */
    private Student findStudent(String loginId, String password) throws SQLException {
        Student student = null;
        PreparedStatement stmt = databaseConnection.prepareStatement(
                "SELECT id, login_id, password FROM iminds_student WHERE login_id = ?");
        stmt.setString(1, loginId);
        ResultSet rs = stmt.executeQuery();
        // Rows sharing the login id are tried in turn until one password matches; with no match
        // the result stays null.
        while (student == null && rs.next()) {
            if (password.equals(rs.getString("password"))) {
                student = new Student(rs.getInt("id"), rs.getString("login_id"));
            }
        }
        rs.close();
        stmt.close();
        return student;
    }

    /**
     * The latest active session among the classrooms the student is enrolled in, or null.
     */
    private ClassroomSession findActiveSession(int studentId) throws SQLException {
        ClassroomSession session = null;
        // The inner join keeps only classrooms the student is enrolled in. The left join keeps a
        // session whose classroom row is absent, leaving its name null. Ordering by start time,
        // then by id, makes the first row the newest session.
        PreparedStatement stmt = databaseConnection.prepareStatement(
                "SELECT cs.id, cs.classroom_id, cs.instructor_id, cs.instructor_ip, cs.instructor_port, cs.started_at, cl.name "
                + " FROM iminds_classroom_session AS cs "
                + " JOIN iminds_classroom_student AS st ON st.classroom_id = cs.classroom_id "
                + " LEFT JOIN iminds_classroom AS cl ON cl.id = cs.classroom_id "
                + " WHERE st.student_id = ? AND cs.active = 1 ORDER BY cs.started_at DESC, cs.id DESC");
        stmt.setInt(1, studentId);
        ResultSet rs = stmt.executeQuery();
        // Only the first row is used.
        if (rs.next()) {
            // The final true matches the active = 1 filter of the query.
            session = new ClassroomSession(rs.getInt("classroom_id"), rs.getString("name"),
                    rs.getInt("instructor_id"), rs.getInt("id"), rs.getString("instructor_ip"),
                    rs.getInt("instructor_port"), rs.getString("started_at"), true);
        }
        rs.close();
        stmt.close();
        return session;
    }

    /**
     * Built in initComponents; they are declared here so the listeners can read them.
     */
    private JButton cancelButton;
    private JButton loginButton;
    private JLabel loginIdLabel;
    private JTextField loginIdTextField;
    private JPasswordField passwordField;
    private JLabel passwordLabel;
}
