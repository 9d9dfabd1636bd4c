/*
 * Tests the group flowchart editor by pressing its tool buttons and sending mouse events into its
 * drawing view, then checking figures, stored rows and the messages it writes. Each Editor wraps
 * an application whose outgoing ObjectOutputStream writes into a byte buffer. sent() deserializes
 * that buffer into a message list, and relay passes each tag-500 message not yet handed on to the
 * second editor's handleFlowchartEvent. The relayed field tracks how far the first editor's
 * messages have been relayed, so relay assumes one sending editor per test. Figures are matched
 * across editors, and to their database rows, by id.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import edu.norrovo.iminds.common.communication.Message;
import edu.norrovo.iminds.common.communication.MyContainer;
import edu.norrovo.iminds.studentagent.AgentTestSupport;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * S12, the group flowchart. Most tests run two editors without the agents: the first holds the token
 * and draws with the mouse, and what it announces is handed to the second, as the message receiver
 * does with tag 500. The last runs the whole flow through two logged-in agents and the instructor.
 */
public class JFlowchartApplicationTest extends AgentTestSupport {

    /**
     * Student id of the drawing editor; the second editor uses FIRST_ID + 1.
     */
    private static final int FIRST_ID = 9301;

    /**
     * Index of the first editor's next message still to relay; it starts at 0 in every test
     * because JUnit 4 creates a new instance for each test method.
     */
    private int relayed;

    @Test
    public void tokenRequestAndReleaseSwitchTheTools() throws Exception {
        // Without the token the drawing tools are disabled; Request Token sends a tag-550 message
        // and stores requestToken for this student.
        Editor editor = new Editor("jfcSecond", FIRST_ID + 1);
        AbstractButton rectangleTool = editor.tool("New Process", 0);
        assertFalse(rectangleTool.isEnabled());
        editor.drag("Request Token", 0, 10, 10, 10, 10);
        assertEquals(550, editor.sent().get(0).getTag());
        assertEquals("requestToken", value("SELECT token_event FROM iminds_jflowchart_token WHERE student_id = ? ORDER BY id DESC", FIRST_ID + 1));

        // The tools switch on at tokenAssigned and off at tokenReleased; the Release Token press
        // sends tag 560 and stores releaseToken.
        editor.app.tokenAssigned();
        assertTrue(rectangleTool.isEnabled());
        editor.drag("Release Token", 0, 10, 10, 10, 10);
        assertEquals(560, editor.sent().get(1).getTag());
        editor.app.tokenReleased();
        assertFalse(rectangleTool.isEnabled());
        assertEquals("releaseToken", value("SELECT token_event FROM iminds_jflowchart_token WHERE student_id = ? ORDER BY id DESC", FIRST_ID + 1));
    }

    @Test
    public void aDrawnShapeIsStoredAndShownByTheGroup() throws Exception {
        Editor first = drawer();
        Editor second = new Editor("jfcSecond", FIRST_ID + 1);
        // Dragging from (40,40) to (140,100) makes the process shape; its row stores the class
        // name and the top-left corner '40, 40'.
        RectangleFlowchartFigure drawn = (RectangleFlowchartFigure) first.drag("New Process", 0, 40, 40, 140, 100);
        assertEquals("class edu.norrovo.iminds.studentagent.jflowchart.RectangleFlowchartFigure",
                value("SELECT object_type FROM iminds_jflowchart_create WHERE id = ?", drawn.getId()));
        assertEquals("40, 40", value("SELECT description FROM iminds_jflowchart_create WHERE id = ?", drawn.getId()));

        relay(first, second);
        // The relayed copy is looked up by the same id and must have the same class and location
        // and be non-empty.
        Figure shown = second.app.getFigureFromId(drawn.getId());
        assertTrue(shown instanceof RectangleFlowchartFigure);
        assertEquals(new Point(40, 40), shown.displayBox().getLocation());
        assertFalse(shown.isEmpty());

        // a click without a drag makes a shape of the size a remote copy gets
        Figure clicked = first.drag("Decision", 0, 300, 300, 300, 300);
        // The Decision tool's click must give a diamond whose display box equals the remote
        // copy's.
        relay(first, second);
        Figure clickedCopy = second.app.getFigureFromId(((RectangleFlowchartFigure) clicked).getId());
        assertTrue(clickedCopy instanceof DiamondFlowchartFigure);
        assertEquals(clicked.displayBox(), clickedCopy.displayBox());
    }

