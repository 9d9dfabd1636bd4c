/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the base of the menu commands. */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.util.Command;

public abstract class AbstractCommand implements Command {
	private final String name;
	private final DrawingEditor editor;

	public AbstractCommand(String name, DrawingEditor editor) {
		this.name = name;
		this.editor = editor;
	}

	public String name() {
		return name;
	}

	public DrawingView view() {
		return editor.view();
	}

	public Drawing drawing() {
		return editor.drawing();
	}
}
