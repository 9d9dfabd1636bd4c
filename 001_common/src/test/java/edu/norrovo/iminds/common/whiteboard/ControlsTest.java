/*
 * Drives the whiteboard control panel through its Swing components and checks what reaches the
 * whiteboard user. The user writes each command to a StringWriter and repaints a panel whose
 * repaint only counts calls. The test selects tools and a width, presses the colour chooser's OK
 * from a helper thread while the modal dialog blocks, and uses the token popup. It then compares
 * the full written command text. find collects every descendant of a type, so controls are reached
 * by position and label.
 */
package edu.norrovo.iminds.common.whiteboard;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ControlsTest
{
    /**
     * Counts calls to the panel's overridden repaint; it is reset before the selections are made.
     */
    private int repaints;

    // L5: the panel's tool, width, colour and token actions reach the whiteboard user.
    @Test(timeout = 30000)
    public void panelDrivesWhiteBoardUser() throws Exception
    {
	StringWriter out = new StringWriter();
	WhiteBoardUser user = new WhiteBoardUser(out, new JPanel()
	{
	    @Override
	    public void repaint()
	    {
		repaints++;
	    }
	});
	Controls controls = new Controls(400, 80, user);
	// A new panel starts the user on draw type 2.
	assertEquals(2, user.drawtype);
	List<JComboBox> boxes = find(controls, JComboBox.class);
	repaints = 0;

	boxes.get(0).setSelectedItem("LINE");
	assertEquals(1, user.drawtype);
	boxes.get(0).setSelectedItem("DECISION");
	assertEquals(700, user.drawtype);
	boxes.get(0).setSelectedItem("CLR");
	// CLR leaves draw type 700 from DECISION and only writes its command.
	assertEquals(700, user.drawtype);
	boxes.get(1).setSelectedItem("5");
	// Four selection changes since the reset give four repaints.
	assertEquals(4, repaints);

	// The colour chooser is modal: press its OK from the event thread, which keeps black.
	new Thread(() -> {
	    while (true)
	    {
		for (Window w : Window.getWindows())
		{
		    if ( w instanceof JDialog && w.isShowing() )
		    {
			for (AbstractButton b : find((JDialog) w, AbstractButton.class))
			{
			    if ( "OK".equals(b.getText()) )
			    {
				SwingUtilities.invokeLater(b::doClick);
				return;
			    }
			}
		    }
		}
		Thread.yield();
	    }
	}).start();
	find(controls, AbstractButton.class).stream().filter(b -> "Choose".equals(b.getText())).findFirst().get().doClick();

	// Popup item 0 takes the token and item 1 releases it.
	JMenuItem get = (JMenuItem) controls.popup.getComponent(0), release = (JMenuItem) controls.popup.getComponent(1);
	get.doClick();
	assertEquals(Cursor.WAIT_CURSOR, controls.getCursor().getType());
	release.setEnabled(true); // as the token grant does
	release.doClick();
	assertFalse(release.isEnabled());
	assertTrue(get.isEnabled());

	String nl = System.lineSeparator();
	// CLR ends with "\n" before the line separator, while the other commands end with the
	// separator only. -16777216 is opaque black as an ARGB int.
	assertEquals("CLR\n" + nl + "BRUSHWIDTH 5" + nl + "BRUSHCOLOR -16777216" + nl + "GETTOKEN" + nl + "FREETOKEN" + nl, out.toString());
    }

    /**
     * Recursion adds matches at every depth, parents before their children.
     */
    private static <T> List<T> find(Container root, Class<T> type)
    {
	List<T> found = new ArrayList<T>();
	for (Component c : root.getComponents())
	{
	    if ( type.isInstance(c) )
	    {
		found.add(type.cast(c));
	    }
	    if ( c instanceof Container )
	    {
		found.addAll(find((Container) c, type));
	    }
	}
	return found;
    }
}
