/*
 * Builds the whiteboard's control strip and turns each user choice into a setting or a message on
 * the shared WhiteBoardUser. The constructor lays out a top row of tool, brush-width and colour
 * selectors and a bottom row holding a text field. It routes every combo box, button and popup
 * item to actionPerformed by action command. actionPerformed then sets the user's drawtype code,
 * sends a command line through writeLine, or asks for or frees the drawing token, and finally
 * repaints the user's drawing area.
 */
package edu.norrovo.iminds.common.whiteboard;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class Controls extends JPanel implements WhiteBoardDebugFlags, ActionListener {

	private WhiteBoardUser wbu;
	private int width;
	private int height;
	private JLabel colorLabel;
	public JTextField tf;
	public JPopupMenu popup;

	public Controls(int width, int height, WhiteBoardUser client) {
		this.width = width;
		this.height = height;
		wbu = client;

		// Popup menu for getting and releasing the drawing token.
		popup = new JPopupMenu();

		// Item order matters because actionPerformed looks these items up by position: index 0 is
		// Get Token and index 1 is Release Token.
		JMenuItem menuItem = new JMenuItem("Get Token");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("Get Token");
		menuItem.setEnabled(true);
		popup.add(menuItem);

		menuItem = new JMenuItem("Release Token");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("Release Token");
		// Starts disabled, so at first only Get Token can be chosen; the release branch restores
		// this same state.
		menuItem.setEnabled(false);
		popup.add(menuItem);

		// One listener instance is attached to every panel, so a popup trigger anywhere on the
		// strip shows the same menu.
		MouseListener popupListener = new PopupListener();
		

		// Define and add tools panel.
		// Drawing type 2 is text.
		wbu.drawtype = 2;
		// List position is not the drawtype code: CLR at index 0 is a one-off command, not a mode,
		// so TEXT sits at index 3 but maps to code 2, matching the default set just above.
		String[] toolStrings = { "CLR", "POLYLINE", "LINE", "TEXT", "CIRCLE",
				"ERASE", "PROCESS", "ALTPROCESS", "DECISION" };
		JComboBox toolList = new JComboBox(toolStrings);
		// Set default drawing mode to text.
		toolList.setSelectedIndex(3);
		toolList.addActionListener(this);
		toolList.setActionCommand("tools");
		JLabel toolLabel = new JLabel("Tools");
		JPanel panel1 = new JPanel(new FlowLayout());

		panel1.add(toolLabel);
		panel1.add(toolList);

		// Define and add width panel.
		String[] widthStrings = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
				"20" };
		JComboBox widthList = new JComboBox(widthStrings);
		widthList.setSelectedIndex(0);
		widthList.addActionListener(this);
		widthList.setActionCommand("brush width");
		JLabel brushLabel = new JLabel("Brush Width");
		JPanel panel2 = new JPanel(new FlowLayout());

		panel2.add(brushLabel);
		panel2.add(widthList);

		// Define and add pick color panel.
		JButton btnColor = new JButton("Choose");
		btnColor.addActionListener(this);
		btnColor.setActionCommand("choose color");
		colorLabel = new JLabel("Color");
		colorLabel.setForeground(Color.black);
		JPanel panel3 = new JPanel(new FlowLayout());

		panel3.add(colorLabel);
		panel3.add(btnColor);

		JPanel panelUp = new JPanel(new FlowLayout());
		panelUp.add(panel1);
		panelUp.add(panel2);
		panelUp.add(panel3);

		panel1.addMouseListener(popupListener);
		panel2.addMouseListener(popupListener);
		panel3.addMouseListener(popupListener);
		panelUp.addMouseListener(popupListener);

		tf = new JTextField(50);

		JLabel txtLabel = new JLabel("TEXT");
		txtLabel.setForeground(Color.red);

		JPanel panelDown = new JPanel(new FlowLayout());
		panelDown.add(txtLabel);
		panelDown.add(tf);

		panelDown.addMouseListener(popupListener);

		setLayout(new GridLayout(2, 1));
		add(panelUp);
		add(panelDown);

		addMouseListener(popupListener);
	}

	class PopupListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			showPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		/**
		 * Press and release both call this because platforms differ in which of the two events
		 * reports isPopupTrigger.
		 */
		private void showPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("tools")) {
			JComboBox cb = (JComboBox) e.getSource();
			String toolName = (String) cb.getSelectedItem();
			// Map the selected tool to its drawing type code.
			if (toolName.equals("CLR")) {
				// CLR sends a clear command without touching drawtype, so the previous drawing
				// mode stays in effect.
				wbu.writeLine("CLR\n");
			} else if (toolName.equals("POLYLINE")) {
				wbu.drawtype = 0;
			} else if (toolName.equals("LINE")) {
				wbu.drawtype = 1;
			} else if (toolName.equals("TEXT")) {
				wbu.drawtype = 2;
			} else if (toolName.equals("CIRCLE")) {
				wbu.drawtype = 3;
			} else if (toolName.equals("ERASE")) {
				wbu.drawtype = 4;
			} else if (toolName.equals("PROCESS")) {
				wbu.drawtype = 500;
			} else if (toolName.equals("ALTPROCESS")) {
				wbu.drawtype = 600;
			} else if (toolName.equals("DECISION")) {
				wbu.drawtype = 700;
			}
		} else if (cmd.equals("brush width")) {
			JComboBox cb = (JComboBox) e.getSource();
			String brushWidth = (String) cb.getSelectedItem();
			// Sends the selected label as is, so choosing the fifth entry sends "BRUSHWIDTH 5".
			wbu.writeLine("BRUSHWIDTH "+brushWidth);
		} else if (cmd.equals("choose color")) {
			// The dialog opens on the label's current colour; if it is cancelled it returns null
			// and nothing is sent.
			Color c = JColorChooser.showDialog(this, "Choose Color",
					colorLabel.getForeground());
			if (c != null) {
				colorLabel.setForeground(c);
				// getRGB packs alpha into the top byte, so opaque black is sent as -16777216.
				wbu.writeLine("BRUSHCOLOR " + c.getRGB());
			}
		} else if (cmd.equals("Get Token")) {
			// Shows a wait cursor on this panel before the token request; this branch does not
			// change the popup items.
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			wbu.getToken();
		} else if (cmd.equals("Release Token")) {
			wbu.freeToken();
			((JMenuItem) popup.getComponent(1)).setEnabled(false);
			((JMenuItem) popup.getComponent(0)).setEnabled(true);
		}

		// Runs after every command, including unmatched ones, so the drawing area redraws with the
		// current mode and settings.
		wbu.drawingArea.repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		// Reports the size given to the constructor, so layout managers size the strip from it and
		// not from its children.
		return new Dimension(width, height);
	}
}
