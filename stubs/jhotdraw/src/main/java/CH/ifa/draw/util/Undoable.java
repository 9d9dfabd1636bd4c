/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the undo record of an action, told which figures it affected. */
package CH.ifa.draw.util;

import CH.ifa.draw.framework.FigureEnumeration;

public interface Undoable {
	void setAffectedFigures(FigureEnumeration affectedFigures);
}