    @Test
    public void aTypedTextIsStoredAndShownByTheGroup() throws Exception {
        Editor first = drawer();
        Editor second = new Editor("jfcSecond", FIRST_ID + 1);
        // Started before the drag because the Text tool's click opens an input dialog; the helper
        // thread fills it in once it shows.
        answerInput(first.app, "Start here");
        JFlowchartTextFigure text = (JFlowchartTextFigure) first.drag("Text", 0, 30, 200, 30, 200);
        assertEquals("Start here", text.getText());
        assertEquals("Start here", value("SELECT typed_text FROM iminds_jflowchart_create WHERE id = ?", text.getId()));

        relay(first, second);
        JFlowchartTextFigure shown = (JFlowchartTextFigure) last(second.app);
        assertEquals(text.getId(), shown.getId());
        assertEquals("Start here", shown.getText());
        assertEquals(new Point(30, 200), shown.displayBox().getLocation());
    }

    @Test
    public void aConnectionJoinsTheSameShapesInTheGroup() throws Exception {
        Editor first = drawer();
        Editor second = new Editor("jfcSecond", FIRST_ID + 1);
        RectangleFlowchartFigure from = (RectangleFlowchartFigure) first.drag("New Process", 0, 20, 20, 100, 80);
        RectangleFlowchartFigure to = (RectangleFlowchartFigure) first.drag("New Ellipse", 0, 300, 20, 380, 80);
        // The connector goes from (60,50), inside the first shape, to (340,50), inside the second.
        // Its row stores both shape ids as start and end, and both the application and its
        // activity record map the line back to its id.
        SolidSingleArrowLineConnection line = (SolidSingleArrowLineConnection) first.drag("Connector", 0, 60, 50, 340, 50);
        assertEquals(Integer.toString(from.getId()), value("SELECT start_object_id FROM iminds_jflowchart_create WHERE id = ?", line.getId()));
        assertEquals(Integer.toString(to.getId()), value("SELECT end_object_id FROM iminds_jflowchart_create WHERE id = ?", line.getId()));
        assertEquals(line.getId(), first.app.getFigureId(line));
        JFlowchartRecord record = get(first.app, "activityRecord");
        assertEquals(line.getId(), record.getFigureId(line));

        relay(first, second);
        // The relayed line is the single-arrow kind, and its ends are the second editor's own
        // copies of the shapes, compared by identity.
        LineConnection shown = (LineConnection) last(second.app);
        assertFalse(shown instanceof SolidDoubleArrowLineConnection);
        assertSame(second.app.getFigureFromId(from.getId()), shown.getStartFigure());
        assertSame(second.app.getFigureFromId(to.getId()), shown.getEndFigure());

        // the double-arrow tool makes the double kind; a drag that ends on no shape makes nothing
        SolidDoubleArrowLineConnection doubled = (SolidDoubleArrowLineConnection) first.drag("Connector", 1, 340, 50, 60, 50);
        assertEquals(doubled.getId(), record.getFigureId(doubled));
        relay(first, second);
        assertTrue(last(second.app) instanceof SolidDoubleArrowLineConnection);
        // A drag that ends at (200,300), on no shape, must leave the last figure unchanged.
        Figure before = last(first.app);
        first.drag("Connector", 0, 60, 50, 200, 300);
        assertSame(before, last(first.app));
    }

    @Test
    public void aMovedShapeIsStoredAndMovesInTheGroup() throws Exception {
        Editor first = drawer();
        Editor second = new Editor("jfcSecond", FIRST_ID + 1);
        RectangleFlowchartFigure shape = (RectangleFlowchartFigure) first.drag("New AltProcess", 0, 50, 50, 150, 110);
        relay(first, second);
        // The selection drag from (60,60) to (90,80) moves the shape by (30,20), so its corner
        // goes from (50,50) to (80,70), and the move row records '[id:30:20]'.
        first.drag("Test Selection Tool", 0, 60, 60, 90, 80);
        assertEquals(new Point(80, 70), shape.displayBox().getLocation());
        assertEquals("[" + shape.getId() + ":30:20]",
                value("SELECT movement_history FROM iminds_jflowchart_move WHERE student_id = ? ORDER BY id DESC", FIRST_ID));

        relay(first, second);
        assertEquals(new Point(80, 70), second.app.getFigureFromId(shape.getId()).displayBox().getLocation());
    }

