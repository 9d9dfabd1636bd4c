/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: an enumeration of figures. */
package CH.ifa.draw.framework;

public interface FigureEnumeration {
	boolean hasMoreElements();
	Figure nextFigure();
}
