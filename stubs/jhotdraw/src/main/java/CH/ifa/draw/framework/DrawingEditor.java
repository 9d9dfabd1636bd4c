/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the editor that owns the view, the drawing and the current tool. */
package CH.ifa.draw.framework;

import CH.ifa.draw.standard.AbstractTool;

public interface DrawingEditor {
	DrawingView view();
	Drawing drawing();
	AbstractTool tool();
	void toolDone();
}