    @Test
    public void aDeletedShapeIsStoredAndRemovedInTheGroup() throws Exception {
        Editor first = drawer();
        Editor second = new Editor("jfcSecond", FIRST_ID + 1);
        RectangleFlowchartFigure shape = (RectangleFlowchartFigure) first.drag("New Triangle", 0, 50, 50, 150, 110);
        answerInput(first.app, "Stays");
        first.drag("Text", 0, 30, 200, 30, 200);
        answerInput(first.app, "Goes");
        JFlowchartTextFigure text = (JFlowchartTextFigure) first.drag("Text", 0, 30, 300, 30, 300);
        relay(first, second);
        // the shape and the second text, selected together, are deleted together
        first.drag("Test Selection Tool", 0, 100, 100, 100, 100);
        onEdt(() -> {
            first.app.view().addToSelection(text);
            menuItem(first.app, "Delete").doClick();
        });
        // Each deleted figure gets its own delete row with FIRST_ID as its student.
        assertNull(first.app.getFigureFromId(shape.getId()));
        assertEquals(Integer.toString(FIRST_ID), value("SELECT student_id FROM iminds_jflowchart_delete WHERE object_id = ?", shape.getId()));
        assertEquals(Integer.toString(FIRST_ID), value("SELECT student_id FROM iminds_jflowchart_delete WHERE object_id = ?", text.getId()));

        relay(first, second);
        assertNull(second.app.getFigureFromId(shape.getId()));
        // Only the 'Stays' text remains as the second editor's last figure.
        assertEquals("Stays", ((JFlowchartTextFigure) last(second.app)).getText());
    }

    @Test
    public void aRecordThatCannotOpenItsOwnConnectionStoresThroughTheAgents() throws Exception {
        // The record is given a database name that does not exist, so it cannot open its own
        // connection; the shape's row must still be stored.
        JFlowchartApplication app = new JFlowchartApplication("jfcFirst", FIRST_ID, db, new ObjectOutputStream(new ByteArrayOutputStream()), false,
                "127.0.0.1:3306", "no_such_database", "root", "");
        onEdt(app::open);
        app.tokenAssigned();
        RectangleFlowchartFigure drawn = (RectangleFlowchartFigure) drag(app, "New Process", 0, 40, 40, 140, 100);
        assertEquals("40, 40", value("SELECT description FROM iminds_jflowchart_create WHERE id = ?", drawn.getId()));
    }

    @Test
    public void loggedInAgentsShareTheFlowchartThroughTheInstructor() throws Exception {
        StudentAgentUI ann = login("t4ann");
        StudentAgentUI bob = login("t4bob");
        group(4460, ann, bob);
        JFlowchartApplication annEditor = openEditor(ann);
        JFlowchartApplication bobEditor = openEditor(bob);

        // With real agents the token passes through the instructor. Grabbing and releasing it each
        // raise a notice, and the shape reaches bob's editor without relay.
        drag(annEditor, "Request Token", 0, 10, 10, 10, 10);
        answer("Flowchart Token Grabbed by t4ann");
        waitFor(() -> button(annEditor, "New Process").isEnabled(), "tools enabled by the token");
        assertFalse(button(bobEditor, "New Process").isEnabled());
        int id = ((RectangleFlowchartFigure) drag(annEditor, "New Process", 0, 40, 40, 140, 100)).getId();
        waitFor(() -> bobEditor.getFigureFromId(id) != null, "the shape in the other editor");

        drag(annEditor, "Release Token", 0, 10, 10, 10, 10);
        answer("Flowchart Token Available");
        waitFor(() -> !button(annEditor, "New Process").isEnabled(), "tools disabled after the release");
    }

    private Editor drawer() throws Exception {
        Editor first = new Editor("jfcFirst", FIRST_ID);
        // The token is assigned directly, so the tools work without a request.
        first.app.tokenAssigned();
        return first;
    }

    private JFlowchartApplication openEditor(StudentAgentUI agent) throws Exception {
        // Pressing the agent's JFlowchart button must create and show the editor held in its
        // flowchart field.
        onEdt(() -> button(agent.getContentPane(), "JFlowchart").doClick());
        JFlowchartApplication editor = get(agent, "flowchart");
        waitFor(editor::isShowing, "the flowchart editor");
        return editor;
    }

