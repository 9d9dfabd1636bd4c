/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: switches snapping to the given grid on and off. */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingEditor;

import java.awt.Point;

public class ToggleGridCommand extends AbstractCommand {
	private final Point grid;

	public ToggleGridCommand(String name, DrawingEditor editor, Point grid) {
		super(name, editor);
		this.grid = grid;
	}

	public void execute() {
		view().setGrid(view().getGrid() == null ? grid : null);
	}
}
