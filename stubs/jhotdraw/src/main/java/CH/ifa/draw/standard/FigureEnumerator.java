/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: enumerates a copy of a list of figures. */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class FigureEnumerator implements FigureEnumeration {
	private final Iterator<?> figures;

	public FigureEnumerator(List<?> figures) {
		this.figures = new Vector<Object>(figures).iterator();
	}

	public boolean hasMoreElements() {
		return figures.hasNext();
	}

	public Figure nextFigure() {
		return (Figure) figures.next();
	}
}