    // hands the first editor's new flowchart events to the second, as the message receiver does
    private void relay(Editor first, Editor second) throws Exception {
        List<Message> sent = first.sent();
        for (; relayed < sent.size(); relayed++) {
            // Only tag-500 messages are relayed; token messages such as 550 and 560 are passed
            // over, but the index still moves past them.
            if (sent.get(relayed).getTag() == 500) {
                second.app.handleFlowchartEvent((MyContainer) sent.get(relayed).getContent());
            }
        }
    }

    // picks the index-th tool of that name and drags with it in the view; returns the last figure
    private static Figure drag(JFlowchartApplication app, String toolName, int index, int x1, int y1, int x2, int y2) throws Exception {
        AbstractButton tool = tool(app, toolName, index);
        DrawingView view = app.view();
        // The tool is chosen, and a press, a drag and a release are dispatched, all in one
        // event-thread block, so the view gets one whole gesture; a click is a drag whose ends are
        // equal.
        onEdt(() -> {
            tool.doClick();
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x2, y2, 1, false, MouseEvent.BUTTON1));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false, MouseEvent.BUTTON1));
        });
        return last(app);
    }

    private static AbstractButton tool(JFlowchartApplication app, String toolName, int index) {
        // Several buttons may share a text, like the two Connector tools, so index picks among
        // them in the order all returns them.
        List<AbstractButton> tools = new ArrayList<AbstractButton>();
        for (AbstractButton button : all(app.getContentPane(), AbstractButton.class)) {
            if (toolName.equals(button.getText())) {
                tools.add(button);
            }
        }
        return tools.get(index);
    }

    private static Figure last(JFlowchartApplication app) {
        // Walks the whole enumeration; returns null for an empty drawing.
        Figure last = null;
        FigureEnumeration figures = app.drawing().figures();
        while (figures.hasMoreElements()) {
            last = figures.nextFigure();
        }
        return last;
    }

    private static JMenuItem menuItem(JFlowchartApplication app, String name) {
        for (int i = 0; i < app.getJMenuBar().getMenuCount(); i++) {
            for (JMenuItem item : all(app.getJMenuBar().getMenu(i).getPopupMenu(), JMenuItem.class)) {
                if (name.equals(item.getText())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    // once the editor asks for a text, types the answer and presses OK
    private static void answerInput(JFlowchartApplication owner, String answer) {
        // Polls from a new thread because the dialog blocks the event thread that opens it. On the
        // first showing JDialog the editor owns, it sets the input value and OK on the option pane
        // and reports success.
        new Thread(() -> waitFor(() -> {
            for (Window window : owner.getOwnedWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    later(() -> {
                        JOptionPane pane = all(window, JOptionPane.class).get(0);
                        pane.setInputValue(answer);
                        pane.setValue(JOptionPane.OK_OPTION);
                    });
                    return true;
                }
            }
            return false;
        }, "the text dialog")).start();
    }

    private class Editor {
        final JFlowchartApplication app;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Editor(String loginId, int studentId) throws Exception {
            // The database name comes from the iminds.test.db system property, iminds_test when it
            // is unset, so the record's own connection reaches the same database the assertions
            // query.
            String database = System.getProperty("iminds.test.db", "iminds_test");
            // Every message the editor writes lands in out, where sent() reads it back.
            app = new JFlowchartApplication(loginId, studentId, db, new ObjectOutputStream(out), false, "127.0.0.1:3306", database, "root", "");
            onEdt(app::open);
        }

        List<Message> sent() throws Exception {
            List<Message> messages = new ArrayList<Message>();
            // Each call reads the whole buffer again from the stream header, so earlier messages
            // come back too; EOFException marks the end of the written objects.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()));
            try {
                while (true) {
                    messages.add((Message) in.readObject());
                }
            } catch (EOFException end) {
                return messages;
            }
        }

        AbstractButton tool(String toolName, int index) {
            return JFlowchartApplicationTest.tool(app, toolName, index);
        }

        Figure drag(String toolName, int index, int x1, int y1, int x2, int y2) throws Exception {
            return JFlowchartApplicationTest.drag(app, toolName, index, x1, y1, x2, y2);
        }
    }
}
