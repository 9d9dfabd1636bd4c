/*
 * Checks start-up of the student agent, the login dialog, logout by closing the window, the about
 * window and the database settings window. The start and login tests build an agent with agent(),
 * open the login dialog and submit credentials through helpers, answering each refusal by its
 * exact text before the next attempt. A good login is confirmed in several places: the window
 * title, the instructor's 'who' list, the stored messages table, the topic field and a LOGIN row
 * in the classroom event table. The settings window is driven directly with a Properties object
 * and a file name, and the file is read back afterwards.
 */
package edu.norrovo.iminds.studentagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.norrovo.iminds.studentagent.classroom.LoginCommand;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;
import edu.norrovo.iminds.studentagent.util.AboutImindsCommand;
import edu.norrovo.iminds.studentagent.util.StudentAgentConfigurationUI;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.junit.Test;

/** S1 start, S2 log in, S18 log out, S19 about, W1 settings window. */
public class StartAndLoginTest extends AgentTestSupport {

    @Test
    public void startReadsSettingsWritesLogConnectsAndShowsWelcome() throws Exception {
        // The log is deleted first, so the exists check proves the agent wrote it during start-up.
        new File("studentAgent.log").delete();
        StudentAgentUI agent = agent();

        assertTrue(new File("studentAgent.log").exists());
        // isValid(2) gives the connection up to two seconds to answer.
        assertTrue(this.<Connection>get(agent, "studentAgentDatabaseConnection").isValid(2));
        JEditorPane welcome = get(agent, "welcomeEditorPane");
        assertTrue(welcome.getPage().toString().endsWith("/docs/welcome/imindsIntro.html"));
        waitFor(() -> welcome.getText().contains("Welcome"), "welcome page");
        // Each logo label must hold an icon with a positive width; an image that failed to load
        // does not pass.
        for (String logo : new String[] {"netbeansLabel", "mySqlLabel", "imindsLogoLabel"}) {
            assertTrue(this.<JLabel>get(agent, logo).getIcon().getIconWidth() > 0);
        }
    }

    @Test
    public void loginRefusesEmptyAndWrongEntriesThenJoinsTheSession() throws Exception {
        // A stored conversation from bob to receiver 220 must appear in ann's received table after
        // login, marked All Students.
        sql("INSERT INTO iminds_student_conversation (sender_id, receiver_id, content, created_at, arrival_time, classroom_id, session_id)"
                + " VALUES (4402, 220, 'stored hello', now(), '9:00:00 am', 4400, 0)");
        StudentAgentUI agent = agent();
        LoginCommand login = openLogin(agent);

        // Blank fields, and then a password in the wrong case, are refused with different notices
        // and the dialog stays open; 'pw' then logs t4ann in.
        submitLogin(login, "", "");
        answer("Please enter your login id and password");
        submitLogin(login, "t4ann", "PW");
        answer("Wrong login id or password");
        assertTrue(login.isShowing());

        submitLogin(login, "t4ann", "pw");
        waitFor(() -> agent.getTitle().endsWith(" - t4ann"), "title with the login id");
        waitFor(() -> !login.isShowing(), "login window closed");
        waitFor(() -> instructor.execute("who").contains("t4ann (4401)"), "connected to the instructor");
        waitFor(() -> text(get(agent, "receivedMessagesTable")).contains("stored hello|All Students"), "stored messages listed");
        assertEquals("Test Topic", this.<JTextField>get(agent, "collaborativeWritingViewTopicTitleTextField").getText());
        assertEquals(1, count("iminds_classroom_event WHERE student_id = 4401 AND event = 'LOGIN'"));
    }

    @Test
    public void loginWithoutAnActiveSessionIsRefused() throws Exception {
        // t4dan is refused with the no-active-session notice instead of the wrong-password one,
        // and the dialog stays open.
        LoginCommand login = openLogin(agent());
        submitLogin(login, "t4dan", "pw");
        answer("None of your classrooms has an active session");
        assertTrue(login.isShowing());
    }

    @Test
    public void closingTheWindowLogsOut() throws Exception {
        StudentAgentUI agent = login("t4bob");
        // Closing the window logs out: bob leaves the instructor's who list, a LOGOUT event is
        // stored and the login menu item is enabled again.
        closeWindow(agent);
        waitFor(() -> !instructor.execute("who").contains("t4bob ("), "logout sent");
        assertEquals(1, count("iminds_classroom_event WHERE student_id = 4402 AND event = 'LOGOUT'"));
        assertTrue(this.<AbstractButton>get(agent, "loginMenuItem").isEnabled());
    }

    @Test
    public void helpAboutShowsTheAboutWindow() throws Exception {
        StudentAgentUI agent = login("t4cat");
        later(() -> this.<AbstractButton>get(agent, "aboutMenuItem").doClick());
        assertTrue(text(window(AboutImindsCommand.class)).contains("All Rights Reserved"));
    }

    @Test
    public void settingsWindowRefusesAnEmptyFieldAndSavesTheFourSettings() throws Exception {
        // All four keys start as 'old'. After saving, the file must equal settings and read 'new',
        // so the window must write these four keys and also update the passed Properties itself.
        Properties settings = new Properties();
        for (String key : new String[] {"databaseIP", "databaseName", "databaseUserName", "databaseUserPassword"}) {
            settings.setProperty(key, "old");
        }
        new File("edited.txt").delete();
        later(() -> new StudentAgentConfigurationUI(Logger.getRootLogger(), settings, "edited.txt", null));
        StudentAgentConfigurationUI window = window(StudentAgentConfigurationUI.class);
        java.util.List<JTextField> fields = all(window, JTextField.class);
        // Clearing the first field makes Ok refuse with the blank-input notice and keeps the
        // window open.
        onEdt(() -> fields.get(0).setText(""));
        later(() -> button(window, "Ok").doClick());
        answer("Input Values Cannot be Blank");
        onEdt(() -> fields.forEach(field -> field.setText("new")));
        later(() -> button(window, "Ok").doClick());
        waitFor(() -> !window.isShowing(), "window closed after saving");
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream("edited.txt")) {
            saved.load(in);
        }
        assertEquals(settings, saved);
        assertEquals("new", saved.getProperty("databaseName"));

        // closing it from its title bar closes this window alone
        later(() -> new StudentAgentConfigurationUI(Logger.getRootLogger(), settings, "edited.txt", null));
        StudentAgentConfigurationUI closed = window(StudentAgentConfigurationUI.class);
        // WINDOW_CLOSING is dispatched as a title-bar close would send it; the window must then
        // stop being displayable, while nothing else is closed.
        onEdt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !closed.isDisplayable(), "the window disposed");
    }
}
