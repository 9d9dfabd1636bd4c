package edu.norrovo.iminds.studentagent;

import static org.junit.Assert.fail;

import edu.norrovo.iminds.common.security.StringEncrypter;
import edu.norrovo.iminds.studentagent.classroom.LoginCommand;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;
import edu.norrovo.iminds.stubs.instructor.InstructorStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs student agents as StudentAgentUI.main would, in the folder surefire runs in, against the test
 * database and a new instructor stand-in per test. Own classroom 4400 with students t4ann, t4bob, t4cat
 * (4401-4403, password "pw"), a writing topic with sections 4401 and 4402; group ids 44xx; t4dan
 * (4404) is enrolled only in classroom 4499, which has no session.
 */
public abstract class AgentTestSupport {

    protected static final int CLASSROOM = 4400;
    protected static Connection db;
    protected static InstructorStandIn instructor;
    private final List<StudentAgentUI> agents = new ArrayList<StudentAgentUI>();

    @BeforeClass
    public static void prepareDatabase() throws Exception {
        db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + System.getProperty("iminds.test.db", "iminds_test") + "?user=root&password=");
        for (String table : new String[] {"classroom_event", "student_conversation", "student_message", "group", "competence_score", "bid",
                "bid_history", "collaborative_writing_edition", "collaborative_writing_edition_history", "collaborative_writing_edition_lock",
                "collaborative_writing_topic_vote", "self_efficacy_questionnaire_result", "peer_rating_questionnaire_result",
                "team_based_efficacy_questionnaire_result", "collaborative_writing_topic", "classroom_student"}) {
            sql("DELETE FROM iminds_" + table + " WHERE classroom_id IN (4400, 4499)");
        }
        sql("DELETE FROM iminds_group_member WHERE group_id BETWEEN 4400 AND 4499");
        sql("DELETE FROM iminds_simulation_action WHERE id BETWEEN 4401 AND 4404");
        sql("DELETE FROM iminds_simulation_result WHERE id BETWEEN 4401 AND 4404");
        sql("DELETE FROM iminds_classroom WHERE id = 4400");
        sql("DELETE FROM iminds_student WHERE id BETWEEN 4401 AND 4404");
        sql("DELETE FROM iminds_collaborative_writing_section WHERE id IN (4401, 4402)");
        sql("INSERT INTO iminds_classroom (id, name, instructor_id) VALUES (4400, 'Test Classroom', 4400)");
        sql("INSERT INTO iminds_student (id, login_id, password) VALUES (4401, 't4ann', 'pw'), (4402, 't4bob', 'pw'), (4403, 't4cat', 'pw'), (4404, 't4dan', 'pw')");
        sql("INSERT INTO iminds_classroom_student (classroom_id, student_id) VALUES (4400, 4401), (4400, 4402), (4400, 4403), (4499, 4404)");
        sql("INSERT INTO iminds_collaborative_writing_topic (id, classroom_id, session_id, title, description, word_limit, created_on, due_date)"
                + " VALUES (4400, 4400, 0, 'Test Topic', 'About testing', 300, '2026-01-05', '2026-02-05')");
        sql("INSERT INTO iminds_collaborative_writing_section (id, topic_id, title) VALUES (4401, 4400, 'First'), (4402, 4400, 'Second')");
        for (int student = 4401; student <= 4403; student++) {
            // an answered self-efficacy questionnaire, so no reminder shows after login
            sql("INSERT INTO iminds_self_efficacy_questionnaire_result (student_id, classroom_id, session_id, date_submitted, question1_answer,"
                    + " question2_answer, question3_answer, question4_answer, question5_answer, question6_answer, question7_answer,"
                    + " question8_answer, question9_answer) VALUES (?, 4400, 0, now(), 1, 1, 1, 1, 1, 1, 1, 1, 1)", student);
        }

