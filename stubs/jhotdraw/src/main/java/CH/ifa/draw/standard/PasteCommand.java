/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: only the undo record of a paste (a creation is undone like a paste). */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.util.Undoable;

public class PasteCommand {
	public static class UndoActivity implements Undoable {
		private final DrawingView view;
		private FigureEnumeration affectedFigures;

		public UndoActivity(DrawingView view) {
			this.view = view;
		}

		public void setAffectedFigures(FigureEnumeration affectedFigures) {
			this.affectedFigures = affectedFigures;
		}
	}
}
