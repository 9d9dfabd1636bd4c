/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a menu whose items run commands. */
package CH.ifa.draw.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class CommandMenu extends JMenu {
	public CommandMenu(String name) {
		super(name);
	}

	public JMenuItem add(final Command command) {
		JMenuItem item = new JMenuItem(command.name());
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				command.execute();
			}
		});
		return add(item);
	}
}