        Properties settings = new Properties();
        settings.setProperty("log4jPattern", "%d{HH:mm:ss} %-5p %m%n");
        settings.setProperty("logFileName", "studentAgent.log");
        settings.setProperty("databaseIP", "127.0.0.1");
        settings.setProperty("databaseName", System.getProperty("iminds.test.db", "iminds_test"));
        settings.setProperty("databaseUserName", "root");
        settings.setProperty("databaseUserPassword", new StringEncrypter(Logger.getRootLogger()).encryptString(""));
        FileOutputStream settingsFile = new FileOutputStream("studentAgentConfig.txt");
        settings.store(settingsFile, null);
        settingsFile.close();
    }

    @AfterClass
    public static void closeDatabase() throws Exception {
        db.close();
    }

    /** A new session for each test, so that no group of an earlier test is sent again at login. */
    @Before
    public void startInstructor() throws Exception {
        instructor = new InstructorStandIn(db, Logger.getLogger(InstructorStandIn.class), "127.0.0.1", 0, CLASSROOM, 4400);
        instructor.start();
    }

    /** Logs the agents out, closes the session and then every window, the receivers' "connection broken" notices included. */
    @After
    public void closeAgents() throws Exception {
        for (StudentAgentUI agent : agents) {
            if ((Boolean) get(agent, "loggedIn")) {
                closeWindow(agent);
            }
        }
        instructor.close();
        long end = System.currentTimeMillis() + 5000;
        for (StudentAgentUI agent : agents) {
            Thread receiver = get(agent, "messageReceiver");
            while (receiver != null && receiver.isAlive() && System.currentTimeMillis() < end) {
                disposeWindows();
                receiver.join(100);
            }
        }
        disposeWindows();
    }

    /**
     * Newest first, so that a modal dialog goes before the windows it blocks. Each agent's receiver shows its
     * "connection broken" dialog from its own thread, so while they come up X11 may refuse to unblock a window,
     * or a dialog may not be whole yet: such a window is tried again.
     */
    private static void disposeWindows() throws Exception {
        onEdt(() -> {
            for (int pass = 0; pass < 3; pass++) {
                Window[] windows = Window.getWindows();
                for (int i = windows.length - 1; i >= 0; i--) {
                    try {
                        windows[i].dispose();
                    } catch (RuntimeException ex) {
                        // the next pass, or the next call, disposes it
                    }
                }
            }
        });
    }

    /** A started agent, its main window shown. */
    protected StudentAgentUI agent() throws Exception {
        StudentAgentUI[] agent = new StudentAgentUI[1];
        onEdt(() -> {
            agent[0] = new StudentAgentUI();
            agent[0].setVisible(true);
        });
        agents.add(agent[0]);
        return agent[0];
    }

    /** Main > Login; the login window. */
    protected LoginCommand openLogin(StudentAgentUI agent) throws Exception {
        later(() -> ((AbstractButton) get(agent, "loginMenuItem")).doClick());
        return window(LoginCommand.class);
    }

    /** Types the login id and password into the login window and presses Login. */
    protected void submitLogin(LoginCommand login, String loginId, String password) {
        later(() -> {
            List<JTextComponent> fields = all(login, JTextComponent.class);
            fields.get(0).setText(loginId);
            fields.get(1).setText(password);
            button(login, "Login").doClick();
        });
    }

    /** A new agent logged in through its login window. */
    protected StudentAgentUI login(String loginId) throws Exception {
        StudentAgentUI agent = agent();
        LoginCommand login = openLogin(agent);
        submitLogin(login, loginId, "pw");
        waitFor(() -> agent.getTitle().endsWith(" - " + loginId), "logged in " + loginId);
        // the window closes once the login has set up the whole agent
        waitFor(() -> !login.isShowing(), "login window closed");
        waitFor(() -> instructor.execute("who").contains(loginId + " ("), "instructor knows " + loginId);
        return agent;
    }

    /** Groups the agents through the instructor (tag 630) and waits until each shows its group. */
    protected void group(int groupId, StudentAgentUI... members) throws Exception {
        StringBuilder command = new StringBuilder("group " + groupId);
        for (StudentAgentUI member : members) {
            command.append(" ").append(member.getMyStudent().getLoginId());
        }
        instructor.execute(command.toString());
        for (StudentAgentUI member : members) {
            waitFor(() -> this.<JTable>get(member, "groupMemberTable").getRowCount() == members.length && get(member, "userTextMessageTree") != null,
                    "group shown");
        }
    }

    /** Closing the main window, less the exit that follows it (the listeners, not the frame's own close). */
    protected void closeWindow(StudentAgentUI agent) throws Exception {
        onEdt(() -> {
            for (WindowListener listener : agent.getWindowListeners()) {
                listener.windowClosing(new WindowEvent(agent, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    /** A mouse click on a radio button: it is selected, then the click is delivered. */
    protected void click(AbstractButton button) {
        later(() -> {
            button.doClick();
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false));
        });
    }

    /** Waits for the message dialog (or question) holding the text, answers it and returns its message. */
    protected String answer(String text, int option) {
        JOptionPane[] pane = new JOptionPane[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    for (JOptionPane candidate : all(window, JOptionPane.class)) {
                        if (String.valueOf(candidate.getMessage()).contains(text)) {
                            pane[0] = candidate;
                        }
                    }
                }
            }
            return pane[0] != null;
        }, "dialog saying " + text);
        try {
            // a modal dialog shown from another thread than the EDT enters its loop just after it shows; closed before that, the thread waits for ever
            Thread.sleep(200);
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
        later(() -> pane[0].setValue(option));
        return String.valueOf(pane[0].getMessage());
    }

    protected String answer(String text) {
        return answer(text, JOptionPane.OK_OPTION);
    }

    /** The showing window of the type, once there is one. */
    protected static <T extends Window> T window(Class<T> type) {
        waitFor(() -> !windows(type).isEmpty(), "a " + type.getSimpleName() + " window");
        return windows(type).get(0);
    }

    protected static <T extends Window> List<T> windows(Class<T> type) {
        List<T> showing = new ArrayList<T>();
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                showing.add(type.cast(window));
            }
        }
        return showing;
    }

    protected static AbstractButton button(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Every text shown in the container: labels, text components and table cells. */
    protected static String text(Container container) {
        StringBuilder text = new StringBuilder();
        for (Component component : all(container, Component.class)) {
            if (component instanceof JLabel) {
                text.append(((JLabel) component).getText()).append('\n');
            } else if (component instanceof JTextComponent) {
                text.append(((JTextComponent) component).getText()).append('\n');
            } else if (component instanceof JTable) {
                JTable table = (JTable) component;
                for (int row = 0; row < table.getRowCount(); row++) {
                    for (int column = 0; column < table.getColumnCount(); column++) {
                        text.append(table.getValueAt(row, column)).append('|');
                    }
                    text.append('\n');
                }
            }
        }
        return text.toString();
    }

    /** The component and all components inside it that are of the type. */
    protected static <T> List<T> all(Component component, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** A private field of the program's object, e.g. one of its Swing components. */
    @SuppressWarnings("unchecked")
    protected static <T> T get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    protected static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                break;
            } catch (RuntimeException ex) {
                // not there yet
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    protected static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    protected static void sql(String statement, Object... values) throws Exception {
        PreparedStatement stmt = db.prepareStatement(statement);
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        stmt.executeUpdate();
        stmt.close();
    }

    /** The first column of the first row, or null. */
    protected static String value(String query, Object... values) throws Exception {
        PreparedStatement stmt = db.prepareStatement(query);
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        ResultSet rs = stmt.executeQuery();
        String value = rs.next() ? rs.getString(1) : null;
        stmt.close();
        return value;
    }

    protected static int count(String query, Object... values) throws Exception {
        return Integer.parseInt(value("SELECT COUNT(*) FROM " + query, values));
    }

    protected static void waitForCount(int expected, String query, Object... values) {
        waitFor(() -> {
            try {
                return count(query, values) == expected;
            } catch (Exception ex) {
                return false;
            }
        }, expected + " row(s) of " + query);
    }
}
