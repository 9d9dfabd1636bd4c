/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the base of the tools; the view hands it mouse press, drag and release
   while it is usable (enabled, with a view). Disabling a tool disables its palette button. */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.util.Undoable;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public abstract class AbstractTool {
	private final DrawingEditor editor;
	private boolean enabled = true;
	private Undoable undoActivity;
	JComponent button;

	public AbstractTool(DrawingEditor editor) {
		this.editor = editor;
	}

	public void activate() {
		if (view() != null) {
			view().setCursor(Cursor.getDefaultCursor());
		}
	}

	public void mouseDown(MouseEvent e, int x, int y) {
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
	}

	public void mouseUp(MouseEvent e, int x, int y) {
	}

	public boolean isUsable() {
		return enabled && view() != null;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

	public DrawingEditor editor() {
		return editor;
	}

	public DrawingView view() {
		return editor.view();
	}

	public Drawing drawing() {
		return editor.drawing();
	}

	public Undoable getUndoActivity() {
		return undoActivity;
	}

	public void setUndoActivity(Undoable undoActivity) {
		this.undoActivity = undoActivity;
	}
}
